/*
 * Dialog callback where the left button does nothing and the right button opens the auto shortcut
 * setting, but only if a gameShortCut exists.
 */
package com.cloud.mobilecloud.activity

import com.cloud.business.net.manager.GameCenterShortCutManager
import com.welbenia.common.mvvm.MobileCommonDialogFragment

class AutoShortCutDialogCallback : MobileCommonDialogFragment.DialogCallback {
    override fun onLeftButtonClick() {
    }

    override fun onRightButtonClick() {
        GameCenterShortCutManager.instance.gameShortCut?.openAutoShortCutSetting()
    }
}
