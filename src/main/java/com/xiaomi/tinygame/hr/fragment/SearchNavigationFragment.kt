/*
 * Shows the search landing screen: a grid list fed by an activity-scoped view model, with paging,
 * hot-word and history taps, and page tracking. initData reads the arguments set by newInstance,
 * initView builds the adapter and the grid, bindListener attaches observers and click handlers to
 * that adapter, and startDo asks for history and the first navigation page. The first page
 * replaces the list through onNavigationStateChanged, while later pages are appended by the
 * load-more observer. Each tracking event carries the previous page name and the hint.
 */
package com.xiaomi.tinygame.hr.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.GridLayoutManager
import com.xiaomi.tinygame.base.base.BaseBindingFragment
import com.xiaomi.tinygame.base.mvvm.State
import com.xiaomi.tinygame.base.mvvm.Stateful
import com.xiaomi.tinygame.base.utils.DeviceInfo2
import com.xiaomi.tinygame.base.utils.expose.RecyclerExposeHelper
import com.xiaomi.tinygame.base.view.gloading.setStatusView
import com.xiaomi.tinygame.base.view.gloading.statuesViewEmpty
import com.xiaomi.tinygame.base.view.gloading.statusViewFailed
import com.xiaomi.tinygame.base.view.gloading.statusViewLoading
import com.xiaomi.tinygame.hr.adapter.SearchNavigationAdapter
import com.xiaomi.tinygame.hr.adapter.items.OnSearchHistoryClickListener2
import com.xiaomi.tinygame.hr.adapter.items.SearchHotWordsAdapter
import com.xiaomi.tinygame.hr.databinding.FragmentSearchNavigationBinding
import com.xiaomi.tinygame.hr.utils.GridSpacingItemDecoration
import com.xiaomi.tinygame.hr.utils.OnSearchClickListener
import com.xiaomi.tinygame.hr.utils.OnSearchNavHistoryClickListener
import com.xiaomi.tinygame.hr.utils.OnSearchNavKeywordClickListener
import com.xiaomi.tinygame.hr.viewmodel.SearchViewModel
import com.xiaomi.tinygame.proto.page.Page
import com.xiaomi.tinygame.tracker.PageInfo
import com.xiaomi.tinygame.tracker.PageTrackable
import com.xiaomi.tinygame.tracker.Tracker
import autospeed.AutoSpeedManager

class SearchNavigationFragment : BaseBindingFragment<FragmentSearchNavigationBinding>(), PageTrackable,
    OnSearchClickListener {

    /**
     * Created in initView and null before that, so every use goes through a safe call. If
     * bindListener runs while it is still null, the load-more and click listeners are never
     * attached.
     */
    private var navigationAdapter: SearchNavigationAdapter? = null

    private var hint = ""
    private var prePageName: String = ""
    private var prePageId: String = ""

    /**
     * Scoped to the hosting activity, so this fragment shares one instance, including its search
     * history and paging state, with the activity's other fragments.
     */
    private val viewModel: SearchViewModel by activityViewModels()

    companion object {
        @JvmStatic
        fun newInstance(prePageName: String, prePageId: String, hint: String): SearchNavigationFragment =
            SearchNavigationFragment().apply {
                // These keys must match the ones initData reads back.
                arguments = Bundle().apply {
                    putString("searchHint", hint)
                    putString("pageName", prePageName)
                    putString("pageId", prePageId)
                }
            }
    }

    override fun bindListener(view: View, savedInstanceState: Bundle?) {
        viewModel.navigationLiveData.observe(this, Observer { onNavigationStateChanged(it) })

        viewModel.loadMoreNavigationLiveData.observe(this, Observer {
            // A null result and an ERROR state are handled alike: the pending load-more is marked
            // as failed.
            if (it == null || it.state == State.ERROR) {
                navigationAdapter?.loadMoreModule?.loadMoreFail()
            } else {
                val list = it.data as List<*>?
                if (list.isNullOrEmpty() || viewModel.isNavigationLastPage) {
                    navigationAdapter?.loadMoreModule?.loadMoreEnd(true)
                    if (!list.isNullOrEmpty()) {
                        navigationAdapter?.addData(list)
                    }
                    return@Observer
                }
                // More pages remain, so the load-more state is reset before the items are
                // appended.
                navigationAdapter?.loadMoreModule?.loadMoreComplete()
                navigationAdapter?.addData(list)
            }
        })

        navigationAdapter?.loadMoreModule?.setOnLoadMoreListener { loadMoreNavigation() }

        // A hot word is stored in history as it is, but the host activity receives "" when the
        // word is null. The host is told only if it implements the keyword listener.
        navigationAdapter?.setHotWordsItemClickListener { adapter, _, position ->
            if (adapter is SearchHotWordsAdapter) {
                adapter.getItemOrNull(position)?.let {
                    viewModel.addSearchHistory(it.words)
                    (context as? OnSearchNavKeywordClickListener)?.onKeywordClick(it.words ?: "")
                }
            }
        }

        // A tapped history entry is added to history again before it is passed to the host, if the
        // host implements the history listener.
        navigationAdapter?.setSearchHistoryClickListener(object : OnSearchHistoryClickListener2 {
            override fun onSearchHistoryClick(view: View, text: String, position: Int) {
                viewModel.addSearchHistory(text)
                (context as? OnSearchNavHistoryClickListener)?.onHistoryClick(text)
            }
        })

        // Every history change from the view model is pushed into the adapter's history section.
        viewModel.getSearchHistoryLiveData().observe(this, Observer { navigationAdapter?.notifySearchHistoryChanged(it) })
    }

    override fun initData(savedInstanceState: Bundle?) {
        // The default value and the elvis both fall back to "", so a missing arguments bundle or
        // key never leaves a null.
        prePageName = arguments?.getString("pageName", "") ?: ""
        prePageId = arguments?.getString("pageId", "") ?: ""
        hint = arguments?.getString("searchHint", "") ?: ""
    }

    override fun initView(view: View, savedInstanceState: Bundle?) {
        val sizeType = DeviceInfo2.getScreenSizeType()
        // The column count depends on the screen size type.
        val layoutManager: GridLayoutManager = when (sizeType) {
            1 -> {
                navigationAdapter = SearchNavigationAdapter(3, 6, sizeType, hint)
                GridLayoutManager(view.context, 6)
            }
            2 -> {
                navigationAdapter = SearchNavigationAdapter(3, 3, sizeType, hint)
                GridLayoutManager(view.context, 3)
            }
            else -> {
                navigationAdapter = SearchNavigationAdapter(3, 4, sizeType, hint)
                GridLayoutManager(view.context, 4)
            }
        }

        binding.rvNavigation.layoutManager = layoutManager
        binding.rvNavigation.adapter = navigationAdapter
        binding.rvNavigation.addItemDecoration(GridSpacingItemDecoration())
        // The retry action of the status view reloads everything through loadNavigationData.
        navigationAdapter?.setStatusView(Runnable { loadNavigationData() })
        RecyclerExposeHelper.bind(this, binding.rvNavigation)
    }

    private fun onNavigationStateChanged(stateful: Stateful<List<Any>>?) {
        val autoSpeedManager = AutoSpeedManager.SingletonHolder.instance
        // Every result, null included, is reported before branching.
        autoSpeedManager.onApiResult("GameSearchRender", stateful)

        if (stateful == null || stateful.state == State.ERROR) {
            navigationAdapter?.statusViewFailed()
            autoSpeedManager.reportErrorPage(pageName())
            return
        }
        // Empty data shows the empty status, but setList still runs, so the old items are cleared.
        if (stateful.data.isNullOrEmpty()) {
            navigationAdapter?.statuesViewEmpty()
        }
        navigationAdapter?.setList(stateful.data)
    }

    private fun loadMoreNavigation() {
        // When the view model already reports the last page, loading ends at once and no request
        // is made.
        if (viewModel.isNavigationLastPage) {
            navigationAdapter?.loadMoreModule?.loadMoreEnd(true)
        } else {
            viewModel.loadMoreSearchNavigation()
        }
    }

    /**
     * Shows the loading status, then makes the same two requests as startDo.
     */
    private fun loadNavigationData() {
        navigationAdapter?.statusViewLoading()
        viewModel.loadSearchHistory()
        viewModel.getSearchNavigation()
    }

    override fun onPageDuration(duration: Long) {
        super.onPageDuration(duration)
        // Tracking failures are ignored.
        try {
            // The duration event also sends prepage_id and the elapsed duration, unlike the
            // page-view event below.
            Tracker.pageDuration(
                pageName(),
                pageId(),
                "prepage_name" to prePageName,
                "prepage_id" to prePageId,
                "item_keyword" to hint,
                "duration" to duration
            )
        } catch (e: Throwable) {
        }
    }

    override fun onPageView() {
        super.onPageView()
        // Tracking failures are ignored.
        try {
            Tracker.pv(
                pageName(),
                pageId(),
                "prepage_name" to prePageName,
                "item_keyword" to hint
            )
        } catch (e: Throwable) {
        }
    }

    private fun pageName() = "Search"

    /**
     * Read from the view model on every call, so the id follows whatever the view model holds at
     * that moment.
     */
    private fun pageId(): String {
        return viewModel.navigationPageId
    }

    override fun pageInfo(): PageInfo {
        // The PageInfo is created once and then reused, but its pageId is overwritten on every
        // call so it stays current.
        if (currentPageInfo == null) {
            currentPageInfo = PageInfo.create(pageName(), pageId())
        }
        currentPageInfo?.pageId = pageId()
        return currentPageInfo!!
    }

    override fun startDo(savedInstanceState: Bundle?) {
        viewModel.loadSearchHistory()
        viewModel.getSearchNavigation()
    }

    /**
     * Text searched from the search box is only added to history here.
     */
    override fun onSearchClick(text: String) {
        viewModel.addSearchHistory(text)
    }

    override fun createViewBinding(inflater: LayoutInflater, parent: ViewGroup?, attachToRoot: Boolean) =
        FragmentSearchNavigationBinding.inflate(inflater, parent, attachToRoot)
}
