/*
 * Singleton that shows the app's modal prompts as child dialogs of a caller's fragment and records
 * view and click analytics for each one. The prompts cover being kicked or replaced, login
 * failure, account change, anti-addiction limits, maintenance, real-name verification, resource
 * errors and network errors. Most show methods return early if the fragment is not added, close
 * any open BaseDialogFragment children through dismissAllDialog, build a
 * MobileCommonDialogFragment whose callback maps each button to tracking plus an action, show it,
 * and then log a view event. finishPage posts an exit-game event and then closes the host activity
 * without a transition.
 */
package com.cloud.mobilecloud.dialog.dialogcenter

import android.util.ArrayMap
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.blankj.utilcode.util.AppUtils
import com.cloud.business.net.manager.GameInfoManager
import com.cloud.common.track.AppEventTrack
import com.cloud.common.track.AppProcessTrack
import com.cloud.mobilecloud.R
import com.cloud.mobilecloud.adapter.CommonDialog
import com.cloud.mobilecloud.util.postExitGameEvent
import com.cloud.router.mobile.AppNavigator
import com.cloud.viewmodel.manager.SchemeGameManager
import com.zennorio.xianjian.mi.bean.event.MarketDownloadEvent
import com.welbenia.common.mvvm.MobileCommonDialogFragment
import com.welbenia.common.utils.ResourceUtils
import com.hwangjr.rxbus.RxBus
import dialog.BaseDialogFragment

/**
 * The constructor is private, so the only instance is the one held by INSTANCE.
 */
class CommonDialogCenter private constructor() {

    companion object{
        /**
         * Default page label for tracking, read by loginFail. showKickDialog and
         * changeAccountDialog take a parameter with the same name, which shadows this constant
         * inside their bodies and callbacks.
         */
        private const val pageName = "NoticeFloatPage"

        /**
         * SYNCHRONIZED lazy creates the instance on first access, and only once even when several
         * threads read INSTANCE at the same time.
         */
        val INSTANCE: CommonDialogCenter by lazy(
            mode = LazyThreadSafetyMode.SYNCHRONIZED,
            initializer = {
                CommonDialogCenter()
            }
        )
    }

    /**
     * Gate used before touching childFragmentManager. AndroidX throws IllegalStateException when
     * that manager is read from a fragment that is not attached to a host.
     */
    fun checkFragmentAdded(fragment: Fragment) :Boolean{
        return fragment.isAdded
    }

    /**
     * 强制下线，被踢出
     */
    fun showKickDialog(content: String, fragment: Fragment, onKickCallback: () -> Unit, pageName: String) {
        // An unattached fragment makes the call a silent no-op, and no view event is tracked
        // either.
        if (!checkFragmentAdded(fragment)){
            return
        }
        // Clears any dialog already shown under this fragment, so the kick prompt does not stack
        // over an earlier one.
        dismissAllDialog(fragment)

        MobileCommonDialogFragment
            .Builder()
            .title(ResourceUtils.getResString(R.string.dialog_title_tip))
            .content(content)
            .rightButtonText(ResourceUtils.getResString(R.string.dialog_button_yes))
            .leftButtonText(ResourceUtils.getResString(R.string.dialog_button_no))
            .callBack(object : MobileCommonDialogFragment.DialogCallback {
                // "No" leaves the page through finishPage. "Yes" only runs onKickCallback, so the
                // caller decides whether the page stays.
                override fun onLeftButtonClick() {
                    finishPage(fragment.activity)
                    AppEventTrack.getInstance().trackDialogClick(
                        pageName,
                        "kickOut_0_0",
                        false
                    )
                }

                override fun onRightButtonClick() {
                    onKickCallback.invoke()
                    AppEventTrack.getInstance().trackDialogClick(
                        pageName,
                        "kickOut_0_1",
                        false
                    )
                }

                // The close button is visible here, and closing is treated like "No": the page is
                // finished.
                override fun onClose() {
                    super.onClose()
                    finishPage(fragment.activity)
                    AppEventTrack.getInstance().trackDialogClick(
                        pageName,
                        "kickOut_0_2",
                        false
                    )
                }
            })
            .build()
            .showAllowingStateLoss(fragment.childFragmentManager)
        // The view event reuses item "kickOut_0_0", which is the same code the left-button click
        // records.
        AppEventTrack.getInstance().trackDialogView(pageName, "kickOut_0_0", false)
    }

    /**
     * 游戏内账号被顶号的提示框
     */
    fun showKickUserDialog(content: String, fragment: Fragment, onKickCallback: () -> Unit) {
        // Same attach guard and dismiss-first order as showKickDialog.
        if (!checkFragmentAdded(fragment)){
            return
        }
        dismissAllDialog(fragment)

        MobileCommonDialogFragment
            .Builder()
            .title(ResourceUtils.getResString(R.string.dialog_kick_user_title_tip))
            .content(content)
            .rightButtonText(ResourceUtils.getResString(R.string.dialog_button_know))
            .leftButtonVisible(false)
            .closeButtonVisible(false)
            .callBack(object : MobileCommonDialogFragment.DialogCallback {
                override fun onLeftButtonClick() {
                }

                override fun onRightButtonClick() {
                    // The caller's callback runs before finishPage, so it still sees the activity
                    // alive.
                    onKickCallback.invoke()
                    finishPage(fragment.activity)
                    AppEventTrack.getInstance().trackDialogClick(
                        "游戏页面",
                        "offLinePrompt_0_0",
                        false
                    )
                }

                override fun onClose() {
                    super.onClose()
                }
            })
            .build()
            .showAllowingStateLoss(fragment.childFragmentManager)
        AppEventTrack.getInstance().trackDialogView(
            "游戏页面",
            "offLinePrompt_0_0",
            false
        )
    }

    /**
     * 登录失败提示框
     */
    fun loginFail(fragment: Fragment, loginAgainCallback: () -> Unit) {
        // Unlike most prompts, this one does not call dismissAllDialog, so it can appear on top of
        // a dialog that is already open.
        if (!checkFragmentAdded(fragment)){
            return
        }

        MobileCommonDialogFragment
            .Builder()
            .title(ResourceUtils.getResString(R.string.tip))
            .content(ResourceUtils.getResString(R.string.sdk_login_fail))
            .leftButtonText(ResourceUtils.getResString(R.string.sdk_login_exit))
            .rightButtonText(ResourceUtils.getResString(R.string.dialog_button_game_relogin))
            .closeButtonVisible(false)
            .callBack(object : MobileCommonDialogFragment.DialogCallback {
                override fun onLeftButtonClick() {
                    // Calls finish directly rather than finishPage, so no exit-game event is
                    // posted and the default exit animation plays.
                    fragment.activity?.finish()
                    AppEventTrack.getInstance().trackDialogClick(
                        pageName,
                        "reloginTag_0_0",
                        false
                    )
                }

                override fun onRightButtonClick() {
                    loginAgainCallback.invoke()
                    AppEventTrack.getInstance().trackDialogClick(
                        pageName,
                        "reloginTag_0_1",
                        false
                    )
                }

                override fun onClose() {
                    super.onClose()
                }
            })
            .build()
            .showAllowingStateLoss(fragment.childFragmentManager)
        // The view item "TryReloginIn_0_0" uses a different prefix from the click items
        // "reloginTag_*".
        AppEventTrack.getInstance().trackDialogView(
            pageName,
            "TryReloginIn_0_0",
            false
        )
    }

    /**
     * show_account_change_dialog
     */
    fun showAccountChangeDialog(fragment: Fragment, changeAccount: () -> Unit, resumeGame: () -> Unit) {
        if (!checkFragmentAdded(fragment)){
            return
        }
        dismissAllDialog(fragment)

        MobileCommonDialogFragment
            .Builder()
            .title(ResourceUtils.getResString(R.string.dialog_title_tip_warm))
            .content(ResourceUtils.getResString(R.string.dialog_content_game_load_error_14))
            .leftButtonVisible(true)
            .closeButtonVisible(false)
            .leftButtonText(ResourceUtils.getResString(R.string.dialog_button_game_resume))
            .rightButtonText(ResourceUtils.getResString(R.string.change_account))
            .callBack(object : MobileCommonDialogFragment.DialogCallback {
                // Left is "resume game" and right is "change account". In both handlers the click
                // is tracked before the caller's lambda runs.
                override fun onLeftButtonClick() {

                    AppEventTrack.getInstance().trackDialogClick(
                        "游戏加载页",
                        "idConfirmation_0_0",
                        false
                    )
                    resumeGame.invoke()
                }

                override fun onRightButtonClick() {
                    AppEventTrack.getInstance().trackDialogClick(
                        "游戏加载页",
                        "idConfirmation_0_1",
                        false
                    )
                    changeAccount.invoke()
                }

                override fun onClose() {
                    super.onClose()
                }
            })
            .build()
            .showAllowingStateLoss(fragment.childFragmentManager)

        AppEventTrack.getInstance().trackDialogView(
            "游戏加载页",
            "idConfirmation_0_0",
            false
        )
    }

    /**
     * 切换账号确认框
     */
    fun changeAccountDialog(fragment: Fragment, pageName: String) {
        // No attach check and no dismissAllDialog here. The caller must pass an added fragment, or
        // reading childFragmentManager throws.
        MobileCommonDialogFragment
            .Builder()
            .title(ResourceUtils.getResString(R.string.dialog_title_tip_warm))
            .content(ResourceUtils.getResString(R.string.dialog_change_account))
            .leftButtonVisible(true)
            .leftButtonText(ResourceUtils.getResString(R.string.dialog_button_cancel))
            .closeButtonVisible(false)
            .rightButtonText(ResourceUtils.getResString(R.string.dialog_button_confirm))
            .callBack(object : MobileCommonDialogFragment.DialogCallback {
                override fun onLeftButtonClick() {
                    AppEventTrack.getInstance().trackDialogClick(
                        pageName,
                        "newId_0_0",
                        false
                    )
                }

                override fun onRightButtonClick() {
                    // Navigation and finish happen only while an activity is attached. The click
                    // tracking and AppProcessTrack.trackAccountChange below run either way.
                    if (fragment.activity != null) {
                        AppNavigator.instance.navigateToGame(true)
                        fragment.activity?.finish()
                    }
                    AppEventTrack.getInstance().trackDialogClick(
                        pageName,
                        "newId_0_1",
                        false
                    )
                    AppProcessTrack.trackAccountChange()
                }

                override fun onClose() {
                    super.onClose()
                }
            })
            .build()
            .showAllowingStateLoss(fragment.childFragmentManager)
        AppEventTrack.getInstance().trackDialogView(
            pageName,
            "ChooseNewId_0_0",
            false
        )
    }

    /**
     * 防沉迷弹框
     */
    fun showAntiLimitDialog(fragment: Fragment) {
        if (!checkFragmentAdded(fragment)){
            return
        }
        // Clears other dialogs first, so the limit notice is the only one shown.
        dismissAllDialog(fragment)

        MobileCommonDialogFragment
            .Builder()
            .title(ResourceUtils.getResString(R.string.dialog_title_tip))
            .content(ResourceUtils.getResString(R.string.dialog_content_game_limit))
            .leftButtonVisible(false)
            .closeButtonVisible(false)
            .rightButtonText(ResourceUtils.getResString(R.string.dialog_button_know))
            .callBack(object : MobileCommonDialogFragment.DialogCallback {
                override fun onLeftButtonClick() {

                }

                // The single visible button exits the page. No caller callback is offered, so this
                // prompt always ends the screen when tapped.
                override fun onRightButtonClick() {
                    finishPage(fragment.activity)

                    AppEventTrack.getInstance().trackDialogClick(
                        "游戏加载页",
                        "screenTime_0_1",
                        false
                    )
                }

                // The close button is hidden by closeButtonVisible(false), yet onClose still
                // finishes the page and records "screenTime_0_2" if it is ever triggered.
                override fun onClose() {
                    super.onClose()
                    finishPage(fragment.activity)

                    AppEventTrack.getInstance().trackDialogClick(
                        "游戏加载页",
                        "screenTime_0_2",
                        false
                    )
                }
            })
            .build()
            .showAllowingStateLoss(fragment.childFragmentManager)

        AppEventTrack.getInstance().trackDialogView(
            "游戏加载页",
            "screenTime_0_0",
            false
        )
    }

    /**
     * show_game_maintain_dialog
     */
    fun showGameMaintainDialog(content: String, downloadGuide: Boolean, fragment: Fragment) {
        if (!checkFragmentAdded(fragment)){
            return
        }
        dismissAllDialog(fragment)

        // The left button is always "exit". The right label and the button mode are chosen below
        // from the download policy and the downloadGuide flag.
        val leftText = ResourceUtils.getResString(R.string.game_exit)
        val rightText: String
        val packageName = GameInfoManager.instance.packageName
        // Stays false when the download branch is skipped. It is read only where
        // isShowDownloadButton is true, so the default never decides an action.
        var appInstalled = false
        val isShowDownloadButton: Boolean

        // Example: downloadGuide=true, downloads allowed, package installed gives "start game"
        // with exit visible. The same case with the package not installed gives "download".
        // downloadGuide=false gives a single "know" button.
        if (!SchemeGameManager.disAllowDownLoad() && downloadGuide) {
            appInstalled = AppUtils.isAppInstalled(packageName)
            rightText = if (appInstalled) {
                ResourceUtils.getResString(R.string.game_start_2)
            } else {
                ResourceUtils.getResString(R.string.game_download)
            }
            isShowDownloadButton = true
        } else {
            rightText = ResourceUtils.getResString(R.string.dialog_button_know)
            isShowDownloadButton = false
        }

        MobileCommonDialogFragment
            .Builder()
            .title(ResourceUtils.getResString(R.string.maintain_tip))
            .content(content)
            .rightButtonText(rightText)
            .leftButtonText(leftText)
            .leftButtonVisible(isShowDownloadButton)
            .closeButtonVisible(false)
            .callBack(object : MobileCommonDialogFragment.DialogCallback {
                override fun onLeftButtonClick() {
                    trackMaintainClick("maintenance_0_0", "exit")

                    finishPage(fragment.activity)
                }

                // Three outcomes follow. Single-button mode exits. Two-button mode launches the
                // installed app and exits, or requests a download.
                override fun onRightButtonClick() {
                    //单一按钮模式，直接退出
                    if (!isShowDownloadButton) {
                        trackMaintainClick("maintenance_0_0", "got_it")
                        finishPage(fragment.activity)
                    } else {
                        if (appInstalled) {
                            trackMaintainClick("maintenance_0_1", "startgame")
                            // The launch happens before finishPage, so the target app is started
                            // while this activity is still finishing.
                            AppUtils.launchApp(packageName)
                            finishPage(fragment.activity)
                        } else {
                            trackMaintainClick("maintenance_0_1", "download")
                            // Download is requested by posting a MarketDownloadEvent under the tag
                            // "maintain_download_game". Subscribers to that tag handle it, and
                            // this page is not finished.
                            RxBus.get()
                                .post(
                                    "maintain_download_game",
                                    MarketDownloadEvent(packageName)
                                )
                        }
                    }
                }

                override fun onClose() {
                    super.onClose()
                }
            })
            .build()
            .showAllowingStateLoss(fragment.childFragmentManager)

        AppEventTrack.getInstance().trackDialogView(
            "加载页",
            "maintenance_0_0",
            false
        )
    }

    /**
     * Sends the tapped button's label as the "button_word" extra, so the exit, got_it, startgame
     * and download clicks can be told apart in the data.
     */
    private fun trackMaintainClick(itemPos: String, buttonWord: String) {
        AppEventTrack.getInstance().trackDialogClick(
            "加载页",
            itemPos,
            false,
            extra = ArrayMap<String, String>().apply {
                put("button_word", buttonWord)
            }
        )
    }

    /**
     * show_real_name_dialog
     */
    fun showRealNameDialog(fragment: Fragment, callback: (View) -> Unit) {
        if (!checkFragmentAdded(fragment)){
            return
        }
        dismissAllDialog(fragment)

        // Uses CommonDialog instead of MobileCommonDialogFragment. Text is passed as string
        // resource ids, and the click handler forwards the tapped View to the caller.
        CommonDialog().apply {
            titleRes = R.string.real_name_verify
            contentRes = R.string.real_name_content
            confirmRes = R.string.go_to_verify
            showClose = false
            isCancelableConfig = false
            // The caller's callback runs before the confirm click is tracked.
            click = {
                callback.invoke(it)
                AppEventTrack.getInstance().trackDialogClick(
                    "路由闪屏页",
                    "realNameEnsure_0_1",
                    false
                )
            }
            cancelClick = {
                AppEventTrack.getInstance().trackDialogClick(
                    "路由闪屏页",
                    "realNameEnsure_0_0",
                    false
                )
            }
            // show is called inside apply, so the receiver is the new CommonDialog.
            show(fragment.childFragmentManager)
        }
        AppEventTrack.getInstance().trackDialogView(
            "路由闪屏页",
            "realNameEnsure_0_0",
            false
        )
    }

    /**
     * show_resource_error_dialog
     */
    fun showResourceErrorDialog(errorCode: Int, message: String, fragment: Fragment) {
        if (!checkFragmentAdded(fragment)){
            return
        }
        // Clears other dialogs first. The error code is then formatted into the content string
        // resource as text.
        dismissAllDialog(fragment)

        MobileCommonDialogFragment
            .Builder()
            .title(ResourceUtils.getResString(R.string.dialog_title_tip))
            .content(
                ResourceUtils.getResString(
                    R.string.dialog_content_resource_error,
                    errorCode.toString()
                )
            )
            .leftButtonVisible(false)
            .closeButtonVisible(false)
            .rightButtonText(ResourceUtils.getResString(R.string.dialog_button_know))
            .callBack(object : MobileCommonDialogFragment.DialogCallback {
                // The left button is hidden, but its handler still tracks "errorWindows_0_0" with
                // the error code and message if it is ever invoked.
                override fun onLeftButtonClick() {
                    AppEventTrack.getInstance().trackDialogClick(
                        "路由闪屏页-资源加载错误",
                        "errorWindows_0_0",
                        true,
                        errorCode.toString(),
                        message
                    )
                }

                // Finishes the activity directly, with no exit-game event, and then tracks the
                // click along with errorCode and message.
                override fun onRightButtonClick() {
                    fragment.activity?.finish()

                    AppEventTrack.getInstance().trackDialogClick(
                        "路由闪屏页-资源加载错误",
                        "errorWindows_0_1",
                        true,
                        errorCode.toString(),
                        message
                    )
                }

                override fun onClose() {
                    super.onClose()
                    fragment.activity?.finish()

                    AppEventTrack.getInstance().trackDialogClick(
                        "路由闪屏页-资源加载错误",
                        "errorWindows_0_2",
                        true,
                        errorCode.toString(),
                        message
                    )
                }
            })
            .build()
            .show(fragment.childFragmentManager)

        // Passes true, the error code as a string and the message, matching the arguments of the
        // click events above.
        AppEventTrack.getInstance().trackDialogView(
            "路由闪屏页-资源加载错误",
            "errorWindows_0_0",
            true,
            errorCode.toString(),
            message
        )
    }

    /**
     * 网络异常
     */
    fun showNetErrorDialog(content: String, fragment: Fragment, onNetErrorCallback: () -> Unit) {
        if (!checkFragmentAdded(fragment)){
            return
        }
        // The network prompt replaces any open dialog under this fragment.
        dismissAllDialog(fragment)

        MobileCommonDialogFragment
            .Builder()
            .title(ResourceUtils.getResString(R.string.dialog_title_neterror))
            .content(content)
            .leftButtonVisible(true)
            .leftButtonText(ResourceUtils.getResString(R.string.wv_dialog_button_game_exit))
            .rightButtonText(ResourceUtils.getResString(R.string.dialog_button_try_connect))
            .callBack(object : MobileCommonDialogFragment.DialogCallback {
                override fun onLeftButtonClick() {
                    // Exit finishes the page and tracks "netInterrupt_0_0".
                    finishPage(fragment.activity)

                    AppEventTrack.getInstance().trackDialogClick(
                        "游戏加载页",
                        "netInterrupt_0_0",
                        false
                    )
                }

                override fun onRightButtonClick() {
                    // Clears the prompt before retrying, so a failed retry can show a fresh prompt
                    // without stacking.
                    dismissAllDialog(fragment)
                    onNetErrorCallback.invoke()

                    AppEventTrack.getInstance().trackDialogClick(
                        "游戏加载页",
                        "netInterrupt_0_1",
                        false
                    )
                }

                // The close button is visible here. Closing exits the page the same way the left
                // button does.
                override fun onClose() {
                    super.onClose()
                    finishPage(fragment.activity)

                    AppEventTrack.getInstance().trackDialogClick(
                        "游戏加载页",
                        "netInterrupt_0_2",
                        false
                    )
                }
            })
            .build()
            .showAllowingStateLoss(fragment.childFragmentManager)
        AppEventTrack.getInstance().trackDialogView(
            "游戏加载页",
            "netInterrupt_0_0",
            false
        )
    }

    /**
     * 关闭所有对话框
     */
    fun dismissAllDialog(fragment: Fragment) {
        // All exceptions are swallowed, so a failed dismiss never reaches the caller. A fragment
        // that is not added simply returns.
        try {
            if (!checkFragmentAdded(fragment)) {
                return
            }
            // Looks only at direct children of this fragment's childFragmentManager. Dialogs owned
            // by the activity's manager or nested deeper stay open, and only BaseDialogFragment
            // children that are currently showing are dismissed.
            for (fg in fragment.childFragmentManager.fragments) {
                if (fg is BaseDialogFragment && fg.isShowing) {
                    // dismissAllowingStateLoss lets this run even after state has been saved.
                    fg.dismissAllowingStateLoss()
                }
            }
        } catch (e: Exception) {
        }
    }

    /**
     * 关闭当前界面
     */
    fun finishPage(activity: FragmentActivity?) {
        // The exit event is posted even when activity is null, in which case nothing is finished.
        postExitGameEvent()
        activity?.finish()
        // Passing 0 for both animations removes the exit transition when the activity closes.
        activity?.overridePendingTransition(0, 0)
    }
}
