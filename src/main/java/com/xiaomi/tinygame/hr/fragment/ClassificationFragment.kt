/*
 * Shows a category browser: a title bar with a rotating search hint, a tab strip, and a vertical
 * ViewPager2 with one page per category. startDo and onRefresh lead to refresh, which shows the
 * loading status and asks the view model for categories. The categoryLiveData observer set up in
 * bindListener then shows content, empty or failed state, and feeds the same list to both the tabs
 * and pageAdapter. needDelayRefresh holds back a refresh until the fragment is visible, and
 * EventBus is registered in initView and unregistered in onDestroyView. The AutoSpeed hooks report
 * timings under "GameClassificationRender".
 */
package com.xiaomi.tinygame.hr.fragment

import com.xiaomi.tinygame.tracker.Tracker.toJsonPair
import com.xiaomi.tinygame.router.Router.startSearchActivity
import com.xiaomi.tinygame.router.Router.makeSceneTransitionAnimation
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

import androidx.core.util.Pair
import androidx.fragment.app.viewModels
import androidx.viewpager2.widget.ViewPager2

import autospeed.AutoSpeedManager
import app.downgrade.DowngradeManager
import com.blankj.utilcode.util.BarUtils
import com.xiaomi.tinygame.base.R
import com.xiaomi.tinygame.base.base.BaseBindingFragment
import com.xiaomi.tinygame.base.event.BottomBarHeightChangeEvent
import com.xiaomi.tinygame.base.mvvm.State
import com.xiaomi.tinygame.base.utils.Refreshable
import com.xiaomi.tinygame.base.utils.ScrollTopable
import com.xiaomi.tinygame.hr.adapter.ClassificationViewPagerAdapter
import com.xiaomi.tinygame.hr.databinding.FragmentClassificationBinding
import com.xiaomi.tinygame.hr.viewmodel.ClassificationViewModel
import com.xiaomi.tinygame.proto.search.Search
import com.xiaomi.tinygame.router.Router
import com.xiaomi.tinygame.tracker.PageInfo
import com.xiaomi.tinygame.tracker.PageTrackable
import com.xiaomi.tinygame.tracker.Tracker

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class ClassificationFragment : BaseBindingFragment<FragmentClassificationBinding>(), PageTrackable,
    Refreshable, ScrollTopable {

    private val viewModel by viewModels<ClassificationViewModel>()

    private val pageAdapter by lazy { ClassificationViewPagerAdapter(this) }

    /**
     * Set by onRefresh while the fragment is hidden and cleared in onFragmentVisible, so several
     * hidden refresh requests become one reload when the page is shown.
     */
    private var needDelayRefresh = false
    /**
     * Position of the last selected page, starting at 0 to match the first page; the page callback
     * uses it to scroll the page being left back to the top.
     */
    private var preSelectedIndex = 0

    companion object {
        private const val TAG = "ClassificationFragment"

        @JvmStatic
        fun newInstance(): ClassificationFragment {
            val bundle = Bundle()
            return ClassificationFragment().apply { arguments = bundle }
        }
    }

    /**
     * Pager and tabs use INVISIBLE rather than GONE, so they keep their layout while loading. The
     * pager jumps to item 0 without animation so new data starts on the first page. The result
     * arrives later through the categoryLiveData observer.
     */
    private fun refresh() {
        binding.run {
            statusView.visibility = View.VISIBLE
            // loading
            statusView.setStatus(1)
            viewPager2.visibility = View.INVISIBLE
            categoryTabView.visibility = View.INVISIBLE
            viewPager2.setCurrentItem(0, false)
            viewModel.getCategoryList()
        }
    }

    /**
     * The title bar grows by the status bar height, and its top padding pushes its content below
     * the status bar. For example, a 72 px status bar plus a 150 px dimension gives a 222 px bar,
     * and both the pager and the tabs get a 222 px top margin.
     */
    private fun resizeTopBgHeight() {
        val statusBarHeight = BarUtils.getStatusBarHeight()
        val oldTitleBarHeight = resources.getDimensionPixelOffset(R.dimen.view_dimen_154)
        val mTitleBarHeight = statusBarHeight + oldTitleBarHeight
        binding.titleBarLayout.layoutParams?.height = mTitleBarHeight
        binding.titleBarLayout.setPadding(
            binding.titleBarLayout.paddingLeft,
            statusBarHeight,
            binding.titleBarLayout.paddingRight,
            binding.titleBarLayout.paddingBottom
        )

        (binding.viewPager2.layoutParams as? FrameLayout.LayoutParams)?.topMargin = mTitleBarHeight
        (binding.categoryTabView.layoutParams as? FrameLayout.LayoutParams)?.topMargin = mTitleBarHeight
    }

    override fun bindListener(view: View, savedInstanceState: Bundle?) {
        binding.apply {
            searchLayout.setOnClickListener { onSearchClick(it) }
            // Observed with the fragment itself as lifecycle owner; each emission replaces the tab
            // and page lists.
            viewModel.categoryLiveData.observe(this@ClassificationFragment) {
                // Every result is reported to AutoSpeedManager first, whether it succeeded or
                // failed.
                AutoSpeedManager.SingletonHolder.instance.onApiResult("GameClassificationRender", it)
                // Only a SUCCESS with non-null data counts as loaded. A successful but empty list
                // goes to the empty branch below, and any other case goes to the failure branch.
                if (it.state == State.SUCCESS && it.data != null) {
                    // Tab titles come from categoryName in the same order as the pages passed to
                    // the adapter, so tab i always matches page i.
                    val categoryTabList = it.data?.map { category -> category.categoryName } ?: arrayListOf()
                    binding.categoryTabView.setDataList(categoryTabList)
                    pageAdapter.setDataList(it.data)
                    if (categoryTabList.isNotEmpty()) {
                        // content loaded
                        binding.statusView.setStatus(2)
                        binding.statusView.visibility = View.GONE
                        binding.categoryTabView.visibility = View.VISIBLE
                        binding.viewPager2.visibility = View.VISIBLE
                    } else {
                        // empty result
                        binding.statusView.setStatus(4)
                        binding.statusView.visibility = View.VISIBLE
                        binding.categoryTabView.visibility = View.INVISIBLE
                        binding.viewPager2.visibility = View.INVISIBLE
                    }
                } else {
                    binding.statusView.visibility = View.VISIBLE
                    // load failed, offer retry
                    binding.statusView.setStatus(3)
                    binding.categoryTabView.visibility = View.INVISIBLE
                    binding.viewPager2.visibility = View.INVISIBLE
                    // Only the failure path reports an error page; an empty result does not.
                    AutoSpeedManager.SingletonHolder.instance.reportErrorPage(pageName())
                }
            }
            viewPager2.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
                override fun onPageSelected(position: Int) {
                    super.onPageSelected(position)
                    // When the selection moves, for example from 2 to 5, page 2 is scrolled to top
                    // before preSelectedIndex becomes 5. If the adapter has no page at the old
                    // index, the scroll is skipped.
                    if (position != preSelectedIndex) {
                        pageAdapter.getItem(preSelectedIndex)?.scrollTop()
                        preSelectedIndex = position
                    }
                }
            })
        }
    }

    /**
     * The shared-element transition on the search bar is built only on API 26 and above; older
     * devices pass null. The current hint text is used as both the search keyword and the tracked
     * keyword.
     */
    private fun onSearchClick(view: View) {
        val searchTransY =
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) this.makeSceneTransitionAnimation(
                Pair(binding.searchLayout, "search")
            ) else null;
        val keyword = binding.searchLayout.currentFlipperText
        AutoSpeedManager.SingletonHolder.instance.onPageClick("GameSearchRender")
        this.startSearchActivity(this.pageName(), this.pageId(), keyword, searchTransY)
        // Tracking runs after navigation has already started, and any error in it is swallowed so
        // the click still works.
        try {
            val traceMap = mapOf("item_pos" to "gameSearch_0", "item_keyword" to keyword)
            Tracker.click(this.pageName(), *traceMap.toList().toTypedArray())
        } catch (e: Throwable) {
            // do nothing
        }
    }

    override fun initView(view: View, savedInstanceState: Bundle?) {
        // Registering here pairs with unregistering in onDestroyView, so the subscription follows
        // the view's lifetime.
        EventBus.getDefault().register(this)
        resizeTopBgHeight()
        binding.viewPager2.orientation = ViewPager2.ORIENTATION_VERTICAL
        binding.viewPager2.adapter = pageAdapter
        binding.categoryTabView.setupWithViewPager2(binding.viewPager2)
        // When the downgrade check flags the search path, the search bar is hidden but still takes
        // up its space.
        if (DowngradeManager.shouldDowngradePath("/recommend/search")) {
            binding.searchLayout.visibility = View.INVISIBLE
        }
    }

    override fun onAutoSpeedDrawn(view: ViewGroup) {
        super.onAutoSpeedDrawn(view)
        AutoSpeedManager.SingletonHolder.instance.finishPage("GameClassificationRender")
    }

    override fun onAutoSpeedNextDraw() {
        super.onAutoSpeedNextDraw()
        AutoSpeedManager.SingletonHolder.instance.recordDrawStartTime("GameClassificationRender")
    }

    override fun onAutoSpeedPreDraw() {
        super.onAutoSpeedPreDraw()
        AutoSpeedManager.SingletonHolder.instance.recordPreDrawTime("GameClassificationRender")
    }

    /**
     * Because the subscription is sticky, the last posted bottom-bar height is delivered right
     * after registration. bindingOrNull makes the call do nothing when there is no view, and the
     * bottom padding keeps tab content clear of the bar.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    fun onBottomBarHeightChanged(event: BottomBarHeightChangeEvent?) {
        if (event == null) {
            return
        }

        bindingOrNull?.categoryTabView?.let {
            it.setPadding(it.paddingLeft, it.paddingTop, it.paddingRight, event.height)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Recorded in onCreate, before any view exists, as the page's start time.
        AutoSpeedManager.SingletonHolder.instance.recordPageCreateTime("GameClassificationRender", true)
    }

    override fun onDestroyView() {
        EventBus.getDefault().unregister(this)
        super.onDestroyView()
    }

    override fun onFragmentInVisible() {
        super.onFragmentInVisible()
        // Hint flipping is stopped while hidden and restarted in onFragmentVisible.
        binding.searchLayout.stopFlipping()
    }

    override fun onFragmentVisible() {
        super.onFragmentVisible()
        activity?.run {
            BarUtils.setStatusBarLightMode(this, true)
        }
        binding.searchLayout.startFlipping()
        // A refresh that was deferred while hidden runs here once, and the flag is then cleared.
        if (needDelayRefresh) {
            refresh()
            needDelayRefresh = false
        }
    }

    override fun onLazyInitView(savedInstanceState: Bundle?) {
        AutoSpeedManager.SingletonHolder.instance.recordLazyInitTime("GameClassificationRender")
        super.onLazyInitView(savedInstanceState)
    }

    override fun onPageDuration(duration: Long) {
        super.onPageDuration(duration)
        try {
            // The sort type comes from the current page and is 0 when that page is missing. Errors
            // are swallowed so duration tracking cannot crash the page.
            val sort = pageAdapter.getItem(currentIndex)?.currentSortType ?: 0
            Tracker.pageDuration(this.pageName(), this.pageId(), "duration" to duration, "page_info".toJsonPair("sort_order" to sort))
        } catch (e: Throwable) {
            // do nothing
        }
    }

    override fun onPageView() {
        super.onPageView()
        // Unlike onPageDuration, this call is not wrapped in a try block.
        val sort = pageAdapter.getItem(currentIndex)?.currentSortType ?: 0
        Tracker.pv(
            this.pageName(),
            this.pageId(),
            mapOf("page_info".toJsonPair("sort_order" to sort))
        )
    }

    override fun onRefresh() {
        if (isFragmentVisible) {
            refresh()
        } else {
            needDelayRefresh = true
        }
    }

    override fun startDo(savedInstanceState: Bundle?) {
        // Marks the start of the API load before the first refresh; the matching onApiResult call
        // is in the observer.
        AutoSpeedManager.SingletonHolder.instance.onApiLoadStart("GameClassificationRender")
        refresh()
    }

    /**
     * Falls back to -1 if reading the pager throws, and callers pass that -1 on to the adapter.
     */
    private val currentIndex: Int
        get() = try {
            binding.viewPager2.currentItem
        } catch (t: Throwable) {
            -1
        }

    private fun pageId(): String {
        return pageAdapter.getPageId(currentIndex)
    }

    private fun pageName(): String {
        return "GameClass"
    }

    override fun initData(savedInstanceState: Bundle?) {
    }

    override fun isLazyInit(): Boolean {
        return true
    }

    override fun needAutoSpeed(): Boolean {
        return true
    }

    override fun scrollTop() {
        pageAdapter.getItem(currentIndex)?.scrollTop()
    }

    override fun pageInfo(): PageInfo {
        // Created lazily, then its pageId is set again on every call so it follows the currently
        // selected page.
        if (currentPageInfo == null) {
            currentPageInfo = PageInfo.create(this.pageName(), this.pageId())
        }
        currentPageInfo?.pageId = this.pageId()
        return currentPageInfo!!
    }

    fun setKeyword(rsp: Search.ShadeWordRsp?) {
        // A null response is ignored, and bindingOrNull makes the call do nothing before the view
        // exists or after it is destroyed.
        rsp?.run {
            bindingOrNull?.searchLayout?.setFlipperList(rsp.shadeWordList)
            bindingOrNull?.searchLayout?.startFlipping()
        }
    }

    override fun createViewBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
        attachToParent: Boolean
    ): FragmentClassificationBinding {
        return FragmentClassificationBinding.inflate(inflater, container, attachToParent)
    }
}
