/*
 * Hands a possibly null UserInfoBean to the fragment's updateUserInfo without checking for null.
 */
package com.cloud.mobilecloud.fragment

import com.cloud.core.bean.UserInfoBean

private class GameFloatWindowInitDataUserInfo(private val fragment: GameFloatWindowFragment) : (UserInfoBean?) -> Unit {

    override fun invoke(bean: UserInfoBean?) {
        fragment.updateUserInfo(bean)
    }
}
