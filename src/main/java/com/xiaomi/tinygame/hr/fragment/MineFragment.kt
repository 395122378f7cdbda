/*
 * Shows the "Mine" tab: a collapsing header with the account info, a grid of recommended games
 * topped by a "my games" header view, and a title bar with a settings button. Lifecycle hooks
 * build the views, then `refresh` asks `MineViewModel` for user info, recent games and
 * recommendations. Three LiveData observers write the results back into the header, the adapter
 * and `AccountCacheManager`. EventBus events for login, logout, user-info updates and bottom-bar
 * height are handled only between `onViewCreated` and `onDestroyView`. Every stage is also timed
 * in `AutoSpeedManager` under the single key "MineInfoRender".
 */
package com.xiaomi.tinygame.hr.fragment

import com.xiaomi.tinygame.router.Router.startLoginActivity
import com.xiaomi.tinygame.router.Router.navigation
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.log.TinyGameLog
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import com.blankj.utilcode.util.BarUtils
import com.xiaomi.tinygame.base.R as BaseR
import com.xiaomi.tinygame.base.base.BaseBindingFragment
import com.xiaomi.tinygame.base.event.BottomBarHeightChangeEvent
import com.xiaomi.tinygame.base.event.LoginSuccessEvent
import com.xiaomi.tinygame.base.event.LogoutEvent
import com.xiaomi.tinygame.base.event.UpdateUserInfoEvent
import com.xiaomi.tinygame.base.mvvm.State
import com.xiaomi.tinygame.base.utils.DeviceInfo2
import com.xiaomi.tinygame.base.utils.Refreshable
import com.xiaomi.tinygame.base.utils.ScrollTopable
import com.xiaomi.tinygame.base.utils.convertClickType
import com.xiaomi.tinygame.base.utils.getReportGameType
import com.xiaomi.tinygame.base.utils.startQuickOrZennoRio
import com.xiaomi.tinygame.base.utils.trackClick
import com.xiaomi.tinygame.base.utils.expose.RecyclerExposeHelper
import com.xiaomi.tinygame.base.utils.imageload.ImageLoad
import com.xiaomi.tinygame.base.view.gloading.setStatusView
import com.xiaomi.tinygame.base.view.gloading.statuesViewEmpty
import com.xiaomi.tinygame.base.view.gloading.statusViewFailed
import com.xiaomi.tinygame.base.view.gloading.statusViewLoading
import com.xiaomi.tinygame.cache.AccountCacheManager
import com.xiaomi.tinygame.hr.R
import com.xiaomi.tinygame.hr.adapter.MineAdapter
import com.xiaomi.tinygame.hr.databinding.FragmentMineBinding
import com.xiaomi.tinygame.hr.utils.MineGridItemDecoration
import com.xiaomi.tinygame.hr.viewmodel.MineViewModel
import com.xiaomi.tinygame.hr.views.RoundedDrawable
import com.xiaomi.tinygame.hr.views.TopMineMyGamesView
import com.xiaomi.tinygame.proto.game.Game
import com.xiaomi.tinygame.router.Router
import com.xiaomi.tinygame.tracker.PageInfo
import com.xiaomi.tinygame.tracker.PageTrackable
import com.xiaomi.tinygame.tracker.TrackKey
import com.xiaomi.tinygame.tracker.Tracker
import org.greenrobot.eventbus.ThreadMode
import autospeed.AutoSpeedManager
import kotlin.math.abs

class MineFragment : BaseBindingFragment<FragmentMineBinding>(), PageTrackable, Refreshable,
    ScrollTopable {

    /**
     * Scoped to this fragment, so the same instance and its LiveData outlive view recreation.
     */
    private val viewModel by viewModels<MineViewModel>()

    /**
     * Created in `initView` and kept across view recreation; each new view creates a new adapter
     * and replaces it.
     */
    private var adapter: MineAdapter? = null

    /**
     * Built in `initView`, added to the adapter as its header, and set back to null in
     * `onDestroyView`.
     */
    private var myGamesHeaderView: TopMineMyGamesView? = null
    /**
     * Set by `onRefresh` when the fragment is hidden. `onFragmentVisible` then runs the delayed
     * refresh and clears the flag.
     */
    private var needDelayRefresh = false
    override fun isLazyInit(): Boolean = true

    override fun needDefaultBackground(): Boolean {
        return true
    }

    /**
     * One drawable shared by `initView`, which sets its color and radius, and the scroll listener,
     * which scales its corner radius as the list scrolls.
     */
    private val rvBackground = RoundedDrawable()

    override fun createViewBinding(
        inflater: LayoutInflater,
        parent: ViewGroup?,
        attachToRoot: Boolean
    ): FragmentMineBinding {
        return FragmentMineBinding.inflate(inflater, parent, attachToRoot)
    }

    /**
     * Draws the header from the cached account before any network reply arrives. Null puts the
     * header in its logged-out state.
     */
    override fun initData(savedInstanceState: Bundle?) {
        val defalutAccountManager = AccountCacheManager
        if (defalutAccountManager.hasLogin()) {
            val accountInfo = defalutAccountManager.getUserAccount()
            binding.topMineInfoView.setAccountInfo(accountInfo)
        } else {
            binding.topMineInfoView.setAccountInfo(null)
        }

    }

    override fun initView(view: View, savedInstanceState: Bundle?) {
        rvBackground.setColor(
            ContextCompat.getColor(view.context, BaseR.color.color_window_bg)
        )
        // 1: wide screen, 2: narrow screen
        val screenSizeType = DeviceInfo2.getScreenSizeType()
        // The same screen-size type also picks the header margins further down, so the background
        // and margins always match.
        when (screenSizeType) {
            1 -> {
                ImageLoad.loadImage(
                    binding.topBgImage,
                    R.drawable.bg_home_mine_top_wide
                )
            }

            2 -> {
                ImageLoad.loadImage(
                    binding.topBgImage,
                    R.drawable.bg_home_mine_top_narrow
                )
            }

            else -> {
                ImageLoad.loadImage(
                    binding.topBgImage,
                    R.drawable.bg_home_mine_top
                )
            }
        }
        val context = binding.mineRecyclerView.context
        //填充状态栏
        val statusBarHeight = BarUtils.getStatusBarHeight()
        // Title bar height is the 56dp dimension plus the status bar. For example, with 168px and
        // 72px it is 240px: the bar gets 72px of top padding, and the refresh layout starts 240px
        // down so it sits just under the bar.
        val titleBarHeight =
            resources.getDimensionPixelSize(BaseR.dimen.view_dimen_56dp) + statusBarHeight
        binding.titleBarLayout.run {
            layoutParams?.height = titleBarHeight
            setPadding(
                paddingLeft,
                statusBarHeight,
                paddingRight,
                paddingBottom
            )
        }
        (binding.refreshLayout.layoutParams as? FrameLayout.LayoutParams)?.run {
            topMargin = titleBarHeight
        }

        val screenType = DeviceInfo2.getScreenSizeType()
        // The adapter decides the grid column count from the screen type. The value 4 is used only
        // if the adapter property reads back null.
        adapter = MineAdapter(screenType)
        binding.mineRecyclerView.layoutManager =
            GridLayoutManager(context, adapter?.getColumnCount() ?: 4)
        binding.mineRecyclerView.adapter = adapter
        binding.mineRecyclerView.addItemDecoration(MineGridItemDecoration())
        rvBackground.setRadius(resources.getDimension(BaseR.dimen.view_dimen_20dp))
        binding.mineRecyclerView.background = rvBackground

        // The header starts with an empty game list until `recentGamesLiveData` delivers, and is
        // bound to exposure tracking along with the recycler.
        myGamesHeaderView = TopMineMyGamesView(context)
        adapter?.setHeaderView(myGamesHeaderView!!, -1)
        myGamesHeaderView?.setMyGames(null)
        myGamesHeaderView?.bindRvExpose(this)
        // Keeps the header shown while the adapter displays its empty, loading or failed status
        // view.
        adapter?.headerWithEmptyEnable = true
        RecyclerExposeHelper.bind(this, binding.mineRecyclerView)

        // The retry action of the status view reloads only the recommendation list, not user info
        // or recent games.
        adapter?.setStatusView(resources.getDimensionPixelOffset(BaseR.dimen.view_dimen_1000)) {
            refreshRecommendGameList()
        }

        // Gives the header its own start and end margins by screen-size type, distinct from the
        // grid item decoration; the margins are set only when the layout params are
        // `RecyclerView.LayoutParams`.
        adapter?.headerLayout?.run {
            val holder = layoutParams
            if (holder is RecyclerView.LayoutParams) {
                val margin = when (screenSizeType) {
                    1 -> {
                        context.resources.getDimensionPixelSize(
                            BaseR.dimen.view_dimen_32dp_opposite
                        )
                    }

                    2 -> {
                        context.resources.getDimensionPixelSize(
                            BaseR.dimen.view_dimen_8dp_opposite
                        )
                    }

                    else -> {
                        context.resources.getDimensionPixelSize(
                            BaseR.dimen.view_dimen_12dp_opposite
                        )
                    }

                }
                holder.marginStart = margin
                holder.marginEnd = margin
            }
        }
    }

    /**
     * Marks the API start under "MineInfoRender"; the recommendation observer closes it with
     * `onApiResult` under the same key.
     */
    override fun startDo(savedInstanceState: Bundle?) {
        AutoSpeedManager.SingletonHolder.instance.onApiLoadStart("MineInfoRender")
        refresh()
    }

    override fun bindListener(view: View, savedInstanceState: Bundle?) {
        binding.appBarLayout.addOnOffsetChangedListener { _, verticalOffset ->
            val offset = abs(verticalOffset)
            val appBarLayoutRange = binding.appBarLayout.totalScrollRange
            // Fades the account view as the app bar collapses: with a range of 200 and an offset
            // of -50, alpha is (200-50)/200 = 0.75, and fully collapsed it is 0.
            binding.topMineInfoView.alpha = (appBarLayoutRange - offset) * 1.0f / appBarLayoutRange
        }

        binding.mineRecyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            // Running total of `dy` since this listener was added, not a position queried from the
            // recycler.
            var scrollY = 0

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                scrollY += dy
                // Clamps the scroll to 0..1 over `SCROLL_DISTANCE`: `scrollY` 40 gives 0.4, so the
                // radius percent becomes 0.6, and any value past 100 gives 0.
                val percent = when {
                    scrollY > SCROLL_DISTANCE -> {
                        1.0f
                    }

                    scrollY <= 0 -> {
                        0.0f
                    }

                    else -> {
                        scrollY * 1.0f / SCROLL_DISTANCE
                    }
                }
                rvBackground.setRadiusPercent(1 - percent)
            }
        })

        // A null response or a missing user info is ignored. A blank nickname keeps the cached
        // one. The avatar URL is rebuilt from `headImgTs` and the cached uuid, the header is
        // redrawn, and the updated account is saved back to the cache.
        viewModel.userInfoLiveData.observe(this) { rsp ->
            rsp ?: return@observe
            val userInfo = rsp.userInfo ?: return@observe
            val nickname = userInfo.nickname
            val headImgTs = userInfo.headImgTs
            val regStatus = userInfo.regStatus
            val defalutAccountManager = AccountCacheManager
            val accountInfo = defalutAccountManager.getUserAccount()
            if (accountInfo != null) {
                if (nickname.isNotBlank()) {
                    accountInfo.nickName = nickname
                }
                accountInfo.headImgUrl =
                    ImageLoad.getAvatarUrl(headImgTs, accountInfo.uuid)
                accountInfo.regStatus = regStatus
                accountInfo.phoneNum = userInfo.phoneNum
                accountInfo.sex = userInfo.sex
                binding.topMineInfoView.setAccountInfo(accountInfo)
                defalutAccountManager.setUserAccount(accountInfo)
            } else {
                // Without a cached account the server reply is dropped and the header shows logged
                // out.
                binding.topMineInfoView.setAccountInfo(null)
            }
        }
        // Reports every result, success or not, to AutoSpeed. On success the list is set and the
        // empty status view is installed; on failure the failed view is shown and an error page is
        // reported.
        viewModel.recommendGameLiveData.observe(this) {
            val autoSpeedManager = AutoSpeedManager.SingletonHolder.instance
            autoSpeedManager.onApiResult("MineInfoRender", it)
            if (it.state == State.SUCCESS) {
                adapter?.setList(it.data)
                adapter?.statuesViewEmpty()
            } else {
                adapter?.statusViewFailed()
                autoSpeedManager.reportErrorPage(pageName())
            }
        }

        // Any non-success state clears the "my games" header instead of keeping stale games.
        viewModel.recentGamesLiveData.observe(this) { state ->
            if (state.state == State.SUCCESS) {
                myGamesHeaderView?.setMyGames(state.data)
            } else {
                myGamesHeaderView?.setMyGames(null)
            }
        }

        // "Change" loads a new recommendation batch through the same path as the retry button.
        myGamesHeaderView?.getChangeTv()?.setOnClickListener {
            refreshRecommendGameList()
            Tracker.click(pageName(), "item_pos" to "mineChange_0")
        }
        // Logged-in users open personal info. Otherwise the AutoSpeed click for "AuthRender" is
        // recorded before login starts, and the click is tracked in both cases.
        binding.topMineInfoView.setOnClickListener {
            if (AccountCacheManager.hasLogin()) {
                this.navigation("/mine/personalInfo")
            } else {
                AutoSpeedManager.SingletonHolder.instance.onPageClick("AuthRender")
                this.startLoginActivity(pageName(), pageId())
            }
            Tracker.click(pageName(), "item_pos" to "mineInfo_0")
        }
        binding.topSettingImage.setOnClickListener {
            this.navigation("/mine/settings")
            Tracker.click(pageName(), "item_pos" to "mineSetup_0")
        }

        // Only the anchor view and the "play in seconds" button react. `convertClickType` turns
        // the clicked id into the reported click type, and the item position is reported as for
        // example "minePopular_3" for position 3.
        adapter?.setOnItemChildClickListener { _, view, position ->
            if (view.id == R.id.v_anchor || view.id == R.id.tv_play_in_sec) {
                adapter?.getItemOrNull(position)?.let {
                        val click_type = convertClickType(view.id, R.id.tv_play_in_sec)
                        val detailItemPos =
                            "minePopular_$position"
                        val gameType: Game.GameType = it.game.gameType
                        val is_zennorio: Int = getReportGameType(gameType)
                        // The game is started before tracking, so a failure in the tracking block
                        // below cannot stop the launch.
                        startQuickOrZennoRio(
                            pageInfo(),
                            detailItemPos,
                            it.game,
                            clickType = click_type
                        )
                        // Any throwable from building or sending the click event is swallowed.
                        try {
                            adapter?.trackClick(
                                TrackKey.PAGE_INF_DEF,
                                TrackKey.ITEM_INFO_DEF,
                                "item_pos" to detailItemPos,
                                "gameid" to it.game.gameId,
                                "item_traceid" to it.server.traceId,
                                "prepage_name" to pageInfo().prePageName,
                                "prepage_id" to pageInfo().prePageId,
                                "prepage_item_id" to pageInfo().preModuleId,
                                "prepage_item_pos" to pageInfo().preItemPos,
                                "click_type" to click_type,
                                "is_zennorio" to is_zennorio,
                            )
                        } catch (e: Throwable) {
                        }
                    }
            }
        }
    }

    /**处理登录成功事件*/
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun dealLoginSuccessEvent(event: LoginSuccessEvent) {
        // Shows the cached account at once, then fetches fresh user info and recent games; the
        // recommendation list is not reloaded here.
        val defalutAccountManager = AccountCacheManager
        val accountInfo = defalutAccountManager.getUserAccount()
        binding.topMineInfoView.setAccountInfo(accountInfo)
        viewModel.getUserInfo(defalutAccountManager.getUserId())
        viewModel.getRecentGames()
    }

    /**
     * A logged-out user only gets recommendations; user info and recent games are requested only
     * with a login.
     */
    private fun refresh() {
        val defalutAccountManager = AccountCacheManager
        if (defalutAccountManager.hasLogin()) {
            viewModel.getUserInfo(defalutAccountManager.getUserId())
            viewModel.getRecentGames()
        }
        refreshRecommendGameList()
    }

    private fun refreshRecommendGameList() {
        // Shows the loading view first; the recommendation observer later replaces it with the
        // list, empty view or failed view.
        adapter?.statusViewLoading()
        viewModel.getRecommendGameList()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Registered here and unregistered in `onDestroyView`, so subscribers that touch `binding`
        // run only while a view exists. The sticky bottom-bar event is delivered on registration.
        EventBus.getDefault().register(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun logoutEvent(event: LogoutEvent) {
        TinyGameLog.error(TAG, "logout")
        binding.topMineInfoView.setAccountInfo(null)
        myGamesHeaderView?.setMyGames(null)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        EventBus.getDefault().unregister(this)
        // Detaches the header and drops the reference so the next view builds a fresh header view.
        adapter?.removeAllHeaderView()
        myGamesHeaderView = null
    }

    /**
     * Uses `bindingOrNull` so the call does nothing without a view; any throwable is swallowed.
     */
    override fun scrollTop() {
        try {
            bindingOrNull?.mineRecyclerView?.smoothScrollToPosition(0)
            bindingOrNull?.appBarLayout?.setExpanded(true)
        } catch (e: Throwable) {
        }
    }

    companion object {
        @JvmStatic
        fun newInstance() = MineFragment().apply {
            arguments = Bundle()
        }

        /**
         * Loads the recommended games of fragment, as its refresh does; posted by DelegateRunnable.
         */
        @JvmStatic
        fun refreshRecommendOnInit(fragment: MineFragment) {
            // Reaches the private `refreshRecommendGameList`, so it also shows the loading view
            // first.
            fragment.refreshRecommendGameList()
        }

        private const val TAG = "MineFragment"

        /**
         * Compared against the summed `dy` values of the scroll listener, so it is in pixels.
         */
        private const val SCROLL_DISTANCE = 100
    }

    /**更新 User 信息*/
    @Subscribe
    fun updateUserInfoEvent(event: UpdateUserInfoEvent) {
        // Only redraws from the cached account; no request is made.
        TinyGameLog.error(TAG, "updateUserInfoEvent")
        val defalutAccountManager = AccountCacheManager
        val accountInfo = defalutAccountManager.getUserAccount()
        binding.topMineInfoView.setAccountInfo(accountInfo)
    }

    private fun pageName() = "Mine"

    private fun pageId() = ""

    /**
     * Returns the result of the base call unchanged; tracker errors are swallowed.
     */
    override fun onPageDuration(duration: Long) = super.onPageDuration(duration).apply {
        try {
            Tracker.pageDuration(pageName(), pageId(), "duration" to duration)
        } catch (e: Throwable) {
        }
    }

    override fun onPageView() = super.onPageView().apply {
        Tracker.pv(pageName(), pageId())
    }

    override fun pageInfo(): PageInfo {
        // Creates the page info on the first call and returns the cached instance afterwards.
        if (currentPageInfo == null) {
            currentPageInfo = PageInfo.create(pageName(), pageId())
        }
        return currentPageInfo!!
    }

    override fun needAutoSpeed(): Boolean {
        return true
    }

    /**
     * The AutoSpeed hooks here and in `onCreate` and `onLazyInitView` record timings under the
     * same "MineInfoRender" key as `startDo` and the recommendation observer.
     */
    override fun onAutoSpeedPreDraw() {
        super.onAutoSpeedPreDraw()
        val autospeedManager = AutoSpeedManager.SingletonHolder.instance
        autospeedManager.recordPreDrawTime("MineInfoRender")
    }

    override fun onAutoSpeedNextDraw() {
        super.onAutoSpeedNextDraw()
        val autospeedManager = AutoSpeedManager.SingletonHolder.instance
        autospeedManager.recordDrawStartTime("MineInfoRender")
    }

    override fun onAutoSpeedDrawn(layout: ViewGroup) {
        super.onAutoSpeedDrawn(layout)
        val autoSpeedManager = AutoSpeedManager.SingletonHolder.instance
        // `finishPage` closes the "MineInfoRender" measurement.
        autoSpeedManager.finishPage("MineInfoRender")
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val autoSpeedManager = AutoSpeedManager.SingletonHolder.instance
        autoSpeedManager.recordPageCreateTime("MineInfoRender", true)
    }

    override fun onRefresh() {
        // Refreshes at once when visible; otherwise the refresh is deferred through
        // `needDelayRefresh`.
        if (isFragmentVisible) {
            refresh()
        } else {
            needDelayRefresh = true
        }
    }

    override fun onFragmentVisible() {
        super.onFragmentVisible()
        // Runs at most one deferred refresh, however many `onRefresh` calls came while hidden.
        if (needDelayRefresh) {
            refresh()
            needDelayRefresh = false
        }
    }

    /**底部导航条高度发生变化*/
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    fun onBottomBarHeightChanged(ev: BottomBarHeightChangeEvent?) {
        // A null event is ignored. The recycler's bottom padding is set to the bar height, so the
        // last grid rows can scroll above the bar.
        ev ?: return
        bindingOrNull?.mineRecyclerView?.run {
            setPadding(paddingStart, paddingTop, paddingEnd, ev.height)
        }
    }

    override fun onLazyInitView(savedInstanceState: Bundle?) {
        val autoSpeedManager = AutoSpeedManager.SingletonHolder.instance
        // The lazy-init time is recorded before the base implementation runs.
        autoSpeedManager.recordLazyInitTime("MineInfoRender")
        super.onLazyInitView(savedInstanceState)
    }
}
