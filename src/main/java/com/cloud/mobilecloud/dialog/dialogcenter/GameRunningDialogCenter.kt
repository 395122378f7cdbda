/*
 * Shows, tracks and dismisses the dialogs that appear over a running game page, and hosts each one
 * in the child fragment manager of the given GameRunningFragment. Each show method first returns
 * if the host activity is gone or finishing. Most then call dismissAllDialog so the new dialog is
 * the only one visible, and the common-dialog ones log a view event. Button callbacks end the page
 * through finish, relaunch the game through reLaunchGame, or ask the cloud client to reconnect.
 * The error dialog parses its string error code into an Int so that codes 35, 54 and 55 get
 * restart handling and their own tracking events.
 */
package com.cloud.mobilecloud.dialog.dialogcenter

import android.app.Activity
import android.os.Bundle
import android.text.TextUtils
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.blankj.utilcode.util.KeyboardUtils
import com.cloud.common.track.AppEventTrack
import com.cloud.common.track.AppProcessTrack
import com.cloud.core.MICloudClient
import com.cloud.mobilecloud.R
import com.cloud.mobilecloud.dialog.AnnouncementDialogFragment
import com.cloud.mobilecloud.dialog.ConnectCountDownDialogFragment
import com.cloud.mobilecloud.dialog.GameLoadingDialogFragment
import com.cloud.mobilecloud.dialog.GameNoActionNotifyDialogFragment
import com.cloud.mobilecloud.dialog.NoPlayTimeDialog
import com.cloud.mobilecloud.dialog.NoTimeRewardVideoDialog
import com.cloud.mobilecloud.dialog.SatisfactionDialogFragment
import com.cloud.mobilecloud.fragment.GameRunningFragment
import com.cloud.router.mobile.AppNavigator
import com.welbenia.common.log.Logger
import com.welbenia.common.mvvm.MobileCommonDialogFragment
import com.welbenia.common.utils.ResourceUtils
import me.Logger2
import dialog.BaseDialogFragment

/**
 * Holds only the game fragment. Every lookup of the activity and fragment manager goes through it
 * at call time, so results follow the fragment's current attach state.
 */
class GameRunningDialogCenter(
    private var gameRunningFragment: GameRunningFragment
) {

    companion object {
        /**
         * Matches the literal tag that showGameServerConnectDialog shows its countdown dialog
         * under, so isDialogShowByTag(TAG_DIALOG_CONNECT) reports whether that dialog is up.
         */
        const val TAG_DIALOG_CONNECT = "game_connect"
    }

    private fun getActivity(): Activity? {
        // Null when the fragment has no host activity; each show method returns early on null or
        // on a finishing activity.
        return gameRunningFragment.activity
    }

    private fun getmFragmentManager(): FragmentManager {
        // Dialogs are added as children of the game fragment, which is why dismissAllDialog and
        // the announcement checks scan gameRunningFragment's child fragments to find them.
        return gameRunningFragment.childFragmentManager
    }
    fun checkFragmentAdded(fragment: Fragment): Boolean {
        // dismissAllDialog uses this check so that its scan only runs on an added fragment.
        return fragment.isAdded
    }

    //结束游戏页
    fun finish(){
       // Every dialog exit path below that closes the game page delegates to the page's
       // finishPage.
       gameRunningFragment.finishPage()

    }

    private fun reLaunchGame(){
        // Does nothing without an activity. Otherwise the navigation call comes before finish, so
        // the new game screen is requested while the current activity still exists.
        val activity = getActivity()
        if(activity != null){
            AppNavigator.instance.navigateToGame(false, true)
            activity.finish()
        }
    }

    /**
     * 游戏断开连接的Dialog
     */
    fun showGameDisconnectDialog() {
        if(getActivity() == null || getActivity()?.isFinishing == true){
            return
        }
        // Clears any other dialog first so the network error dialog is the only one showing.
        dismissAllDialog()
        val content = ResourceUtils.getResString(R.string.dialog_content_try_connect)
        val commonDialogFragment = MobileCommonDialogFragment.Builder()
            .title(ResourceUtils.getResString(R.string.dialog_title_neterror))
            .content(content)
            .leftButtonText(ResourceUtils.getResString(R.string.wv_dialog_button_game_exit))
            .rightButtonText(ResourceUtils.getResString(R.string.dialog_button_try_connect))
            .callBack(object : MobileCommonDialogFragment.DialogCallback{
                override fun onClose() {
                    super.onClose()
                    finish()
                    AppEventTrack.getInstance().trackDialogClick("游戏页","netInterrupt_0_2",false)
                }

                override fun onLeftButtonClick() {
                    finish()
                    AppEventTrack.getInstance().trackDialogClick("游戏页","netInterrupt_0_0",false)
                }

                override fun onRightButtonClick() {
                    Logger.logE("重连服务")
                    // Starts the reconnect, marks the page as reconnecting, then shows the
                    // countdown dialog. That dialog's own dismissAllDialog call removes this one
                    // if it is still showing.
                    MICloudClient.reconnectServer()
                    gameRunningFragment.reconnectServer = true
                    showGameServerConnectDialog()
                    AppEventTrack.getInstance().trackDialogClick("游戏页","netInterrupt_0_1",false)
                }

            }).build()
        commonDialogFragment.showAllowingStateLoss(getmFragmentManager())
        AppEventTrack.getInstance().trackDialogView("游戏页","netInterrupt_0_0",false)


    }
    fun isDialogShowByTag(fragmentTag:String):Boolean{
        // Returns true only when a fragment with that tag exists, is a BaseDialogFragment and
        // reports itself as showing. A missing tag or a fragment of another type gives false.
        val fragmentByTag = getmFragmentManager().findFragmentByTag(fragmentTag)
        if(fragmentByTag is BaseDialogFragment){
            return (fragmentByTag as BaseDialogFragment).isShowing()
        }

        return false


    }

    /**
     * 游戏loading的Dialog
     */
    fun showGameLoadingDialog() {
        if(getActivity() == null || getActivity()?.isFinishing == true){
            return
        }
        val content = ResourceUtils.getResString(R.string.dialog_content_game_launch)
        val gameLoadingDialogFragment = GameLoadingDialogFragment.newInstance(content)
        // Unlike most show methods, this one does not dismiss other dialogs first, so the loading
        // dialog can appear on top of one already showing.
        gameLoadingDialogFragment.show(getmFragmentManager())

    }

    /**
     * 尝试连接的的Dialog
     */
    fun showGameServerConnectDialog() {
        if(getActivity() == null || getActivity()?.isFinishing == true){
            return
        }
        dismissAllDialog()
        // The string resource is formatted with "30" as its argument, and the result is handed to
        // the countdown dialog.
        val dismiss = ResourceUtils.getResString(R.string.game_try_connect,"30")
        val connectCountDownDialogFragment = ConnectCountDownDialogFragment.newInstance(dismiss)
        // Gives the countdown dialog a reference back to this center so it can call its methods.
        connectCountDownDialogFragment.setDialogCenter(this)
        connectCountDownDialogFragment.show(getmFragmentManager(), "game_connect")
    }





    /**
     * 防沉迷限制的的Dialog
     */
    fun showAntiLimitDialog() {
        if(getActivity() == null || getActivity()?.isFinishing == true){
            return
        }
        // Only the right button is visible. Its handler calls the cloud client's exitGame before
        // finishing the page.
        dismissAllDialog()
        val commonDialogFragment = MobileCommonDialogFragment.Builder()
            .title(ResourceUtils.getResString(R.string.dialog_title_tip))
            .content(ResourceUtils.getResString(R.string.dialog_content_game_limit))
            .leftButtonVisible(false)
            .closeButtonVisible(false)
            .rightButtonText(ResourceUtils.getResString(R.string.dialog_button_know))
            .callBack(object : MobileCommonDialogFragment.DialogCallback{
                override fun onClose() {
                    super.onClose()
                    finish()
                    AppEventTrack.getInstance().trackDialogClick("游戏页","screenTime_0_2",false)
                }

                override fun onLeftButtonClick() {
                    AppEventTrack.getInstance().trackDialogClick("游戏页","screenTime_0_0",false)
                }

                override fun onRightButtonClick() {
                    //退出
                    MICloudClient.exitGame()
                    finish()
                    AppEventTrack.getInstance().trackDialogClick("游戏页","screenTime_0_1",false)
                }

            }).build()
        commonDialogFragment.showAllowingStateLoss(getmFragmentManager())

        AppEventTrack.getInstance().trackDialogView("游戏页","screenTime_0_0",false)
    }

    /**
     * 游戏时间不足的Dialog
     */
    fun showGameTimeEndDialogNew() {
        if(getActivity() == null || getActivity()?.isFinishing == true){
            return
        }
        dismissAllDialog()
        // The page name goes into the bundle under "fromPage" for the dialog to read.
        val bundle = Bundle()
        bundle.putString("fromPage","游戏页")
        val instance = NoPlayTimeDialog.newInstance(bundle)
        instance.showAllowingStateLoss(getmFragmentManager())
        // showRewardVideo receives a serializable value and puts it in a new bundle under
        // "rewardInfo" for NoTimeRewardVideoDialog. The inner bundle shadows the outer one, and
        // the reward dialog is added without dismissing NoPlayTimeDialog.
        instance.showRewardVideo = {
            Logger2.d("showRewardDialog")
            val bundle = Bundle()
            bundle.putSerializable("rewardInfo",it)
            NoTimeRewardVideoDialog.newInstance(bundle).showAllowingStateLoss(getmFragmentManager())
        }
        // Confirm, cancel and close all end the page the same way.
        instance.clickConfirm = {
            finish()
        }
        instance.clickCancel = {
            finish()
        }
        instance.clickClose = {
            finish()
        }
    }


    /**
     * 满意度的Dialog
     */
    fun showSatisfactionDialog() {
        if(getActivity() == null || getActivity()?.isFinishing == true){
            return
        }
        // Like the loading dialog, this one is shown without dismissing others.
        val satisfactionDialogFragment = SatisfactionDialogFragment.newInstance()
        satisfactionDialogFragment.showAllowingStateLoss(getmFragmentManager())
    }

    fun showNoActionTipDialog(){
        if(getActivity() == null || getActivity()?.isFinishing == true){
            return
        }
        dismissAllDialog()
        // Passes an empty bundle, so no arguments are set for this dialog.
        val instance = GameNoActionNotifyDialogFragment.newInstance(Bundle())
        instance.showAllowingStateLoss(getmFragmentManager())
    }


    /**
     * 长时间未操作的Dialog
     */
    fun showLongTimeNoActionDialog(errorCode:String) {

        // Same activity check as the other methods, written as a null test followed by a non-null
        // assertion.
        if(gameRunningFragment.activity ==null|| gameRunningFragment.activity!!.isFinishing){
            return
        }
        dismissAllDialog()
        // The given error code is inserted into the message text as a format argument.
        val content =  ResourceUtils.getResString(R.string.dialog_content_game_load_error_13,errorCode)

        val commonDialogFragment = MobileCommonDialogFragment.Builder()
            .title(ResourceUtils.getResString(R.string.dialog_title_tip))
            .content(content)
            .leftButtonVisible(true)
            .leftButtonText(ResourceUtils.getResString(R.string.dialog_button_cancel))
            .closeButtonVisible(false)
            .rightButtonText(ResourceUtils.getResString(R.string.re_launch_game))
            .callBack(object : MobileCommonDialogFragment.DialogCallback{
                override fun onClose() {
                    super.onClose()
                    finish()
                }

                override fun onLeftButtonClick() {
                    finish()
                    AppEventTrack.getInstance().trackDialogClick("游戏页","noneActiveKickOut_0_1",false)
                }

                override fun onRightButtonClick() {
                    // Goes through reLaunchGame, which opens the game again and finishes this
                    // activity.
                    reLaunchGame()
                    AppEventTrack.getInstance().trackDialogClick("游戏页","restartGame_0_0",false)
                }

            }).build()
        commonDialogFragment.showAllowingStateLoss(getmFragmentManager())
        AppEventTrack.getInstance().trackDialogView("游戏页","noneActiveKickOut",false)
    }

    /**
     * 被踢下线的Dialog
     */
    fun showWlKickDialog(content:String) {
        if(getActivity() == null || getActivity()?.isFinishing == true){
            return
        }
        dismissAllDialog()
        val commonDialogFragment = MobileCommonDialogFragment.Builder()
            .title(ResourceUtils.getResString(R.string.dialog_title_tip))
            .content(content)
            .leftButtonVisible(false)
            .closeButtonVisible(false)
            .rightButtonText(ResourceUtils.getResString(R.string.dialog_button_know))
            .callBack(object : MobileCommonDialogFragment.DialogCallback{
                override fun onClose() {
                    super.onClose()
                    finish()
                    AppEventTrack.getInstance().trackDialogClick("游戏页","Kicked_0_2",false)
                }

                override fun onLeftButtonClick() {
                    AppEventTrack.getInstance().trackDialogClick("游戏页","Kicked_0_0",false)
                }

                override fun onRightButtonClick() {
                    finish()
                    AppEventTrack.getInstance().trackDialogClick("游戏页","Kicked_0_1",false)
                }

            }).build()
        commonDialogFragment.showAllowingStateLoss(getmFragmentManager())
        AppEventTrack.getInstance().trackDialogView("游戏页","Kicked_0_0",false)
    }

    fun showWlGameErrorDialog(
        content: String,
        errorCode: String,
        errorMsg: String?,
        isWlError: Boolean,
    leftStr: String ="",
    rightStr:String =  ResourceUtils.getResString(R.string.dialog_button_know),

    ) {
        if(getActivity() == null || getActivity()?.isFinishing == true){
            return
        }
        dismissAllDialog()
        // Chooses the page name used in every event from this dialog; isWlError selects between
        // the two error sources.
        val fromPage:String = if(isWlError){
            "游戏页-蔚领游戏错误"
        }else{
            "游戏页-云玩错误"
        }
        // Converts the code for the when branches below. For example, "35" becomes 35, while "",
        // "E35" or any other string with a non-digit becomes -1 and falls to the generic branches.
        val errorCodePage =
            if (errorCode.isNotEmpty() && TextUtils.isDigitsOnly(errorCode)) Integer.valueOf(errorCode) else -1

        val commonDialogFragment = MobileCommonDialogFragment.Builder()
            .title(ResourceUtils.getResString(R.string.dialog_title_tip))
            .content(content)
            .leftButtonVisible(!TextUtils.isEmpty(leftStr))
            .closeButtonVisible(false)
            .leftButtonText(leftStr)
            .rightButtonText(rightStr)
            .callBack(object : MobileCommonDialogFragment.DialogCallback{
                override fun onClose() {
                    super.onClose()
                    // Close ends the page and logs the raw string code together with the message.
                    finish()
                    AppEventTrack.getInstance().trackDialogClick(fromPage,"errorWindows_0_2",true,errorCode,errorMsg)
                }

                override fun onLeftButtonClick() {
                    // The page is finished before tracking, and trackDialogClickLeft only logs
                    // events, so the left button ends the page whatever the code.
                    finish()
                    trackDialogClickLeft(errorCodePage,fromPage,errorCode,errorMsg)
                }

                override fun onRightButtonClick() {
                    // rightClick decides between relaunching and finishing, based on the parsed
                    // code.
                    rightClick(errorCodePage,fromPage,errorCode,errorMsg)

                }

            }).build()
        commonDialogFragment.showAllowingStateLoss(getmFragmentManager())

       // View tracking uses the parsed code to choose the event key and the raw string for the
       // error details.
       trackDialogView(errorCodePage,fromPage,errorCode,errorMsg)

    }

    // 错误码35、54、55时右键重启游戏，其他错误直接结束
    private fun rightClick(errorCode: Int, fromPage: String, finalErrorCode: String, errorMsg: String?) {
        // Codes 55, 35 and 54 relaunch the game and log a restart event for that code. Any other
        // value, including -1 from a non-numeric code, finishes the page and logs errorWindows_0_1
        // with the raw code and message. For example, "54" parses to 54, relaunches and logs
        // gameRestartTag_0_1.
        when(errorCode){

            "55".toInt(),"35".toInt(),"54".toInt() ->{
                reLaunchGame()
                // The inner when only chooses the event key; the relaunch above has already run
                // for all three codes.
                when(errorCode){
                    "35".toInt()->{

                        AppEventTrack.getInstance().trackDialogClick(fromPage,"gameRestartTFTag_0_1",false)
                    }
                    "54".toInt()->{

                        AppEventTrack.getInstance().trackDialogClick(fromPage,"gameRestartTag_0_1",false)
                    }
                    "55".toInt()->{

                        AppEventTrack.getInstance().trackDialogClick(fromPage,"gameRestartFFiveTag_0_1",false)
                    }
                }

            }
            else -> {
                finish()
                AppEventTrack.getInstance().trackDialogClick(fromPage,"errorWindows_0_1",true,finalErrorCode,errorMsg)
            }

        }
    }

    private fun trackDialogClickLeft(errorCode: Int, fromPage: String, finalErrorCode: String, errorMsg: String?) {
        // Mirrors the grouping in rightClick but only logs. The three restart codes log their _0_0
        // keys, and other codes log errorWindows_0_0 with the code and message; the caller has
        // already finished the page.
        when(errorCode){

            "55".toInt(),"35".toInt(),"54".toInt() ->{

                when(errorCode){
                    "35".toInt()->{

                        AppEventTrack.getInstance().trackDialogClick(fromPage,"gameRestartTFTag_0_0",false)
                    }
                    "54".toInt()->{

                        AppEventTrack.getInstance().trackDialogClick(fromPage,"gameRestartTag_0_0",false)
                    }
                    "55".toInt()->{

                        AppEventTrack.getInstance().trackDialogClick(fromPage,"gameRestartFFiveTag_0_0",false)
                    }
                }

            }
            else -> {
                AppEventTrack.getInstance().trackDialogClick(fromPage,"errorWindows_0_0",true,finalErrorCode,errorMsg)
            }

        }
    }

    private fun trackDialogView(errorCode: Int, fromPage: String, finalErrorCode: String, errorMsg: String?) {
        // Codes 35, 54 and 55 log a page view without error details, plus a process error record
        // carrying the raw code and "1". Other codes log errorWindows_0_0 with the code and
        // message.
        when(errorCode){

            "35".toInt()->{

                AppEventTrack.getInstance().trackDialogView(fromPage,"WrongInfoTFPage_0_0",false)
                AppProcessTrack.trackError("WrongInfoTFPage_0_0",finalErrorCode,"1")
            }
            "54".toInt()->{

                AppEventTrack.getInstance().trackDialogView(fromPage,"WrongInfoFFPage_0_0",false)
                AppProcessTrack.trackError("WrongInfoTFPage_0_0",finalErrorCode,"1")
            }
            "55".toInt()->{

                AppEventTrack.getInstance().trackDialogView(fromPage,"WrongInfoFFivePage",false)
                AppProcessTrack.trackError("WrongInfoTFPage_0_0",finalErrorCode,"1")
            }

            else -> {
                AppEventTrack.getInstance().trackDialogView(fromPage,"errorWindows_0_0",true,finalErrorCode,errorMsg)
            }

        }
    }

    /**
     * 隐藏所有的Dialog
     */
    fun dismissAllDialog() {
        // Dismisses the dialogs hosted under the game fragment.
        dismissAllDialog(gameRunningFragment)
    }
    fun isAnnounceDialogShow():Boolean{
        // Reads the child fragments at call time and returns at the first showing announcement
        // dialog.
        val fragments = gameRunningFragment.childFragmentManager.fragments
        for(fragment: Fragment in fragments){
            if(fragment is AnnouncementDialogFragment && fragment.isShowing){
                return true
            }
        }
        return false
    }
    fun dismissAnnounceDialog(){
        val fragments = gameRunningFragment.childFragmentManager.fragments
        // Unlike the check above, the loop does not stop early, so every showing announcement
        // dialog is dismissed.
        for(fragment: Fragment in fragments){
            if(fragment is AnnouncementDialogFragment && fragment.isShowing){
                fragment.dismissAllowingStateLoss()
            }
        }
    }
    fun dismissAllDialog(fragment: Fragment) {
        // Any exception from the scan or the keyboard call is caught and dropped, so show methods
        // can call this first without handling errors.
        try {
            // A fragment that is not added returns early, and its child fragment manager is never
            // read.
            if (!checkFragmentAdded(fragment)) {
                return
            }
            val fragments = fragment.childFragmentManager.fragments
            // Only BaseDialogFragment children that are showing are dismissed. Other child
            // fragments stay, and nested children are not scanned.
            for (f: Fragment in fragments) {
                if (f is BaseDialogFragment && (f as BaseDialogFragment).isShowing()) {
                    (f as BaseDialogFragment).dismissAllowingStateLoss()
                }
            }
            // Hides the soft keyboard after dismissing, using the game fragment's activity even
            // when another fragment was passed in.
            KeyboardUtils.hideSoftInput(getActivity())
        } catch (ignored: Exception) {
        }
    }



}
