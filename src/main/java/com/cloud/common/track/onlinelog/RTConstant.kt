/*
 * Holds tag names that share the MiZennoRio_ prefix; TAG_LOAD, for example, becomes
 * MiZennoRio_Load, the same tag gameLoadLog uses.
 */
package com.cloud.common.track.onlinelog

class RTConstant {
    companion object {
        private const val PREFIX = "MiZennoRio_"
        const val TAG_LOAD = PREFIX + "Load"
        const val TAG_RUN = PREFIX + "Run"
        const val TAG_LOGIN_FAIL = PREFIX + "Login_FAIL"
        const val TAG_REWARD_AD = PREFIX + "Reward_Ad"
    }

}
