/*
 * Builds and shows two preset dialogs through MobileCommonDialogFragment.Builder. Each dialog
 * fills its title, body and button labels from string resources via ResourceUtils and passes
 * button presses to the caller's DialogCallback. The network error dialog shows two buttons. The
 * resource error dialog keeps only the right button, hides the close button and puts the numeric
 * error code into its body text.
 */
package com.cloud.mobilecloud.util

import androidx.fragment.app.FragmentManager
import com.cloud.mobilecloud.R
import com.welbenia.common.mvvm.MobileCommonDialogFragment
import com.welbenia.common.utils.ResourceUtils

class DialogUtils {
    companion object {

        /**
         * 显示网络错误弹窗
         * @param manager FragmentManager
         * @param c DialogCallback
         * @param tag String
         */
        fun showNetErrorDialog(
            manager: FragmentManager,
            c: MobileCommonDialogFragment.DialogCallback,
            tag: String = "TAG_NET_ERROR",
        ) {
            // The left button is switched on here, so the dialog offers two choices; which one was
            // pressed reaches the caller only through c.
            val builder = MobileCommonDialogFragment.Builder()
                .title(ResourceUtils.getResString(R.string.dialog_title_neterror))
                .content(ResourceUtils.getResString(R.string.dialog_content_try_connect))
                .leftButtonVisible(true)
                .leftButtonText(ResourceUtils.getResString(R.string.wv_dialog_button_game_exit))
                .rightButtonText(ResourceUtils.getResString(R.string.dialog_button_try_connect))
                .callBack(c)
            builder.build().show(manager)
        }

        /**
         * 显示资源错误弹窗(无右上角关闭按钮)
         * @param manager FragmentManager
         * @param c DialogCallback
         * @param tag String
         */
        fun showResourceErrorDialog(
            manager: FragmentManager,
            resErrCode: Int,
            c: MobileCommonDialogFragment.DialogCallback,
            tag: String = "TAG_RESOURCE_ERROR",
        ) {
            // Hiding both the left and close buttons leaves the right button as the only button
            // shown. resErrCode is passed as a string format argument, so 404 appears as "404" in
            // the body.
            MobileCommonDialogFragment.Builder()
                .title(ResourceUtils.getResString(R.string.dialog_title_tip))
                .content(ResourceUtils.getResString(R.string.dialog_content_resource_error, resErrCode.toString()))
                .leftButtonVisible(false)
                .closeButtonVisible(false)
                .rightButtonText(ResourceUtils.getResString(R.string.dialog_button_know))
                .callBack(c)
                .build()
                .show(manager)
        }
    }
}
