/*
 * Shows in-game notices driven by billing results and event-bus events: remaining-time banners, a
 * final countdown, a play-limit banner, reward animations and a prompt after the game's package is
 * installed or replaced. Each billing response posted to the activity-scoped PlayGameViewModel
 * passes through observerGameBilling, which either ends the game and opens a dialog or picks a
 * notice from the remaining minutes. The notices share mutable flags (isUserExit,
 * hasShow60Seconds, hasShowNoticeWallow, lastShowTimeStamp) and a single CountDownTimer, and
 * clearCountDownStatus resets them whenever time is extended. Dialogs are delegated to the parent
 * GameRunningFragment.
 */
package com.cloud.mobilecloud.fragment

import android.content.Intent
import android.os.Bundle
import android.os.CountDownTimer
import android.text.TextUtils
import android.view.View
import android.view.animation.AnimationUtils
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import com.blankj.utilcode.util.AppUtils
import com.cloud.business.net.manager.GameConfigManager
import com.cloud.business.net.manager.GameInfoManager
import com.cloud.business.net.manager.UserInfoManager
import com.cloud.common.net.entity.ApiResponse
import com.cloud.common.track.AppEventTrack
import com.cloud.common.track.AppProcessTrack
import com.cloud.core.bean.DurationMessage
import com.cloud.core.bean.GameBilling
import com.cloud.mobilecloud.R
import com.cloud.mobilecloud.databinding.FragmentGameTopNoticeBinding
import com.cloud.mobilecloud.dialog.dialogcenter.CommonDialogCenter
import com.cloud.mobilecloud.util.AppInstalledBroadcastReceiver
import com.cloud.mobilecloud.util.isInstalled
import com.cloud.viewmodel.GameGuideViewModel
import com.cloud.viewmodel.GameSubscribeViewModel
import com.cloud.viewmodel.PlayGameViewModel
import com.cloud.viewmodel.manager.SchemeGameManager
import com.cloud.viewmodel.platform.RewardVideoAdViewModel
import com.zennorio.xianjian.mi.bean.GameConfigInfo
import com.zennorio.xianjian.mi.bean.event.BuyVipSuccessEvent
import com.zennorio.xianjian.mi.bean.event.MenuRewardEvent
import com.zennorio.xianjian.mi.bean.event.RemoveNoticeEvent
import com.zennorio.xianjian.mi.bean.event.TimeRewardEvent
import com.welbenia.common.log.Logger
import com.welbenia.common.mvi.base.BaseFragment
import com.welbenia.common.utils.ApkInstallEvent
import com.welbenia.common.utils.ResourceUtils
import com.welbenia.common.utils.singleClick
import com.hwangjr.rxbus.annotation.Subscribe
import com.hwangjr.rxbus.annotation.Tag
import com.hwangjr.rxbus.thread.EventThread

class GameTopNoticeFragment: BaseFragment<FragmentGameTopNoticeBinding>() {

    /**
     * PAGE_NAME is the page label passed to every AppEventTrack call in this fragment.
     */
    companion object{
        const val PAGE_NAME = "游戏页"
        @JvmStatic
        fun newInstance(args: Bundle = Bundle()): GameTopNoticeFragment {
            val fragment = GameTopNoticeFragment()
            fragment.arguments = args
            return fragment
        }
    }
    /**
     * These view models are scoped to the activity, so they are shared with other fragments of the
     * same activity rather than created per fragment.
     */
    private val mPlayGameViewModel by activityViewModels<PlayGameViewModel>()
    private val mGameSubscribeViewModel by activityViewModels<GameSubscribeViewModel>()
    private val mGameGuideViewModel by activityViewModels<GameGuideViewModel>()
    private val mRewardVideoAdViewModel by activityViewModels<RewardVideoAdViewModel>()

    /**
     * At most one timer is kept: countDown and clearCountDownTimer cancel the previous one before
     * replacing it or nulling it.
     */
    private var countDownTimer: CountDownTimer? = null

    //是否用户手动关闭了倒计时页面
    var isUserExit = false

    /**
     * Set the first time the play-limit banner is shown and never reset, so that banner appears at
     * most once per fragment instance.
     */
    private var hasShowNoticeWallow = false

    /**
     * Time of the last remaining-time notice; showRemainTimeNotice ignores calls within 180000 ms
     * of it.
     */
    private var lastShowTimeStamp = 0L

    /**
     * 判断是否展示过 60 秒提醒
     */
    private var hasShow60Seconds = false

    /**
     * Counts consecutive failed billing responses; any successful response resets it to 0.
     */
    private var mErrorIndex = 0

    private var gameConfigInfo: GameConfigInfo? = null

    /**
     * Registered in initData and unregistered in releaseResource.
     */
    private var appInstalledBroadcastReceiver: AppInstalledBroadcastReceiver? = null

    override fun getContentView(savedInstanceState: Bundle?): Int {
        return R.layout.fragment_game_top_notice
    }

    override fun initView(savedInstanceState: Bundle?) {
        // The action button stays hidden unless showJumpButton shows it for a matching
        // remaining-time tip.
        mBinding.paymentRechargeText.visibility = View.GONE
    }

    override fun bindListener(savedInstanceState: Bundle?) {
        // Marking isUserExit stops the countdown's onTick from sliding the notice back in after
        // the user closes it.
        mBinding.noticeContainer.singleClick {
            isUserExit = true
            removeNoTimeNotice()
        }
        mBinding.adjustRootLayout.isClickable = false
        mBinding.wallowNoticeContainer.singleClick {
            hideNotice(mBinding.wallowNoticeContainer)
        }
        // The three install-prompt buttons each hide the prompt and report a different click id.
        mBinding.installTipBinding.ivClose.setOnClickListener {
            mBinding.noticeFrame.visibility = View.GONE
            AppEventTrack.getInstance().trackDialogClick(PAGE_NAME, "guideApk_0_0",false)
        }

        mBinding.installTipBinding.tvRightButton.setOnClickListener {
            // A failed launch is caught only to print its stack trace; the prompt is still hidden
            // afterwards.
            try {
                AppUtils.launchApp(GameInfoManager.instance.packageName)
            }catch (ex:Exception){
                ex.printStackTrace()
            }
            mBinding.noticeFrame.visibility = View.GONE
            AppEventTrack.getInstance().trackDialogClick(PAGE_NAME, "guideApk_0_1",false)
        }
        mBinding.installTipBinding.tvLeftButton.setOnClickListener {
            mBinding.noticeFrame.visibility = View.GONE
            AppEventTrack.getInstance().trackDialogClick(PAGE_NAME, "guideApk_0_2",false)
        }
    }


    override fun initData(savedInstanceState: Bundle?) {
        // Every billing response, success or failure, goes through observerGameBilling.
        mPlayGameViewModel.billingLiveData.observe(this){ apiResponse ->
            observerGameBilling(apiResponse)
        }
        gameConfigInfo = GameConfigManager.instance.obtainAndUpdateGameConfigInfo()
        //注册APP安装广播
        if (appInstalledBroadcastReceiver == null) {
            appInstalledBroadcastReceiver = AppInstalledBroadcastReceiver().apply {
                register()
            }
        }
        mRewardVideoAdViewModel.getRewardLiveData.observe(this){ apiResponse ->
            if(apiResponse.data?.from == 1 && apiResponse.data?.isDealWith == false){
                showRewardView(DurationMessage(ResourceUtils.getResString(R.string.video_reward),"",
                    apiResponse.data!!.gameDuration.toString(),apiResponse.data!!.isMax))
            }
        }
    }

    override fun releaseResource() {
        super.releaseResource()
        clearCountDownTimer()
        // Unregistering and nulling lets a later initData register a new receiver.
        appInstalledBroadcastReceiver?.unRegister()
        appInstalledBroadcastReceiver = null
    }

    @Subscribe(tags = [Tag("game_top_notice_clear")], thread = EventThread.MAIN_THREAD)
    fun removeAllNoticeEvent(event: RemoveNoticeEvent) {
        // Removing every pending handler callback also drops the delayed hide calls posted by
        // showNoticeContainer and the play-limit banner.
        countDownTimer?.cancel()
        mHandler.removeCallbacksAndMessages(null)
        if (mBinding.noticeContainer.visibility == View.VISIBLE) {
            hideNotice(mBinding.noticeContainer)
        }
        if (mBinding.wallowNoticeContainer.visibility == View.VISIBLE) {
            hideNotice(mBinding.wallowNoticeContainer)
        }
    }

    @Subscribe(tags = [Tag("app_install_finish")], thread = EventThread.MAIN_THREAD)
    fun onAppInstallFinishEvent(event: ApkInstallEvent){
        val packageName = event.packageName
        val action = event.action
        // Events with an empty package name are ignored.
        if (TextUtils.isEmpty(packageName) ){
            return
        }
        // The prompt is shown only when the scheme start type is 2 or 3 and the installed package
        // is the current game's package.
        if ((SchemeGameManager.dataInfo?.startType == 2 || SchemeGameManager.dataInfo?.startType == 3)){
            if (packageName.equals(GameInfoManager.instance.packageName)) {
                mBinding.noticeFrame.visibility = View.VISIBLE
                // Actions other than added or replaced still show the prompt but leave its
                // previous text.
                if (action == Intent.ACTION_PACKAGE_ADDED) {
                    mBinding.installTipBinding.tvContent.setText(R.string.tip_app_installed)
                }else if(action == Intent.ACTION_PACKAGE_REPLACED){
                    mBinding.installTipBinding.tvContent.setText(R.string.tip_app_replaced)
                }
                AppEventTrack.getInstance().trackDialogView(PAGE_NAME, "guideApk_0_0",false)
            }
        }
    }

    @Subscribe(tags = [Tag("menu_reward")], thread = EventThread.MAIN_THREAD)
    fun onVideoReward(event: MenuRewardEvent) {
        val rewardInfo = event.rewardInfo
        showRewardView(DurationMessage(ResourceUtils.getResString(R.string.video_reward),"",
            rewardInfo.gameDuration.toString(),rewardInfo.isMax))
    }

    /**
     * Failures are handled by code: 5007 and 5012 stop the game at once, and any other code stops
     * it only after repeated failures. On success the remaining time decides which notice to show.
     */
    internal fun observerGameBilling(result: ApiResponse<GameBilling>) {
        if (!result.isSucceed) {
            if (result.code == 5007) {
                Logger.logE("防沉迷限制......")
                showAntiLimitDialog()
                mPlayGameViewModel.stopGame()
                AppProcessTrack.trackError("billing", result.code.toString(), "1")
            }else if(result.code == 5012){//被顶号日志
                showKickUserDialog(result.message)
                mPlayGameViewModel.stopGame()
            }else{
                // For example, fifteen failures in a row do nothing, and the sixteenth opens the
                // error dialog and stops the game.
                mErrorIndex++
                if (mErrorIndex > 15) {
                    Logger.logE("billing接口错误......")
                    val errorCode = result.code.toString()
                    showWlGameErrorDialog(getString(R.string.dialog_content_resource_error,errorCode),errorCode,
                        "billing request error three times",false)
                    mPlayGameViewModel.stopGame()
                    AppProcessTrack.trackError("billing", result.code.toString(), "1")
                }
            }
        }else{
            mErrorIndex = 0
            result.data?.let {billing ->
                val spendingRight = billing.spendingRight
                UserInfoManager.instance.spendingRight = spendingRight
                // A spending right with resourceId 500 clears a visible countdown notice.
                if (spendingRight?.resourceId == 500) {
                    clearCountDownStatus()
                }
                billing.durationMessage?.let {
                    showRewardView(it)
                }
                // The range means more than 60 and fewer than 300 seconds left. For example,
                // leftMillis 120000 shows the banner and hides it after 10 s, but only once.
                if (billing.leftMillis in 60001..299999 && !hasShowNoticeWallow) {
                    hasShowNoticeWallow = true
                    Logger.logE("防沉迷限制提醒......")
                    startTimeAnimation(mBinding.wallowNoticeContainer)
                    mHandler.postDelayed({ hideNotice(mBinding.wallowNoticeContainer) }, 10000)
                }
                // Play continues for non-VIP users with seconds left, and for VIP users only if a
                // spending right is also present. Otherwise, including a VIP user with a null
                // spending right, the game is stopped.
                if (billing.availablePlaySeconds > 0 && (!UserInfoManager.instance.isVip ||
                            (UserInfoManager.instance.isVip &&  billing.spendingRight != null))) {
                    // VIP users never get remaining-time notices or the countdown.
                    if (!UserInfoManager.instance.isVip) {
                        when (billing.availablePlayMinutes) {
                            in 31..Int.MAX_VALUE -> {
                                isUserExit = false
                                hasShow60Seconds = false
                                clearCountDownTimer()
                            }
                            in 5..30 -> {
                                Logger.logE("游戏剩余时长提示：${billing.availablePlayMinutes}......")
                                showRemainTimeNotice(billing.availablePlayMinutes)
                            }
                            else -> if (billing.availablePlaySeconds < 120 && !hasShow60Seconds) {
                                hasShow60Seconds = true
                                countDown(billing.availablePlaySeconds)
                            }
                        }
                    }
                } else {
                    Logger.logE("游戏时间耗尽......")
                    mPlayGameViewModel.stopGame()
                    showGameEndDialog()
                }
            }
        }
    }


    /**
     * 根据剩余时长提醒
     */
    private fun showRemainTimeNotice(min: Int) {
        // 180000 ms is three minutes, so billing updates at 30, 29 and 28 minutes show only the
        // first notice.
        if (System.currentTimeMillis() - lastShowTimeStamp < 180000) {
            return
        }
        clearCountDownTimer() //不显示倒计时
        mBinding.paymentRechargeText.visibility = View.GONE
        var showDialog = false
        // The loop does not break, so if several tips match the minute value, the last one's text
        // and button setting win.
        gameConfigInfo?.remainTimeTips?.let {
            it.forEach {item ->
                //根据剩余分钟匹配对应的配置内容
                if (item.activateTime == min) {
                    mBinding.remainTimeText.text = item.content
                    if (item.guide == 1) {
                        showJumpButton()
                    } else {
                        mBinding.paymentRechargeText.visibility = View.GONE
                    }
                    showDialog = true
                }
            }
        }

        if (showDialog) {
            lastShowTimeStamp = System.currentTimeMillis()
            showNoticeContainer()
        }else{
            // Without a matching configured tip, a default message is shown only at exactly 5, 10
            // or 30 minutes.
            if (min == 5 || min == 10 || min == 30) {
                mBinding.remainTimeText.text = getString(R.string.game_remain_time,"${min}分钟")
                showNoticeContainer()
                lastShowTimeStamp = System.currentTimeMillis()
            }
        }
    }

    /**
     * 剩余时长倒计时，最后 60S 显示提示
     */
    private fun countDown(time: Long) {
        clearCountDownTimer()
        // Ticks arrive every second for the whole duration, but text and visibility change only in
        // the last 60000 ms.
        countDownTimer = object : CountDownTimer(time * 1000, 1000) {
            override fun onTick(millisUntilFinished: Long) {
                if (millisUntilFinished <= 60000) { //小于 60s
                    // The notice slides back in on each tick while it is hidden, unless the user
                    // closed it.
                    if (mBinding.noticeContainer.visibility != View.VISIBLE && !isUserExit) {
                        startTimeAnimation(mBinding.noticeContainer)
                    }
                    mBinding.remainTimeText.text = ResourceUtils.getResString(
                        R.string.game_remain_time,
                        (millisUntilFinished / 1000).toString() + "S"
                    )
                    Logger.logI("游戏剩余时长倒计时：${millisUntilFinished / 1000}S")
                }
            }

            // When the timer ends, the notice is hidden, the game is stopped and the end dialog is
            // shown.
            override fun onFinish() {
                Logger.logE("游戏剩余时长倒计时结束")
                hideNotice(mBinding.noticeContainer)
                mPlayGameViewModel.stopGame()
                showGameEndDialog()
            }
        }.start()
    }

    private fun clearCountDownTimer() {
        countDownTimer?.cancel()
        countDownTimer = null
    }

    /**
     * 显示剩余时长提示，5 秒后隐藏
     */
    private fun showNoticeContainer() {
        // The notice slides in and a delayed hide runs 5000 ms later, unless removeAllNoticeEvent
        // removes it first.
        startTimeAnimation(mBinding.noticeContainer)
        mHandler.postDelayed({ hideNotice(mBinding.noticeContainer) }, 5000)
        AppEventTrack.getInstance().trackView("noTimeGuide_0_0",PAGE_NAME)
    }

    private fun removeNoTimeNotice() {
        hideNotice(mBinding.noticeContainer)
    }

    private fun startTimeAnimation(view: View) {
        // If the fragment has no context, nothing happens, and the view stays hidden.
        context?.let {
            view.visibility = View.VISIBLE
            val shakeAnimation = AnimationUtils.loadAnimation(it, R.anim.slide_from_right)
            view.startAnimation(shakeAnimation)
        }
    }

    private fun hideNotice(view: View) {
        context?.let {
            val animation = AnimationUtils.loadAnimation(it, R.anim.slide_to_right)
            view.startAnimation(animation)
            view.visibility = View.GONE
        }
    }

    /**
     * If the notice is not visible, this returns early without cancelling a running timer or
     * resetting the flags.
     */
    fun clearCountDownStatus() {
        if (mBinding.noticeContainer.visibility != View.VISIBLE) {
            return
        }
        isUserExit = false
        hasShow60Seconds = false
        clearCountDownTimer()
        hideNotice(mBinding.noticeContainer)
    }

    private fun showAntiLimitDialog(){
        (parentFragment as? GameRunningFragment)?.showAntiLimitDialog()
    }

    private fun showGameEndDialog(){
        (parentFragment as? GameRunningFragment)?.showGameTimeEndDialog()
    }

    private fun showKickUserDialog(kickUserMsg: String?) {
        // A null or empty server message is replaced by a fixed default text.
        val msg = if (TextUtils.isEmpty(kickUserMsg)) {
            "由于游戏服务出现问题，本次游戏已结束"
        } else {
            kickUserMsg ?: ""
        }
        CommonDialogCenter.INSTANCE.showKickUserDialog(msg, this) {}
    }

    /**
     * 根据游戏发行类型显示下载或预约按钮
     */
    private fun showJumpButton() {
        // Publish type 6 offers a download, allowed only if downloads are not disallowed and the
        // package is not installed. Type 7 offers a subscription if the game is not yet
        // subscribed. Any other type leaves the button hidden.
        val gameInfo = GameInfoManager.instance.getGameInfo()
        gameInfo?.let { game ->
            game.getGamePublishType().let {type ->
                if (type == 6) {
                    if (!SchemeGameManager.disAllowDownLoad() && !isInstalled(GameInfoManager.instance.packageName)) {
                        mBinding.paymentRechargeText.visibility = View.VISIBLE
                        mBinding.paymentRechargeText.setText(R.string.game_download)
                        mBinding.paymentRechargeText.setBackgroundResource(R.drawable.bg_corner_60_44b1ef_5696f6)
                        mBinding.paymentRechargeText.setOnClickListener {
                            mGameGuideViewModel.downloadWithAppMarket()
                            hideNotice(mBinding.noticeContainer)
                            AppEventTrack.getInstance().trackClick("noTimeGuide_0_0",PAGE_NAME)
                        }
                    }
                } else if (type == 7) {
                    if (!GameInfoManager.instance.gameSubscribe) {
                        mBinding.paymentRechargeText.visibility = View.VISIBLE
                        mBinding.paymentRechargeText.setText(R.string.btn_game_subscribe)
                        mBinding.paymentRechargeText.setBackgroundResource(R.drawable.bg_corner_60_ffa200_ff8311)
                        // Each branch sets a new click listener, which replaces any earlier one on
                        // the same button.
                        mBinding.paymentRechargeText.setOnClickListener {
                            mGameSubscribeViewModel.subscribeMake()
                            hideNotice(mBinding.noticeContainer)
                            AppEventTrack.getInstance().trackClick("noTimeGuide_1_0",PAGE_NAME)
                        }
                    }
                }
            }
        }

    }

    private fun showWlGameErrorDialog(message:String, errorCode:String, content:String, isWlError: Boolean = true){
        (parentFragment as? GameRunningFragment)?.showWlGameErrorDialog(
            message,errorCode,content,isWlError)
    }

    private fun showRewardView(message: DurationMessage?){
        // The block waits until the fragment is resumed; a null message does nothing.
        lifecycleScope.launchWhenResumed {
            message?.let {
                mBinding.freeRewardView.bindData(it)
                mBinding.freeRewardView.showRewardAnim()
                // Extra time from a reward resets the countdown state so it can be shown again.
                clearCountDownStatus()
            }
        }
    }

    @Subscribe(tags = [Tag("buy_vip")], thread = EventThread.MAIN_THREAD)
    fun onTimeReward(event: BuyVipSuccessEvent) {
        clearCountDownStatus()
    }

    @Subscribe(tags = [Tag("time_reward")], thread = EventThread.MAIN_THREAD)
    fun onTimeRewardMethod(event: TimeRewardEvent) {
        showRewardView(event.durationMessage)
    }

}
