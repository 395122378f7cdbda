/*
 * Builds and shows the modal prompts of the game loading screen and routes each button either to
 * leaving the page or to a new resource allocation on the owning GameLoadingFragment. Most show
 * methods first dismiss the dialogs already showing in the fragment's child fragment manager, then
 * show the new dialog, then log a view event through AppEventTrack. The node-error,
 * resource-error, start-error, network-error and kick dialogs also push a DialogInfo holding their
 * type and arguments onto a deque. On resume, recoverDialog can re-show the newest entry from that
 * deque, and onPause clears it, so the host must forward its pause and resume calls in order.
 */
package com.cloud.mobilecloud.dialog.dialogcenter

import android.app.Activity
import android.os.Bundle
import android.view.View
import com.cloud.common.track.AppEventTrack
import com.cloud.core.bean.NodeResultItem
import com.cloud.mobilecloud.R
import com.cloud.mobilecloud.adapter.CommonDialog
import com.cloud.mobilecloud.dialog.NodeListDialogFragment
import com.cloud.mobilecloud.fragment.GameLoadingFragment
import com.cloud.mobilecloud.manager.GameStatus
import com.cloud.mobilecloud.manager.SuspensionBallHelper
import com.cloud.mobilecloud.util.postExitGameEvent
import com.welbenia.common.mvvm.MobileCommonDialogFragment
import com.welbenia.common.utils.ResourceUtils
import com.lzf.easyfloat.permission.PermissionUtils
import dialog.BaseDialogFragment
import kotlin.collections.ArrayDeque

/**
 * Holds the GameLoadingFragment as its only collaborator. Every dialog is shown in that fragment's
 * childFragmentManager, and every exit or retry action is delegated back to it.
 */
class GameLoadingDialogCenter(private var gameLoadingFragment: GameLoadingFragment) {

    /**
     * Bundle keys for the error code and message that the three error dialogs store. recoverDialog
     * reads them back with the same keys.
     */
    companion object {
        const val ERROR_CODE = "error_code"
        const val ERROR_MESSAGE = "error_msg"
    }

    /*dissmiss dialog*/
    fun dismissAllDialog() {
        // Any exception thrown while walking or dismissing the child fragments is caught and
        // ignored, so callers always go on to show their own dialog.
        try {
            gameLoadingFragment.childFragmentManager.fragments
                .forEach {
                    // Only BaseDialogFragment instances that report isShowing are dismissed.
                    // dismissAllowingStateLoss is used so the call does not depend on whether the
                    // fragment state has already been saved.
                    if (it is BaseDialogFragment && it.isShowing()) it.dismissAllowingStateLoss()
                }
        } catch (e: Exception) {

        }
    }

    /**
     * Posts the exit-game event before asking the fragment to close, so listeners get the event
     * while the page still exists.
     */
    fun finishPage() {
        postExitGameEvent()
        gameLoadingFragment.finishPage()
    }

    //游戏时长限制
    fun showAntiLimitDialog() {
        // Clears the screen first so this limit notice is the only BaseDialogFragment left
        // showing. The left and close buttons are hidden, so the right button is the one visible
        // way to respond, and it always leaves the page.
        dismissAllDialog()
        MobileCommonDialogFragment.Builder()
            .title(ResourceUtils.getResString(R.string.dialog_title_tip))
            .content(ResourceUtils.getResString(R.string.dialog_content_game_limit))
            .leftButtonVisible(false)
            .closeButtonVisible(false)
            .rightButtonText(
                ResourceUtils.getResString(R.string.dialog_button_know)
            ).callBack(object : MobileCommonDialogFragment.DialogCallback {
                // Handles the close path the same way as the right button, finishing the page, but
                // logs it under its own click label.
                override fun onClose() {
                    super.onClose()
                    finishPage()
                    AppEventTrack.getInstance().trackDialogClick("游戏加载页", "screenTime_0_2", is_error = false)
                }

                override fun onLeftButtonClick() {

                }

                override fun onRightButtonClick() {
                    finishPage()
                    AppEventTrack.getInstance().trackDialogClick("游戏加载页", "screenTime_0_1", is_error = false)
                }
            }).build()
            .show(getMFragmentManager())
        AppEventTrack.getInstance().trackDialogView("游戏加载页", "screenTime_0_0", is_error = false)
    }

    //游戏维护提示
    fun showGameMaintainDialog(content: String) {
        dismissAllDialog()
        // Unlike most dialogs here, the view event is logged before the dialog is shown, with an
        // empty page name and is_error set to true.
        AppEventTrack.getInstance().trackDialogView("", "updateMaintain", is_error = true)
        MobileCommonDialogFragment.Builder()
            .title(ResourceUtils.getResString(R.string.dialog_title_tip))
            .content(content)
            .rightButtonText(
                ResourceUtils.getResString(R.string.dialog_button_know)
            )
            .leftButtonVisible(false)
            .closeButtonVisible(false)
            .callBack(object : MobileCommonDialogFragment.DialogCallback {
                override fun onLeftButtonClick() {

                }

                override fun onRightButtonClick() {
                    AppEventTrack.getInstance().trackDialogClick("", "updateMaintain_0_0", is_error = true)
                    finishPage()
                }

                // Only delegates to the default close handling, so closing leaves the page open.
                // Only the right button finishes it.
                override fun onClose() {
                    super.onClose()
                }
            }).build()
            .show(getMFragmentManager())


    }

    //被其他设备抢占
    fun showKickDialog(content: String) {
        // The kick dialog shows both buttons, and its close path also finishes the page.
        dismissAllDialog()
        MobileCommonDialogFragment.Builder()
            .title(ResourceUtils.getResString(R.string.dialog_title_tip))
            .content(content)
            .rightButtonText(
                ResourceUtils.getResString(R.string.dialog_button_yes)
            ).leftButtonText(ResourceUtils.getResString(R.string.dialog_button_no))
            .callBack(object : MobileCommonDialogFragment.DialogCallback {

                override fun onLeftButtonClick() {
                    finishPage()
                    AppEventTrack.getInstance().trackDialogClick("游戏加载页", "kickOut_0_0", is_error = false)
                }

                override fun onRightButtonClick() {
                    // Retrying here passes needKick = true to restartAllocate, unlike the network
                    // and node retries, which use the default false.
                    restartAllocate(true)
                    AppEventTrack.getInstance().trackDialogClick("游戏加载页", "kickOut_0_1", is_error = false)
                }

                override fun onClose() {
                    super.onClose()
                    finishPage()
                    AppEventTrack.getInstance().trackDialogClick("游戏加载页", "kickOut_0_2", is_error = false)
                }
            }).build()
            .show(getMFragmentManager())
        AppEventTrack.getInstance().trackDialogView("游戏加载页", "kickOut_0_0", is_error = false)
        // Records the message under the "content" key as type 5, so recoverDialog can call
        // showKickDialog again with the same text.
        val bundleData = Bundle()
        bundleData.putString("content", content)
        addDialogInfo(5, bundleData)
    }

    //是否最小化游戏
    fun showMiniWindowDialog(activity: Activity) {
        // The permission check only picks the button label and the message text. The right-button
        // action below is the same whether or not permission is granted.
        val isAuthStatus = PermissionUtils.checkPermission(activity)

        val rightTitle = if (isAuthStatus){
            "最小化"
        }else{
            "开启悬浮球"
        }

        val content = if (isAuthStatus){
            "最小化可继续排队，同时可进行APP外其他操作"
        }else{
            "开启悬浮球可继续排队，是否授权开启悬浮球?(应用列表中找到\"云游戏服务\")"
        }

        // This dialog does not call dismissAllDialog, so it opens on top of any dialog already
        // showing.
        MobileCommonDialogFragment.Builder()
            .title(ResourceUtils.getResString(R.string.dialog_title_tip))
            .content(content)
            .rightButtonText(rightTitle)
            .leftButtonText(ResourceUtils.getResString(R.string.dialog_button_cancel))
            .callBack(object : MobileCommonDialogFragment.DialogCallback {
                override fun onRightButtonClick() {
                    // Sends the page to the background, then shows the suspension ball and sets
                    // its status to QUEUE, so the queue can be followed outside the page.
                    gameLoadingFragment.movePageToBack()
                    SuspensionBallHelper.showSuspensionBall()
                    SuspensionBallHelper.updateStatus(GameStatus.QUEUE)
                    AppEventTrack.getInstance().trackDialogClick("游戏加载页", "lineupBackStage_0_1", is_error = false)
                }

                override fun onLeftButtonClick() {
                    AppEventTrack.getInstance().trackDialogClick("游戏加载页", "lineupBackStage_0_0", is_error = false)
                }

                override fun onClose() {
                    super.onClose()
                    AppEventTrack.getInstance().trackDialogClick("游戏加载页", "miniWindow_0_2", is_error = false)
                }

            })
            .build()
            .show(getMFragmentManager())
        AppEventTrack.getInstance().trackDialogView("游戏加载页", "lineupBackStage", is_error = false)
    }

    //服务连接失败
    fun showNetErrorDialog(content: String) {
        dismissAllDialog()
        // The left button exits and the right button retries. Closing the dialog also exits.
        MobileCommonDialogFragment.Builder()
            .title(ResourceUtils.getResString(R.string.dialog_title_neterror))
            .content(content)
            .leftButtonVisible(true)
            .leftButtonText(ResourceUtils.getResString(R.string.wv_dialog_button_game_exit))
            .rightButtonText(ResourceUtils.getResString(R.string.dialog_button_try_connect))
            .callBack(object : MobileCommonDialogFragment.DialogCallback {

                override fun onLeftButtonClick() {
                    finishPage()
                    AppEventTrack.getInstance().trackDialogClick("游戏加载页", "netInterrupt_0_0", is_error = false)
                }

                override fun onRightButtonClick() {
                    // Retries with needKick left at false.
                    restartAllocate()
                    AppEventTrack.getInstance().trackDialogClick("游戏加载页", "netInterrupt_0_1", is_error = false)
                }

                override fun onClose() {
                    super.onClose()
                    finishPage()
                    AppEventTrack.getInstance().trackDialogClick("游戏加载页", "netInterrupt_0_2", is_error = false)
                }

            }).build()
            .show(getMFragmentManager())
        AppEventTrack.getInstance().trackDialogView("游戏加载页", "netInterrupt_0_0", is_error = false)
        // 记录当前弹框信息
        val bundleData = Bundle()
        bundleData.putString("content", content)
        // Stored as type 4. recoverDialog maps type 4 back to showNetErrorDialog with this
        // content.
        addDialogInfo(4, bundleData)
    }

    //网络延迟过高
    fun showNetworkDelayDialog(ping: Int) {
        dismissAllDialog()
        // The ping value is formatted as text into the string resource. For example, a ping of 180
        // is passed as "180".
        val content = ResourceUtils.getResString(R.string.dialog_game_network_delay, ping.toString())
        MobileCommonDialogFragment.Builder()
            .title(ResourceUtils.getResString(R.string.dialog_title_tip))
            .content(content)
            .leftButtonVisible(true)
            .leftButtonText(ResourceUtils.getResString(R.string.dialog_button_game_resume))
            .rightButtonText(ResourceUtils.getResString(R.string.dialog_button_exit_try))
            .callBack(object : MobileCommonDialogFragment.DialogCallback {

                override fun onLeftButtonClick() {
                    // Continuing re-runs allocation through startAllocateGameResource, which
                    // always passes startQueue = true. Exiting and closing both finish the page.
                    startAllocateGameResource()
                    AppEventTrack.getInstance().trackDialogClick("游戏加载页", "netDelay_0_0", is_error = false)
                }

                override fun onRightButtonClick() {
                    finishPage()
                    AppEventTrack.getInstance().trackDialogClick("游戏加载页", "netDelay_0_1", is_error = false)
                }

                override fun onClose() {
                    super.onClose()
                    finishPage()
                    AppEventTrack.getInstance().trackDialogClick("游戏加载页", "netDelay_0_2", is_error = false)
                }

            }).build()
            .show(getMFragmentManager())
        AppEventTrack.getInstance().trackDialogView("游戏加载页", "netDelay_0_0", is_error = false)
    }

    //节点获取失败 为显示 弹窗上的节点列表
    fun showNodeListDialog(nodeList: ArrayList<NodeResultItem>, selectPos: Int, manualSwitchNode: Boolean = false) {
        // The node list dialog is shown without dismissing the other dialogs first. The list, the
        // selected position and the manual-switch flag are passed straight to newInstance.
        val nodeListDialogFragment =
            NodeListDialogFragment.newInstance(nodeList, selectPos, manualSwitchNode)
        // Any click from the list restarts allocation with switchNode = true and startQueue =
        // true. The callback does not read which node was picked.
        nodeListDialogFragment.click = {
            gameLoadingFragment.startAllocateGameResource(switchNode = true, startQueue = true)
        }
        nodeListDialogFragment.show(getMFragmentManager())
    }

    //节点获取失败
    fun showNodeSpeedErrorDialog(resErrCode: String, errMsg: String?) {
        dismissAllDialog()
        // Only the error code is put into the message text. errMsg, which may be null, is used
        // only in the tracking calls and in the recovery bundle.
        val errorContent = ResourceUtils.getResString(R.string.dialog_content_node_speed_error, resErrCode)
        MobileCommonDialogFragment.Builder()
            .title(ResourceUtils.getResString(R.string.dialog_title_load_error))
            .content(errorContent)
            .leftButtonText(ResourceUtils.getResString(R.string.wv_dialog_button_game_exit))
            .rightButtonText(ResourceUtils.getResString(R.string.dialog_button_reload))
            .callBack(object : MobileCommonDialogFragment.DialogCallback {

                override fun onLeftButtonClick() {
                    finishPage()
                    AppEventTrack.getInstance().trackDialogClick("游戏加载页-节点获取失败", "errorWindows_0_0", is_error = true, resErrCode, errMsg)
                }

                override fun onRightButtonClick() {
                    restartAllocate()
                    AppEventTrack.getInstance().trackDialogClick("游戏加载页-节点获取失败", "errorWindows_0_1", is_error = true, resErrCode, errMsg)
                }

                override fun onClose() {
                    super.onClose()
                    finishPage()
                    AppEventTrack.getInstance().trackDialogClick("游戏加载页-节点获取失败", "errorWindows_0_2", is_error = true, resErrCode, errMsg)
                }

            }).build()
            .show(getMFragmentManager())
        AppEventTrack.getInstance().trackDialogView("游戏加载页-节点获取失败", "errorWindows_0_0", is_error = true, resErrCode, errMsg)
        val bundleData = Bundle()
        bundleData.putString(ERROR_CODE, resErrCode)
        bundleData.putString(ERROR_MESSAGE, errMsg)
        // Stored as type 1 with the code and message under ERROR_CODE and ERROR_MESSAGE. A null
        // errMsg is saved as null and comes back as "" in recoverDialog.
        addDialogInfo(1, bundleData)
    }

    //资源加载异常
    fun showResourceErrorDialog(resErrCode: String, errMsg: String?) {
        dismissAllDialog()
        // Only the right button is visible, and it finishes the page. The left-button handler only
        // logs a click.
        MobileCommonDialogFragment.Builder()
            .title(ResourceUtils.getResString(R.string.dialog_title_tip))
            .content(ResourceUtils.getResString(R.string.dialog_content_resource_error, resErrCode))
            .leftButtonVisible(false)
            .closeButtonVisible(false)
            .rightButtonText(ResourceUtils.getResString(R.string.dialog_button_know))
            .callBack(object : MobileCommonDialogFragment.DialogCallback {

                override fun onLeftButtonClick() {
                    AppEventTrack.getInstance().trackDialogClick("游戏加载页-资源加载错误", "errorWindows_0_0", is_error = true, resErrCode, errMsg)
                }

                override fun onRightButtonClick() {
                    finishPage()
                    AppEventTrack.getInstance().trackDialogClick("游戏加载页-资源加载错误", "errorWindows_0_1", is_error = true, resErrCode, errMsg)
                }

                override fun onClose() {
                    super.onClose()
                    finishPage()
                    AppEventTrack.getInstance().trackDialogClick("游戏加载页-资源加载错误", "errorWindows_0_2", is_error = true, resErrCode, errMsg)
                }

            }).build()
            .show(getMFragmentManager())
        AppEventTrack.getInstance().trackDialogView("游戏加载页-资源加载错误", "errorWindows_0_0", is_error = true, resErrCode, errMsg)
        val bundleData = Bundle()
        bundleData.putString(ERROR_CODE, resErrCode)
        bundleData.putString(ERROR_MESSAGE, errMsg)
        // Stored as type 2, which recoverDialog maps back to showResourceErrorDialog.
        addDialogInfo(2, bundleData)
    }

    //游戏启动异常
    fun showStartGameErrorDialog(resErrCode: String, errMsg: String) {
        dismissAllDialog()
        // The code is formatted into the start-error text. Exit is the only visible button.
        val content = ResourceUtils.getResString(R.string.dialog_content_start_game_error, resErrCode.toString())
        MobileCommonDialogFragment.Builder()
            .title(ResourceUtils.getResString(R.string.dialog_title_load_error))
            .content(content)
            .leftButtonVisible(false)
            .closeButtonVisible(false)
            .rightButtonText(ResourceUtils.getResString(R.string.wv_dialog_button_game_exit))
            .callBack(object : MobileCommonDialogFragment.DialogCallback {

                override fun onLeftButtonClick() {

                }

                override fun onRightButtonClick() {
                    finishPage()
                    AppEventTrack.getInstance().trackDialogClick("游戏加载页-游戏启动错误", "errorWindows_0_1", is_error = true, resErrCode, errMsg)
                }

                override fun onClose() {
                    super.onClose()
                    finishPage()
                    AppEventTrack.getInstance().trackDialogClick("游戏加载页-游戏启动错误", "errorWindows_0_2", is_error = true, resErrCode, errMsg)
                }

            }).build()
            .show(getMFragmentManager())
        AppEventTrack.getInstance().trackDialogView("游戏加载页-游戏启动错误", "errorWindows_0_0", is_error = true, resErrCode, errMsg)
        val bundleData = Bundle()
        bundleData.putString(ERROR_CODE, resErrCode)
        bundleData.putString(ERROR_MESSAGE, errMsg)
        // Stored as type 3, which recoverDialog maps back to showStartGameErrorDialog. Here errMsg
        // is non-null, so recovery's "" fallback only applies if the key is missing.
        addDialogInfo(3, bundleData)
    }

    //排队提示框
    fun showQueueTipDialog() {
        // Every callback of this queue notice is empty, apart from the default close handling, so
        // confirming it does not change the page. No tracking or recovery entry is recorded.
        dismissAllDialog()
        MobileCommonDialogFragment.Builder()
            .title(ResourceUtils.getResString(R.string.dialog_title_tip))
            .content(ResourceUtils.getResString(R.string.dialog_content_queue_auto))
            .leftButtonVisible(false)
            .closeButtonVisible(false)
            .rightButtonText(ResourceUtils.getResString(R.string.dialog_button_know))
            .callBack(object : MobileCommonDialogFragment.DialogCallback {

                override fun onLeftButtonClick() {
                }

                override fun onRightButtonClick() {
                }

                override fun onClose() {
                    super.onClose()
                }

            }).build()
            .show(getMFragmentManager())
    }

    /**
     * Uses CommonDialog with string resource ids and no close button. The click handler forwards
     * the clicked View to the caller's callback before logging the click.
     */
    fun showRealNameDialog(callback: (View) -> Unit) {
        dismissAllDialog()
        CommonDialog().apply {
            titleRes = R.string.real_name_verify
            contentRes = R.string.real_name_content
            confirmRes = R.string.go_to_verify
            showClose = false
            click = {
                callback(it)
                AppEventTrack.getInstance().trackDialogClick("游戏加载页", "realNameEnsure_0_1", is_error = false)
            }
            show(getMFragmentManager())
        }
        AppEventTrack.getInstance().trackDialogView("游戏加载页", "realNameEnsure_0_0", is_error = false)
    }

    /**
     * Dialog history, with the newest entry first. It is filled by addDialogInfo, read by
     * recoverDialog and emptied by recoverDialog and onPause.
     */
    private var mDialogDeque = ArrayDeque<DialogInfo>()

    private fun addDialogInfo(dialogType: Int, bundleData: Bundle) {
        // addFirst puts the newest dialog at the front, which is the entry firstOrNull returns in
        // recoverDialog.
        mDialogDeque.addFirst(DialogInfo(dialogType, bundleData))
    }


    /**
     * All dialogs, and the lookup in dismissAllDialog, use this same child fragment manager, so
     * dismissAllDialog only sees dialogs shown through this class or others added to that manager.
     */
    private fun getMFragmentManager() = gameLoadingFragment.childFragmentManager

    /**
     * Does nothing when the deque is empty. Otherwise it re-shows only the newest entry. Types
     * outside 1 to 5 match no branch but still clear the deque.
     */
    private fun recoverDialog() {
        mDialogDeque.firstOrNull()?.let { dialogInfo ->
            when {
                dialogInfo.type == 1 -> {
                    // A missing key becomes "". For example, a type-1 entry saved with a null
                    // message re-shows with errMsg "".
                    val code = dialogInfo.bundle.getString(ERROR_CODE) ?: ""
                    val errMsg = dialogInfo.bundle.getString(ERROR_MESSAGE) ?: ""
                    showNodeSpeedErrorDialog(code, errMsg)
                }
                dialogInfo.type == 2 -> {
                    val code = dialogInfo.bundle.getString(ERROR_CODE) ?: ""
                    val errMsg = dialogInfo.bundle.getString(ERROR_MESSAGE) ?: ""
                    showResourceErrorDialog(code, errMsg)
                }
                dialogInfo.type == 3 -> {
                    val code = dialogInfo.bundle.getString(ERROR_CODE) ?: ""
                    val errMsg = dialogInfo.bundle.getString(ERROR_MESSAGE) ?: ""
                    showStartGameErrorDialog(code, errMsg)
                }
                dialogInfo.type == 4 -> {
                    val content = dialogInfo.bundle.getString("content") ?: ""
                    showNetErrorDialog(content)
                }
                dialogInfo.type == 5 -> {
                    val content = dialogInfo.bundle.getString("content") ?: ""
                    showKickDialog(content)
                }
            }
            // The show methods called above push their own new DialogInfo through addDialogInfo.
            // Clearing afterwards drops that entry too, so the deque ends up empty after any
            // recovery.
            mDialogDeque.clear()
        }
    }

    /**
     * Passes straight through to the fragment's own stage value.
     */
    fun getAppCoreSceneStage() = gameLoadingFragment.getAppCoreSceneStage()

    /**
     * Empties the dialog history, so a recoverDialog call after this finds nothing to re-show
     * until a recording dialog is shown again.
     */
    fun onPause() {
        mDialogDeque.clear()
    }

    /**
     * Re-shows the most recently recorded dialog, if the deque still holds one.
     */
    fun onResume() {
        recoverDialog()
    }

    /**
     * Defaults needKick to false. Only the kick dialog's retry passes true.
     */
    fun restartAllocate(needKick: Boolean = false) {
        gameLoadingFragment.restartAllocate(needKick)
    }

    /**
     * Always starts the queue, without switching node.
     */
    fun startAllocateGameResource() {
        gameLoadingFragment.startAllocateGameResource(startQueue = true)
    }

    /**
     * Pairs one of the recovery type codes (1 to 5) with the Bundle of arguments needed to rebuild
     * that dialog.
     */
    class DialogInfo(var type: Int, var bundle: Bundle)
}
