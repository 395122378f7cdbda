/*
 * Hosts the recommendation feed: a grid RecyclerView inside a pull-to-refresh layout, under a
 * collapsible app bar that holds a recent-games strip, plus a floating random-play button and a
 * rotating search hint. initView builds the adapter and grid, bindListener wires the scroll, app
 * bar and LiveData observers, and startDo fires the first refresh. Data then flows from
 * RecommendViewModel through those observers into the adapter and its status views. The flags
 * isRefreshing, scrollY, isAppbarShown and isAppbarExpanded link the scroll listener, the app bar
 * listener and the refresh path. EventBus subscriptions trigger refreshes on login or logout,
 * random-game requests and bottom-padding updates.
 */
package com.xiaomi.tinygame.hr.fragment

import com.xiaomi.tinygame.router.Router.startSearchActivity
import com.xiaomi.tinygame.router.Router.makeSceneTransitionAnimation
import app.log.TinyGameLog
import app.downgrade.DowngradeManager
import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ObjectAnimator
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import autospeed.AutoSpeedManager
import com.blankj.utilcode.util.BarUtils
import com.blankj.utilcode.util.ToastUtils
import com.google.android.material.appbar.AppBarLayout
import com.mi.drariro.core.bean.NetState
import com.xiaomi.tinygame.base.base.BaseBindingFragment
import com.xiaomi.tinygame.base.event.BottomBarHeightChangeEvent
import com.xiaomi.tinygame.base.event.ChangeGameEvent
import com.xiaomi.tinygame.base.event.LoginSuccessEvent
import com.xiaomi.tinygame.base.event.LogoutEvent
import com.xiaomi.tinygame.base.mvvm.State
import com.xiaomi.tinygame.base.utils.DeviceInfo2
import com.xiaomi.tinygame.base.utils.Refreshable
import com.xiaomi.tinygame.base.utils.ScrollTopable
import com.xiaomi.tinygame.base.utils.expose.RecyclerExposeHelper
import com.xiaomi.tinygame.base.utils.grayscale.GrayscaleManager
import com.xiaomi.tinygame.base.utils.isCallingFromHybridApp
import com.xiaomi.tinygame.base.utils.setGrayscale
import com.xiaomi.tinygame.base.utils.startQuickOrZennoRio
import com.xiaomi.tinygame.base.utils.toPageInfoServer
import com.xiaomi.tinygame.base.utils.withTouchScale
import com.xiaomi.tinygame.base.view.gloading.setStatusView
import com.xiaomi.tinygame.base.view.gloading.statusViewFailed
import com.xiaomi.tinygame.base.view.gloading.statusViewLoading
import com.xiaomi.tinygame.base.view.gloading.statuesViewEmpty
import com.xiaomi.tinygame.cache.AppCacheManager
import com.xiaomi.tinygame.hr.R
import com.xiaomi.tinygame.hr.adapter.RecommendAdapter
import com.xiaomi.tinygame.hr.databinding.FragmentRecommendBinding
import com.xiaomi.tinygame.hr.entities.GridGame
import com.xiaomi.tinygame.hr.entities.MatchGame
import com.xiaomi.tinygame.hr.entities.ThreeGame
import com.xiaomi.tinygame.hr.utils.OnNetConnectedListener
import com.xiaomi.tinygame.hr.utils.RecommendItemDecoration
import com.xiaomi.tinygame.hr.utils.RecycledPlayerManager
import com.xiaomi.tinygame.hr.viewmodel.RecommendViewModel
import com.xiaomi.tinygame.proto.search.Search
import com.xiaomi.tinygame.router.Router
import com.xiaomi.tinygame.tracker.PageInfo
import com.xiaomi.tinygame.tracker.PageTrackable
import com.xiaomi.tinygame.tracker.Tracker
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import miuix.animation.utils.DeviceUtils
import org.greenrobot.eventbus.ThreadMode
import kotlin.math.abs

/**
 * Implements Refreshable and ScrollTopable so a host can ask it to reload or jump to the top, and
 * PageTrackable so page views, durations and clicks are reported under the page name "GameRec".
 */
class RecommendFragment : BaseBindingFragment<FragmentRecommendBinding>(), PageTrackable, Refreshable,
        ScrollTopable {

    companion object {
        private const val TAG = "RecommendFragment"
        private const val RANDOM_TYPE_MATCH = 1  // 匹配随机
        private const val RANDOM_TYPE_WRAP = 2   // 随机折叠块
        private const val RANDOM_TYPE_CHANGE = 3 // 换一换
        private const val SCROLL_DISTANCE = 100
        /**
         * SPAN_COUNT_WIDE is used only when DeviceInfo2.getScreenSizeType() returns 1; every other
         * size type uses SPAN_COUNT.
         */
        private const val SPAN_COUNT_WIDE = 48
        private const val SPAN_COUNT = 12
        private const val SPAN_COUNT_NARROW = 12
        /**
         * Count of recent-game guide displays, persisted through AppCacheManager so the limit
         * holds across launches; it is compared with AppCacheManager.getMaxRecentGuideTimes().
         */
        private const val KEY_RECENT_GAME_GUIDE_SHOW_TIMES = "hr_recent_game_guide_show_times"
        /**
         * Bundle key under which isGuideShown survives fragment recreation; written in
         * onSaveInstanceState and read back in initData.
         */
        private const val KEY_RECOMMEND_RECENT_GUIDE_SHOWN = "hr_recommend_recent_guide_shown"

        /**
         * Factory that attaches an empty arguments Bundle; the fragment takes no parameters.
         */
        @JvmStatic
        fun newInstance(): RecommendFragment {
            val args = Bundle()
            val fragment = RecommendFragment()
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * Scoped to this fragment by viewModels(), so loaded data outlives view recreation and
     * configuration changes.
     */
    private val viewModel by viewModels<RecommendViewModel>()
    /**
     * Stays null until initView builds it, which is why every use goes through a safe call.
     */
    private var adapter: RecommendAdapter? = null
    private var netConnectedListener: OnNetConnectedListener? = null
    private var recommendScroller: RecyclerView.OnScrollListener? = null

    /**
     * Starts true so the setAppbarShown(false) call in initView passes its equality guard and
     * actually hides the toolbar.
     */
    private var isAppbarShown = true
    /**
     * True only while the app bar offset is zero, i.e. the recent-game strip is fully opaque;
     * offsetChangedListener sets it and setAppbarShown(false) clears it. The guide is only
     * attempted while both this and isAppbarShown hold.
     */
    private var isAppbarExpanded = false

    //页面是否在刷新
    private var isRefreshing = false

    // 列表累计滚动距离
    private var scrollY = 0
    /**
     * Both animators are created lazily on first use and then reused; each show or hide cancels
     * both before starting one, and onDestroyView cancels both.
     */
    private var randomPlayShowAnim: ObjectAnimator? = null
    private var randomPlayHideAnim: ObjectAnimator? = null

    /**
     * Last visible adapter position measured while the list's first visible item was position 0;
     * -1 means not measured yet. It sets the range that one-screen grayscale mode repaints.
     */
    private var firstScreenLastVisiblePosition = -1

    // 最近游戏引导相关状态
    private var isGuideChecking = false
    /**
     * Set once the guide is displayed, so the guide appears at most once per fragment, including
     * after recreation.
     */
    private var isGuideShown = false

    /**
     * Registered disabled and tied to this fragment's lifecycle; if it is ever enabled, the next
     * back press only disables it again and consumes that press.
     */
    private var backPressedCallback: OnBackPressedCallback? = null

    // 待刷新标记
    private var needDelayRefresh = false

    /**
     * Wires back handling, grayscale observation, app bar and list listeners, the four ViewModel
     * LiveData observers, pull-to-refresh, load-more and network callbacks. Requests made through
     * refresh(), loadMoreRecommend() and getRandomGame() come back through these observers.
     */
    override fun bindListener(view: View, savedInstanceState: Bundle?) {
        backPressedCallback = object : OnBackPressedCallback(false) {
            override fun handleOnBackPressed() {
                backPressedCallback?.isEnabled = false
            }

        }
        // Passing this as lifecycle owner lets the dispatcher drop the callback when the fragment
        // is destroyed.
        activity?.onBackPressedDispatcher?.addCallback(this, backPressedCallback!!)

        GrayscaleManager.observeMode(this) { onGrayscaleModeChanged(it) }

        binding.appbar.addOnOffsetChangedListener(offsetChangedListener)
        // 随机玩
        binding.randomPlayView.withTouchScale()
        binding.randomPlayView.setOnClickListener { onRandomPlayClick(it) }
        binding.searchFlipperView.setOnClickListener { onSearchClick(it) }
        // The listener object is created once and reused, so a recreated view gets the same
        // instance, and onDestroyView removes it from the old list.
        if (recommendScroller == null) {
            recommendScroller = object : RecyclerView.OnScrollListener() {
                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    super.onScrolled(recyclerView, dx, dy)
                    // scrollY sums dy to track total vertical scroll; the clamp keeps it at zero
                    // or above, e.g. when a refresh reset it to 0 while the list was not at the
                    // top and the user then scrolls up.
                    scrollY += dy
                    if (scrollY < 0) {
                        scrollY = 0
                    }
                    // Example: with a list 2000 px tall, the button appears once the accumulated
                    // scroll passes 3000 px; showRandomPlayView returns early when the button is
                    // already visible.
                    if (scrollY > recyclerView.height * 1.5) {
                        showRandomPlayView()
                    }
                    // Near the top a hide is requested, but hideRandomPlayView only proceeds while
                    // a refresh is in progress.
                    if (scrollY <= 10) {
                        hideRandomPlayView()
                    }
                }

                override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                    super.onScrollStateChanged(recyclerView, newState)
                    // The first-screen grayscale check runs only once scrolling settles, and
                    // checkFirstPageGrayScale debounces it further.
                    if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                        checkFirstPageGrayScale()
                    }
                }
            }
        }
        recommendScroller?.let { binding.rvRecommend.addOnScrollListener(it) }
        viewModel.recommendRecentGameLiveData.observe(this) {
            // A failed state or a null payload hides the app bar; a non-null payload fills
            // recentGameView and shows the app bar after a 17 ms delay.
            if (it.state == State.SUCCESS) {
                if (it.data == null) {
                    setAppbarShown(false)
                } else {
                    handler.postDelayed({ setAppbarShown(true) }, 17)
                    it.data?.let { data ->
                        binding.recentGameView.setModuleInfo(data.moduleId, data.moduleType)
                        binding.recentGameView.setList(data.gameItems)
                    }
                }
            } else {
                setAppbarShown(false)
            }
        }

        viewModel.recommendRandomGameLiveData.observe(this) {
            // Re-enables the button that onRandomPlayClick disabled, whatever the outcome.
            binding.randomPlayView.isEnabled = true
            // LiveData hands its last value to an observer that starts observing again, so without
            // isConsumed a stale result would launch a game a second time; the flag is set after
            // both success and failure.
            if (!it.isConsumed) {
                if (it.state == State.SUCCESS) {
                    if (it.data == null) {
                        ToastUtils.showShort(R.string.hr_data_error)
                    } else {
                        val simpleGame = it.data
                        // A null first element counts as 1, and only values other than 1 set
                        // configStrategy. Example: first = 2 gives true; first = null gives false.
                        val configStrategy = (simpleGame?.first ?: 1) != 1
                        // The launch uses a copy of pageInfo() carrying the random menu's module
                        // id (0 when absent) and its server info.
                        val pageInfo = pageInfo().copy()
                        pageInfo.moduleId = viewModel.randomMenu?.moduleId ?: 0
                        pageInfo.serverInfo = toPageInfoServer(viewModel.randomMenu?.server)
                        startQuickOrZennoRio(pageInfo, randomItemPos,
                                simpleGame?.second,
                                false, configStrategy, -1)
                    }
                } else {
                    ToastUtils.showShort(R.string.hr_data_error)
                }
                it.isConsumed = true
            }
        }

        // Clears isRefreshing, reports the result to AutoSpeedManager under "GameRecRender", then
        // either replaces the list, finishes the refresh and resets scrollY, or finishes the
        // refresh as failed, shows the failed status view and reports an error page.
        viewModel.recommendRefreshLiveData.observe(this) { its ->
            isRefreshing = false
            val instance = AutoSpeedManager.SingletonHolder.instance
            instance.onApiResult("GameRecRender", its)
            if (its.state == State.SUCCESS) {
                adapter?.setList(its.data)
                binding.srlRefresh.finishRefresh(true)
                adapter?.statuesViewEmpty()
                checkFirstPageGrayScale()
                scrollY = 0
            } else {
                binding.srlRefresh.finishRefresh(false)
                adapter?.statusViewFailed()
                instance.reportErrorPage(pageName())
            }
        }

        viewModel.recommendLoadMoreLiveData.observe(this) { its ->
            if (its.state == State.SUCCESS) {
                // Null data is treated as an empty page: loadMoreEnd marks the list as having no
                // more pages, while loadMoreComplete allows the next load; addData runs in both
                // cases.
                val data = its.data ?: ArrayList<Any>()
                if (data.isEmpty()) {
                    adapter?.loadMoreModule?.loadMoreEnd()
                } else {
                    adapter?.loadMoreModule?.loadMoreComplete()
                }
                adapter?.addData(data)
                checkFirstPageGrayScale()
            } else {
                adapter?.loadMoreModule?.loadMoreFail()
            }
        }

        // The catch-all keeps a tracker failure from stopping the refresh itself.
        binding.srlRefresh.setOnRefreshListener { rl ->
            try {
                Tracker.refresh(pageName(), pageId())
            } catch (e: Throwable) {
            }
            refresh()
        }
        // On the last page this ends loading without a request; otherwise the next page arrives
        // through recommendLoadMoreLiveData.
        adapter?.loadMoreModule?.setOnLoadMoreListener {
            TinyGameLog.debug(TAG, "game loadmore ...")
            if (viewModel.isHomeLastPage) {
                adapter?.loadMoreModule?.loadMoreEnd()
            } else {
                viewModel.loadMoreRecommend()
            }
        }
        //网络状态
        netConnectedListener = object : OnNetConnectedListener {
            override fun onNetConnected(netState: NetState) {
                if (isFragmentVisible) {
                    adapter?.startPlay()
                    adapter?.networkStateChanged()
                }
            }

            override fun onNetDisconnected(netState: NetState) {
                if (isFragmentVisible) {
                    adapter?.stopPlay()
                    adapter?.networkStateChanged()
                }
            }
        }
        RecycledPlayerManager.addNetConnectListener(netConnectedListener!!)
    }

    override fun initData(savedInstanceState: Bundle?) {
        // Defaults to false when there is no saved state.
        isGuideShown = savedInstanceState?.getBoolean(KEY_RECOMMEND_RECENT_GUIDE_SHOWN) ?: false
    }

    /**
     * Registers with EventBus first so the sticky BottomBarHeightChangeEvent is delivered now,
     * while the binding exists. The app bar stays hidden until recent games arrive.
     */
    override fun initView(view: View, savedInstanceState: Bundle?) {
        EventBus.getDefault().register(this)
        resizeTopBgHeight()
        setAppbarShown(false)

        val recyclerView = binding.rvRecommend
        val layoutManager: GridLayoutManager
        val screenSizeType = DeviceInfo2.getScreenSizeType()
        // The span count is passed to both the adapter and the GridLayoutManager so item span
        // sizes match the grid: 48 for size type 1, otherwise 12.
        when (screenSizeType) {
            1 -> {
                adapter = RecommendAdapter(this, recyclerView, 1, SPAN_COUNT_WIDE, screenSizeType)
                layoutManager = GridLayoutManager(binding.rvRecommend.context, SPAN_COUNT_WIDE)
            }

            2 -> {
                adapter = RecommendAdapter(this, recyclerView, 1, SPAN_COUNT, screenSizeType)
                layoutManager = GridLayoutManager(binding.rvRecommend.context, SPAN_COUNT)
            }

            else -> {
                adapter = RecommendAdapter(this, recyclerView, 1, SPAN_COUNT, screenSizeType)
                layoutManager = GridLayoutManager(binding.rvRecommend.context, SPAN_COUNT)
            }
        }

        // Asks for the next page when two items remain before the end of the list.
        adapter?.loadMoreModule?.preLoadNumber = 2
        binding.rvRecommend.setHasFixedSize(true)
        // The span index caches speed up lookups on a long grid, which requires that an item's
        // span depends only on its own data.
        layoutManager.spanSizeLookup.isSpanGroupIndexCacheEnabled = true
        layoutManager.spanSizeLookup.isSpanIndexCacheEnabled = true
        binding.rvRecommend.layoutManager = layoutManager
        binding.rvRecommend.setItemViewCacheSize(cacheSize)
        binding.rvRecommend.addItemDecoration(RecommendItemDecoration())
        // Sets per-type pool sizes before the adapter is attached.
        adapter?.let { updatePoolAndMaxCache(binding.rvRecommend.recycledViewPool, it) }
        // With no item animator, list replacement and the grayscale notifyItemRangeChanged calls
        // redraw without animation.
        binding.rvRecommend.itemAnimator = null
        binding.rvRecommend.adapter = adapter
        binding.recentGameView.bindRvExpose(this, binding.appbar)
        RecyclerExposeHelper.bind(this, binding.rvRecommend)
        // The status view's retry action calls refresh().
        adapter?.setStatusView { refresh() }

        // INVISIBLE rather than GONE keeps the search view's space in the title bar.
        if (DowngradeManager.shouldDowngradePath("/recommend/search")) {
            binding.searchFlipperView.visibility = View.INVISIBLE
        }
    }

    /**
     * With onAutoSpeedNextDraw, onAutoSpeedPreDraw, onCreate and startDo, these hooks feed
     * AutoSpeedManager the timings of the "GameRecRender" page; finishPage closes it once the
     * layout is drawn.
     */
    override fun onAutoSpeedDrawn(layout: ViewGroup) {
        super.onAutoSpeedDrawn(layout)
        AutoSpeedManager.SingletonHolder.instance.finishPage("GameRecRender")
    }

    override fun onAutoSpeedNextDraw() {
        super.onAutoSpeedNextDraw()
        AutoSpeedManager.SingletonHolder.instance.recordDrawStartTime("GameRecRender")
    }

    override fun onAutoSpeedPreDraw() {
        super.onAutoSpeedPreDraw()
        AutoSpeedManager.SingletonHolder.instance.recordPreDrawTime("GameRecRender")
    }

    /**
     * Sticky, so the last posted height also arrives at registration. The list's bottom padding
     * becomes view_dimen_200 plus the bar height, e.g. 200 + 150 = 350 px, and the random-play
     * button's bottom margin equals the bar height. Nothing happens without a binding.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    fun onBottomBarHeightChanged(ev: BottomBarHeightChangeEvent?) {
        ev?.run {
            bindingOrNull?.rvRecommend?.apply {
                setPadding(paddingLeft, paddingTop, paddingRight,
                        this@RecommendFragment.resources.getDimensionPixelSize(com.xiaomi.tinygame.base.R.dimen.view_dimen_200) + ev.height)
            }
            bindingOrNull?.randomPlayView?.run {
                (layoutParams as? FrameLayout.LayoutParams)?.run {
                    bottomMargin = ev.height
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        AutoSpeedManager.SingletonHolder.instance.onPageCreate("GameRecRender")
    }

    /**
     * Listeners are removed and animators cancelled before super.onDestroyView while the binding
     * is still valid; the EventBus unregister pairs with the register in initView.
     */
    override fun onDestroyView() {
        binding.appbar.removeOnOffsetChangedListener(offsetChangedListener)
        recommendScroller?.let { binding.rvRecommend.removeOnScrollListener(it) }
        randomPlayHideAnim?.cancel()
        randomPlayShowAnim?.cancel()
        super.onDestroyView()
        EventBus.getDefault().unregister(this)
        RecycledPlayerManager.removeNetConnectListener(netConnectedListener)
    }

    /**
     * Pauses adapter playback and search-hint flipping; onFragmentVisible restarts both.
     */
    override fun onFragmentInVisible() {
        super.onFragmentInVisible()
        adapter?.onStop()
        binding.searchFlipperView.stopFlipping()
    }

    /**
     * The guide check is posted to the list so it runs after layout, and only when the app bar is
     * shown and fully expanded. A refresh deferred by onRefresh runs here and its flag is cleared.
     */
    override fun onFragmentVisible() {
        super.onFragmentVisible()
        activity?.let { BarUtils.setStatusBarLightMode(it, true) }
        adapter?.onStart()
        if (isAppbarShown && isAppbarExpanded && _rootView != null) {
            binding.rvRecommend.post {
                checkAndShowRecentGuide()
            }
        }
        binding.searchFlipperView.startFlipping()
        if (needDelayRefresh) {
            refresh()
            needDelayRefresh = false
        }
    }

    /**
     * Tracker failures are swallowed so they never break the lifecycle callback.
     */
    override fun onPageDuration(duration: Long) {
        super.onPageDuration(duration)
        try {
            Tracker.pageDuration(pageName(), pageId(), "duration" to duration)
        } catch (e: Throwable) {
        }
    }

    /**
     * Re-reports random-play exposure on each page view while the button is on screen.
     */
    override fun onPageView() {
        super.onPageView()
        Tracker.pv(pageName(), pageId())
        if (binding.randomPlayView.visibility == View.VISIBLE) {
            trackRandomPlayView()
        }
    }

    /**
     * A refresh requested while hidden is deferred through needDelayRefresh until
     * onFragmentVisible.
     */
    override fun onRefresh() {
        if (isFragmentVisible) {
            refresh()
        } else {
            needDelayRefresh = true
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putBoolean(KEY_RECOMMEND_RECENT_GUIDE_SHOWN, isGuideShown)
    }

    /**
     * Returns the same PageInfo object on every call, created lazily from pageName() and pageId().
     */
    override fun pageInfo(): PageInfo {
        if (currentPageInfo == null) {
            currentPageInfo = PageInfo.create(pageName(), pageId())
        }
        // The id is refreshed on every call so it follows viewModel.getRecommendPageId().
        currentPageInfo?.pageId = pageId()
        return currentPageInfo!!
    }

    /**
     * Scrolls to the first item, expands the app bar only when it is shown, and resets scrollY;
     * any exception is swallowed.
     */
    override fun scrollTop() {
        try {
            bindingOrNull?.rvRecommend?.smoothScrollToPosition(0)
            if (isAppbarShown) {
                bindingOrNull?.appbar?.setExpanded(true)
            }
            scrollY = 0
        } catch (e: Throwable) {}
    }

    /**
     * A null response is ignored; otherwise the hint list is replaced and flipping restarts.
     */
    fun setKeyword(rsp: Search.ShadeWordRsp?) {
        rsp?.let {
            bindingOrNull?.searchFlipperView?.setFlipperList(rsp.shadeWordList)
            bindingOrNull?.searchFlipperView?.startFlipping()
        }
    }

    /**
     * Starts the API timing for "GameRecRender" and fires the first refresh, whose result arrives
     * through recommendRefreshLiveData.
     */
    override fun startDo(savedInstanceState: Bundle?) {
        AutoSpeedManager.SingletonHolder.instance.onApiLoadStart("GameRecRender")
        refresh()
    }

    override fun createViewBinding(inflater: LayoutInflater, parent: ViewGroup?, attachToRoot: Boolean): FragmentRecommendBinding {
        return FragmentRecommendBinding.inflate(inflater, parent, attachToRoot)
    }

    /**
     * Called from setAppbarShown, offsetChangedListener and onFragmentVisible. The guide shows
     * only when it has not shown yet, the fragment is visible, the call is from a hybrid app and
     * the stored count is below the limit. Example: with limit 3 and count 2 it shows and stores
     * 3; afterwards 3 >= 3 returns.
     */
    private fun checkAndShowRecentGuide() {
        if (!isGuideShown && !isGuideChecking && isFragmentVisible) {
            if (!isCallingFromHybridApp(activity)) { //非混合应用调起时不展示引导
                return
            }
            var showTimes = AppCacheManager.decodeInt(KEY_RECENT_GAME_GUIDE_SHOW_TIMES, 0)
            if (showTimes >= AppCacheManager.getMaxRecentGuideTimes()) { //超过最大引导次数不再展示
                return
            }
            bindingOrNull?.recentGameView?.showGuide(bindingOrNull?.guideAnchor)
            AppCacheManager.encode(KEY_RECENT_GAME_GUIDE_SHOW_TIMES, ++showTimes)
            isGuideShown = true
        }
    }

    /**
     * Removing pending callbacks before posting debounces the check: several calls within 100 ms
     * lead to one measurement.
     */
    private fun checkFirstPageGrayScale() {
        if (!GrayscaleManager.isRecOneScreenMode()) return

        // 延时100ms后计算首屏可见位置
        handler.removeCallbacks(oneScreenGrayscaleRunnable)
        handler.postDelayed(oneScreenGrayscaleRunnable, 100L)
    }

    /**
     * isRefreshing is set before hideRandomPlayView because the hide only proceeds during a
     * refresh, so the button fades out when a refresh starts near the top.
     */
    private fun refresh() {
        viewModel.refreshRecommend()
        adapter?.statusViewLoading()
        isRefreshing = true
        hideRandomPlayView()
    }

    /**
     * Example: a status bar of 80 px and a view_dimen_154 of 300 px give a 380 px title bar with
     * 80 px top padding, and the refresh layout gets 380 px top padding so its content starts
     * below the title bar.
     */
    private fun resizeTopBgHeight() {
        val statusHeight = BarUtils.getStatusBarHeight()
        var bgHeight = resources.getDimensionPixelOffset(com.xiaomi.tinygame.base.R.dimen.view_dimen_154)
        bgHeight += statusHeight
        binding.flTitleBar.run {
            layoutParams?.height = bgHeight
            setPadding(paddingLeft, statusHeight, paddingRight, paddingBottom)
        }
        binding.srlRefresh.let {
            val layoutParams = it.layoutParams as? FrameLayout.LayoutParams
            layoutParams?.topMargin = 0
            it.setPadding(0, bgHeight, 0, 0)
        }
    }

    /**
     * Returns early when the state does not change. Showing sets SCROLL|SNAP flags and nested
     * scrolling so the list collapses the toolbar; hiding clears the flags, marks it GONE, resets
     * isAppbarExpanded and stops the list from driving the app bar.
     */
    private fun setAppbarShown(show: Boolean) {
        if (isAppbarShown == show) return
        isAppbarShown = show
        if (show) {
            binding.collapsingToolbar.layoutParams = binding.collapsingToolbar.layoutParams?.apply {
                (this as? AppBarLayout.LayoutParams)?.scrollFlags =
                        AppBarLayout.LayoutParams.SCROLL_FLAG_SCROLL or AppBarLayout.LayoutParams.SCROLL_FLAG_SNAP
            }
            binding.collapsingToolbar.visibility = View.VISIBLE
            binding.rvRecommend.isNestedScrollingEnabled = true
        } else {
            binding.collapsingToolbar.visibility = View.GONE
            binding.collapsingToolbar.layoutParams = binding.collapsingToolbar.layoutParams?.apply {
                (this as? AppBarLayout.LayoutParams)?.scrollFlags = 0
            }
            isAppbarExpanded = false
            binding.rvRecommend.isNestedScrollingEnabled = false
        }

        // If the list is already scrolled away from the top, the app bar is shown collapsed;
        // otherwise it is expanded without animation and a guide check is posted after layout.
        if (show && binding.rvRecommend.canScrollVertically(-1)) {
            binding.appbar.setExpanded(false, false)
        } else if (show) {
            binding.appbar.setExpanded(true, false)
            (binding.recentGameView as View).post {
                checkAndShowRecentGuide()
            }
        } else {
            binding.appbar.setExpanded(true, false)
        }
    }

    /**
     * Returns when the button is already visible or no random menu is loaded. The view becomes
     * VISIBLE at alpha 0 and disabled, then fades in over 300 ms; the animation end enables it.
     * Each show also reports an exposure.
     */
    private fun showRandomPlayView() {
        if (bindingOrNull?.randomPlayView?.visibility == View.VISIBLE) {
            return
        }
        val randomMenu = viewModel.randomMenu ?: return
        bindingOrNull?.randomPlayView?.showRandomPlayView(randomMenu)
        if (randomPlayShowAnim == null && null != bindingOrNull) {
            randomPlayShowAnim = ObjectAnimator.ofFloat(binding.randomPlayView, View.ALPHA, 0f, 1f).apply {
                addListener(object : AnimatorListenerAdapter() {
                    override fun onAnimationEnd(animation: Animator) {
                        super.onAnimationEnd(animation)
                        bindingOrNull?.randomPlayView?.visibility = View.VISIBLE
                        bindingOrNull?.randomPlayView?.isEnabled = true
                    }
                })
                duration = 300
            }
        }
        randomPlayHideAnim?.cancel()
        randomPlayShowAnim?.cancel()
        bindingOrNull?.randomPlayView?.visibility = View.VISIBLE
        bindingOrNull?.randomPlayView?.alpha = 0f
        bindingOrNull?.randomPlayView?.isEnabled = false
        randomPlayShowAnim?.start()
        trackRandomPlayView()
    }

    /**
     * Proceeds only when the button is visible, a random menu exists, a refresh is in progress and
     * scrollY is at most 10. The view stays VISIBLE and disabled during the 300 ms fade and
     * becomes GONE when it ends.
     */
    private fun hideRandomPlayView() {
        if (bindingOrNull?.randomPlayView?.visibility != View.VISIBLE) {
            return
        }
        if (viewModel.randomMenu == null) {
            return
        }
        if (!isRefreshing || scrollY > 10) {
            return
        }
        if (randomPlayHideAnim == null && null != bindingOrNull) {
            randomPlayHideAnim = ObjectAnimator.ofFloat(binding.randomPlayView, View.ALPHA, 1f, 0f).apply {
                addListener(object : AnimatorListenerAdapter() {
                    override fun onAnimationEnd(animation: Animator) {
                        super.onAnimationEnd(animation)
                        bindingOrNull?.randomPlayView?.visibility = View.GONE
                        bindingOrNull?.randomPlayView?.isEnabled = false
                    }
                })
                duration = 300
            }
        }
        randomPlayShowAnim?.cancel()
        randomPlayHideAnim?.cancel()
        bindingOrNull?.randomPlayView?.visibility = View.VISIBLE
        bindingOrNull?.randomPlayView?.isEnabled = false
        bindingOrNull?.randomPlayView?.alpha = 1f
        randomPlayHideAnim?.start()
    }

    /**
     * Fades the recent-game strip with collapse. Example: totalScrollRange 400 and verticalOffset
     * -100 give alpha 300 / 400 = 0.75; only offset 0 gives alpha 1, which counts as expanded and
     * triggers a guide check on change.
     */
    private val offsetChangedListener = AppBarLayout.OnOffsetChangedListener { appBarLayout, verticalOffset ->
        val offset = abs(verticalOffset)
        val totalScrollRange = appBarLayout.totalScrollRange
        val alpha = (totalScrollRange - offset) * 1.0f / totalScrollRange
        binding.recentGameView.alpha = alpha
        val newAppbarExpanded = alpha == 1f
        if (isAppbarExpanded != newAppbarExpanded) {
            isAppbarExpanded = newAppbarExpanded
            checkAndShowRecentGuide()
        }
    }

    /**
     * Item types equal to -1111 are skipped; otherwise the pool keeps up to 15 ThreeGame, 15
     * GridGame and 10 MatchGame views.
     */
    private fun updatePoolAndMaxCache(recycledViewPool: RecyclerView.RecycledViewPool, adapter: RecommendAdapter) {
        var threeGameType = adapter.getItemTypeByClazz(ThreeGame::class.java)
        if (threeGameType != -1111) {
            recycledViewPool.setMaxRecycledViews(threeGameType, 15)
        }
        var gridGameType = adapter.getItemTypeByClazz(GridGame::class.java)
        if (gridGameType != -1111) {
            recycledViewPool.setMaxRecycledViews(gridGameType, 15)
        }
        var matchGameType = adapter.getItemTypeByClazz(MatchGame::class.java)
        if (matchGameType != -1111) {
            recycledViewPool.setMaxRecycledViews(matchGameType, 10)
        }
    }

    /**
     * Measures only while the first visible item is position 0. Example: last visible 7 sets
     * grayscalePosition to 7 and repaints positions 0 through 7; repeating the same value does
     * nothing.
     */
    private val oneScreenGrayscaleRunnable = Runnable {
        var lastVisibleItemPosition = -1
        var firstVisibleItemPosition = -1
        val isFirstItemAndLastVisible = if (binding.rvRecommend.layoutManager is GridLayoutManager) {
            val layoutManager = binding.rvRecommend.layoutManager as GridLayoutManager
            firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition()
            lastVisibleItemPosition = layoutManager.findLastVisibleItemPosition()
            firstVisibleItemPosition == 0 && lastVisibleItemPosition >= 0
        } else {
            false
        }
        if (isFirstItemAndLastVisible && lastVisibleItemPosition != firstScreenLastVisiblePosition) {
            firstScreenLastVisiblePosition = lastVisibleItemPosition
            if (GrayscaleManager.isRecOneScreenMode()) {
                adapter?.grayscalePosition = firstScreenLastVisiblePosition
                adapter?.notifyItemRangeChanged(0, firstScreenLastVisiblePosition + 1)
            }
            TinyGameLog.debug(TAG, "current firstScreenLastVisiblePosition:$firstScreenLastVisiblePosition")
        }
    }

    /**
     * Returns an empty string when the fragment has no context.
     */
    private fun pageId(): String {
        return context?.run {
            viewModel.getRecommendPageId()
        } ?: ""
    }

    /**
     * Device level 1 keeps 10 off-screen item views, level 2 keeps 15, and any other level keeps
     * 5.
     */
    private val cacheSize: Int
        get() {
            val lowLevel = 1
            val mediumLevel = 2
            return when (DeviceUtils.getDeviceLevel()) {
                lowLevel -> 10
                mediumLevel -> 15
                else -> 5
            }
        }

    /**
     * "randomCard_1" when the random menu's moduleType is 17, otherwise "randomCard_0", including
     * when no menu is loaded.
     */
    private val randomItemPos: String
        get() = viewModel.randomMenu?.let {
            if (it.moduleType == 17) "randomCard_1" else "randomCard_0"
        } ?: "randomCard_0"

    private fun pageName(): String {
        return "GameRec"
    }

    /**
     * Login and logout both reload the feed.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun dealLoginSuccessEvent(event: LoginSuccessEvent) {
        refresh()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun logoutEvent(event: LogoutEvent) {
        refresh()
    }

    /**
     * On API 26 and above the search view is shared with the search screen under the transition
     * name "search"; older versions start it without options. The current hint text goes along as
     * the keyword.
     */
    private fun onSearchClick(view: View) {
        val option = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            this.makeSceneTransitionAnimation(
                    androidx.core.util.Pair<View?, String?>(binding.searchFlipperView, "search")
            )
        } else null
        val keyword = binding.searchFlipperView.currentFlipperText
        AutoSpeedManager.SingletonHolder.instance.onPageClick("GameSearchRender")
        this.startSearchActivity(pageName(), pageId(), keyword, option)
        try {
            Tracker.click(pageName(), "item_pos" to "gameSearch_0", "item_keyword" to keyword)
        } catch (e: Throwable) {
        }
    }

    /**
     * The button stays disabled until the random-game observer re-enables it. Module type 17
     * requests RANDOM_TYPE_WRAP, anything else RANDOM_TYPE_MATCH.
     */
    private fun onRandomPlayClick(view: View) {
        binding.randomPlayView.isEnabled = false
        val type = if (viewModel.randomMenu?.moduleType == 17) RANDOM_TYPE_WRAP else RANDOM_TYPE_MATCH

        viewModel.getRandomGame(type)
        trackRandomPlayClick()
    }

    /**
     * Mode 3 grays the whole root; mode 4 grays the title bar and app bar, and repaints items up
     * to firstScreenLastVisiblePosition once it has been measured.
     */
    private fun onGrayscaleModeChanged(integer: Int?) {
        when (integer) {
            3 -> {
                binding.root.setGrayscale(true)
            }
            4 -> {
                binding.flTitleBar.setGrayscale(true)
                binding.appbar.setGrayscale(true)
                if (firstScreenLastVisiblePosition >= 0) {
                    adapter?.grayscalePosition = firstScreenLastVisiblePosition
                    adapter?.notifyItemRangeChanged(0, firstScreenLastVisiblePosition + 1)
                }
            }
        }
    }

    /**
     * Reports the same fields as trackRandomPlayView, with empty values when no random menu is
     * loaded.
     */
    private fun trackRandomPlayClick() {
        try {
            Tracker.click(pageName(),
                    pageId(),
                    "item_id" to (viewModel.randomMenu?.moduleId ?: ""),
                    "item_pos" to randomItemPos,
                    "item_traceid" to (viewModel.randomMenu?.server?.traceId ?: ""),
                    "eid" to (viewModel.randomMenu?.server?.eIdList ?: emptyList()))
        } catch (e: Throwable) {
        }
    }

    private fun trackRandomPlayView() {
        try {
            Tracker.view(pageName(),
                    pageId(),
                    "item_id" to (viewModel.randomMenu?.moduleId ?: ""),
                    "item_pos" to randomItemPos,
                    "item_traceid" to (viewModel.randomMenu?.server?.traceId ?: ""),
                    "eid" to (viewModel.randomMenu?.server?.eIdList ?: emptyList()))
        } catch (e: Throwable) {
        }
    }

    /**
     * A null event is ignored; the result goes through the same random-game observer as a button
     * click.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onChangeGameClick(ev: ChangeGameEvent?) {
        ev ?: return
        viewModel.getRandomGame(RANDOM_TYPE_CHANGE)
    }
}
