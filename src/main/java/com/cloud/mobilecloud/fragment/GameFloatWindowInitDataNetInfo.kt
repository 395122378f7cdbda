/*
 * Passes each GameNetInfo it receives to the updateNetInfo method of the fragment it was built
 * with.
 */
package com.cloud.mobilecloud.fragment

import com.zennorio.xianjian.mi.bean.GameNetInfo

private class GameFloatWindowInitDataNetInfo(private val fragment: GameFloatWindowFragment) : (GameNetInfo) -> Unit {

    override fun invoke(netInfo: GameNetInfo) {
        fragment.updateNetInfo(netInfo)
    }
}
