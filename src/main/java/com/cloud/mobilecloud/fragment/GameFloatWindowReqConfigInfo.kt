/*
 * Ignores the GameConfigInfo it receives, runs the optional callback first, then calls the
 * fragment's updateClMessageLp.
 */
package com.cloud.mobilecloud.fragment

import com.zennorio.xianjian.mi.bean.GameConfigInfo

private class GameFloatWindowReqConfigInfo(private val callback: (() -> Unit)?, private val fragment: GameFloatWindowFragment) : (GameConfigInfo?) -> Unit {

    override fun invoke(info: GameConfigInfo?) {
        callback?.invoke()
        fragment.updateClMessageLp()
    }
}
