/*
 * Closes the game screen: finishGameActivity posts a GameExitEvent under the "game_exit_notice"
 * RxBus tag, then finishes every GameContainerActivity through AppActivityManager.
 */
package com.cloud.mobilecloud.manager

import com.hwangjr.rxbus.RxBus
import com.cloud.mobilecloud.activity.GameContainerActivity
import com.zennorio.xianjian.mi.bean.event.GameExitEvent
import com.welbenia.common.manager.AppActivityManager

object PageManager {
    fun finishGameActivity() {
        RxBus.get().post("game_exit_notice", GameExitEvent())
        AppActivityManager.instance.finishAllClassActivity(GameContainerActivity::class.java)
    }
}
