/*
 * Runs the in-game side menu of a cloud game session. The menu shows the player's account and
 * remaining play time, the picture-quality choice, the network overlay and picture-enhancement
 * switches, an announcement entry, a reward-video offer and a download or reservation button for
 * the current game. Data comes in three ways: activity-scoped view models observed in initData,
 * RxBus events routed to the @Subscribe methods, and NetworkMonitor callbacks. Each source ends in
 * a small update method that rewrites views and layout margins. The quality level is held in
 * curDisplayLevel, stored in MMKV under DISPLAY_LEVEL, and applied to MICloudClient,
 * PlayGameViewModel and AppGlobal together by setGameDisplay. The hosting drawer calls
 * openDrawerEvent and closeDrawerEvent, and releaseResource undoes the receiver and listener
 * registrations made in initData and bindListener.
 */
package com.cloud.mobilecloud.fragment

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.util.ArrayMap
import android.view.View
import android.widget.FrameLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import com.blankj.utilcode.util.ToastUtils
import com.cloud.business.net.manager.AnnouncementManager
import com.cloud.business.net.manager.AppGlobal
import com.cloud.business.net.manager.GameInfoManager
import com.cloud.business.net.manager.UserInfoManager
import com.cloud.common.track.AppEventTrack
import com.cloud.core.MICloudClient
import com.cloud.core.bean.GameDisplay
import com.cloud.core.bean.UserInfoBean
import com.cloud.mobilecloud.R
import com.cloud.mobilecloud.activity.TestActivity
import com.cloud.mobilecloud.adapter.ChooseHdPopWindow
import com.cloud.mobilecloud.databinding.FragmentGameFloatwindowNewBinding
import com.cloud.mobilecloud.dialog.AnnouncementDialogFragment
import com.cloud.mobilecloud.dialog.DurationRecordDialog
import com.cloud.mobilecloud.dialog.dialogcenter.CommonDialogCenter
import com.cloud.mobilecloud.util.DirectMailProgressReceiver
import com.cloud.mobilecloud.util.DirectMailStatusReceiver
import com.cloud.mobilecloud.util.isInstalled
import com.cloud.mobilecloud.util.jumpFeedbackPage
import com.cloud.mobilecloud.widget.GradientProgressView
import com.cloud.viewmodel.GameGuideViewModel
import com.cloud.viewmodel.GameSubscribeViewModel
import com.cloud.viewmodel.LaunchGameViewModel
import com.cloud.viewmodel.PayViewModel
import com.cloud.viewmodel.PlayGameViewModel
import com.cloud.viewmodel.UserCenterViewModel
import com.cloud.viewmodel.manager.SchemeGameManager
import com.cloud.viewmodel.platform.RewardVideoAdViewModel
import com.zennorio.xianjian.mi.bean.BuyVipBean
import com.zennorio.xianjian.mi.bean.GameNetInfo
import com.zennorio.xianjian.mi.bean.RewardInfo
import com.zennorio.xianjian.mi.bean.ShelvesBean
import com.zennorio.xianjian.mi.bean.event.DrawerLayoutCloseEvent
import com.zennorio.xianjian.mi.bean.event.DrawerLayoutExitGameEvent
import com.zennorio.xianjian.mi.bean.event.MenuRewardEvent
import com.zennorio.xianjian.mi.bean.event.RedDotEvent
import com.welbenia.common.log.Logger
import com.welbenia.common.manager.DrariroAccount
import com.welbenia.common.mmkv.PMMKV
import com.welbenia.common.mvi.base.BaseFragment
import com.welbenia.common.network.NetworkMonitor
import com.welbenia.common.network.NetworkType
import com.welbenia.common.utils.DisplayLevelChangeEvent
import com.welbenia.common.utils.GameDownloadEvent
import com.welbenia.common.utils.GameDownloadStatusEvent
import com.welbenia.common.utils.KeepLiveEvent
import com.welbenia.common.utils.ResourceUtils
import com.welbenia.common.utils.singleClick
import com.hwangjr.rxbus.thread.EventThread
import com.obrevo.game.wlcg.WLCGConfig
import com.cloud.mobilecloud.util.DpUtils
import com.hwangjr.rxbus.RxBus
import com.hwangjr.rxbus.annotation.Subscribe
import com.hwangjr.rxbus.annotation.Tag
import me.Logger2

/**
 * Menu content of the game drawer; it is also a NetworkMonitor.NetworkChangeListener, added in
 * bindListener and removed in releaseResource. Every view model comes from activityViewModels, so
 * the hosting activity and its other fragments share the same instances and see what this fragment
 * posts.
 */
open class GameFloatWindowFragment : BaseFragment<FragmentGameFloatwindowNewBinding>(),
    NetworkMonitor.NetworkChangeListener {
    private val mPlayGameViewModel: PlayGameViewModel by activityViewModels()
    private val mLaunchGameViewModel: LaunchGameViewModel by activityViewModels()
    private val mGameGuideViewModel: GameGuideViewModel by activityViewModels()
    private val mGameSubscribeViewModel: GameSubscribeViewModel by activityViewModels()
    private val userCenterViewModel: UserCenterViewModel by activityViewModels()
    private val payViewModel: PayViewModel by activityViewModels()
    private val rewardVideoAdViewModel: RewardVideoAdViewModel by activityViewModels()
    /**
     * Counts avatar taps for startTestActivity; reset to 0 on every updateGameStatusUI call and
     * after each tenth tap.
     */
    private var clickCount = 0

    companion object {
        @JvmStatic
        fun newInstance(args: Bundle = Bundle()): GameFloatWindowFragment {
            return GameFloatWindowFragment().apply {
                arguments = args
            }
        }

        /**
         * MMKV key holding the user's chosen GameDisplay ordinal. Only onDisplayLevelEvent writes
         * it, and only when changeMMKV is set; initGameDisplay, onNetworkChanged and
         * receiverFirstScreenEvent read it, each with HIGH_HD as the default.
         */
        const val DISPLAY_LEVEL = "display_level"
    }

    /**
     * Created and registered in initData only while null, then unregistered and nulled in
     * releaseResource, so a later initData registers fresh instances instead of reusing released
     * ones.
     */
    var statusReceiver: DirectMailStatusReceiver? = null
    var progressReceiver: DirectMailProgressReceiver? = null
    /**
     * Ordinal of the quality currently applied, which can differ from the stored one while a
     * download forces QUICK_HD; ChooseHdPopWindow opens with this level preselected.
     */
    private var curDisplayLevel = GameDisplay.HIGH_HD.ordinal

    /**
     * Chooses the level to apply: downLoad=true forces QUICK_HD without touching MMKV, otherwise
     * the stored ordinal is read, falling back to HIGH_HD when MMKV is unavailable or the key is
     * absent. The tvHd label follows that level; an ordinal matching none of the five branches
     * leaves the label as it was, while setGameDisplay still runs.
     */
    private fun initGameDisplay(downLoad: Boolean = false, isInit: Boolean = false) {
        curDisplayLevel =
            if (downLoad) GameDisplay.QUICK_HD.ordinal else PMMKV.instance.getMMKV()?.decodeInt(
                DISPLAY_LEVEL, GameDisplay.HIGH_HD.ordinal
            ) ?: GameDisplay.HIGH_HD.ordinal
        if (curDisplayLevel == GameDisplay.AUTO_HD.ordinal) {
            mBinding.tvHd.text = getString(R.string.auto_clear)
        } else if (curDisplayLevel == GameDisplay.QUICK_HD.ordinal) {
            mBinding.tvHd.text = getString(R.string.quick_clear)
        } else if (curDisplayLevel == GameDisplay.NORMAL_HD.ordinal) {
            mBinding.tvHd.text = getString(R.string.low_clear)
        } else if (curDisplayLevel == GameDisplay.HIGH_HD.ordinal) {
            mBinding.tvHd.text = getString(R.string.high_clear)
        } else if (curDisplayLevel == GameDisplay.SUPER_HD.ordinal) {
            mBinding.tvHd.text = getString(R.string.ultla_clear)
        }
        setGameDisplay(curDisplayLevel)
    }

    /**
     * Maps the ordinal back to a GameDisplay by scanning values(); with no match the HIGH_HD
     * default stays, e.g. an ordinal of -1 applies HIGH_HD to the client. The chosen level is then
     * applied to MICloudClient, PlayGameViewModel.displayLevel (which updateNetInfo reads) and
     * AppGlobal.resolutionRatio.
     */
    private fun setGameDisplay(displayLevel: Int) {
        var level = GameDisplay.HIGH_HD
        for (value in GameDisplay.values()) {
            if (value.ordinal == displayLevel) {
                level = value
            }
        }
        MICloudClient.setGameDisplay(level)
        mPlayGameViewModel.displayLevel = displayLevel
        AppGlobal.INSTANCE.resolutionRatio = level.ordinal
    }

    /**
     * Gives the announcement block the larger dimen_80 top margin only when the shortcut button is
     * hidden and GameInfoManager also hides the download icon; every other combination gets
     * dimen_55. Both shortcut observers call this after resizing progressDownload.
     */
    private fun changeMarginTop(isShotCutExist: Boolean) {
        val isHiddenDownIcon = isShotCutExist && GameInfoManager.instance.hiddenDownLoad()
        val marginTopLayoutParams = mBinding.clMessage.layoutParams as ConstraintLayout.LayoutParams
        if (isHiddenDownIcon) {
            mBinding.clMessage.layoutParams =
                marginTopLayoutParams.apply {
                    topMargin =
                        resources.getDimensionPixelSize(R.dimen.cloud_view_dimen_80)
                }
        } else {
            mBinding.clMessage.layoutParams =
                marginTopLayoutParams.apply {
                    topMargin =
                        resources.getDimensionPixelSize(R.dimen.cloud_view_dimen_55)
                }
        }
    }

    override fun getContentView(savedInstanceState: Bundle?) = R.layout.fragment_game_floatwindow_new

    /**
     * Applies the stored quality, then restores the network-overlay switch from MMKV key
     * open_net_view (default on) and posts it so the view model's observers start with the same
     * state. Finally it lays out the download area and the announcement margins.
     */
    override fun initView(savedInstanceState: Bundle?) {
        initGameDisplay(isInit = true)
        val openNetBtn = PMMKV.instance.getMMKV()?.decodeBool("open_net_view", true) ?: true
        mBinding.switchNetView.isChecked = openNetBtn
        mPlayGameViewModel.isOpenNetViewLiveData.postValue(openNetBtn)
        updateGameStatusUI()
        updateClMessageLp()
    }

    /**
     * Once the game is installed, resets the per-package MMKV flag, keyed by the package name
     * itself, to false; an empty or null package name writes nothing.
     */
    private fun clearDownloadState() {
        val pckName = GameInfoManager.instance.packageName
        if (!TextUtils.isEmpty(pckName)) {
            PMMKV.instance.getMMKV()?.encode(pckName, false)
        }
    }

    /**
     * Rebuilds the download or reservation button and the shortcut button for the current game.
     * Publish type 6 shows a download button unless the app is installed or downloads are
     * disallowed, type 7 shows a reservation button unless it is already reserved, and any other
     * type hides it. When there is no game info, the button's visibility is left as it was. Called
     * from initView, openDrawerEvent and every onResume.
     */
    private fun updateGameStatusUI() {
        clickCount = 0
        // A hidden shortcut icon lets the download button widen to dimen_550 with a dimen_195 end
        // margin; otherwise it shrinks to dimen_370 so it can sit beside the visible shortcut
        // button.
        mGameGuideViewModel.isHiddenCutIcon().observe(this) {
            val hiddenCutLayoutParams =
                mBinding.progressDownload.layoutParams as FrameLayout.LayoutParams
            if (it) {
                mBinding.tvCreateLauncher.visibility = View.GONE
                hiddenCutLayoutParams.width =
                    resources.getDimensionPixelSize(R.dimen.cloud_view_dimen_550)
                hiddenCutLayoutParams.marginEnd =
                    resources.getDimensionPixelSize(R.dimen.cloud_view_dimen_195)
            } else {
                mBinding.tvCreateLauncher.visibility = View.VISIBLE
                hiddenCutLayoutParams.width =
                    resources.getDimensionPixelSize(R.dimen.cloud_view_dimen_370)
                hiddenCutLayoutParams.marginEnd =
                    resources.getDimensionPixelSize(R.dimen.cloud_view_dimen_100)
            }
            mBinding.progressDownload.layoutParams = hiddenCutLayoutParams
            changeMarginTop(it)
        }
        val gameInfoBean = GameInfoManager.instance.getGameInfo()
        gameInfoBean?.let {
            when (gameInfoBean.getGamePublishType()) {
                6 -> {//APP下载
                    Logger.logI("游戏菜单 下载状态: ${isInstalled(gameInfoBean.packageName)}")
                    // Already installed: there is nothing to download, so the button is hidden and
                    // the stored download flag is cleared.
                    if (isInstalled(gameInfoBean.packageName)) {
                        mBinding.progressDownload.visibility = View.GONE
                        clearDownloadState()
                    } else {//未安装，显示下载按钮
                        mBinding.progressDownload.visibility = View.VISIBLE
                        // The button is first made visible and then hidden again when
                        // SchemeGameManager forbids downloads; it is still styled and the status
                        // query still runs in that case.
                        if (SchemeGameManager.disAllowDownLoad()) {
                            mBinding.progressDownload.visibility = View.GONE
                        }
                        mBinding.progressDownload.apply {
                            setCurState(GradientProgressView.State.start)
                            setStartText(getString(R.string.btn_game_download))
                            setDoneText(getString(R.string.btn_game_download_has))
                            setStartColor(resources.getColor(R.color.color_539CF6))
                            setEndColor(resources.getColor(R.color.color_5696F6))
                        }
                        // Asks asynchronously whether an install is running or finished, which can
                        // switch the button to its end state after this method has returned.
                        queryGameDownloadStatus()
                    }
                }
                7 -> {//云游戏预约
                    // Already reserved: the button is hidden; otherwise it is shown in its start
                    // state with the reservation texts and a single colour.
                    if (GameInfoManager.instance.gameSubscribe) {
                        mBinding.progressDownload.visibility = View.GONE
                    } else {
                        mBinding.progressDownload.apply {
                            visibility = View.VISIBLE
                            setCurState(GradientProgressView.State.start)
                            setStartText(getString(R.string.btn_game_subscribe))
                            setDoneText(getString(R.string.btn_game_subscribe_has))
                            setStartColor(resources.getColor(R.color.color_FFBC00))
                            setEndColor(resources.getColor(R.color.color_FFBC00))
                        }
                    }
                }
                else -> {
                    mBinding.progressDownload.visibility = View.GONE
                }
            }
        }
        // Reads progressDownload's final visibility from the branches above, so it must stay after
        // them. A button that is GONE or INVISIBLE lets the shortcut button take dimen_550 width
        // with a dimen_195 start margin; a visible one shares the row at dimen_370 width with
        // dimen_70.
        val cutLayoutParams: FrameLayout.LayoutParams =
            mBinding.tvCreateLauncher.layoutParams as FrameLayout.LayoutParams
        if (mBinding.progressDownload.visibility != View.VISIBLE) {
            cutLayoutParams.width = resources.getDimensionPixelSize(R.dimen.cloud_view_dimen_550)
            cutLayoutParams.marginStart =
                resources.getDimensionPixelSize(R.dimen.cloud_view_dimen_195)
        } else {
            cutLayoutParams.width = resources.getDimensionPixelSize(R.dimen.cloud_view_dimen_370)
            cutLayoutParams.marginStart =
                resources.getDimensionPixelSize(R.dimen.cloud_view_dimen_70)
        }
        mBinding.tvCreateLauncher.layoutParams = cutLayoutParams
    }

    /**
     * Passes the level currently recorded on PlayGameViewModel along with the info, so the overlay
     * reflects the quality actually applied.
     */
    internal fun updateNetInfo(info: GameNetInfo) {
        val strength = info.strengthLevel
        mBinding.netInfoView.updateNetInfo(info, mPlayGameViewModel.displayLevel, strength)
    }

    @Subscribe(tags = [Tag("announcement_red_dot")], thread = EventThread.MAIN_THREAD)
    open fun onAnnounceEvent(event: RedDotEvent) {
        mBinding.ivMessageDot.visibility = if (event.isHideDot) View.INVISIBLE else View.VISIBLE
    }

    @Subscribe(tags = [Tag("game_download_progress")], thread = EventThread.MAIN_THREAD)
    fun onGameDownloadProgressEvent(event: GameDownloadEvent) {
        updateProgress(event.downloadProgress, event.packageName)
        if (event.packageName == GameInfoManager.instance.getGameInfo()?.packageName) {
            isDownloading = true
        }
    }

    /**
     * Acts only for a download-type (6) game whose package matches. The first matching event drops
     * the quality to QUICK_HD through initGameDisplay(true), without storing it, and clears
     * changeAutoDisplay so later events only move the bar. For example, progress 10 then 20
     * switches the quality once and sets the bar to 10 and then 20.
     */
    internal fun updateProgress(downloadProgress: Int, packageName: String?) {
        val gameInfoBean = GameInfoManager.instance.getGameInfo() ?: return
        if (gameInfoBean.getGamePublishType() == 6 && packageName == gameInfoBean.packageName) {
            if (changeAutoDisplay) {
                initGameDisplay(true)
                changeAutoDisplay = false
            }

            mBinding.progressDownload.apply {
                setCurState(GradientProgressView.State.progress)
                setProgress(downloadProgress)
            }
        }
    }

    /**
     * True until the first matching download progress; it is never set back to true in this class,
     * so the forced switch happens once per fragment instance.
     */
    private var changeAutoDisplay = true
    /**
     * Read by receiverFirstScreenEvent, which shows only the download notice while this is true.
     */
    var isDownloading = false

    @Subscribe(tags = [Tag("game_download_status")], thread = EventThread.MAIN_THREAD)
    open fun onGameDownloadStatusEvent(event: GameDownloadStatusEvent) {
        val status = event.status
        val packageName = event.packageName
        if (packageName != GameInfoManager.instance.packageName) return
        Logger.logI("status: $status,packageName: $packageName")
        // 3007：安装中，3008：安装完成
        if (3007 == status) {
            installing()
            isDownloading = false
        } else if (3008 == status) {
            installSuccess()
            isDownloading = false
        }
    }

    @Subscribe(tags = [Tag("Game_display_level")], thread = EventThread.MAIN_THREAD)
    fun onDisplayLevelEvent(event: DisplayLevelChangeEvent) {
        if (event.changeMMKV) {
            PMMKV.instance.getMMKV()?.encode(DISPLAY_LEVEL, event.displayLevel)
        }
        if (event.changeMMKV) {
            initGameDisplay()
        } else {
            initGameDisplay(true)
        }
    }

    /**
     * launchWhenCreated runs the block only while the lifecycle is at least CREATED. The package
     * name is non-null after the isEmpty check, which also rejects null. Only 3007 and 3008 change
     * the UI, matching onGameDownloadStatusEvent.
     */
    private fun queryGameDownloadStatus() {
        val pkgName = GameInfoManager.instance.packageName
        if (TextUtils.isEmpty(pkgName)) return
        lifecycleScope.launchWhenCreated {
            val state = queryGameDownloadStatus(pkgName!!)
            Logger2.d("status:$state")
            when (state) {
                3007 -> {
                    Logger2.d("installing")
                    installing()
                }
                3008 -> {
                    Logger2.d("installSuccess")
                    installSuccess()
                }
            }
        }
    }

    /**
     * Puts the button in its end state with the installed text and reapplies the stored quality,
     * undoing the QUICK_HD forced during the download.
     */
    private fun installSuccess() {
        mBinding.progressDownload.apply {
            setDoneText(getString(R.string.btn_game_install_has))
            setCurState(GradientProgressView.State.end)
        }
        initGameDisplay()
    }

    /**
     * Puts the button in its end state with the installing text; through initGameDisplay(true),
     * QUICK_HD stays applied until installation completes.
     */
    internal fun installing() {
        mBinding.progressDownload.apply {
            setDoneText(getString(R.string.btn_game_install_in))
            setCurState(GradientProgressView.State.end)
        }
        initGameDisplay(true)
    }

    /**
     * Starts an activity for the fixed group URI in a new task. If no app handles it,
     * startActivity throws, a toast asks the user to install the app first, and false is returned;
     * the only caller ignores the result.
     */
    private fun joinQQGroup(): Boolean {
        val intent = Intent()
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        intent.data =
            Uri.parse("mqqopensdkapi://bizAgent/qm/qr?url=http%3A%2F%2Fqm.qq.com%2Fcgi-bin%2Fqm%2Fqr%3Ffrom%3Dapp%26p%3Dandroid%26jump_from%3Dwebapi%26k%3DQQ_GROUP_KEY")
        return try {
            startActivity(intent)
            true
        } catch (e: Exception) {
            ToastUtils.showShort("请先安装QQ，再重新尝试")
            false
        }
    }

    /**
     * 更新公告入口及红点
     */
    internal fun updateClMessageLp() {
        // Side margins are dimen_110 when announcements exist, or when there are none but the
        // earning-time button is visible; with neither, the block narrows to dimen_200 margins.
        // The earning-time check reads that button's current visibility, so updateRewardVideo sets
        // the visibility before calling here.
        val params = mBinding.clMessage.layoutParams as ConstraintLayout.LayoutParams
        if (AnnouncementManager.hasAnnouncementData()) {
            mBinding.tvMessage.visibility = View.VISIBLE
            ResourceUtils.getDimensionPixelOffset(R.dimen.cloud_view_dimen_110).let {
                params.marginStart = it
                params.marginEnd = it
            }
            if (AnnouncementManager.needShowRedDot()) {
                mBinding.ivMessageDot.visibility = View.VISIBLE
            } else {
                mBinding.ivMessageDot.visibility = View.GONE
            }
        } else {
            mBinding.tvMessage.visibility = View.GONE
            if (mBinding.tvEarningTime.visibility != View.VISIBLE) {
                ResourceUtils.getDimensionPixelOffset(R.dimen.cloud_view_dimen_200).let {
                    params.marginStart = it
                    params.marginEnd = it
                }
            } else {
                ResourceUtils.getDimensionPixelOffset(R.dimen.cloud_view_dimen_110).let {
                    params.marginStart = it
                    params.marginEnd = it
                }
            }
        }
        mBinding.clMessage.layoutParams = params
    }

    internal fun updateDiscounts(list: List<ShelvesBean>?) {
        // A null list leaves both tags untouched; an empty list, or a first item whose showTag()
        // is false, hides them. Only the first item's tag is shown, and jumpVip attaches the
        // bubble text to its click event.
        list ?: return
        if (list.isNotEmpty() && list[0].showTag()) {
            mBinding.tvDiscountTag.text = list[0].tag
            mBinding.tvDiscountTag.visibility = View.VISIBLE
            mBinding.tvDiscountBubble.text = list[0].tag
            mBinding.tvDiscountBubble.visibility = View.VISIBLE
        } else {
            mBinding.tvDiscountTag.visibility = View.GONE
            mBinding.tvDiscountBubble.visibility = View.GONE
        }
    }

    /**
     * Memberships 1 and 2 both use the VIP panel with expiry date and rights. Membership 1 fully
     * shows the nickname's end drawable, hides the remaining-time row and passes Long.MAX_VALUE so
     * remainTime shows the unlimited text. Membership 2 hides that drawable and shows the real
     * time. Any other value, or a null bean, uses the normal panel, and a null bean shows zero
     * time. The colours of the duration row follow isVip, which is separate from membership, and
     * the reward-video entry is refreshed last.
     */
    internal fun updateUserInfo(userInfoBean: UserInfoBean?) {
        fillUserInfo(userInfoBean?.nickName, userInfoBean?.headImgTs)
        userInfoBean?.let {
            if (it.membership == 1 || it.membership == 2) {//大会员或者SVIP
                mBinding.clVipUser.visibility = View.VISIBLE
                mBinding.clNormalUser.visibility = View.GONE
                mBinding.tvVipExpireTime.text = resources.getString(
                    R.string.home_vip_tip3, DpUtils.formatDate(it.membershipExpireTime ?: 0L, "yyyy-MM-dd")
                )
                if (it.membership == 1) {//大会员有无限时长
                    mBinding.tvNicknameVip.compoundDrawables[2]?.alpha = 255
                    mBinding.layoutVipRemainTime.visibility = View.GONE
                    remainTime(Long.MAX_VALUE)
                } else {//SVIP
                    mBinding.tvNicknameVip.compoundDrawables[2]?.alpha = 0
                    mBinding.layoutVipRemainTime.visibility = View.VISIBLE
                    remainTime(it.remainLengthOfTimeOrZero)
                }
                // lengthOfTime is passed to formatMinutes as minutes; null counts as 0.
                val playTime = DpUtils.formatMinutes((it.lengthOfTime ?: 0), true)
                mBinding.rightsPlayTime.setData(playTime, resources.getString(R.string.play_game_time))
                val queueCount = it.priorityQueuedTimes
                mBinding.rightsQueueCount.setData(
                    "${queueCount}&次", resources.getString(R.string.queue_count)
                )
                // Saved seconds are divided by 60 because formatMinutes takes minutes, e.g. 1800
                // seconds becomes 30.
                val saveSecond = DpUtils.formatMinutes((it.getPriorityQueuedSavedSecondsOrZero() / 60), true)
                mBinding.rightsSaveTime.setData(saveSecond, resources.getString(R.string.save_time))
            } else {//普通会员
                mBinding.clNormalUser.visibility = View.VISIBLE
                mBinding.clVipUser.visibility = View.GONE
                remainTime(it.remainLengthOfTimeOrZero)
            }
        } ?: run {
            mBinding.clNormalUser.visibility = View.VISIBLE
            mBinding.clVipUser.visibility = View.GONE
            remainTime(0L)
        }
        // The bounds are set to the drawable's minimum size because setCompoundDrawables draws
        // with the bounds it is given; without them the arrow would have zero size.
        var rightDrawable = resources.getDrawable(R.drawable.ic_arrow_right_normal)
        val isVipBag = userInfoBean?.isVip ?: false
        if (isVipBag) {
            rightDrawable = resources.getDrawable(R.drawable.ic_arrow_right)
            mBinding.clDuration.setBackgroundResource(R.drawable.bg_game_duration_vip)
            mBinding.tvRemainTime.setTextColor(ResourceUtils.getResColor(R.color.color_white_p70))
            mBinding.tvDurationRecord.setTextColor(ResourceUtils.getResColor(R.color.color_white_p70))
        } else {
            mBinding.clDuration.setBackgroundResource(R.drawable.bg_game_duration)
            mBinding.tvRemainTime.setTextColor(ResourceUtils.getResColor(R.color.color_26547D_p70))
            mBinding.tvDurationRecord.setTextColor(ResourceUtils.getResColor(R.color.color_26547D_p70))
        }
        rightDrawable?.apply {
            setBounds(0, 0, minimumWidth, minimumHeight)
            mBinding.tvDurationRecord.setCompoundDrawables(null, null, this, null)
        }
        // Reuses the last reward config held by the view model, so the earning-time entry follows
        // the new VIP state without a new request.
        updateRewardVideo(rewardVideoAdViewModel.rewardInfoConfig)
    }

    /**
     * VIP users never see the earning-time entry. Otherwise it shows while viewedCount <
     * totalCount: 2 of 3 shows the count text, while 3 of 3 hides it, and a null config hides it
     * too. When the config's from is 2, drawer_close and menu_reward events are posted on each
     * call with such a config, including the call from updateUserInfo.
     */
    private fun updateRewardVideo(config: RewardInfo?) {
        if (UserInfoManager.instance.isVip) {
            mBinding.tvEarningTime.visibility = View.GONE
            updateClMessageLp()
            return
        }
        config?.run {
            val hasWatchCount = this.viewedCount
            val totalCount = this.totalCount
            mBinding.tvEarningTime.visibility = if (hasWatchCount < totalCount) View.VISIBLE else View.GONE
            mBinding.tvEarningTime.text = ResourceUtils.getResString(
                R.string.earning_time, hasWatchCount, totalCount
            )
            if (from == 2) {
                RxBus.get()
                    .post("drawer_close", DrawerLayoutCloseEvent())
                RxBus.get()
                    .post("menu_reward", MenuRewardEvent(config))
            }
        } ?: run {
            mBinding.tvEarningTime.visibility = View.GONE
        }
        updateClMessageLp()
    }

    /**
     * Last state seen by onNetworkChanged; it starts at 0, so a first callback that reports 0 is
     * ignored.
     */
    var preNetState = 0
    /**
     * Repeated states are dropped. Only state 1 acts: it re-reads the stored quality into
     * curDisplayLevel and toasts the estimated hourly data use for QUICK, NORMAL, HIGH or SUPER,
     * while AUTO_HD shows nothing.
     */
    override fun onNetworkChanged(state: Int) {
        if (preNetState == state) return
        preNetState = state
        if (state == 1) {
            curDisplayLevel = PMMKV.instance.getMMKV()?.decodeInt(
                DISPLAY_LEVEL, GameDisplay.HIGH_HD.ordinal
            ) ?: GameDisplay.HIGH_HD.ordinal
            when {
                curDisplayLevel == GameDisplay.QUICK_HD.ordinal -> {
                    ToastUtils.showShort("非WIFI网络，每小时消耗流量约500M，可在菜单中调节画质")
                }
                curDisplayLevel == GameDisplay.NORMAL_HD.ordinal -> {
                    ToastUtils.showShort("非WIFI网络，每小时消耗流量约900M，可在菜单中调节画质")
                }
                curDisplayLevel == GameDisplay.HIGH_HD.ordinal -> {
                    ToastUtils.showShort("非WIFI网络，每小时消耗流量约1.8G，可在菜单中调节画质")
                }
                curDisplayLevel == GameDisplay.SUPER_HD.ordinal -> {
                    ToastUtils.showShort("非WIFI网络，每小时消耗流量约3.5G，可在菜单中调节画质")
                }
            }
        }
    }

    /**
     * Every tenth avatar tap opens TestActivity and restarts the count. Taps are not counted while
     * the activity is null, and game-center plugin mode turns the feature off.
     */
    private fun startTestActivity() {
        if (AppGlobal.INSTANCE.isGameCenterPlugin()) {
            return
        }
        activity?.let {
            clickCount++
            Logger2.d("点击次数$clickCount")
            if (clickCount >= 10) {
                clickCount = 0
                TestActivity.startActivity(it)
            }
        }
    }

    /**
     * Set when the purchase flow starts, so that onResume refetches user info and shelves once the
     * user returns; onResume and closeDrawerEvent both clear it.
     */
    private var jumpAppVip = false

    /**
     * The BuyVipBean source tag depends on game-center mode. The click is tracked even when the
     * activity is null, and the discount bubble text is attached only when the bubble is visible.
     */
    private fun jumpVip() {
        jumpAppVip = true
        activity?.let {
            val bean = BuyVipBean(
                if (AppGlobal.INSTANCE.isGameCenterOrPlugin())
                    "yun_menu"
                else
                    "yun_as_menu"
            )
            mGameGuideViewModel.goGameCenterAppVIP(it, bean)
        }
        val pro = ArrayMap<String, String>()
        if (mBinding.tvDiscountBubble.visibility == View.VISIBLE) {
            pro["bubble_info"] = mBinding.tvDiscountBubble.text.toString()
        }
        AppEventTrack.getInstance().trackClick(
            "712.0.0.0.17333", "menuPay_0_0", pageName, pro
        )
    }

    /**
     * Many handlers call keyEventInput before acting, so every such menu action also sends a
     * keep-alive event for the game session.
     */
    override fun bindListener(savedInstanceState: Bundle?) {
        // 仅拦截点击
        mBinding.flRoot.singleClick {
        }
        // The drawer is closed before the account dialog is shown.
        mBinding.tvChangeAccount.singleClick {//切换ID
            RxBus.get().post("drawer_close", DrawerLayoutCloseEvent())
            CommonDialogCenter.INSTANCE.changeAccountDialog(this, pageName)
            AppEventTrack.getInstance().trackClick(
                "712.0.0.0.17333", "chooseNewid_0_0", pageName
            )
        }
        // 仅拦截点击
        mBinding.flContent.singleClick {
        }
        mBinding.tvExitGame.singleClick {//退出游戏
            // Only posts drawer_exit_game; ending the game is left to that event's subscriber.
            RxBus.get().post("drawer_exit_game", DrawerLayoutExitGameEvent())
            keyEventInput()
            AppEventTrack.getInstance().trackClick(
                "712.0.0.0.17333", "menuGameExit_0_0", pageName
            )
        }
        mBinding.ivAvatar.singleClick {
            startTestActivity()
        }
        mBinding.ivAvatarVip.singleClick {
            startTestActivity()
        }
        mBinding.tvOpenVip.singleClick {
            keyEventInput()
            jumpVip()
        }
        mBinding.tvRenew.singleClick {
            keyEventInput()
            jumpVip()
        }
        mBinding.tvDurationRecord.singleClick {//时长记录
            keyEventInput()
            val bundle = Bundle()
            // Shown through childFragmentManager, so the dialog's lifetime is tied to this
            // fragment.
            childFragmentManager.run {
                val durationRecordDialog = DurationRecordDialog.newInstance(bundle)
                durationRecordDialog.show(this, "DurationRecordDialog")
            }
            AppEventTrack.getInstance().trackClick(
                "712.0.0.0.17333",
                "menuDuraDetail_0_0",
                pageName
            )
        }
        // Posts the new state, stores it under open_net_view for initView to read, and tracks
        // is_on as 1 for on and 2 for off. This listener also fires when isChecked is set from
        // code.
        mBinding.switchNetView.setOnCheckedChangeListener { buttonView, isChecked ->
            mPlayGameViewModel.isOpenNetViewLiveData.postValue(isChecked)
            PMMKV.instance.getMMKV()?.encode("open_net_view", isChecked)
            keyEventInput()
            val pro = ArrayMap<String, String>()
            if (isChecked) {
                pro["is_on"] = "1"
            } else {
                pro["is_on"] = "2"
            }
            AppEventTrack.getInstance().trackClick(
                "712.0.0.0.17333", "menuNetStatus_0_0", pageName, pro
            )
        }
        // Opens ChooseHdPopWindow preselected with curDisplayLevel, shifted left and up from tvHd
        // by dimen_210 and dimen_440. viewHdMask stays shown until the window is dismissed. The
        // cast requires the context to be an Activity.
        mBinding.tvHd.singleClick {//画质
            keyEventInput()
            context?.let {
                val window =
                    ChooseHdPopWindow(it as Activity, curDisplayLevel)
                window.showAsDropDown(
                    mBinding.tvHd,
                    -resources.getDimensionPixelSize(R.dimen.cloud_view_dimen_210),
                    -resources.getDimensionPixelSize(R.dimen.cloud_view_dimen_440)
                )
                window.setOnDismissListener {
                    mBinding.viewHdMask.visibility = View.GONE
                }
                mBinding.viewHdMask.visibility = View.VISIBLE
            }
            AppEventTrack.getInstance().trackClick(
                "712.0.0.0.17333",
                "menuPictureChoosse_0_0",
                pageName
            )
        }
        mBinding.tvCreateLauncher.singleClick {//添加到桌面
            keyEventInput()
            activity?.let {
                mGameGuideViewModel.createLauncher(it, "yun_menu")
            }
            AppEventTrack.getInstance().trackClick(
                "712.0.0.0.17333",
                "menuAddDesk_0_0",
                pageName
            )
        }
        // The conditions are checked again at click time. Type 6 downloads through the app market
        // only when downloads are allowed and the app is not installed; type 7 reserves only when
        // the game is not yet reserved. A missing game info does nothing.
        mBinding.progressDownload.setOnClickListener {//下载或预约
            val gameInfo = GameInfoManager.instance.getGameInfo()
            if (gameInfo != null) {
                when (gameInfo.getGamePublishType()) {
                    6 -> {
                        if (!SchemeGameManager.disAllowDownLoad() && !isInstalled(gameInfo.packageName)) {
                            AppEventTrack.getInstance().trackClick("menuDownload_0_0", pageName)
                            mGameGuideViewModel.downloadWithAppMarket()
                        }
                    }
                    7 -> {
                        if (!GameInfoManager.instance.gameSubscribe) {
                            AppEventTrack.getInstance().trackClick("menuDownload_1_0", pageName)
                            mGameSubscribeViewModel.subscribeMake()
                        }
                    }
                }
            }
        }
        // Shown with the activity's fragment manager, not this fragment's child manager.
        mBinding.tvMessage.singleClick {//公告
            activity?.supportFragmentManager?.let {
                AnnouncementDialogFragment.newInstance(Bundle()).show(it)
            }
            AppEventTrack.getInstance().trackClick(
                "712.0.0.0.17333",
                "menuNotice_0_0",
                pageName
            )
        }
        mBinding.tvQq.singleClick {//跳转QQ
            keyEventInput()
            joinQQGroup()
            AppEventTrack.getInstance().trackClick(
                "712.0.0.0.17333",
                "menuJumpQQ_0_0",
                pageName
            )
        }
        mBinding.tvFeedback.singleClick {
            //意见反馈
            jumpFeedbackPage(activity)
            keyEventInput()
            AppEventTrack.getInstance().trackClick(
                "712.0.0.0.17333",
                "menuFeedback_0_0",
                pageName
            )
        }
        // Tracking records the counts held before this view and is skipped when no reward config
        // has been loaded yet.
        mBinding.tvEarningTime.singleClick {//激励视频广告
            mActivity?.let {
                rewardVideoAdViewModel.showRewardAd(2, it)
            }
            rewardVideoAdViewModel.rewardInfoConfig?.let {
                val pro = mutableMapOf<String, String>()
                pro["video_cnt"] = it.viewedCount.toString()
                pro["max_video_cnt"] = it.totalCount.toString()
                pro["duration"] = UserInfoManager.instance.remainLengthOfTime().toString()
                AppEventTrack.getInstance().trackClick("earn_duration", pageName, pro)
            }
        }
        // Paired with removeListener in releaseResource.
        NetworkMonitor.addListener(this)
        // The comparison stops a loop: the observer on isOpenSuperResolutionLiveData sets
        // isChecked, which calls this listener again with the value the LiveData already holds.
        // The toast appears only when the switch turns on.
        mBinding.switchSuperResolution.setOnCheckedChangeListener { button, on ->
            if (mPlayGameViewModel.isOpenSuperResolutionLiveData.value != on) {
                mPlayGameViewModel.isOpenSuperResolutionLiveData.postValue(on)
            }
            if (on) {
                ToastUtils.showShort("画质增强已开启")
            }
        }
        // Runs after the toggle, so isChecked holds the new state: 1 for on, 2 for off.
        mBinding.switchSuperResolution.singleClick {
            val state = if (mBinding.switchSuperResolution.isChecked) 1 else 2
            AppEventTrack.getInstance().trackClick(
                "sup_resolution_0",
                pageName,
                ArrayMap<String, String>().apply {
                    this["is_on"] = "$state"
                    this["type"] = "1"
                }
            )
        }
        // The config is fetched on every tap once the fragment is resumed. A null or disabled
        // config posts 0, which hides the row through the observer in initData; the dialog is
        // shown either way.
        mBinding.tvSuperResolution.singleClick { //画质增强
            AppEventTrack.getInstance().trackDevelop(1030)
            lifecycleScope.launchWhenResumed {
                val supResolutionConfig = gameSupResolutionConfig()
                mPlayGameViewModel.mSuperResolutionEnableLiveData.postValue(if (supResolutionConfig?.config?.enable == true) 1 else 0)
                showSuperResolutionDialog()
            }
            AppEventTrack.getInstance().trackClick("sup_resolution_1", pageName, null)
        }
    }

    /**
     * Clears the pending purchase refresh and makes a visible download button INVISIBLE, keeping
     * its layout space; updateGameStatusUI resets its visibility on the next open.
     */
    fun closeDrawerEvent() {
        jumpAppVip = false
        if (mBinding.progressDownload.visibility == View.VISIBLE) {
            mBinding.progressDownload.visibility = View.INVISIBLE
        }
    }

    /**
     * Page name passed to every tracking call in this class.
     */
    private val pageName: String = "游戏菜单"

    /**
     * Logs the page view and requests fresh reward config, user info and shelves, whose results
     * reach the observers set in initData. It also rebuilds the download area and starts another
     * game-config observation.
     */
    fun openDrawerEvent() {
        Logger2.d("openDrawerEvent")
        AppEventTrack.getInstance().trackPV(
            "712.0.0.0.17334", "", pageName, null,
            GameInfoManager.instance.getGameId(), GameInfoManager.instance.hansName
        )
        rewardVideoAdViewModel.getRewardVideoConfig()
        userCenterViewModel.getUserInfo()
        updateGameStatusUI()
        payViewModel.getShelvesList()
        reqConfigInfo()
    }

    /**
     * While downloading, only the notice about the temporary quality drop is shown. Otherwise the
     * stored level is read and a toast depends on the network type: type 1 gives one message for
     * QUICK_HD and another for every other level, type 2 toasts only for QUICK_HD or NORMAL_HD,
     * and other types show nothing.
     */
    fun receiverFirstScreenEvent() {
        if (isDownloading) {
            ToastUtils.showShort("为保证游戏流畅，下载时画质自动调整为“极速”，下载完成后将恢复原画质")
            return
        }
        val displayLevel = if (isDownloading) {
            RxBus.get().post(
                "Game_display_level",
                DisplayLevelChangeEvent(GameDisplay.QUICK_HD.ordinal, false)
            )
            GameDisplay.QUICK_HD.ordinal
        } else {
            PMMKV.instance.getMMKV()?.decodeInt(
                DISPLAY_LEVEL, GameDisplay.HIGH_HD.ordinal
            ) ?: GameDisplay.HIGH_HD.ordinal
        }
        if (NetworkType.getCurNetworkType() == 1) {
            if (displayLevel == GameDisplay.QUICK_HD.ordinal) {
                ToastUtils.showShort("当前网络环境较差，已为您切换至极速画质，可在菜单中调节")
            } else {
                ToastUtils.showShort("非WIFI网络，每小时消耗流量约1.8G，可在菜单中调节画质")
            }
        } else if (NetworkType.getCurNetworkType() == 2) {
            if (displayLevel == GameDisplay.QUICK_HD.ordinal) {
                ToastUtils.showShort("当前网络环境较差，已为您切换至极速画质，可在菜单中调节")
            } else if (displayLevel == GameDisplay.NORMAL_HD.ordinal) {
                ToastUtils.showShort("当前网络环境较差，已为您切换至标清画质，可在菜单中调节")
            }
        }
    }

    /**
     * 发送游戏保活事件
     */
    private fun keyEventInput() {
        // Each call posts a new KeepLiveEvent on the game_alive tag.
        RxBus.get().post("game_alive", KeepLiveEvent())
    }

    /**
     * Sets up the view-model observers with this fragment as lifecycle owner and registers both
     * receivers once. It also fills the net overlay before real data arrives, then starts the
     * first user-info and shelves requests, whose results land in the observers registered here.
     */
    override fun initData(savedInstanceState: Bundle?) {
        mPlayGameViewModel.gameNetInfoLiveData.observe(this) {
            updateNetInfo(it)
        }
        mGameSubscribeViewModel.subscribeMakeLiveData.observe(this) { response ->
            if (response?.errCode == 0) {
                mBinding.progressDownload.apply {
                    setCurState(GradientProgressView.State.end)
                    setStartText(getString(R.string.btn_game_subscribe_has))
                }
            }
        }
        // An empty callback: the call only starts observing the game config.
        reqConfigInfo {
        }
        // Each game-config emission re-posts the red-dot state, where RedDotEvent(false) shows the
        // dot, and recomputes the announcement margins.
        mLaunchGameViewModel.getGameConfig().observe(this) { gameConfig ->
            if (AnnouncementManager.needShowRedDot()) {
                RxBus.get().post("announcement_red_dot", RedDotEvent(false))
            } else {
                RxBus.get().post("announcement_red_dot", RedDotEvent(true))
            }
            updateClMessageLp()
        }
        userCenterViewModel.userInfoLiveData.observe(this) { response ->
            updateUserInfo(response)
        }
        payViewModel.shelvesListLiveData.observe(this) { response ->
            updateDiscounts(response)
        }
        rewardVideoAdViewModel.getRewardLiveData.observe(this) { response ->
            if (response.isSucceed) {
                updateRewardVideo(response.data)
            }
        }
        rewardVideoAdViewModel.rewardConfigLiveData.observe(this) {
            earnDurationPV(it)
            updateRewardVideo(it)
        }
        if (progressReceiver == null) {
            progressReceiver = DirectMailProgressReceiver().apply {//省流
                register()
            }
        }
        if (statusReceiver == null) {
            statusReceiver = DirectMailStatusReceiver().apply {
                register()
            }
        }
        // Initial info drawn into the overlay before gameNetInfoLiveData delivers a value.
        updateNetInfo(GameNetInfo(0, 0, 0, 0, 0, 0, "", 0L, 0, 0, 0, 0.0, 0, 0, 4))
        userCenterViewModel.getUserInfo()
        payViewModel.getShelvesList()

        // Any value other than 1, null included, hides the enhancement row. Padding is smaller
        // when the row shows (31 or 50 instead of 66 or 84), and within each case smaller for
        // current or lapsed VIPs.
        mPlayGameViewModel.mSuperResolutionEnableLiveData.observe(this) {
            if (it == null || it != 1) {//没有开启该配置
                mBinding.clSuperResolution.visibility = View.GONE
                if (UserInfoManager.instance.isVip || UserInfoManager.instance.isVipExpired()) {
                    mBinding.layoutMenu.setPadding(
                        0,
                        ResourceUtils.getDimensionPixelOffset(R.dimen.cloud_view_dimen_66),
                        0,
                        ResourceUtils.getDimensionPixelOffset(R.dimen.cloud_view_dimen_66)
                    )
                } else {
                    mBinding.layoutMenu.setPadding(
                        0,
                        ResourceUtils.getDimensionPixelOffset(R.dimen.cloud_view_dimen_84),
                        0,
                        ResourceUtils.getDimensionPixelOffset(R.dimen.cloud_view_dimen_84)
                    )
                }
            } else {
                mBinding.clSuperResolution.visibility = View.VISIBLE
                if (UserInfoManager.instance.isVip || UserInfoManager.instance.isVipExpired()) {
                    mBinding.layoutMenu.setPadding(
                        0,
                        ResourceUtils.getDimensionPixelOffset(R.dimen.cloud_view_dimen_31),
                        0,
                        ResourceUtils.getDimensionPixelOffset(R.dimen.cloud_view_dimen_31)
                    )
                } else {
                    mBinding.layoutMenu.setPadding(
                        0,
                        ResourceUtils.getDimensionPixelOffset(R.dimen.cloud_view_dimen_50),
                        0,
                        ResourceUtils.getDimensionPixelOffset(R.dimen.cloud_view_dimen_50)
                    )
                }
                //画质增强开关的初始值取自游戏信息
                val gameInfo = GameInfoManager.instance.getGameInfo()
                // superResolutionEnabled equal to 1 means on; any other value, or missing game
                // info, means off. The value is set synchronously, unlike the postValue calls
                // elsewhere.
                var enable = gameInfo?.superResolutionEnabled
                var fir = enable == 1
                // This sets the value on the existing LiveData instance, so the observer on
                // isOpenSuperResolutionLiveData in initData receives it.
                mPlayGameViewModel.isOpenSuperResolutionLiveData.value = fir
                mBinding.switchSuperResolution.isChecked = fir
                AppGlobal.INSTANCE.supResolution = if (fir) 1 else 0
            }
        }
        // The only place where the enhancement state reaches WLCGConfig. It also syncs the switch,
        // which re-enters the switch listener, but nothing is posted because the values match.
        mPlayGameViewModel.isOpenSuperResolutionLiveData.observe(this) {
            AppGlobal.INSTANCE.supResolution = if (it) 1 else 0
            WLCGConfig.openSuperResolution(it)
            mBinding.switchSuperResolution.isChecked = it
        }
        // Applies the same shortcut-driven layout switch as the isHiddenCutIcon observer in
        // updateGameStatusUI, this time on each shortCutLiveData result.
        mGameGuideViewModel.shortCutLiveData.observe(this) { hiddenIcon ->
            val hiddenLayoutParams =
                mBinding.progressDownload.layoutParams as FrameLayout.LayoutParams
            if (hiddenIcon) {
                mBinding.tvCreateLauncher.visibility = View.GONE
                hiddenLayoutParams.width =
                    resources.getDimensionPixelSize(R.dimen.cloud_view_dimen_550)
                hiddenLayoutParams.marginEnd =
                    resources.getDimensionPixelSize(R.dimen.cloud_view_dimen_195)
            } else {
                mBinding.tvCreateLauncher.visibility = View.VISIBLE
                hiddenLayoutParams.width =
                    resources.getDimensionPixelSize(R.dimen.cloud_view_dimen_370)
                hiddenLayoutParams.marginEnd =
                    resources.getDimensionPixelSize(R.dimen.cloud_view_dimen_70)
            }
            mBinding.progressDownload.layoutParams = hiddenLayoutParams
            changeMarginTop(hiddenIcon)
        }
        // INVISIBLE keeps the button's space, so the surrounding layout does not shift when
        // account change is disabled.
        if (SchemeGameManager.isDisableAccountChange) {
            mBinding.tvChangeAccount.visibility = View.INVISIBLE
        } else {
            mBinding.tvChangeAccount.visibility = View.VISIBLE
        }
    }

    /**
     * Unregisters before calling super; nulling the receivers lets initData register new ones
     * later.
     */
    override fun releaseResource() {
        progressReceiver?.unRegister()
        progressReceiver = null
        statusReceiver?.unRegister()
        statusReceiver = null
        NetworkMonitor.removeListener(this)
        super.releaseResource()
    }

    /**
     * Refetches account data only after a purchase flow started by jumpVip, then always rebuilds
     * the download area, since install state can change while the app is in the background.
     */
    override fun onResume() {
        super.onResume()
        if (jumpAppVip) {
            jumpAppVip = false
            userCenterViewModel.getUserInfo()
            payViewModel.getShelvesList()
        }
        updateGameStatusUI()
    }

    /**
     * Observes the LiveData returned by getGameConfig with this fragment as owner and invokes
     * callback on each emission; a null callback only observes.
     */
    private fun reqConfigInfo(callback: (() -> Unit)? = null) {
        mLaunchGameViewModel.getGameConfig().observe(this) { gameConfig ->
            callback?.invoke()
        }
    }


    /**
     * 拼接用户头像地址
     */
    private fun getAvatarUrl(fUid: Long?, headImgTs: String): String {
        // Joins the base address, the uid (0 when null), an underscore and the timestamp, followed
        // by fixed image-scaling and format parameters.
        val url = StringBuilder("https://avatar.example/").append(fUid ?: 0L).append("_")
            .append(headImgTs).append("@base@tag=imgScale&r=1&q=80&F=webp&w=200")
        Logger2.d("AvatarUrl:" + url.toString())
        return url.toString()
    }

    /**
     * 云游戏剩余时长
     */
    private fun remainTime(remainLengthOfTime: Long) {
        // Long.MAX_VALUE is the marker for unlimited time and shows the VIP text. Any positive
        // value is formatted, e.g. 5400 goes to formatRemainTime; zero or a negative value shows a
        // fixed zero-minute text.
        mBinding.tvRemainTime.text = if (remainLengthOfTime == Long.MAX_VALUE) {
            resources.getString(R.string.vip_duration)
        } else if (remainLengthOfTime > 0) {
            val now = DpUtils.formatRemainTime(remainLengthOfTime)
            resources.getString(R.string.game_remain_time, now)
        } else {
            resources.getString(R.string.game_remain_time, "0分钟")
        }
    }

    /**
     * 填充用户信息
     */
    private fun fillUserInfo(nickname: String?, headImgTs: String?) {
        // Fills both the normal and the VIP panel, so whichever one updateUserInfo shows is
        // current. The avatar uses the account uuid, not a field of the user bean.
        mBinding.tvNickname.text = nickname
        mBinding.ivAvatar.setImageURI(getAvatarUrl(DrariroAccount.getInstance().uuid, headImgTs ?: ""))
        mBinding.tvNicknameVip.text = nickname
        mBinding.ivAvatarVip.setImageURI(getAvatarUrl(DrariroAccount.getInstance().uuid, headImgTs ?: ""))
    }

    /**
     * Only a non-VIP user with views left preloads an ad, with type 2, and the view is tracked
     * only while the fragment is visible. A null config or an exhausted count does nothing.
     */
    private fun earnDurationPV(rewardInfo: RewardInfo?) {
        rewardInfo ?: return
        val viewedCount = rewardInfo.viewedCount
        val totalCount = rewardInfo.totalCount
        val isVip = UserInfoManager.instance.isVip
        if (!isVip && viewedCount < totalCount) {//不是VIP并且次数未领取完
            Logger2.d("earnDurationPV")
            rewardVideoAdViewModel.loadAd(2, true)
            if (isFragmentVisible) {
                AppEventTrack.getInstance().trackView(
                    "earn_duration", pageName, mutableMapOf<String, String>().apply {
                        this["video_cnt"] = viewedCount.toString()
                        this["max_video_cnt"] = totalCount.toString()
                    })
            }
        }
    }
}
