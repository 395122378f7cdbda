/*
 * Shows a ranking screen made of a ViewPager2 of rank lists, a tab strip, a flipping search box
 * and a status view. startDo and retries call refresh, which asks RecommendViewModel for the rank
 * type list. The rankFrameWorkLiveData observer then rebuilds the adapter and the tabs, chooses
 * the page to show and sets the status view. Main-tab and ranking-tab events arrive over EventBus,
 * which is registered in initData and unregistered in releaseResource, and they update page
 * tracking info that is pushed to the adapter and to child RankingChildFragment pages. Page views,
 * durations and clicks go to Tracker, and load timing goes to AutoSpeedManager under
 * "GameRankRender".
 */
package com.xiaomi.tinygame.hr.fragment

import com.xiaomi.tinygame.router.Router.startSearchActivity
import com.xiaomi.tinygame.router.Router.makeSceneTransitionAnimation
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.app.ActivityOptionsCompat
import androidx.core.util.Pair
import androidx.fragment.app.viewModels
import androidx.viewpager2.widget.ViewPager2
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import app.downgrade.DowngradeManager
import app.log.TinyGameLog
import autospeed.AutoSpeedManager
import com.blankj.utilcode.util.BarUtils
import com.xiaomi.tinygame.base.base.BaseBindingFragment
import com.xiaomi.tinygame.base.mvvm.State
import com.xiaomi.tinygame.base.utils.Refreshable
import com.xiaomi.tinygame.base.utils.RequestUtils
import com.xiaomi.tinygame.base.utils.ScrollTopable
import com.xiaomi.tinygame.hr.adapter.RankingFragmentAdapter
import com.xiaomi.tinygame.hr.databinding.FragmentRankingBinding
import com.xiaomi.tinygame.hr.entities.MainTabEvent
import com.xiaomi.tinygame.hr.entities.RankingTabEvent
import com.xiaomi.tinygame.hr.viewmodel.RecommendViewModel
import com.xiaomi.tinygame.proto.search.Search
import com.xiaomi.tinygame.router.Router
import com.xiaomi.tinygame.tracker.PageInfo
import com.xiaomi.tinygame.tracker.PageTrackable
import com.xiaomi.tinygame.tracker.Tracker
import org.greenrobot.eventbus.ThreadMode

class RankingFragment : BaseBindingFragment<FragmentRankingBinding>(), PageTrackable, Refreshable,
    ScrollTopable {

    private val viewModel: RecommendViewModel by viewModels()
    private var adapter: RankingFragmentAdapter? = null
    /**
     * Set by onRefresh while the fragment is hidden, then consumed and cleared by
     * onFragmentVisible so the reload happens once the page shows.
     */
    private var needDelayRefresh: Boolean = false
    /**
     * Restored from saved state in initData or freshly generated, replaced on every successful
     * load, handed to the new adapter and written back in onSaveInstanceState.
     */
    private var sessionId: String = ""
    /**
     * -1 means no pending tab; holds a rank type that was requested while no pages existed, to be
     * applied after the next successful load.
     */
    private var tabChangedRankType: Int = -1

    override fun releaseResource() {
        super.releaseResource()
        EventBus.getDefault().unregister(this)
    }

    override fun bindListener(view: View, savedInstanceState: Bundle?) {
        binding.searchLayout.setOnClickListener { onSearchClick(this, it) }
        binding.statusView.setRetryTask { onRetry(this) }
        viewModel.rankFrameWorkLiveData.observe(this) { stateful ->
            AutoSpeedManager.SingletonHolder.instance.onApiResult("GameRankRender", stateful)
            when (stateful.state) {
                State.SUCCESS -> {
                    val xdsDatas = stateful.data ?: mutableListOf()
                    // Read before the adapter is replaced, so the page the user was on (by rank
                    // type, not index) can be restored after a reload; -1 when there is no adapter
                    // yet.
                    val rankId = this@RankingFragment.adapter?.getRankType(binding.viewPager2.currentItem)
                        ?: -1
                    this@RankingFragment.sessionId = RequestUtils.generateSessionId()
                    // A new adapter is built on every success, so prePageInfo must be copied onto
                    // it again on the next line or child pages would lose the previous-page data.
                    this@RankingFragment.adapter = RankingFragmentAdapter(
                        this@RankingFragment, xdsDatas, this@RankingFragment.sessionId
                    )
                    this@RankingFragment.adapter?.prePageInfo = this@RankingFragment.prePageInfo
                    binding.viewPager2.adapter = this@RankingFragment.adapter
                    binding.rankingTab.setupViewPager2ForRank(
                        binding.viewPager2,
                        xdsDatas
                    )
                    if (xdsDatas.isEmpty()) {
                        binding.statusView.visibility = View.VISIBLE
                        binding.statusView.setStatus(4)
                    } else {
                        binding.statusView.visibility = View.GONE
                        binding.statusView.setStatus(2)
                        try {
                            val anchorRankId =
                                if (tabChangedRankType != -1) tabChangedRankType else rankId
                            binding.viewPager2.setCurrentItem(
                                this@RankingFragment.adapter?.getCurrentItemByType(
                                    anchorRankId
                                ) ?: 0, false
                            )
                            // Cleared only after setCurrentItem returns; if it throws, the pending
                            // type stays for the next load.
                            tabChangedRankType = -1
                        } catch (ignore: Throwable) {
                        }
                    }
                }

                else -> {
                    // The error status only replaces content when nothing has been loaded; with
                    // earlier pages present, a failed reload leaves them visible.
                    if (this@RankingFragment.adapter == null || adapter?.itemCount == 0) {
                        binding.statusView.visibility = View.VISIBLE
                        binding.statusView.setStatus(3)
                        //加载异常
                        AutoSpeedManager.SingletonHolder.instance.reportErrorPage(pageName())
                    }
                }
            }
        }
        binding.viewPager2.registerOnPageChangeCallback(object :
            ViewPager2.OnPageChangeCallback() {

            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                // pageId is derived from the current pager item, so each page switch reports a
                // page view with the newly selected page's id.
                trackPageView()
            }
        })
    }

    override fun initData(savedInstanceState: Bundle?) {
        // Runs before the first load, so a recreated fragment keeps its session id until data
        // arrives.
        sessionId = savedInstanceState?.getString(KEY_SESSION_ID) ?: RequestUtils.generateSessionId()
        EventBus.getDefault().register(this)
    }

    override fun initView(view: View, savedInstanceState: Bundle?) {
        resizeTopBgHeight()
        // INVISIBLE rather than GONE, so the search box keeps its space in the title bar while
        // hidden.
        if (DowngradeManager.shouldDowngradePath("/recommend/search")) {
            binding.searchLayout.visibility = View.INVISIBLE
        }
    }

    override fun onAutoSpeedDrawn(layout: ViewGroup) {
        super.onAutoSpeedDrawn(layout)
        AutoSpeedManager.SingletonHolder.instance.finishPage("GameRankRender")
    }

    override fun onAutoSpeedNextDraw() {
        super.onAutoSpeedNextDraw()
        TinyGameLog.debug("AutoSpeed", "RankingFragment onAutoSpeedNextDraw...")
        AutoSpeedManager.SingletonHolder.instance.recordDrawStartTime("GameRankRender")
    }

    override fun onAutoSpeedPreDraw() {
        super.onAutoSpeedPreDraw()
        TinyGameLog.debug("AutoSpeed", "RankingFragment onAutoSpeedPreDraw...")
        AutoSpeedManager.SingletonHolder.instance.recordPreDrawTime("GameRankRender")
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        AutoSpeedManager.SingletonHolder.instance.recordPageCreateTime("GameRankRender", true)
    }

    override fun onFragmentInVisible() {
        super.onFragmentInVisible()
        // Flipping runs only while visible; onFragmentVisible restarts it.
        binding.searchLayout.stopFlipping()
    }

    override fun onFragmentVisible() {
        super.onFragmentVisible()
        activity?.let {
            BarUtils.setStatusBarLightMode(
                it, true
            )
        }
        binding.searchLayout.startFlipping()
        // Flag reset after refresh so a single deferred request triggers a single reload.
        if (needDelayRefresh) {
            refresh()
            needDelayRefresh = false
        }
    }

    override fun onLazyInitView(savedInstanceState: Bundle?) {
        AutoSpeedManager.SingletonHolder.instance.recordLazyInitTime("GameRankRender")
        super.onLazyInitView(savedInstanceState)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMainTabChangeEvent(tabEvent: MainTabEvent?) {
        if (tabEvent == null) {
            return
        }
        // Any switch to a main tab other than ranking drops the previous-page link and rebuilds
        // page info with no source page.
        if (tabEvent.tag != "tab_ranking") {
            updatePageInfo(null)
        }
    }

    override fun onPageDuration(duration: Long) {
        super.onPageDuration(duration)
        try {
            Tracker.pageDuration(pageName(), pageId(), "duration" to duration)
        } catch (ignore: Throwable) {
        }
    }

    override fun onPageView() {
        super.onPageView()
        trackPageView()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onRankingTabChangeEvent(tabEvent: RankingTabEvent?) {
        if (tabEvent == null) {
            return
        }
        // tab选中
        val rankType = tabEvent.rankType
        // Zero also when no adapter exists yet.
        val count = adapter?.itemCount ?: 0
        updatePageInfo(tabEvent.pageInfo)
        // Without pages the type cannot be mapped to an index, so it is stored and applied by the
        // observer after loading.
        if (count == 0) {
            tabChangedRankType = rankType
        } else {
            selectRankType(rankType)
        }
    }

    override fun onRefresh() {
        // Hidden fragments defer the reload until onFragmentVisible.
        if (isFragmentVisible) {
            refresh()
        } else {
            needDelayRefresh = true
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putString(KEY_SESSION_ID, sessionId)
    }

    /**
     * 记录虚拟页面信息
     */
    override fun pageInfo(): PageInfo {
        // Created lazily on first use; updatePageInfo overwrites it whenever the source page
        // changes.
        currentPageInfo?.let {
            return it
        } ?: run {
            currentPageInfo = PageInfo.create(pageName(), pageId())
            return currentPageInfo!!
        }
    }

    override fun scrollTop() {
        try {
            // Delegates to every child fragment that can scroll to top; failures are swallowed.
            childFragmentManager.fragments.forEach {
                if (it is ScrollTopable) {
                    it.scrollTop()
                }
            }
        } catch (ignore: Throwable) {
        }
    }

    fun setKeyword(rsp: Search.ShadeWordRsp?) {
        rsp?.let {
            // Uses bindingOrNull because this may be called when the view does not exist; a null
            // response is ignored.
            bindingOrNull?.searchLayout?.setFlipperList(it.shadeWordList)
            bindingOrNull?.searchLayout?.startFlipping()
        }
    }

    override fun startDo(savedInstanceState: Bundle?) {
        // 开始加载排行榜数据
        AutoSpeedManager.SingletonHolder.instance.onApiLoadStart("GameRankRender")
        refresh()
    }

    private var prePageInfo: PageInfo? = null

    private fun refresh() {
        // The loading status is shown only when no pages exist; otherwise the old pages stay on
        // screen while the list reloads.
        if (adapter == null || adapter?.itemCount == 0) {
            binding.statusView.visibility = View.VISIBLE
            binding.statusView.setStatus(1)
        }
        viewModel.refreshRankTypeList()
    }

    private fun resizeTopBgHeight() {
        val statusBarHeight = BarUtils.getStatusBarHeight()
        // Adds the status bar height to both top padding and layout height, so the title content
        // sits below the status bar with its own height unchanged; with a 72px bar and a 200px
        // title bar the height becomes 272px. Each call adds again, so this must run once per
        // view.
        binding.titleBarLayout.setPadding(
            binding.titleBarLayout.paddingLeft,
            binding.titleBarLayout.paddingTop + statusBarHeight,
            binding.titleBarLayout.paddingRight,
            binding.titleBarLayout.paddingBottom
        )
        binding.titleBarLayout.layoutParams?.let {
            it.height += statusBarHeight
        }
    }

    private fun selectRankType(rankType: Int, needDelay: Boolean = true) {
        // -1 when there is no adapter or no page for the type, in which case nothing changes.
        val anchorViewPagerIndex = adapter?.getCurrentItemByType(rankType) ?: -1
        if (anchorViewPagerIndex != -1) {
            if (needDelay) {
                // By default the switch is posted 50 ms later through the base class handler
                // rather than applied at once.
                handler.postDelayed({
                    binding.viewPager2.setCurrentItem(anchorViewPagerIndex)
                }, 50)
            } else {
                binding.viewPager2.setCurrentItem(anchorViewPagerIndex)
            }
        }
    }

    private fun trackPageView() {
        try {
            val pageName = pageName()
            val pageId = pageId()
            // Every pv carries the previous page's name, id and item position taken from pageInfo,
            // which is created lazily if missing.
            val dataBundle = mutableMapOf<String, Any>(
                "prepage_name" to pageInfo().prePageName,
                "prepage_id" to pageInfo().prePageId,
                "prepage_item_pos" to pageInfo().preItemPos,
            )
            // -1 marks no module id, so the key is left out.
            if (pageInfo().preModuleId != -1) {
                dataBundle["prepage_item_id"] = pageInfo().preModuleId
            }
            Tracker.pv(
                pageName, pageId, dataBundle
            )
        } catch (ignore: Throwable) {
        }
    }

    private fun updatePageInfo(prePageInfo: PageInfo?) {
        this.prePageInfo = prePageInfo
        // Without a source page the info is a fresh one for this page; otherwise it is built from
        // this page's name and id plus fields of the given prePageInfo.
        currentPageInfo = if (prePageInfo == null) {
            PageInfo.create(pageName(), pageId())
        } else {
            PageInfo(
                pageName(), pageId(), 0,
                prePageInfo.pageName,
                prePageInfo.pageId,
                prePageInfo.preItemPos,
                prePageInfo.moduleId
            )
        }
        // Also stored on the adapter and forwarded to existing child pages so current and future
        // children share the same source page.
        adapter?.prePageInfo = prePageInfo
        // 通知所有的子Fragment页面更新．
        childFragmentManager.fragments.forEach {
            if (it is RankingChildFragment) {
                it.updatePageInfo(prePageInfo)
            }
        }
    }

    private fun pageId(): String {
        // Empty string until an adapter exists.
        return adapter?.getCurrentPageId(binding.viewPager2.currentItem) ?: ""
    }

    private fun pageName(): String {
        return "GameRank"
    }

    override fun isLazyInit(): Boolean {
        return true
    }

    override fun needAutoSpeed(): Boolean {
        return true
    }

    override fun needDefaultBackground(): Boolean {
        return true
    }

    override fun createViewBinding(
        inflater: LayoutInflater,
        parent: ViewGroup?,
        attachToRoot: Boolean
    ): FragmentRankingBinding {
        return FragmentRankingBinding.inflate(inflater, parent, attachToRoot)
    }

    companion object {
        private const val KEY_SESSION_ID = "sessionId"

        @JvmStatic
        fun newInstance(): RankingFragment {
            // The arguments bundle is always empty.
            val args = Bundle()
            val fragment = RankingFragment()
            fragment.arguments = args
            return fragment
        }

        @JvmStatic
        fun onSearchClick(fragment: RankingFragment, view: View) {
            var option: ActivityOptionsCompat? = null
            // The shared-element transition on the search box is used only from Android O; below
            // that the option stays null.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                option = fragment.makeSceneTransitionAnimation(
                    Pair<View?, String?>(fragment.binding.searchLayout, "search")
                )
            }
            // The word currently shown in the flipper is passed to search and to the click event.
            val keyword = fragment.binding.searchLayout.currentFlipperText
            AutoSpeedManager.SingletonHolder.instance.onPageClick("GameSearchRender")
            fragment.startSearchActivity(fragment.pageName(), fragment.pageId(), keyword, option)
            try {
                Tracker.click(
                    fragment.pageName(), "item_pos" to "gameSearch_0", "item_keyword" to keyword
                )
            } catch (ignore: Throwable) {
            }
        }

        @JvmStatic
        fun onRetry(fragment: RankingFragment) {
            // Same path as a first load: shows loading only when no pages exist, then asks the
            // view model again.
            fragment.refresh()
        }
    }
}
