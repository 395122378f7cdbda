/*
 * Shows the exit dialog over a cloud game and routes each button to its action: back to the game
 * center, download, subscribe, hang up to a floating ball, add a launcher shortcut, or plain exit.
 * initView runs first and fixes the left button's label, icon and exitGameType from the current
 * game's publish type. It then sizes the buttons by how many stayed visible. bindListeners then
 * wires the clicks and observes activity-scoped view models. The shelves and check-in requests
 * fired afterwards fill in the discount badge and the guide text, and sending the view event is
 * deferred until the check-in answer arrives.
 */
package com.cloud.mobilecloud.dialog

import android.content.res.Configuration
import android.os.Bundle
import android.text.TextUtils
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.children
import androidx.fragment.app.activityViewModels
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.cloud.business.net.manager.AppGlobal
import com.cloud.business.net.manager.GameInfoManager
import com.cloud.business.net.manager.UserInfoManager
import com.cloud.common.track.AppEventTrack
import com.cloud.common.track.toIntStr
import com.cloud.mobilecloud.R
import com.cloud.mobilecloud.databinding.DialogLoadingExitGameBinding
import com.cloud.mobilecloud.manager.GameStatus
import com.cloud.mobilecloud.manager.SuspensionBallHelper
import com.cloud.mobilecloud.util.isInstalled
import com.cloud.mobilecloud.widget.ExitBuyViewModel
import com.cloud.viewmodel.ActivityViewModel
import com.cloud.viewmodel.GameGuideViewModel
import com.cloud.viewmodel.GameSubscribeViewModel
import com.cloud.viewmodel.PayViewModel
import com.cloud.viewmodel.manager.SchemeGameManager
import com.zennorio.xianjian.mi.bean.BuyVipBean
import com.zennorio.xianjian.mi.bean.ShelvesBean
import com.welbenia.common.mvi.base.GameBaseFullDialogFragment
import com.welbenia.common.utils.ResourceUtils
import com.welbenia.common.utils.ScreenUtils
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.welbenia.common.utils.singleClick
import com.lzf.easyfloat.permission.PermissionUtils
import app.bus.CommonUtils
import com.cloud.mobilecloud.util.DpUtils
import privacy.prefs.PrivacyPolicyApi
import java.math.RoundingMode
import java.text.DecimalFormat
import java.text.SimpleDateFormat
import kotlin.math.abs

class GameExitDialogFragment : GameBaseFullDialogFragment() {

    /**
     * Page label sent with every tracking event. onCreate sets it from the arguments, with a fixed
     * fallback.
     */
    private var fromPage: String = ""
    private lateinit var mDataBinding: DialogLoadingExitGameBinding
    /**
     * Built directly rather than through a view-model provider. updateBuyVipUI writes its
     * membership fields, and updateDiscounts later flips only its badge fields on the same
     * instance.
     */
    private val mExitBuyViewModel = ExitBuyViewModel()

    /**
     * Set only through callBack(). If it is null, the exit button just dismisses the dialog.
     */
    private var callback: ExitDialogCallback? = null

    private val mGameSubscribeViewModel : GameSubscribeViewModel by activityViewModels()
    private val mGameGuideViewModel: GameGuideViewModel by activityViewModels()
    private val payViewModel: PayViewModel by activityViewModels()

    private val activityViewModel: ActivityViewModel by activityViewModels()

    //进入退出弹框的游戏状态 1：游戏运行时 2：游戏启动时
    private var gameStatus = 1

    /**
     * 0 = download, 1 = subscribe, 2 = back to game center, matching the companion constants.
     * initView sets it, and GameExitClickListener formats it into the tracked item position. It
     * stays 2 when there is no game info.
     */
    private var exitGameType = 2

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // getInt returns 0 for a missing key, so the fallback 2 below only applies when no
        // arguments bundle was set at all.
        fromPage = arguments?.getString(KEY_FROM_PAGE) ?: "游戏页"
        gameStatus = arguments?.getInt(KEY_FROM_STATUS)?:2
        // Back and outside taps do not close the dialog on their own. Closing instead goes through
        // the rootLayout click listener in bindListeners.
        isCancelable = false
        setFullscreen(true, false)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        mDataBinding = DialogLoadingExitGameBinding.inflate(inflater)
        return mDataBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // initView must come before any async result. updateDiscounts and showGuideTip only adjust
        // views and layout params that initView has already prepared.
        initView()
        bindListeners()
        // Both requests are fired after bindListeners has attached the observers that handle their
        // responses.
        payViewModel.getShelvesList()
        activityViewModel.getCheckInStatus()
        // When the shortcut already exists, the create-launcher button is hidden. This visibility
        // change does not re-run changeViewParams, so button margins keep the count taken in
        // initView.
        mGameGuideViewModel.isHiddenCutIcon().observe(this) { isShotCutExist ->
            if (isShotCutExist) {
                mDataBinding.createLauncherLayout.visibility = View.GONE
            } else {
                mDataBinding.createLauncherLayout.visibility = View.VISIBLE
            }
        }
    }

    private fun bindListeners() {
        payViewModel.shelvesListLiveData.observe(this, ::updateDiscounts)
        activityViewModel.checkInStatusLiveData.observe(this) { response ->
            if (response.isSucceed) {
                // If the call succeeds but carries no mediaDailyCheckIn, the elvis falls through
                // to showGuideTip() with false. That is the same as a failed call, so the view
                // event is tracked in every case.
                response.data?.mediaDailyCheckIn?.let {
                    showGuideTip(it)
                } ?: showGuideTip()
            } else {
                showGuideTip()
            }
        }

        mDataBinding.rootLayout.setOnClickListener(BackPressedClickListener(this))

        // 没有此按钮，避免空白的点击关闭
        mDataBinding.containerLayout.setOnClickListener {
        }
        mDataBinding.leftLayout.setOnClickListener(GameExitClickListener(this))
        mDataBinding.hangUpLayout.setOnClickListener(ExitStarterPermissionClickListener(this))
        mDataBinding.createLauncherLayout.singleClick {
            AppEventTrack.getInstance().trackDialogClick(
                fromPage,
                "exitGame_0_4",
                false,
            )
            // The shortcut is created through the guide view model and the dialog closes right
            // after. The tracking event is sent before either step.
            mGameGuideViewModel.createLauncher(mActivity, "yun_exit")
            dismissAllowingStateLoss()
        }
        mDataBinding.exitLayout.setOnClickListener(ExitStarterInfoClickListener(this))
        mDataBinding.closeIcon.setOnClickListener(ExitDialogStarterInfoClickListener(this))

        mDataBinding.exitBuyView.onClickBuy = {
            activity?.let {
                // The VIP purchase source depends on whether the app runs as the game center or as
                // a plugin. It is "yun_exit" in that case and "yun_as_exit" otherwise.
                val source = if (AppGlobal.INSTANCE.isGameCenterOrPlugin()) {
                    "yun_exit"
                } else {
                    "yun_as_exit"
                }
                val buyVipBean = BuyVipBean(source)
                mGameGuideViewModel.goGameCenterAppVIP(it, buyVipBean)
            }
        }
    }

    /**
     * Close-icon handler: dismisses and tracks exitGame_0_3 without notifying the callback, unlike
     * ExitStarterInfoClickListener.
     */
    private class ExitDialogStarterInfoClickListener constructor(private val context: GameExitDialogFragment): View.OnClickListener {
        override fun onClick(v: View?) {
            context.dismissAllowingStateLoss()
            AppEventTrack.getInstance().trackDialogClick(
                context.fromPage,
                "exitGame_0_3",
                false,
            )
        }
    }

    /**
     * Exit-button handler. It dismisses and tells the callback to exit. It then tracks whether the
     * guide tip and the prefecture jump were allowed, both as int strings.
     */
    private class ExitStarterInfoClickListener constructor(private val context: GameExitDialogFragment) : View.OnClickListener {
        override fun onClick(v: View?) {
            context.dismissAllowingStateLoss()
            context.callback?.onExitClick()
            val extraMap = mutableMapOf<String, String>()
            extraMap["guide_medium"] = (context.mGameGuideViewModel.showGuideTip()).toIntStr()
            extraMap["jump_medium"] =
                context.mGameGuideViewModel.allowGameCenterAppPrefecturePage().toIntStr()
            AppEventTrack.getInstance().trackDialogClick(
                context.fromPage,
                "exitGame_0_2",
                false,
                extra = extraMap
            )
        }
    }

    /**
     * Left-button handler. leftButtonClick runs before the dismiss, while mActivity is still the
     * host that the view model navigates from.
     */
    private class GameExitClickListener constructor(private val context: GameExitDialogFragment): View.OnClickListener {
        override fun onClick(v: View?) {
            context.leftButtonClick()
            context.dismissAllowingStateLoss()
            AppEventTrack.getInstance().trackDialogClick(
                context.fromPage,
                context.resources.getString(R.string.exit_game_item_pos, context.exitGameType),
                false
            )
        }
    }

    /**
     * With overlay permission, the task moves to the background and the floating ball shows
     * LOADING when gameStatus is 2 and RUNNING for any other value, including 0. Without
     * permission, a separate dialog asking for the float window is shown instead. The exit dialog
     * is dismissed in both cases, and also when there is no activity.
     */
    private fun showSuspensionBallDialog() {
        activity?.let {
            if (PermissionUtils.checkPermission(it)) {
                it.moveTaskToBack(true)
                SuspensionBallHelper.showSuspensionBall()
                SuspensionBallHelper.updateStatus(if (gameStatus == 2) GameStatus.LOADING else GameStatus.RUNNING)
            } else {
                GameFloatWindowDialogFragment.newInstance(Bundle().apply {
                    putString("from_page", fromPage)
                }).show(mActivity.supportFragmentManager)
            }
        }
        dismissAllowingStateLoss()
    }

    private class ExitStarterPermissionClickListener constructor(private val context: GameExitDialogFragment) : View.OnClickListener {
        override fun onClick(v: View?) {
            context.showSuspensionBallDialog()
            AppEventTrack.getInstance().trackDialogClick(context.fromPage, "exitGame_0_1", false)
        }
    }

    /**
     * Attached to the full-screen root, so a tap outside the card closes the dialog without
     * tracking.
     */
    private class BackPressedClickListener constructor(private val context: GameExitDialogFragment) : View.OnClickListener {
        override fun onClick(v: View?) {
            context.dismissAllowingStateLoss()
        }
    }

    /**
     * Every button label gets 11dp text on one line, cut with an ellipsis at the end when too
     * long.
     */
    private fun changeTextSize(isPortrait: Boolean, textView: TextView) {
        textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 11f)
        textView.setSingleLine()
        textView.ellipsize = TextUtils.TruncateAt.END//一行显示省略号，最后
    }

    private fun changeViewParams() {
        val btnLayoutParams =
            mDataBinding.btnLayout.layoutParams as ConstraintLayout.LayoutParams

        // Counts the buttons that initView and compatScreenHVUi left visible. Hidden buttons do
        // not take a slot, so the margins widen as fewer remain.
        var visibleCount = 0
        mDataBinding.btnLayout.children.forEach {
            if (it.visibility == View.VISIBLE) {
                visibleCount += 1
            }
        }

        // Example: with hang-up hidden by isDisableFloatWindow and the left button hidden by
        // disAllowDownLoad, two remain and each side gets dimen_200. Counts other than 2, 3 or 4
        // keep the margins from the layout XML.
        when (visibleCount) {
            2 -> {
                btnLayoutParams.marginStart =
                    resources.getDimensionPixelSize(R.dimen.cloud_view_dimen_200)
                btnLayoutParams.marginEnd =
                    resources.getDimensionPixelSize(R.dimen.cloud_view_dimen_200)
            }
            3 -> {
                btnLayoutParams.marginStart =
                    resources.getDimensionPixelSize(R.dimen.cloud_view_dimen_117)
                btnLayoutParams.marginEnd =
                    resources.getDimensionPixelSize(R.dimen.cloud_view_dimen_117)
            }
            4 -> {
                btnLayoutParams.marginStart =
                    resources.getDimensionPixelSize(R.dimen.cloud_view_dimen_50)
                btnLayoutParams.marginEnd =
                    resources.getDimensionPixelSize(R.dimen.cloud_view_dimen_50)
            }
        }

        val isPortrait =
            resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT
        // leftLayout is passed false for isMovePosition. The per-button sizing below is the same
        // for it as for the others.
        changeViewParams(isPortrait, mDataBinding.leftLayout, false)
        changeViewParams(isPortrait, mDataBinding.hangUpLayout)
        changeViewParams(isPortrait, mDataBinding.createLauncherLayout)
        changeViewParams(isPortrait, mDataBinding.exitLayout)
        changeTextSize(isPortrait, mDataBinding.typeNameText)
        changeTextSize(isPortrait, mDataBinding.hangUpText)
        changeTextSize(isPortrait, mDataBinding.createLauncherText)
        changeTextSize(isPortrait, mDataBinding.exitText)
    }

    private fun compatScreenHVUi() {
        // In the portrait-adapted case, the card is anchored to the bottom at full width with only
        // its top corners rounded. Otherwise it is centred at dimen_1080 wide with all corners
        // rounded.
        if (ScreenUtils.isPortraitAdapterL18(context)) {
            val containerLayoutParams =
                mDataBinding.containerLayout.layoutParams as? FrameLayout.LayoutParams
            containerLayoutParams?.gravity = Gravity.BOTTOM
            containerLayoutParams?.width = ViewGroup.LayoutParams.MATCH_PARENT
            mDataBinding.containerLayout.setBackgroundResource(R.drawable.shape_corner_top_66_solid_ffffff)
        } else {
            val containerLayoutParams =
                mDataBinding.containerLayout.layoutParams as? FrameLayout.LayoutParams
            containerLayoutParams?.gravity = Gravity.CENTER
            containerLayoutParams?.width =
                resources.getDimensionPixelSize(R.dimen.cloud_view_dimen_1080)
            mDataBinding.containerLayout.setBackgroundResource(R.drawable.shape_corner_66_solid_white)
        }

        // Runs after initView has settled each button's visibility, since the margin choice counts
        // visible buttons.
        changeViewParams()
    }


    private fun initView() {
        // Default background. Only the unsubscribed publish-type-7 branch replaces it with the
        // subscribe colour.
        mDataBinding.leftLayout.setBackgroundResource(R.drawable.bg_corner_30_e0f6f7)
        var gameTypeName = resources.getString(R.string.game_back_gc)
        GameInfoManager.instance.getGameInfo()?.let { info ->
            when (info.getGamePublishType()) {
                // Publish type 6: an installed game offers a return to the game center with the
                // default icon. Otherwise it offers a download with the game's own rounded icon.
                6 -> {
                    //判断当前游戏是否安装
                    if (isInstalled(info.packageName)) {
                        setGameIcon()
                        gameTypeName = getString(R.string.game_back_gc)
                        exitGameType = 2
                    } else {
                        gameTypeName = getString(R.string.game_download)
                        setGameIconWithRounded(info.staticIconUrl)
                        exitGameType = 0
                    }
                }
                // Publish type 7: once subscribed it behaves like the game-center case. Before
                // that, it offers subscribing with the game's icon and a different background.
                7 -> {
                    //显示预约游戏画面
                    if (GameInfoManager.instance.gameSubscribe){
                        gameTypeName = getString(R.string.game_back_gc)
                        setGameIcon()
                        exitGameType = 2
                    } else {
                        gameTypeName = getString(R.string.game_subscribe)
                        mDataBinding.leftLayout.setBackgroundResource(R.drawable.bg_corner_30_faead9)
                        setGameIconWithRounded(info.staticIconUrl)
                        exitGameType = 1
                    }
                }
                else -> {
                    //显示进入游戏中心主场状态
                    setGameIcon()
                    gameTypeName = getString(R.string.game_back_gc)
                    exitGameType = 2
                }
            }
        }
        // When downloads are disallowed, the left button stays only for the subscribe case (type
        // 1). The download and game-center variants are hidden.
        SchemeGameManager.disAllowDownLoad().takeIf { it }?.let {
            if (exitGameType == 0 || exitGameType == 2) {
                mDataBinding.leftLayout.visibility = View.GONE
            }
            if (PrivacyPolicyApi.isRestricted()) {
                if (exitGameType == 2) {
                    mDataBinding.leftLayout.visibility = View.GONE
                }
            }
        }
        mDataBinding.typeNameText.text = gameTypeName
        // Hangs-up is removed entirely when floating windows are disabled. This lowers the visible
        // count used by changeViewParams.
        if (SchemeGameManager.isDisableFloatWindow) {
            mDataBinding.hangUpLayout.visibility = View.GONE
        }
        updateBuyVipUI()
        // Must stay last, because layout sizing depends on the visibility decisions made above.
        compatScreenHVUi()
    }

    private fun changeViewParams(
        isPortrait: Boolean,
        viewGroup: ViewGroup,
        isMovePosition: Boolean = true,
    ) {
        // Hidden buttons are left untouched and were already excluded from the count in
        // changeViewParams().
        if (viewGroup.visibility != View.VISIBLE) {
            return
        }
        val params = viewGroup.layoutParams as ConstraintLayout.LayoutParams

        if (isPortrait) {
            params.width = resources.getDimensionPixelSize(R.dimen.cloud_view_dimen_215)
            params.height = params.width

            // The posted block runs after the current layout pass. On large multi-display screens
            // it overrides the square height with dimen_260, giving a 215 by 260 tile. Otherwise
            // it keeps the square.
            viewGroup.post(Runnable {
                if (CommonUtils.isLargeScreenMultiDisplay()) {
                    params.height = resources.getDimensionPixelSize(R.dimen.cloud_view_dimen_260)
                    viewGroup.layoutParams = params
                } else {
                    params.height = params.width
                    viewGroup.layoutParams = params
                }
            })
        } else {
            // Landscape always gets a fixed 215 by 215 square. Nothing is posted here.
            params.width = resources.getDimensionPixelSize(R.dimen.cloud_view_dimen_215)
            params.height = resources.getDimensionPixelSize(R.dimen.cloud_view_dimen_215)
        }

        // Reassigning the params is what asks the view to lay out again with the new size.
        viewGroup.layoutParams = params
    }

    /**
     * Mirrors initView's branches, so each click does what the label promised. For example, type 6
     * uninstalled leads to the app-market download. With no game info nothing happens here, but
     * the caller still dismisses and tracks.
     */
    private fun leftButtonClick() {
        GameInfoManager.instance.getGameInfo()?.let { info ->
            when (info.getGamePublishType()) {
                6 -> {
                    //判断当前游戏是否安装
                    if (isInstalled(info.packageName)) {
                        mGameGuideViewModel.goGameCenterAppPrefecturePage(mActivity)
                    } else {
                        mGameGuideViewModel.downloadWithAppMarket()
                    }
                }
                7 -> {
                    if (GameInfoManager.instance.gameSubscribe){
                        mGameGuideViewModel.goGameCenterAppPrefecturePage(mActivity)
                    } else {
                        // Only subscribes. Switching the label to "back to game center" is left to
                        // the next time initView runs with gameSubscribe set.
                        mGameSubscribeViewModel.subscribeMake()
                    }
                }
                else -> {
                    mGameGuideViewModel.goGameCenterAppPrefecturePage(mActivity)
                }
            }
        }
    }

    private fun setGameIcon() {
        Glide.with(this).load(R.drawable.ic_gamecenter).into(mDataBinding.gameIcon)
    }

    /**
     * A null or empty URL returns early, so the icon keeps whatever the layout supplied.
     * RoundedCorners takes its radius of 20 in pixels.
     */
    private fun setGameIconWithRounded(iconUrl: String?) {
        if (TextUtils.isEmpty(iconUrl)) return
        Glide.with(this).load(iconUrl).apply(RequestOptions.bitmapTransform(
            RoundedCorners(20))).into(mDataBinding.gameIcon)
    }

    /**
     * Returns this so it can be chained after newInstance. The callback is not saved in the
     * arguments, so a fragment recreated by the system has none.
     */
    fun callBack(c: ExitDialogCallback): GameExitDialogFragment {
        this.callback = c
        return this
    }

    private fun showGuideTip(isCheckInMedia: Boolean = false) {
        // Stored globally before mGameGuideViewModel.showGuideTip() is queried below, with false
        // whenever check-in failed or had no value.
        AppGlobal.INSTANCE.mediaDailyCheckIn = isCheckInMedia
        val btnLayoutParams =
            mDataBinding.btnLayout.layoutParams as ConstraintLayout.LayoutParams
        if (mGameGuideViewModel.showGuideTip()) {
            mDataBinding.descText.visibility = View.VISIBLE
            // Shows the description and pushes the buttons further down with dimen_90. Without the
            // tip, the top margin drops to dimen_50.
            btnLayoutParams.topMargin =
                ResourceUtils.getDimensionPixelOffset(R.dimen.cloud_view_dimen_90)
        } else {
            mDataBinding.descText.visibility = View.GONE
            btnLayoutParams.topMargin =
                ResourceUtils.getDimensionPixelOffset(R.dimen.cloud_view_dimen_50)

        }
        mDataBinding.btnLayout.layoutParams = btnLayoutParams
        val extraMap = mutableMapOf<String, String>()
        extraMap["guide_medium"] = (mGameGuideViewModel.showGuideTip()).toIntStr()
        // The dialog's view event is sent here, once per check-in response, not when the view is
        // created.
        AppEventTrack.getInstance().trackDialogView(fromPage, "exitGame_0_0", false, extra = extraMap)
    }

    private fun updateBuyVipUI() {
        // The discount badge stays hidden until updateDiscounts receives shelves with a tag.
        mExitBuyViewModel.newVisible = false
        if (ScreenUtils.isPortraitAdapterL18(context)) {
            mExitBuyViewModel.mainBg = R.drawable.shape_exit_buy_vip_bottom_bg
        } else {
            mExitBuyViewModel.mainBg = R.drawable.shape_exit_buy_vip_center_bg
        }
        // No user info, or a membership other than 0, 1 or 2, leaves only newVisible and mainBg
        // set before bindData.
        UserInfoManager.instance.userInfoBean?.let {
            when (it.membership) {
                // 0 is a non-member: it shows the open-VIP offer with skewed text and isOpen true.
                0 -> {
                    mExitBuyViewModel.topText = getString(R.string.open_vip_card)
                    mExitBuyViewModel.topTextColor = R.color.color_26547D_p50
                    mExitBuyViewModel.topBg = R.drawable.shape_exit_buy_vip_top_vip
                    mExitBuyViewModel.infoText = getString(R.string.exit_buy_vip_info)
                    mExitBuyViewModel.skewX = -0.1f
                    mExitBuyViewModel.continueText = getString(R.string.open_vip)
                    mExitBuyViewModel.isOpen = true
                }
                1 -> {
                    // 1 chooses the top text from the distance to expiry. abs makes a time already
                    // in the past fall into the same buckets as a future one. If the expiry is
                    // missing or not positive, topText is not set here.
                    it.membershipExpireTime?.takeIf { time -> time > 0L }?.let { time ->
                        val derValue: Long = abs((time - System.currentTimeMillis()))
                        val oneDay = 24 * 60 * 60 * 1000L
                        val hour = 1 * 60 * 60 * 1000L
                        // hour / 10 is 360,000 ms, or 6 minutes. Example: 5,400,000 ms to expiry
                        // gives 1.5 hours, formatted HALF_UP to one decimal. An expiry 3 hours ago
                        // gives "3.0". Six minutes or less uses the plain expiring text, and a day
                        // or more shows the date.
                        if (derValue < oneDay && derValue > hour / 10) {
                            val df = DecimalFormat("0.0")
                            df.roundingMode = RoundingMode.HALF_UP
                            mExitBuyViewModel.topText =
                                getString(R.string.exit_vip_expire_hour_time, df.format(derValue / hour.toDouble()))
                        } else if (derValue <= hour / 10) {
                            mExitBuyViewModel.topText = getString(R.string.exit_vip_expire_time)
                        } else {
                            // Formatted in the device's default time zone and locale.
                            val simpleDateFormat = SimpleDateFormat("yyyy-MM-dd")
                            val date = simpleDateFormat.format(time)
                            mExitBuyViewModel.topText = getString(R.string.home_vip_tip4, date)
                        }
                    }
                    // A missing lengthOfTime is formatted as 0.
                    val aimTime = DpUtils.formatDuration(it.lengthOfTime?:0, false)
                    mExitBuyViewModel.topTextColor = R.color.color_26547D_p50
                    mExitBuyViewModel.topBg = R.drawable.shape_exit_buy_vip_top_vip
                    mExitBuyViewModel.infoText = getString(R.string.exit_vip_enjoy_time, aimTime)
                    mExitBuyViewModel.skewX =  0f
                    mExitBuyViewModel.continueText = getString(R.string.vip_renew)
                    mExitBuyViewModel.isOpen = false
                }
                2 -> {
                    // 2 shows only the expiry date, with white text on the non-VIP header. Its
                    // renew button and info text match membership 1.
                    it.membershipExpireTime?.takeIf { time -> time > 0L }?.let { time ->
                        val simpleDateFormat = SimpleDateFormat("yyyy-MM-dd")
                        val date = simpleDateFormat.format(time)
                        mExitBuyViewModel.topText = getString(R.string.home_vip_tip5, date)
                    }
                    val aimTime = DpUtils.formatDuration(it.lengthOfTime?:0, false)
                    mExitBuyViewModel.topTextColor = R.color.color_white
                    mExitBuyViewModel.topBg = R.drawable.shape_exit_buy_vip_top_no_vip
                    mExitBuyViewModel.infoText = getString(R.string.exit_vip_enjoy_time, aimTime)
                    mExitBuyViewModel.skewX =  0f
                    mExitBuyViewModel.continueText = getString(R.string.vip_renew)
                    mExitBuyViewModel.isOpen = false
                }
            }
        }
        // Pushes every field to the view at once. Later, badge-only changes go through
        // updateNewUI.
        mDataBinding.exitBuyView.bindData(mExitBuyViewModel)
    }

    /**
     * A null list changes nothing. Only the first shelf item is checked: a non-empty opTag shows
     * the badge with that text, and anything else hides it.
     */
    private fun updateDiscounts(shelvesList: List<ShelvesBean>?) {
        shelvesList?.let {
            if (it.isNotEmpty() && !it[0].opTag.isNullOrEmpty()) {
                mExitBuyViewModel.newVisible = true
                it[0].opTag?.let { text ->
                    mExitBuyViewModel.newText = text
                }
            } else {
                mExitBuyViewModel.newVisible = false
            }
            mDataBinding.exitBuyView.updateNewUI(mExitBuyViewModel)
        }
    }

    /**
     * Implemented by the host to run the real exit after the exit button closes the dialog.
     */
    interface ExitDialogCallback {
        fun onExitClick()
    }

    companion object {
        /**
         * The bundle is read in onCreate through KEY_FROM_PAGE and KEY_FROM_STATUS. Use 1 for a
         * running game and 2 for one still launching.
         */
        @JvmStatic
        fun newInstance(bundle: Bundle): GameExitDialogFragment {
            return GameExitDialogFragment().apply {
                arguments = bundle
            }
        }

        /**
         * Same numbers as the exitGameType values that initView assigns.
         */
        private const val DOWN_LOAD_GAME = 0
        private const val SUBSCRIBE_GAME = 1
        private const val BACK = 2

        const val KEY_FROM_PAGE = "fromPage"
        const val KEY_FROM_STATUS = "GameStatus"
    }
}
