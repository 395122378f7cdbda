/*
 * Shows a dialog that the user cannot dismiss except through its buttons, with texts and actions
 * chosen by whether the user is a VIP. onCreateView inflates the binding. onViewCreated registers
 * with RxBus, fills the texts and sets up the secondary button through changeTvDownLoadText, then
 * wires the clicks in bindListeners. changeTvDownLoadText records in rewardVideoStatus whether the
 * secondary button should play a reward ad, and tvDownLoadClick reads that flag. Host screens
 * react through the nullable callback properties, and a "buy_vip" bus event restarts the game and
 * finishes the host activity.
 */
package com.cloud.mobilecloud.dialog

import android.os.Bundle
import android.text.TextUtils
import android.util.ArrayMap
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import com.blankj.utilcode.util.AppUtils
import com.cloud.business.net.manager.AppGlobal
import com.cloud.business.net.manager.GameInfoManager
import com.cloud.business.net.manager.UserInfoManager
import com.cloud.common.track.AppEventTrack
import com.cloud.common.track.AppProcessTrack
import com.cloud.mobilecloud.R
import com.cloud.mobilecloud.databinding.DialogNoPlayTimeBinding
import com.cloud.mobilecloud.util.isInstalled
import com.cloud.router.mobile.AppNavigator
import com.cloud.viewmodel.GameGuideViewModel
import com.cloud.viewmodel.GameSubscribeViewModel
import com.cloud.viewmodel.PayViewModel
import com.cloud.viewmodel.manager.SchemeGameManager
import com.cloud.viewmodel.platform.RewardVideoAdViewModel
import com.zennorio.xianjian.mi.bean.BuyVipBean
import com.zennorio.xianjian.mi.bean.RewardInfo
import com.zennorio.xianjian.mi.bean.event.BuyVipSuccessEvent
import com.welbenia.common.mvvm.GameBaseDialog
import com.welbenia.common.utils.ResourceUtils
import com.welbenia.common.utils.singleClick
import com.hwangjr.rxbus.RxBus
import com.hwangjr.rxbus.annotation.Subscribe
import com.hwangjr.rxbus.annotation.Tag
import com.hwangjr.rxbus.thread.EventThread

class NoPlayTimeDialog : GameBaseDialog() {

    /**
     * Assigned in onCreateView, so any access before the view exists throws.
     */
    private lateinit var mDataBinding: DialogNoPlayTimeBinding

    private val gameGuideViewModel: GameGuideViewModel by activityViewModels()
    private val mGameSubscribeViewModel: GameSubscribeViewModel by activityViewModels()
    private val mPayViewModel: PayViewModel by activityViewModels()
    private val rewardVideoAdViewModel: RewardVideoAdViewModel by activityViewModels()
    /**
     * Lazy so the arguments from newInstance are read only when first used; the same default
     * applies when the key is missing or its value is null.
     */
    private val pageName by lazy {
        arguments?.getString(KEY_FROM_PAGE, "游戏加载页") ?: "游戏加载页"
    }
    /**
     * Read once when the dialog is constructed, so later membership changes, such as
     * updateMembership(2) below, do not change which branch this dialog takes.
     */
    private val isVip = UserInfoManager.instance.isVip
    /**
     * True only after changeTvDownLoadText has started loading a reward ad; it makes the secondary
     * button show that ad instead of downloading.
     */
    private var rewardVideoStatus = false
    /**
     * Host callbacks; an unset callback is skipped by the safe call. clickClose runs on the close
     * icon, showRewardVideo receives reward data, and clickCancel runs when the secondary action
     * dismisses the dialog.
     */
    var clickClose: (() -> Unit)? = null
    var clickConfirm: (() -> Unit)? = null
    var showRewardVideo: ((RewardInfo) -> Unit)? = null
    var clickCancel: (() -> Unit)? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Blocking both outside touches and the back key leaves the buttons as the only way out.
        setCanceledOnTouchOutside(false)
        isCancelable = false
        // Divides the pixel dimension by screen density, so the value passed to setWidth is in dp
        // units.
        setWidth(resources.getDimension(R.dimen.cloud_view_dimen_928) / resources.displayMetrics.density)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        mDataBinding = DialogNoPlayTimeBinding.inflate(inflater)
        return mDataBinding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Catches what unregister may throw, for example when register in onViewCreated failed.
        try {
            RxBus.get().unregister(this@NoPlayTimeDialog)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Called on the main thread for events posted under "buy_vip"; it does nothing when the dialog
     * is detached from an activity.
     */
    @Subscribe(tags = [Tag("buy_vip")], thread = EventThread.MAIN_THREAD)
    fun onTimeReward(event: BuyVipSuccessEvent) {
        AppProcessTrack.trackRestartGame()
        activity?.run {
            AppNavigator.instance.navigateToGame(false, true)
            finish()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        try {
            RxBus.get().register(this)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // Reset on every view creation so the flag reflects only the current changeTvDownLoadText
        // decision.
        rewardVideoStatus = false
        if (isVip) {
            AppEventTrack.getInstance().trackDialogView(pageName, "exhaustMember_0_0", false)
        } else {
            AppEventTrack.getInstance().trackDialogView(pageName, "exhaustDura_0_0", false)
        }
        val title: String
        val desc: String
        val buy: String
        if (isVip) {
            title = ResourceUtils.getResString(R.string.vip_expire)
            desc = ResourceUtils.getResString(R.string.renew_vip_tip)
            buy = ResourceUtils.getResString(R.string.immediately_renew)
        } else {
            title = ResourceUtils.getResString(R.string.no_play_time)
            desc = ResourceUtils.getResString(R.string.bug_vip_tip)
            buy = ResourceUtils.getResString(R.string.immediately_buy)
        }
        mDataBinding.titleText.text = title
        mDataBinding.descText.text = desc
        mDataBinding.buyText.text = buy
        changeTvDownLoadText()
        bindListeners()
        // This updates only the manager; isVip above keeps its constructed value.
        if (isVip) {
            UserInfoManager.instance.updateMembership(2)
        }
        // Requests the shelves list and then observes the result. The discount bubble shows the
        // first item's tag only when the list is non-empty and that item's showTag() is true. A
        // null emission leaves the bubble as it was.
        mPayViewModel.getShelvesList()
        mPayViewModel.shelvesListLiveData.observe(this) {
            if (null != it) {
                val hasTag = it.isNotEmpty() && it[0].showTag()
                if (hasTag) {
                    mDataBinding.vipDiscountText.text = it[0].tag
                    mDataBinding.vipDiscountText.visibility = View.VISIBLE
                } else {
                    mDataBinding.vipDiscountText.visibility = View.GONE
                }
            }
        }
    }

    private fun bindListeners() {
        // Only a successful response with non-null data is passed to the host before the dialog
        // closes. Failures and empty data leave the dialog open.
        rewardVideoAdViewModel.getRewardLiveData.observe(this) { responseBean ->
            if (responseBean.isSucceed) {
                val data = responseBean?.data
                if (null != data) {
                    showRewardVideo?.invoke(data)
                    dismissAllowingStateLoss()
                }
            }
        }

        mDataBinding.buyText.singleClick {
            // The "bubble_info" extra is sent only while a non-empty discount bubble is visible;
            // otherwise the click is tracked with a null extra.
            val map = if (mDataBinding.vipDiscountText.visibility == View.VISIBLE && !TextUtils.isEmpty(mDataBinding.vipDiscountText.text)) {
                ArrayMap<String, String>().also {
                    it["bubble_info"] = mDataBinding.vipDiscountText.text.toString()
                }
            } else {
                null
            }
            if (isVip) {
                AppEventTrack.getInstance().trackDialogClick(pageName, "exhaustMember_0_0", false, extra = map)
            } else {
                AppEventTrack.getInstance().trackDialogClick(pageName, "exhaustDura_0_0", false, extra = map)
            }
            activity?.let {
                // The code depends on VIP status and host mode. For example, a VIP outside the
                // game center or plugin gets "yun_as_Expired", and a non-VIP inside it gets
                // "yun_Timeout".
                val gameCenterOrPlugin = AppGlobal.INSTANCE.isGameCenterOrPlugin()
                val ext = when (isVip) {
                    true -> if (gameCenterOrPlugin) "yun_Expired" else "yun_as_Expired"
                    else -> if (gameCenterOrPlugin) "yun_Timeout" else "yun_as_Timeout"
                }
                val buyVipBean = BuyVipBean(ext, "")
                gameGuideViewModel.goGameCenterAppVIP(it, buyVipBean, false)
            }
        }

        mDataBinding.downloadText.singleClick {
            tvDownLoadClick()
        }

        mDataBinding.closeIcon.singleClick {
            if (isVip) {
                AppEventTrack.getInstance().trackDialogClick(pageName, "exhaustMember_0_5", false)
            } else {
                AppEventTrack.getInstance().trackDialogClick(pageName, "exhaustDura_0_5", false)
            }
            clickClose?.invoke()
            dismissAllowingStateLoss()
        }
    }

    /**
     * For VIPs the button is shown unless downloads are disallowed. Publish type 6 shows "start"
     * or "download" depending on whether the app is installed, type 7 shows "back" or "subscribe"
     * depending on the subscription, and other types show "back". For non-VIPs a remaining reward
     * view takes priority. Otherwise the button offers a download when an install is possible, or
     * stays hidden.
     */
    private fun changeTvDownLoadText() {
        if (isVip) {
            mDataBinding.downloadText.visibility =
                    if (SchemeGameManager.disAllowDownLoad()) View.GONE else View.VISIBLE
            mDataBinding.downloadText.text = when (GameInfoManager.instance.gamePublishType) {
                6 -> {
                    //需要下载
                    if (AppUtils.isAppInstalled(GameInfoManager.instance.packageName))
                        ResourceUtils.getResString(R.string.game_start_2)
                    else ResourceUtils.getResString(R.string.down_load_game)

                }
                7 -> {
                    //已经预约
                    if (GameInfoManager.instance.gameSubscribe)
                        ResourceUtils.getResString(R.string.game_back_gc)
                    else ResourceUtils.getResString(R.string.game_subscribe_2)

                }
                else -> ResourceUtils.getResString(R.string.game_back_gc)
            }
        } else {
            mDataBinding.downloadText.visibility = View.VISIBLE
            rewardVideoAdViewModel.rewardInfoConfig?.run {
                // With viewedCount 1 and totalCount 3, the ad is preloaded and the label shows 1
                // and 3. With 3 and 3, the code falls through to the download check.
                if (viewedCount < totalCount) {
                    rewardVideoAdViewModel.loadAd(3, true)
                    rewardVideoStatus = true
                    mDataBinding.downloadText.text =
                            ResourceUtils.getResString(R.string.earning_time, viewedCount, totalCount)
                    val map = mutableMapOf<String, String>()
                    map["video_cnt"] = viewedCount.toString()
                    map["max_video_cnt"] = totalCount.toString()
                    AppEventTrack.getInstance().trackView(
                        "exhaustDura_earn_duration",
                        pageName,
                        map
                    )
                    // Returning here keeps the ad label and skips the download fallback below.
                    return
                }
            }
            if (GameInfoManager.instance.goInstallGameApk()) {
                mDataBinding.downloadText.text = ResourceUtils.getResString(R.string.down_load_game)
                if (SchemeGameManager.disAllowDownLoad()) {
                    mDataBinding.downloadText.visibility = View.GONE
                }
            } else {
                mDataBinding.downloadText.visibility = View.GONE
            }
        }
    }

    private fun tvDownLoadClick() {
        // The default position applies when no branch replaces it, for example when the package
        // name is empty or the publish type is not 6 or 7.
        var position = if (isVip) "exhaustMember_0_4" else "exhaustDura_0_4"
        var dismiss = true
        if (isVip) {
            GameInfoManager.instance.run {
                when (gamePublishType) {
                    6 -> {
                        if (!TextUtils.isEmpty(packageName)) {
                            if (AppUtils.isAppInstalled(packageName)) {
                                AppUtils.launchApp(packageName)
                                position = "exhaustMember_0_2"
                            } else {
                                gameGuideViewModel.downloadWithAppMarket()
                                position = "exhaustMember_0_1"
                            }
                        }
                    }
                    7 -> {
                        if (gameSubscribe) {
                            // Whether the dialog closes follows jumpGameCenter's result. An
                            // unsubscribed game is subscribed first, then the game center is
                            // opened the same way.
                            dismiss = jumpGameCenter()
                        } else {
                            position = "exhaustMember_0_3"
                            mGameSubscribeViewModel.subscribeMake()
                            dismiss = jumpGameCenter()
                        }
                    }
                    else -> Unit
                }
            }
            AppEventTrack.getInstance().trackDialogClick(pageName, position, false)
        } else {
            // The dialog stays open here and closes later through the reward LiveData observer in
            // bindListeners.
            if (rewardVideoStatus) {
                dismiss = false
                activity?.let {
                    rewardVideoAdViewModel.showRewardAd(3, it)
                }
                rewardVideoAdViewModel.rewardInfoConfig?.run {
                    val map = mutableMapOf<String, String>()
                    map["video_cnt"] = viewedCount.toString()
                    map["max_video_cnt"] = totalCount.toString()
                    AppEventTrack.getInstance().trackDialogClick(
                        pageName,
                        "exhaustDura_earn_duration",
                        false,
                        extra = map,
                    )
                }
                return
            }
            if (GameInfoManager.instance.goInstallGameApk()) {
                // Tracking and dismissal wait for the LiveData to emit. The observer fires on
                // every emission, and dismiss is still true on this path.
                val data = gameGuideViewModel.downloadWithAppMarket()
                data.observe(this@NoPlayTimeDialog) {
                    position = "exhaustDura_0_1"
                    AppEventTrack.getInstance().trackDialogClick(pageName, position, false)
                    if (dismiss) {
                        clickCancel?.invoke()
                        dismissAllowingStateLoss()
                    }
                }
                return
            }
        }
        // Reached by every VIP click and by non-VIP clicks that had neither an ad nor an install
        // option.
        if (dismiss) {
            clickCancel?.invoke()
            dismissAllowingStateLoss()
        }
    }

    /**
     * Returns the game center call's result while attached. It returns true when there is no
     * activity, so the caller still dismisses.
     */
    private fun jumpGameCenter(): Boolean {
        activity?.let {
            return gameGuideViewModel.goGameCenterAppPrefecturePage(it)
        }
        return true
    }

    companion object {

        /**
         * Read by pageName; when it is absent, the loading-page default is used.
         */
        const val KEY_FROM_PAGE = "fromPage"

        const val KEY_GO_FULL_SCREEN = "goFullScreen"

        @JvmStatic
        fun newInstance(bundle: Bundle): NoPlayTimeDialog {
            return NoPlayTimeDialog().apply {
                this.arguments = bundle
            }
        }
    }
}
