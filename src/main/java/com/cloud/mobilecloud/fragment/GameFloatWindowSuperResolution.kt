/*
 * Posts DrawerActionEvent(2) to the drawer, waits 150 ms, then opens the super resolution dialog
 * only if the game info has a display URL.
 */
package com.cloud.mobilecloud.fragment

import android.text.TextUtils
import com.hwangjr.rxbus.RxBus
import com.cloud.business.net.manager.GameInfoManager
import com.cloud.common.track.AppEventTrack
import com.cloud.mobilecloud.dialog.SuperResolutionDialogFragment
import com.zennorio.xianjian.mi.bean.event.DrawerActionEvent
import kotlinx.coroutines.delay
import me.Logger2

internal suspend fun GameFloatWindowFragment.showSuperResolutionDialog() {
    RxBus.get().post("action_drawer", DrawerActionEvent(2))

    // The wait suspends rather than blocks, so this must run inside a coroutine.
    delay(150L)

    val gameInfo = GameInfoManager.instance.getGameInfo()
    // A null game info or an empty URL tracks develop event 1031, logs it and returns with no
    // dialog.
    if (TextUtils.isEmpty(gameInfo?.superResolutionDisplayUrl)) {
        AppEventTrack.getInstance().trackDevelop(1031)
        Logger2.log("superResolutionDisplayUrl 为空，预览弹窗打开失败！")
        return
    }
    SuperResolutionDialogFragment.newInstance().showAllowingStateLoss(childFragmentManager)
}
