/*
 * Drives the loading screen shown while a cloud game is logged in, speed-tested, queued and
 * launched, and hands off to the running-game fragment when launch succeeds. Nothing starts until
 * a GAME_LOADING bus event calls startBusiness, which registers LiveData observers on the
 * activity-scoped view models and then calls loadGame. Results for user info, node speed, queue
 * state and game launch each arrive in an observer method that updates views, the suspension ball
 * state and dialogs shown through GameLoadingDialogCenter. The fields firstQueueLength,
 * isRestartQueue, quickQueueIng and lastQueueResourceBean are shared by the queue path and decide
 * when animations restart. releaseResource stops the animator, cancels the queue task, dismisses
 * dialogs and unregisters the receivers that initData registered.
 */
package com.cloud.mobilecloud.fragment

import android.annotation.SuppressLint
import android.content.res.Configuration
import android.os.Bundle
import android.os.Looper
import android.os.SystemClock
import android.text.TextUtils
import android.util.DisplayMetrics
import android.view.View
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import com.blankj.utilcode.util.ToastUtils
import com.bumptech.glide.Glide
import com.cloud.business.net.manager.AnnouncementManager
import com.cloud.business.net.manager.AppGlobal
import com.cloud.business.net.manager.GameConfigManager
import com.cloud.business.net.manager.GameInfoManager
import com.cloud.business.net.manager.UserInfoManager
import com.cloud.common.net.entity.ApiResponse
import com.cloud.common.net.entity.HttpExp
import com.cloud.common.net.track.AppMonitorControlTrack
import com.cloud.common.track.AppEventTrack
import com.cloud.common.track.AppProcessTrack
import com.cloud.common.track.onlinelog.gameLoadLog
import com.cloud.core.bean.CustomData
import com.cloud.core.bean.DurationMessage
import com.cloud.core.bean.LoadGameResult
import com.cloud.core.bean.NodeResultItem
import com.cloud.core.bean.NodeSpeedResult
import com.cloud.core.bean.QueueResourceBean
import com.cloud.core.bean.QueueResult
import com.cloud.core.bean.UserInfoBean
import com.cloud.core.interfaces.ZennoRioStatus
import com.cloud.core.interfaces.LoadGameStatus
import com.cloud.core.interfaces.QueueStatus
import com.cloud.core.interfaces.SpeedStatus
import com.cloud.mobilecloud.R
import com.cloud.mobilecloud.activity.GameContainerActivity
import com.cloud.mobilecloud.databinding.FragmentGameLoadingBinding
import com.cloud.mobilecloud.dialog.AnnouncementDialogFragment
import com.cloud.mobilecloud.dialog.GameFloatWindowDialogFragment
import com.cloud.mobilecloud.dialog.NoPlayTimeDialog
import com.cloud.mobilecloud.dialog.dialogcenter.CommonDialogCenter
import com.cloud.mobilecloud.dialog.dialogcenter.GameLoadingDialogCenter
import com.cloud.mobilecloud.manager.GameStatus
import com.cloud.mobilecloud.manager.SuspensionBallHelper
import com.cloud.mobilecloud.services.SyncAccountService
import com.cloud.mobilecloud.util.isInstalled
import com.cloud.mobilecloud.util.DaeService
import com.cloud.mobilecloud.util.DirectMailProgressReceiver
import com.cloud.mobilecloud.util.DirectMailStatusReceiver
import com.cloud.router.mobile.AppNavigator
import com.cloud.viewmodel.GameCommonViewModel
import com.cloud.viewmodel.GameGuideViewModel
import com.cloud.viewmodel.GameSubscribeViewModel
import com.cloud.viewmodel.LaunchGameViewModel
import com.cloud.viewmodel.LaunchResult
import com.cloud.viewmodel.PayViewModel
import com.cloud.viewmodel.manager.SchemeGameManager
import com.cloud.viewmodel.platform.RewardVideoAdViewModel
import com.zennorio.xianjian.mi.bean.BuyVipBean
import com.zennorio.xianjian.mi.bean.GameConfigInfo
import com.zennorio.xianjian.mi.bean.GameMaintainInfo
import com.zennorio.xianjian.mi.bean.MenuId
import com.zennorio.xianjian.mi.bean.ModuleInfo
import com.zennorio.xianjian.mi.bean.RewardInfo
import com.zennorio.xianjian.mi.bean.ShelvesBean
import com.zennorio.xianjian.mi.bean.event.BuyVipSuccessEvent
import com.zennorio.xianjian.mi.bean.event.MenuMoreEvent
import com.welbenia.common.Constants
import com.welbenia.common.log.Logger
import com.welbenia.common.manager.AccountManger
import com.welbenia.common.manager.DrariroAccount
import com.welbenia.common.manager.UserInfo
import com.welbenia.common.mvi.base.BaseFragment
import com.welbenia.common.mvvm.BaseApplication
import com.welbenia.common.network.NetworkType
import com.welbenia.common.screenfit.ScreenFitManager
import com.welbenia.common.utils.DeviceInfo2
import com.welbenia.common.utils.GameDownloadEvent
import com.welbenia.common.utils.GameDownloadStatusEvent
import com.welbenia.common.utils.GameLoadingEvent
import com.welbenia.common.utils.ResourceUtils
import com.welbenia.common.utils.ScreenUtils
import com.welbenia.common.utils.singleClick
import com.hwangjr.rxbus.annotation.Subscribe
import com.hwangjr.rxbus.annotation.Tag
import com.hwangjr.rxbus.thread.EventThread
import com.lzf.easyfloat.permission.PermissionUtils
import app.bus.CommonUtils
import java.util.ArrayList
import java.util.HashMap
import kotlinx.coroutines.delay
import me.Logger2

/**
 * Hosted by an activity whose view models it shares; its public methods (restartAllocate,
 * startAllocateGameResource, finishPage, loadingDuration) are entry points for the host and
 * dialogs rather than for its own flow.
 */
class GameLoadingFragment : BaseFragment<FragmentGameLoadingBinding>() {
    /**
     * All six view models come from activityViewModels, so sibling fragments of the same activity
     * see the same instances and LiveData.
     */
    private val payViewModel by activityViewModels<PayViewModel>()
    private val gameGuideViewModel by activityViewModels<GameGuideViewModel>()
    private val mGameCommonViewModel by activityViewModels<GameCommonViewModel>()
    private val mLaunchGameViewModel by activityViewModels<LaunchGameViewModel>()
    private val mGameSubscribeViewModel by activityViewModels<GameSubscribeViewModel>()
    private val rewardVideoAdViewModel by activityViewModels<RewardVideoAdViewModel>()

    /**
     * Guards the one-time view tracking of the VIP purchase card; set after the first trackView in
     * handleBuyVipAd and never reset here.
     */
    private var buyVipAd: Boolean = false
    /**
     * Wall-clock time at which firstQueueLength was last taken as a baseline in updateProgress.
     */
    private var firstQueueTs = 0L
    /**
     * Queue length at the first queue update, or at the first update after a restart; 0 means no
     * baseline yet, and showVideoRewardView reads it as firstQueueLength > 1.
     */
    private var firstQueueLength = 0
    /**
     * True from the moment the user starts a quick queue until queue success or restartAllocate;
     * changed only through updateQuickQueueIngStatus. While true, lastQueueResourceBean stops
     * updating and the progress listener stops writing the time view.
     */
    private var quickQueueIng = false

    // 是否已经启动了service
    private var isStartService = false
    /**
     * Last game config delivered by getGameConfigByLoading; cached so changeViewParam can redraw
     * the background and VIP card after rotation or multi-window changes, and null until the first
     * config arrives.
     */
    private var responseResult: ApiResponse<GameConfigInfo>? = null

    // 是否需要重新排队
    private var isRestartQueue = false
    /**
     * Both receivers are registered only on a fresh start in initData and are unregistered and
     * nulled in releaseResource; the null checks there keep them from being registered twice.
     */
    private var progressReceiver: DirectMailProgressReceiver? = null
    private var statusReceiver: DirectMailStatusReceiver? = null
    /**
     * Built with this fragment at field initialisation; it receives onPause, onResume and
     * dismissAllDialog from the matching lifecycle methods below.
     */
    private var gameLoadingDialogCenter = GameLoadingDialogCenter(this)
    /**
     * Last queue snapshot taken before quick queue began; it is the starting point for the
     * quick-queue animation and its waiting-time gap, and the queue position sent when the
     * quick-queue button is tracked (-1 when null).
     */
    private var lastQueueResourceBean: QueueResourceBean? = null
    /**
     * Time of the last progress callback that was handled outside queueing.
     */
    private var lastTime = 0L
    /**
     * Node speed source passed to trackNodeInfo: 1 after a full speed test, 2 when a cached node
     * is reused.
     */
    private var speedType = 1
    /**
     * Mirrors RewardInfo.isMax from the most recent reward result.
     */
    private var videoRewardInfoMax = false

    companion object {
        /**
         * Passed to showKickDialog; any value other than KICK_IN_OTHER_DEVICE selects the
         * other-game message.
         */
        const val KICK_IN_OTHER_DEVICE = 1
        const val KICK_IN_OTHER_GAME = 2
        fun newInstance() = GameLoadingFragment()
        /**
         * Page name used by every tracking call here and put into dialog bundles as the source
         * page.
         */
        const val PAGE_NAME = "加载页"
    }

    /**
     * Adds GamePrepareFragment as a child with no view; the tag lookup keeps it to one instance,
     * and commitAllowingStateLoss lets the commit go through even after state has been saved.
     */
    private fun addGamePrepareFragment() {
        //添加不可见的fragment
        if (childFragmentManager.findFragmentByTag("tag_game_prepare") == null) {
            val gamePrepareFragment = GamePrepareFragment.newInstance()
            val fragmentTransaction = childFragmentManager.beginTransaction()
            fragmentTransaction.add(gamePrepareFragment, "tag_game_prepare")
                .commitAllowingStateLoss()
        }
    }

    /**
     * 改变部分view的位置参数
     */
    private fun changeViewParam() {
        // changeViewParam mostly runs from root.post runnables, which can fire after the fragment
        // is detached or the activity is finishing, so it returns early then. Afterwards it
        // reapplies the background and VIP card from the cached config before recomputing layout
        // params for the current orientation.
        if (context == null || isDetached || mActivity == null || mActivity?.isFinishing == true) return
        handlePageBg(responseResult)
        handleBuyVipAd(responseResult)
        val isLand = ScreenUtils.isAppLand(activity)
        mBinding.gameLoadingView.changeGameLoadingViewLp(isLand)
        mBinding.llTime.changeLlTimeLp()
        mBinding.loadingBuyVipView.changeBuyVipParams(isLand)
        mBinding.tbvTip.changeMobileTbvTip()
        mBinding.llAppDownload.changeAppDownloadLp(isLand)
        mBinding.menuBtn.changeParams(isLand, mBinding.rootLayout)
    }

    /**
     * 设置屏幕分辨率
     */
    private fun configResolution() {
        // 配置参数:显示样式（横屏｜竖屏）,分辨率（长*宽）
        val hostActivity = mActivity ?: return
        // getRealMetrics reports the full display size, including system bars.
        val dm = DisplayMetrics()
        hostActivity.window.windowManager.defaultDisplay.getRealMetrics(dm)
        val widthPixels = dm.widthPixels
        val heightPixels = dm.heightPixels
        if (ScreenUtils.isAppLand(activity)) {
            // The larger side goes first in landscape and second in portrait, whichever side the
            // display reports as width: metrics of 1080 and 2400 give "2400x1080" in landscape and
            // "1080x2400" in portrait.
            mLaunchGameViewModel.screenResolution = "${widthPixels.coerceAtLeast(heightPixels)}x${widthPixels.coerceAtMost(heightPixels)}"
        } else {
            mLaunchGameViewModel.screenResolution = "${widthPixels.coerceAtMost(heightPixels)}x${widthPixels.coerceAtLeast(heightPixels)}"
            Logger2.d("screenResolution:" + mLaunchGameViewModel.screenResolution)
        }
        // AppGlobal keeps the raw width and height as reported, unordered.
        AppGlobal.INSTANCE.screenWidth = widthPixels
        AppGlobal.INSTANCE.screenHeight = heightPixels
    }

    /**
     * 处理会员购买广告等的展示
     * @param responseResult data中的bean
     */
    private fun handleBuyVipAd(responseResult: ApiResponse<GameConfigInfo>?) {
        // VIP users get the card hidden; others get it shown and, when user info is present, a
        // shelves-list request whose answer reaches updateDiscounts.
        if (UserInfoManager.instance.isVip) {
            dealBuyVip(false)
        } else {
            dealBuyVip(true)
            val isLand = ScreenUtils.isAppLand(activity)
            val gameConfigInfo = responseResult?.data
            var buyCardUrl: String? = null
            var buyVipJumpUrl: String? = null

            // Module variant 2 is the portrait image on a normal screen; landscape or a large
            // multi-display screen uses variant 1.
            if (gameConfigInfo != null) {
                // 图片区分横竖屏
                val i = if (!isLand && !CommonUtils.isLargeScreenMultiDisplay()) 2 else 1
                // 会员购买相关配置
                val moduleInfo: ModuleInfo? = gameConfigInfo.gameResourceModules?.getBuyCardModuleInfo(i)
                buyCardUrl = moduleInfo?.picUrl
                buyVipJumpUrl = moduleInfo?.redirectUrl
            }
            // When the config or module is missing, the jump URL is stored as an empty string, and
            // the goGameCenterAppVIP listener later builds its BuyVipBean from this value.
            GameConfigManager.instance.buyVipUrlPre = buyVipJumpUrl ?: ""
            // 加载进页的会员广告
            mBinding.loadingBuyVipView.fillBgBuyVip(buyCardUrl, isLand)
            // handleBuyVipAd runs on every config delivery and every layout change, so this flag
            // limits the card view event to once per fragment instance.
            if (!buyVipAd) {
                AppEventTrack.getInstance().trackView("yunMemberCardPurchase_0_0", PAGE_NAME)
                buyVipAd = true
            }
        }
    }

    /**
     * 游戏维护
     * @param responseResult data中的bean
     */
    private fun handleGameMaintain(responseResult: ApiResponse<GameConfigInfo>) {
        // Only non-empty maintenance content shows the dialog, marks the view model as in
        // maintenance and cancels the queue task; null data or empty content leaves everything
        // unchanged.
        val gameConfigInfo = responseResult.data
        if (gameConfigInfo != null) {
            val gameMaintainInfo: GameMaintainInfo? = gameConfigInfo.gameMaintainInfo
            val content = gameMaintainInfo?.content ?: ""
            if (!TextUtils.isEmpty(content)) {
                gameLoadingDialogCenter.showGameMaintainDialog(content)
                mLaunchGameViewModel.isMaintain = true
                mLaunchGameViewModel.cancelQueueTask()
            }
        }
    }

    /**
     * 处理背景图
     * @param responseResult [ApiResponse]
     */
    private fun handlePageBg(responseResult: ApiResponse<GameConfigInfo>? = null) {
        val isLand = ScreenUtils.isAppLand(activity)
        // Same variant rule as handleBuyVipAd: 2 for portrait on a normal screen, otherwise 1.
        val i = if (!isLand && !CommonUtils.isLargeScreenMultiDisplay()) 2 else 1
        val moduleInfo: ModuleInfo? = responseResult?.data?.gameResourceModules?.getLoadingPageModuleInfo(i)
        val bgUrl: String? = moduleInfo?.picUrl
        val bgRes = if (i == 1) R.drawable.bg_game_loading_landscape else R.drawable.bg_game_loading_portrait
        val bgFoldRes = if (i == 1) R.drawable.bg_fold_land_loading else R.drawable.bg_fold_portait_loading
        // The fold drawable is used on a large multi-display screen and the orientation drawable
        // otherwise; it serves as both placeholder and error image, so a null bgUrl from a missing
        // config still shows a local background.
        val defaultBgRes = if (CommonUtils.isLargeScreenMultiDisplay()) bgFoldRes else bgRes
        // Glide.with(this) binds the load to the fragment lifecycle, so it is cancelled when the
        // fragment is destroyed.
        Glide.with(this)
            .load(bgUrl)
            .placeholder(defaultBgRes)
            .error(defaultBgRes)
            .into(mBinding.gameBgImage)
    }

    /**
     * 初始化配置
     * @param responseResult [ApiResponse]
     */
    private fun initConfig(responseResult: ApiResponse<GameConfigInfo>) {
        // Tips are read from GameConfigManager, not from the argument. The response is cached
        // before the handlers run so that a later changeViewParam redraws from the same config.
        initTips()
        this.responseResult = responseResult
        handleBuyVipAd(responseResult)
        //游戏状态维护
        handleGameMaintain(responseResult)
        // 配置背景
        handlePageBg(responseResult)
    }

    /**
     * 初始化tips
     */
    private fun initTips() {
        // An empty or missing tip list makes the view INVISIBLE, keeping its layout space, instead
        // of GONE.
        val gameConfigInfo = GameConfigManager.instance.gameConfigInfo
        val tipsList = gameConfigInfo?.loadingTips
        if (!tipsList.isNullOrEmpty()) {
            mBinding.tbvTip.visibility = View.VISIBLE
            mBinding.tbvTip.setDatas(tipsList)
        } else {
            mBinding.tbvTip.visibility = View.INVISIBLE
        }
    }

    /**
     * Joins a base address, the uid (0 when null), "_" and the timestamp: uid 42 with timestamp
     * "abc" ends in "42_abc". StringBuilder.append of a null String writes the text "null".
     */
    private fun getAvatarUrl(fUid: Long?, headImgTs: String?): String {
        val avatarUrl = StringBuilder("https://avatars.example/")
        avatarUrl.append(fUid ?: 0L)
        avatarUrl.append("_")
        avatarUrl.append(headImgTs)
        Logger2.d("AvatarUrl:" + avatarUrl.toString())
        return avatarUrl.toString()
    }

    /**
     * 跳转游戏页
     * @param customData [CustomData]
     */
    private fun jumpToGamePage(customData: CustomData) {
        // The shelves observer is removed so pricing updates stop once the game starts, and the
        // running-game fragment is added only when the host is GameContainerActivity.
        gameLoadLog("进入游戏")
        mBinding.gameLoadingView.readyStartGameProgress()
        payViewModel.shelvesListLiveData.removeObservers(this)
        val activity = mActivity
        if (activity is GameContainerActivity) {
            activity.addGameRunningFragment()
        }
    }

    /**
     * 观察LaunchGameViewModel 中的LiveData
     */
    private fun liveDataObserver() {
        // Every observer uses this fragment as lifecycle owner, so all of them stop when it is
        // destroyed; each LiveData feeds exactly one observer method below.
        mLaunchGameViewModel.getGameConfigByLoading().observe(this) { apiResult -> initConfig(apiResult) }
        mLaunchGameViewModel.userInfoLiveData.observe(this, userInfoObserver@ { userInfoBean -> observerUserInfo(userInfoBean) })
        mLaunchGameViewModel.userInfoFailLiveData.observe(this, userInfoFailObserver@ { launchResult -> observerUserInfoFail(launchResult) })
        payViewModel.shelvesListLiveData.observe(this, shelvesListObserver@ { list -> updateDiscounts(list) })
        mLaunchGameViewModel.nodeSpeedResultLiveData.observe(this, nodeSpeedObserver@ { speedResult -> observerSpeedNodeResult(speedResult) })
        mLaunchGameViewModel.bandWidthLiveData.observe(this, bandWidthObserver@ { bandWidth -> observerBandWidthResult(bandWidth) })
        mLaunchGameViewModel.queueLiveData.observe(this, queueObserver@ { result -> observerQueueResult(result) })
        mLaunchGameViewModel.loadGameStateLiveData.observe(this, loadGameStateObserver@ { loadGameResult -> observerLoadGameResult(loadGameResult) })
        rewardVideoAdViewModel.getRewardLiveData.observe(this) { response -> observerRewardResult(response) }
        // Any restart code from the view model is shown as a resource error with a fixed message.
        mLaunchGameViewModel.reStartGameLiveData.observe(this) { code -> showResourceErrorDialog(code, "sdk init fail") }
    }

    /**
     * 观察拉起游戏LiveData，若成功则跳转游戏，如果失败则弹框
     * @param loadGameResult [LoadGameResult]
     */
    internal fun observerLoadGameResult(loadGameResult: LoadGameResult) {
        // Success is acted on only once: isStartGame is set before navigation, so later success
        // emissions are ignored. A null customData still sets the flag but leads to no navigation.
        // On failure, unknown host and timeout get network dialogs, code -10 gets the resource
        // dialog, any other code gets the start-game dialog, and a null code is shown as -1.
        when (loadGameResult.status) {
            LoadGameStatus.STATUS_SUCCESS -> {
                Logger.logE("游戏启动  ${mLaunchGameViewModel.isStartGame}")
                if (!mLaunchGameViewModel.isStartGame) {
                    mLaunchGameViewModel.isStartGame = true
                    val buyTime = loadGameResult.startBean?.durationMessage
                    mLaunchGameViewModel.durationMessage = buyTime
                    loadGameResult.customData?.run {
                        mGameCommonViewModel.startupData(weilingSessionId, vendorCode, weilingSdkMsg)
                        jumpToGamePage(this)
                    }
                }
            }
            // 拉起失败
            else -> {
                val resErrCode = loadGameResult.code
                when (resErrCode) {
                    HttpExp.HTTP_UNKNOWN_HOST.code -> showNetErrorDialog(ResourceUtils.getResString(R.string.dialog_content_try_connect))
                    HttpExp.HTTP_TIMEOUT.code -> showNetErrorDialog(ResourceUtils.getResString(R.string.dialog_content_connect_timeout))
                    -10 -> showResourceErrorDialog(resErrCode ?: -1, loadGameResult.msg ?: "")
                    else -> showStartGameErrorDialog(resErrCode ?: -1, loadGameResult.msg ?: "")
                }
            }
        }
    }

    /**
     * Maps a queue snapshot to the suspension ball state. With sdkParams present, the ball shows
     * QUEUE_FINISH and switches to DISCONNECT 60 s later. removeCallbacksAndMessages(null) first
     * clears everything pending on mHandler, so only the latest timer counts. State "GR_QUEUE"
     * shows QUEUE with the position, any other state shows LOADING, and a null snapshot changes
     * nothing.
     */
    private fun observerQueueExResult(resource: QueueResourceBean?) {
        if (resource?.sdkParams != null) {
            // 排队完成
            SuspensionBallHelper.updateStatus(GameStatus.QUEUE_FINISH)
            mHandler.removeCallbacksAndMessages(null)
            mHandler.postDelayed({
                SuspensionBallHelper.updateStatus(GameStatus.DISCONNECT)
            }, 60000L)
        } else if (resource != null) {
            if (resource.state == "GR_QUEUE") {
                SuspensionBallHelper.updateStatus(GameStatus.QUEUE, resource.queue)
            } else {
                SuspensionBallHelper.updateStatus(GameStatus.LOADING)
            }
        }
    }

    /**
     * queueIng is set before the status is handled, so the progress listener and restart logic see
     * the current queuing state.
     */
    internal fun observerQueueResult(result: QueueResult) {
        val resource: QueueResourceBean? = result.queueResourceBean
        // 处理进度条图标状态
        observerQueueExResult(resource)
        // 设置是否在排队
        mLaunchGameViewModel.queueIng = result.status == QueueStatus.STATE_QUEUING
        when (result.status) {
            // 排队中
            QueueStatus.STATE_QUEUING -> {
                resource?.run {
                    updateProgress(this)
                }
            }
            // 排队成功
            QueueStatus.STATE_QUEUE_SUCCESS -> resource?.run {
                mBinding.llTime.showQuickQueue(false)
                mBinding.quickQueueTipView.showQuickQueueTip(false)
                updateQuickQueueIngStatus(false)
                AppGlobal.INSTANCE.sessionId = this.sdkParams?.customData?.weilingSessionId
                AppGlobal.INSTANCE.isPreOpen = this.sdkParams?.customData?.weilingIsPreopen
            }
            // 排队失败
            QueueStatus.STATE_QUEUE_REQ_FAILURE -> if (result.code == 4001) {
                showResourceErrorDialog(4001, result.message ?: "")
            } else {
                this.doError(result.code, result.message ?: "", "getQueueApi")
            }
            QueueStatus.STATE_QUEUE_NO_TICKET -> {
                // 被拉起其中一款游戏
                showKickDialog(KICK_IN_OTHER_GAME)
            }
            else -> {}
        }
        // Runs on every queue result whatever the status, unless the notification bar is disabled;
        // startDaeService itself ensures the service is scheduled only once.
        if (!SchemeGameManager.isDisableNotificationBar) {
            startDaeService()
        }
    }

    /**
     * 观察剩余时间变化
     * @param timeLong 剩余时间
     */
    private fun observerRemainTime(timeLong: Long) {
        // VIP users have the remaining-time view hidden. Others with a positive time see it
        // filled, and zero or negative time opens the no-play-time dialog, whose buttons all
        // finish the page.
        if (UserInfoManager.instance.isVip) {
            mBinding.llRemainTime.visibility = View.INVISIBLE
        } else {
            if (timeLong > 0) {
                mBinding.llRemainTime.fillRemainTimeView(timeLong, childFragmentManager)
            } else {
                // 剩余时长 <= 0
                childFragmentManager.run { showNoPlayTimeDialog(this) }
            }
        }
    }

    /**
     * CODE_SPEED_COMPLETE only records and tracks the node. Allocation starts on BEST_NODE_QUEUE
     * and on CACHE_NODE, both with startQueue false, so those calls only reset the queue baseline,
     * update the tip and configure the display.
     */
    internal fun observerSpeedNodeResult(result: NodeSpeedResult) {
        // 节点测速回调
        Logger2.log("获取到节点测速结果: $result")
        when (result.statusCode) {
            SpeedStatus.CODE_SPEED_COMPLETE -> {
                speedType = 1
                trackNodeInfo(result.selectNode)
            }
            SpeedStatus.CODE_SPEED_BEST_NODE_QUEUE -> {
                startAllocateGameResource()
            }
            SpeedStatus.CODE_SHOW_SELECT_LIST -> {
                // 弹出选择节点列表
                result.nodeList?.let {
                    // The node list is copied into a new ArrayList, and index 0 is passed as the
                    // initial selection.
                    gameLoadingDialogCenter.showNodeListDialog(ArrayList(it), 0)
                }
            }
            // 网络测速错误弹框
            SpeedStatus.CODE_SPEED_FAIL -> {
                AppMonitorControlTrack.INSTANCE.report("node_speed", true, NetworkType.toOneTrackNetType())
                showNodeSpeedErrorDialog(result.code, result.message)
            }
            SpeedStatus.CODE_SPEED_EMPTY_NODE -> {
                AppMonitorControlTrack.INSTANCE.report("node_speed", false, NetworkType.toOneTrackNetType())
                showNodeSpeedErrorDialog(result.code, result.message)
            }
            SpeedStatus.CODE_NODE_HIGH_DELAY -> {
                // 选中节点延迟过高，弹出提示弹窗
                val selectNode = result.selectNode
                selectNode?.run {
                    showNetworkDelayDialog(pingResult)
                }
            }
            SpeedStatus.CODE_CACHE_NODE -> {
                // A cached node means the speed test is skipped; CODE_CANCEL_CACHE_NODE_QUEUE
                // below clears the flag again.
                mLaunchGameViewModel.isSkipSpeedNode = true
                speedType = 2
                trackNodeInfo(result.selectNode)
                startAllocateGameResource(false, false)
            }
            // 取消缓存节点队列中
            SpeedStatus.CODE_CANCEL_CACHE_NODE_QUEUE -> mLaunchGameViewModel.isSkipSpeedNode = false
            else -> {}
        }
    }

    /**
     * Stores a UserInfo made from the account's uuid and service token plus the bean's nickname
     * and avatar as preUserInfo before the views are refreshed, then triggers an account sync when
     * a context is available.
     */
    internal fun observerUserInfo(userInfoBean: UserInfoBean) {
        //登录成功，设置用户信息
        val uuid = DrariroAccount.getInstance().uuid
        val serviceToken = DrariroAccount.getInstance().serviceToken
        val headImgTs = userInfoBean.headImgTs
        val nickName = userInfoBean.nickName
        val headImgUrl = getAvatarUrl(uuid, headImgTs)
        AccountManger.INSTANCE.preUserInfo = UserInfo(nickName, headImgUrl, uuid, serviceToken)
        changeViewParam()
        dealBuyVip(!UserInfoManager.instance.isVip)
        mBinding.gameLoadingView.updateUserInfo()
        //剩余时间
        observerRemainTime(userInfoBean.remainLengthOfTimeOrZero)
        // 同步账号信息
        mContext?.let { SyncAccountService.sync(it) }
    }

    /**
     * Hiding uses GONE, so the card takes no space for VIP users. Showing requests shelves only
     * when user info is present.
     */
    private fun dealBuyVip(show: Boolean) {
        if (show) {
            mBinding.loadingBuyVipView.visibility = View.VISIBLE
            if (UserInfoManager.instance.notEmpty()) {
                payViewModel.getShelvesList()
            }
        } else {
            mBinding.loadingBuyVipView.visibility = View.GONE
        }
    }

    /**
     * 处理快速排队按钮及提示
     * @param queueResourceBean 排队相关
     */
    private fun dealQuickQueue(queueResourceBean: QueueResourceBean) {
        // Example: a non-VIP user at queue 5 with 120 s estimated wait and no quick queue running
        // sees the button and tip; queue 1 or a null or zero wait hides them. With no queue
        // interest both are hidden. While a quick queue runs the button stays shown and the tip is
        // left as it was.
        val hasWaitingTime = (queueResourceBean.approximationWaitingSeconds ?: 0L) > 0L
        val hasQueue = queueResourceBean.queue > 1
        val showQuickQueue = !UserInfoManager.instance.isVip && hasQueue && hasWaitingTime && !quickQueueIng
        UserInfoManager.instance.getUserQueueInterest()?.let {
            if (quickQueueIng) {
                mBinding.llTime.showQuickQueue(true)
            } else {
                mBinding.llTime.showQuickQueue(showQuickQueue)
                mBinding.quickQueueTipView.showQuickQueueTip(showQuickQueue)
            }
        } ?: run {
            mBinding.llTime.showQuickQueue(false)
            mBinding.quickQueueTipView.showQuickQueueTip(false)
        }
    }

    /**
     * 根据错误码弹框
     */
    private fun doError(resErrCode: Int, errMsg: String?, apiName: String) {
        // 5000 and 5001 open the kick dialog for another device or another game, and 5007 opens
        // the anti-limit dialog, none of them tracked. Network codes and all other codes are
        // tracked as errors; the others show the resource dialog with the message prefixed by the
        // API name, e.g. "[getQueueApi]msg".
        when (resErrCode) {
            5000 -> showKickDialog(KICK_IN_OTHER_DEVICE)
            5001 -> showKickDialog(KICK_IN_OTHER_GAME)
            5007 -> showAntiLimitDialog()
            HttpExp.HTTP_UNKNOWN_HOST.code -> {
                showNetErrorDialog(ResourceUtils.getResString(R.string.dialog_content_try_connect))
                AppProcessTrack.trackError(apiName, resErrCode.toString(), "1")
            }
            HttpExp.HTTP_TIMEOUT.code -> {
                showNetErrorDialog(ResourceUtils.getResString(R.string.dialog_content_connect_timeout))
                AppProcessTrack.trackError(apiName, resErrCode.toString(), "1")
            }
            else -> {
                showResourceErrorDialog(resErrCode, "[$apiName]$errMsg")
                AppProcessTrack.trackError(apiName, resErrCode.toString(), "1")
            }
        }
    }

    /**
     * Only -104 (no play time dialog) and -102 (mapped through doError with the resource error
     * code) are handled; other error codes do nothing here.
     */
    internal fun observerUserInfoFail(launchResult: LaunchResult) {
        val code = launchResult.errCode
        val msg = launchResult.errMsg
        val resErrCode = launchResult.resErrCode
        when (code) {
            -104 -> childFragmentManager.run { showNoPlayTimeDialog(this) }
            -102 -> doError(resErrCode, msg, "getUserInfoApi")
        }
    }

    /**
     * Any bandwidth result, including null, just triggers configGameDisplay.
     */
    internal fun observerBandWidthResult(bandWidth: Double?) {
        configGameDisplay()
    }

    /**
     * launchWhenResumed delays the UI update until the fragment is resumed, for example after the
     * reward ad closes; null data skips the refresh.
     */
    internal fun observerRewardResult(rewardInfoResult: ApiResponse<RewardInfo>) {
        lifecycleScope.launchWhenResumed {
            rewardInfoResult.data?.let { refreshRemainTimeView(it) }
        }
    }

    /**
     * 刷新剩余时长View
     * @param rewardInfo 视频广告奖励信息
     */
    internal fun refreshRemainTimeView(rewardInfo: RewardInfo) {
        // Expands the remaining-time view with the new total, then shows the reward dialog
        // carrying the granted duration and the max flag.
        videoRewardInfoMax = rewardInfo.isMax
        // 展开延时窗口
        mBinding.llRemainTime.expandRemainTimeView(rewardInfo.remainLengthOfTime, true, rewardInfo, true)
        mBinding.llRemainTime.showRewardDialog(childFragmentManager, DurationMessage("视频奖励", "", rewardInfo.gameDuration.toString(), rewardInfo.isMax))
    }

    /**
     * The queue task is cancelled before the activity finishes, and overridePendingTransition(0,
     * 0) removes the exit animation.
     */
    fun finishPage() {
        mLaunchGameViewModel.cancelQueueTask()
        mActivity?.finish()
        mActivity?.overridePendingTransition(0, 0)
    }

    private fun showKickDialog(kickType: Int) {
        val msg = if (kickType == KICK_IN_OTHER_DEVICE) {
            ResourceUtils.getResString(R.string.dialog_playing_otherdevice_content)
        } else {
            ResourceUtils.getResString(R.string.dialog_playing_game_content)
        }
        gameLoadingDialogCenter.showKickDialog(msg)
    }

    /**
     * Confirm, cancel and close all finish the page. The reward-video callback opens the reward dialog
     * for the RewardInfo it receives on the same child manager.
     */
    private fun showNoPlayTimeDialog(childFragmentManager: FragmentManager) {
        // 不可用时长
        val bundle = Bundle()
        bundle.putString("fromPage", GameLoadingFragment.PAGE_NAME)
        bundle.putBoolean("goFullScreen", true)
        val fragment = NoPlayTimeDialog.newInstance(bundle)
        fragment.showAllowingStateLoss(childFragmentManager)
        fragment.clickConfirm = { finishPage() }
        fragment.showRewardVideo = ShowRewardDialog(childFragmentManager)
        fragment.clickCancel = { finishPage() }
        fragment.clickClose = { finishPage() }
    }

    /**
     * VIP users get nothing. hasReward is read from the config before loadAd is called, and the
     * view expands only when a config exists, passing whether the first queue length was above 1.
     */
    private fun showVideoRewardView() {
        if (UserInfoManager.instance.isVip) return
        val hasReward = (rewardVideoAdViewModel.rewardInfoConfig?.totalCount ?: 0) > 0
        // 加载广告素材
        rewardVideoAdViewModel.loadAd(1, true)
        val rewardInfo = rewardVideoAdViewModel.rewardInfoConfig
        if (rewardInfo != null) {
            mBinding.llRemainTime.expandRemainTimeView(UserInfoManager.instance.remainLengthOfTime(), firstQueueLength > 1, rewardInfo, hasReward)
        }
    }

    private fun showAntiLimitDialog() {
        gameLoadingDialogCenter.showAntiLimitDialog()
    }

    private fun showNetErrorDialog(content: String) {
        gameLoadingDialogCenter.showNetErrorDialog(content)
    }

    private fun showNetworkDelayDialog(ping: Int) {
        gameLoadingDialogCenter.showNetworkDelayDialog(ping)
    }

    private fun showNodeSpeedErrorDialog(code: Int, message: String?) {
        gameLoadingDialogCenter.showNodeSpeedErrorDialog(code.toString(), message)
    }

    private fun showResourceErrorDialog(code: Int, message: String) {
        gameLoadingDialogCenter.showResourceErrorDialog(code.toString(), message)
    }

    private fun showStartGameErrorDialog(code: Int, message: String) {
        gameLoadingDialogCenter.showStartGameErrorDialog(code.toString(), message)
    }

    override fun getContentView(savedInstanceState: Bundle?): Int {
        return R.layout.fragment_game_loading
    }

    @SuppressLint("SetTextI18n")
    override fun initView(savedInstanceState: Bundle?) {
        // Page view is tracked once per view creation.
        AppEventTrack.getInstance().trackPV("712.0.0.0.17334", "loadingPage", PAGE_NAME)
        // 配置分辨率
        configResolution()
        // 检测网络状态
        mBinding.gameLoadingView.checkNetStatus()
        // 版本信息
        mBinding.tvEnv.text = Constants.env.toString() + " " + DeviceInfo2.versionName
        // The ball is shown at start only when the scheme does not disable the float window and
        // the overlay permission is already granted.
        mActivity?.run {
            if (!SchemeGameManager.isDisableFloatWindow && PermissionUtils.checkPermission(this)) {
                SuspensionBallHelper.showSuspensionBall()
                SuspensionBallHelper.updateStatus(GameStatus.QUEUE)
            }
        }
        // Posted so the layout is measured before position params are changed.
        mBinding.root.post { changeViewParam() }
    }

    /**
     * A recreated fragment (non-null saved state) does not resume loading: once resumed it waits
     * 500 ms, restarts the game flow through the navigator and finishes this page, returning
     * before receivers or the prepare fragment are set up. On a fresh start, loading itself begins
     * later on the GAME_LOADING event.
     */
    override fun initData(savedInstanceState: Bundle?) {
        if (savedInstanceState != null) {
            //页面被重建，则重新进入游戏页
            lifecycleScope.launchWhenResumed {
                delay(500)
                if (activity != null) {
                    AppNavigator.instance.navigateToGame(false, true)
                    finishPage()
                }
            }
            return
        }
        if (progressReceiver == null) {
            progressReceiver = DirectMailProgressReceiver().apply { register() }
        }
        if (statusReceiver == null) {
            statusReceiver = DirectMailStatusReceiver().apply { register() }
        }
        mBinding.gameLoadingView.loginProgress()
        addGamePrepareFragment()
    }

    override fun bindListener(savedInstanceState: Bundle?) {
        // Tapping the background advances the tip carousel.
        mBinding.gameBgImage.setOnClickListener {
            mBinding.tbvTip.playNextView()
        }
        mBinding.loadingBuyVipView.goGameCenterAppVIP = {
            activity?.run {
                var source = "yun_lineup"
                // The source string sent with the VIP purchase differs depending on
                // AppGlobal.isGameCenterOrPlugin.
                if (!AppGlobal.INSTANCE.isGameCenterOrPlugin()) {
                    source = "yun_as_lineup"
                }
                val buyVipBean = BuyVipBean(source, GameConfigManager.instance.buyVipUrlPre)
                gameGuideViewModel.goGameCenterAppVIP(this, buyVipBean)
            }
        }
        // 游戏下载
        mBinding.llAppDownload.singleClick {
            // Acts only for publish type 6; the app-market flow is opened only when the package is
            // not installed, but the click is tracked either way.
            if (GameInfoManager.instance.gamePublishType ==  6) {
                val packageName = GameInfoManager.instance.packageName
                val isInstalled = com.blankj.utilcode.util.AppUtils.isAppInstalled(packageName)
                if (!isInstalled) {
                    // 弹窗提醒从应用市场获取
                    gameGuideViewModel.downloadWithAppMarket()
                }
                AppEventTrack.getInstance().trackClick("lineupDownload_0_0", PAGE_NAME)
            }
        }
        // The click is tracked with the interest type and the last pre-quick-queue position (-1 if
        // none) only when a queue interest exists; the quick queue starts regardless.
        mBinding.llTime.clickQuickQueue = {
            // 插队点击埋点上报
            UserInfoManager.instance.getUserQueueInterest()?.run {
                val params = hashMapOf(
                    "lineupSpeedType" to interestsType.toString(),
                    "click_speed_lineup_pos" to (lastQueueResourceBean?.queue ?: -1).toString()
                )
                AppEventTrack.getInstance().trackClick("712.0.0.0.17333", "lineupSpeed_0_0", PAGE_NAME, params)
            }
            startQuickQueue()
        }
        // Outside both normal and quick queueing, load progress drives the time view with a null
        // queue resource.
        mBinding.gameLoadingView.progressListener = { progress ->
            val currentTimeMillis = System.currentTimeMillis()
            if (!mLaunchGameViewModel.queueIng && !quickQueueIng) {
                lastTime = currentTimeMillis
                updateLlTime(null, progress)
            }
        }
        // Does nothing when the reward config has no count; otherwise it tracks the click and
        // shows the ad, whose result comes back through getRewardLiveData to observerRewardResult.
        mBinding.llRemainTime.singleClick {
            val hasReward = (rewardVideoAdViewModel.rewardInfoConfig?.totalCount ?: 0) > 0
            if (!hasReward) return@singleClick
            rewardVideoAdViewModel.rewardInfoConfig?.let { rewardInfo ->
                AppEventTrack.getInstance().trackClick("remaining_duration", PAGE_NAME, HashMap<String, String>().apply {
                    put("max_video_cnt", rewardInfo.totalCount.toString())
                    put("video_cnt", rewardInfo.viewedCount.toString())
                    put("duration", mBinding.llRemainTime.remainTime.toString())
                    put("show_type", "earn_duration")
                })
                activity?.let { rewardVideoAdViewModel.showRewardAd(1, it) }
            }
        }
    }

    /**
     * Bus entry point that starts the loading flow on the main thread.
     */
    @Subscribe(tags = [Tag("GAME_LOADING")], thread = EventThread.MAIN_THREAD)
    fun onLoadingEvent(event: GameLoadingEvent) {
        startBusiness()
    }

    /**
     * hasLogin is set before anything else (onMenuClick checks it for account switching), and the
     * observers are registered before loadGame so its results reach this page. Screen fit is
     * initialised for the application and then applied to the activity context.
     */
    private fun startBusiness() {
        gameLoadLog("开始加载")
        mGameSubscribeViewModel.subscribeStatus()
        mLaunchGameViewModel.hasLogin = true
        liveDataObserver()
        mLaunchGameViewModel.loadGame()
        mBinding.gameLoadingView.startQueueStatus()
        ScreenFitManager.getInstance().initForDeviceType(BaseApplication.INSTANCE)
        activity?.run {
            ScreenFitManager.getInstance().applyToContext(this)
        }
        mBinding.root.post { changeViewParam() }
    }

    /**
     * The idle handler runs once, when the main looper's queue is idle; returning false removes
     * it. isStartService keeps it to one scheduling per fragment instance.
     */
    private fun startDaeService() {
        if (!isStartService) {
            isStartService = true
            Looper.myQueue().addIdleHandler {
                activity?.run {
                    DaeService.startDaeService(this, Bundle())
                }
                false
            }
        }
    }

    /**
     * The queue animation on the loading view and time view runs only for VIP users.
     */
    private fun startLineUpAnim(queueResourceBean: QueueResourceBean) {
        val isVip = UserInfoManager.instance.isVip
        if (isVip) {
            mBinding.gameLoadingView.startVipLineUpAnim(queueResourceBean)
            mBinding.llTime.startLineUpAnim(queueResourceBean)
        }
    }

    /**
     * Runs only for a non-VIP quick queue and animates from the snapshot taken before the quick
     * queue to the new one; e.g. a last wait of 300 s and a new wait of 60 s are passed as the
     * time view's gap.
     */
    private fun startLineUpAnimQuickQueue(queueResourceBean: QueueResourceBean) {
        val isVip = UserInfoManager.instance.isVip
        if (!isVip && quickQueueIng) {
            mBinding.gameLoadingView.startLineUpAnimQuickQueue(queueResourceBean, lastQueueResourceBean)
            val lastGap = lastQueueResourceBean?.approximationWaitingSeconds ?: 0L
            val nowGap = queueResourceBean.approximationWaitingSeconds ?: 0L
            mBinding.llTime.startLineUpAnim(queueResourceBean, lastGap, nowGap)
        }
    }

    /**
     * The running queue task is cancelled first. isRestartQueue makes the next updateProgress take
     * a new baseline and replay the animations, and setting quickQueueIng freezes
     * lastQueueResourceBean at the pre-quick-queue snapshot.
     */
    private fun startQuickQueue() {
        mLaunchGameViewModel.cancelQueueTask()
        isRestartQueue = true
        mLaunchGameViewModel.startQuickQueue()
        updateQuickQueueIngStatus(true)
        mBinding.gameLoadingView.quickQueue()
    }

    /**
     * A null node is not tracked; the current signal info is attached along with speedType.
     */
    private fun trackNodeInfo(node: NodeResultItem?) {
        val currentSignalInfo = mGameCommonViewModel.getCurrentSignalInfo()
        node?.run { mLaunchGameViewModel.trackNodeInfo(this, currentSignalInfo, speedType, 1) }
    }

    /**
     * VIP users skip discount display because their card is hidden.
     */
    internal fun updateDiscounts(shelvesList: List<ShelvesBean>?) {
        Logger.logI("updateDiscounts---------")
        if (UserInfoManager.instance.isVip) {
            return
        }
        mBinding.loadingBuyVipView.fillTvVipDiscount(shelvesList)
    }

    /**
     * Returns once the base class has released resources. Example: a non-VIP user's first update
     * with queueLength 30 sets firstQueueLength to 30, starts the animations and expands the
     * reward view with 30 > 1 true; later updates skip the baseline until isRestartQueue is set
     * again. VIP users are measured by memberQueueLength instead.
     */
    private fun updateProgress(queueResourceBean: QueueResourceBean) {
        if (hasReleaseResource) return
        // 处理快速排队进度UI
        if (!quickQueueIng && !UserInfoManager.instance.isVip) {
            lastQueueResourceBean = queueResourceBean
        }
        var timeQueue = 0
        if (UserInfoManager.instance.isVip) {
            timeQueue = queueResourceBean.memberQueueLength
        } else {
            timeQueue = queueResourceBean.queueLength
        }
        if (firstQueueLength == 0 || isRestartQueue) {
            Logger2.d("重置firstQueueLength")
            isRestartQueue = false
            firstQueueLength = timeQueue
            firstQueueTs = System.currentTimeMillis()
            // 排队动画
            startLineUpAnim(queueResourceBean)
            startLineUpAnimQuickQueue(queueResourceBean)
            // 显示延时窗口
            showVideoRewardView()
        }
        // 显示下载控件
        mBinding.llAppDownload.showAppDownload()
        upgradeQueueInfo(queueResourceBean)
        // 处理快速排队
        dealQuickQueue(queueResourceBean)
    }

    /**
     * 数据刷新
     * @param queueResource 排队相关
     */
    private fun upgradeQueueInfo(queueResource: QueueResourceBean) {
        // Skipped while a line-up animation is running so the animation is not overwritten. The
        // total is both queues added: queueLength 20 and memberQueueLength 5 give 25.
        val gameLoadingViewGS = mBinding.gameLoadingView
        if (gameLoadingViewGS.lineUpAnimRunning) {
            Logger2.d("lineUpAnimRunning 为true")
        } else {
            val queue = queueResource.queue
            val queueLength = queueResource.queueLength
            val memberQueueLength =
                queueResource.memberQueueLength
            val totalQueueNum = queueLength + memberQueueLength

            gameLoadingViewGS.updateQueueInfo(queue, totalQueueNum, quickQueueIng)
            // 剩余时长
            updateLlTime(queueResource, gameLoadingViewGS.progress)
        }
    }

    private fun updateLlTime(queueResource: QueueResourceBean?, progress: Int) {
        mBinding.llTime.updateLlTime(queueResource, progress)
    }

    /**
     * Single setter for quickQueueIng, used by queue success, quick-queue start and restart.
     */
    private fun updateQuickQueueIngStatus(quickQueueIng: Boolean) {
        this.quickQueueIng = quickQueueIng
    }

    fun movePageToBack() {
        mActivity?.moveTaskToBack(true)
    }

    /**
     * Forwarded so the dialog center can react to the page going to the background and returning.
     */
    override fun onPause() {
        super.onPause()
        gameLoadingDialogCenter.onPause()
    }

    override fun onResume() {
        super.onResume()
        gameLoadingDialogCenter.onResume()
    }

    /**
     * Order: stop the animator, cancel the queue task, dismiss dialogs, then unregister and null
     * the receivers so a later initData could register them again.
     */
    override fun releaseResource() {
        super.releaseResource()
        Logger.logE("-------releaseResource------")
        mBinding.gameLoadingView.stopAnimator()
        mLaunchGameViewModel.cancelQueueTask()
        gameLoadingDialogCenter.dismissAllDialog()

        progressReceiver?.unRegister()
        progressReceiver = null
        statusReceiver?.unRegister()
        statusReceiver = null
    }

    /**
     * Except in the LAUNCHER state, the progress animation is restored on the next handler pass.
     * Both queue flags are cleared. QUEUE and LAUNCHER re-allocate a resource with a fresh queue
     * baseline; any other state reloads the game, optionally kicking another session.
     */
    fun restartAllocate(needKick: Boolean = false) {
        val status = mLaunchGameViewModel.zennoRioStatus
        // 重新拉起游戏
        if (status != ZennoRioStatus.LAUNCHER) {
            // 先恢复进度条动画
            mHandler.post {
                mBinding.gameLoadingView.queueProgress(true)
            }

        }
        mLaunchGameViewModel.queueIng = false
        updateQuickQueueIngStatus(false)

        when (mLaunchGameViewModel.zennoRioStatus) {
            ZennoRioStatus.QUEUE, ZennoRioStatus.LAUNCHER -> {
                isRestartQueue = true
                mLaunchGameViewModel.restartAllocateGameResource()
                Logger.logE("重试：游戏排队")
            }
            else -> {
                mLaunchGameViewModel.loadGame(needKick)
            }
        }
    }
    /**
     * 切换节点，重新排队
     * @param switchNode Boolean 是否是切换节点触发
     */
    fun startAllocateGameResource(switchNode: Boolean = false, startQueue: Boolean = false) {
        Logger.logI("【节点测速】 总耗时${SystemClock.elapsedRealtime() - AppProcessTrack.speedTs}")
        Logger.logI("【闪屏登录】【信息检查】【节点测速】总耗时${SystemClock.elapsedRealtime() - AppProcessTrack.loginTs}")
        Logger2.d("切换节点")
        isRestartQueue = true
        mBinding.gameLoadingView.updateLoadingTip(ResourceUtils.getResString(R.string.loading_resource))
        if (switchNode) mBinding.gameLoadingView.queueProgress(true)
        if (startQueue) {
            lifecycleScope.launchWhenResumed {
                mLaunchGameViewModel.startAllocateGameResource()
            }
        }
        configGameDisplay()
    }

    /**
     * 配置游戏显示参数
     */
    private fun configGameDisplay() {
        mLaunchGameViewModel.configGameDisplay()
    }

    /**
     * Pass-through to the view model's core scene stage.
     */
    fun getAppCoreSceneStage() : Int {
        return mLaunchGameViewModel.getAppCoreSceneStage()
    }

    /**
     * 首帧
     * @param firstFrame Boolean
     * @param exitApp Boolean
     */
    fun loadingDuration(firstFrame: Boolean = false, exitApp: Boolean = false) {
        mBinding.gameLoadingView.loadingDuration(firstFrame, exitApp)
    }

    /**
     * 购买会员返回重启游戏
     */
    @Subscribe(tags = [Tag("buy_vip")], thread = EventThread.MAIN_THREAD)
    fun onTimeReward(event: BuyVipSuccessEvent) {
        //买会员成功,重新进入游戏页
        AppProcessTrack.trackRestartGame()
        activity?.let {
            AppNavigator.instance.navigateToGame(false, true)
            finishPage()
        }

    }

    /**
     * 菜单逻辑
     * @param event MenuMoreEvent
     */
    @Subscribe(tags = [Tag("menu_item_click")], thread = EventThread.MAIN_THREAD)
    fun onMenuClick(event: MenuMoreEvent) {
        // Account switching is offered only after startBusiness has set hasLogin. With float
        // windows disabled, background queueing returns before tracking. Otherwise it moves the
        // task back and shows the ball as LOADING when the overlay permission is granted, or opens
        // the permission dialog if not. The node list dialog here gets a third argument of true,
        // which the speed-test path does not pass.
        when (event.menuId) {
            MenuId.CHANGE_ACCOUNT -> if (mLaunchGameViewModel.hasLogin) {
                CommonDialogCenter.INSTANCE.changeAccountDialog(this, PAGE_NAME)
                AppEventTrack.getInstance().trackClick("lineupChooseid_0_0", PAGE_NAME)
            } else ToastUtils.showShort("暂时无法切换账号，请稍后再试")

            MenuId.BACKGROUND_QUEUE -> {
                if (SchemeGameManager.isDisableFloatWindow) return
                activity?.run {
                    if (PermissionUtils.checkPermission(this)) {
                        moveTaskToBack(true)
                        SuspensionBallHelper.showSuspensionBall()
                        SuspensionBallHelper.updateStatus(GameStatus.LOADING)
                    } else {
                        GameFloatWindowDialogFragment.newInstance(Bundle().apply {
                            putString("from_page", PAGE_NAME)
                        }).showAllowingStateLoss(childFragmentManager)
                    }
                }
                AppEventTrack.getInstance().trackClick("lineupBack_0_0", PAGE_NAME)
            }

            MenuId.CHANGE_NODE -> {
                val list = mLaunchGameViewModel.nodeList
                if (list != null) {
                    gameLoadingDialogCenter.showNodeListDialog(ArrayList(list), 0, true)
                } else {
                    ToastUtils.showShort("暂无节点信息")
                }
                AppEventTrack.getInstance().trackClick("nodeSwitch_0_0", PAGE_NAME)
            }

            MenuId.ADVERTISE_MESSAGE -> {
                if (AnnouncementManager.hasAnnouncementData()) {
                    AnnouncementDialogFragment.newInstance(Bundle())
                        .showAllowingStateLoss(childFragmentManager)
                } else ToastUtils.showShort("暂无公告")
                AppEventTrack.getInstance().trackClick("lineupNotice_0_0", PAGE_NAME)
            }

            else -> return
        }
    }

    /**
     * Both layout changes post changeViewParam so the new size is measured first.
     */
    override fun onMultiWindowModeChanged(isInMultiWindowMode: Boolean) {
        super.onMultiWindowModeChanged(isInMultiWindowMode)
        // 延时调整view参数
        mBinding.root.post { changeViewParam() }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        mBinding.root.post { changeViewParam() }
    }

    /**
     * 游戏下载进度
     * @param event GameDownloadEvent
     */
    @Subscribe(tags = [Tag("game_download_progress")], thread = EventThread.MAIN_THREAD)
    fun onGameDownloadProgressEvent(event: GameDownloadEvent) {
        // Progress is forwarded with its package name for the download view to match.
        val downloadProgress = event.downloadProgress
        val packageName = event.packageName
        Logger.logI("downloadProgress: $downloadProgress,packageName: $packageName")
        mBinding.llAppDownload.updateProgress(downloadProgress, packageName)
    }

    /**
     * 游戏下载状态
     * @param event GameDownloadStatusEvent
     */
    @Subscribe(tags = [Tag("game_download_status")], thread = EventThread.MAIN_THREAD)
    fun onGameDownloadStatusEvent(event: GameDownloadStatusEvent) {
        val status = event.status
        val packageName = event.packageName
        // Status events for other packages are ignored; only the current game's package updates
        // the download view.
        if (packageName == GameInfoManager.instance.packageName) {
            Logger.logI("status: $status,packageName: $packageName")
            mBinding.llAppDownload.updateDownLoadStatus(status)
        }
    }
}
