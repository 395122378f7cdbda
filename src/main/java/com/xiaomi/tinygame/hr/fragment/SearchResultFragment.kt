/*
 * Shows search results in a list and wires a single adapter to a view model's two LiveData
 * streams. A search clears the list, asks the view model for results and shows a loading view; the
 * refresh stream then replaces the list or shows a failure, while the load-more stream appends
 * pages or ends paging. The previous page's name and id and a hint come from arguments and go to
 * the tracker and adapter.
 */
package com.xiaomi.tinygame.hr.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import autospeed.AutoSpeedManager
import com.xiaomi.tinygame.base.base.BaseBindingFragment
import com.xiaomi.tinygame.base.mvvm.State
import com.xiaomi.tinygame.base.utils.LinearItemDecoration
import com.xiaomi.tinygame.base.utils.expose.RecyclerExposeHelper
import com.xiaomi.tinygame.base.view.gloading.setStatusView
import com.xiaomi.tinygame.base.view.gloading.statuesViewEmpty
import com.xiaomi.tinygame.base.view.gloading.statusViewFailed
import com.xiaomi.tinygame.base.view.gloading.statusViewLoading
import com.xiaomi.tinygame.hr.R
import com.xiaomi.tinygame.hr.adapter.SearchResultAdapter
import com.xiaomi.tinygame.hr.databinding.FragmentSearchResultBinding
import com.xiaomi.tinygame.hr.utils.OnSearchListener
import com.xiaomi.tinygame.hr.utils.OnSearchTextChangedListener
import com.xiaomi.tinygame.hr.viewmodel.SearchViewModel
import com.xiaomi.tinygame.tracker.PageInfo
import com.xiaomi.tinygame.tracker.PageTrackable
import com.xiaomi.tinygame.tracker.Tracker

/**
 * 搜索结果界面
 */
class SearchResultFragment : BaseBindingFragment<FragmentSearchResultBinding>(),
    PageTrackable, OnSearchTextChangedListener, OnSearchListener {

    private val resultAdapter = SearchResultAdapter(2)

    /**
     * Previous-page data and hint, set in initData from the fragment arguments and empty when
     * absent.
     */
    private var prePageName = ""
    private var prePageId = ""
    private var hint = ""

    private val viewModel by viewModels<SearchViewModel>()

    override fun createViewBinding(
        inflater: LayoutInflater, parent: ViewGroup?, attachToRoot: Boolean
    ) = FragmentSearchResultBinding.inflate(inflater, parent, attachToRoot)

    override fun initData(savedInstanceState: Bundle?) {
        // Falls back to an empty string both when there are no arguments and when the key is
        // missing.
        prePageName = arguments?.getString("pageName", "") ?: ""
        prePageId = arguments?.getString("pageId", "") ?: ""
        hint = arguments?.getString("searchHint", "") ?: ""
    }

    override fun initView(view: View, savedInstanceState: Bundle?) {
        binding.rvResult.adapter = resultAdapter
        // The 12dp dimension becomes the pixel gap between list items.
        val spaceSize = resources.getDimensionPixelSize(com.xiaomi.tinygame.base.R.dimen.view_dimen_12dp)
        LinearItemDecoration.Builder().size(spaceSize).build().addTo(binding.rvResult)
        // retry from the status view searches the same words again
        resultAdapter.setStatusView { viewModel.refreshSearchResult() }
        RecyclerExposeHelper.bind(this, binding.rvResult)
    }

    override fun startDo(savedInstanceState: Bundle?) {

    }


    override fun bindListener(view: View, savedInstanceState: Bundle?) {
        // A null result counts as a failure, so the failed status view shows and the page is
        // reported as an error page.
        viewModel.refreshSearchResultLiveData.observe(this) {
            if (it == null || it.state == State.ERROR) {
                resultAdapter.statusViewFailed()
                AutoSpeedManager.SingletonHolder.instance.reportErrorPage(pageName())
                return@observe
            }
            // The empty status is set before the list so that an empty result shows the no-results
            // text.
            resultAdapter.statuesViewEmpty(R.string.hr_search_result_empty)
            resultAdapter.setList(it.data)
        }

        viewModel.loadMoreSearchResultLiveData.observe(this) {
            // A failed page marks load-more as failed, leaving the items already loaded in place.
            if (it == null || it.state == State.ERROR) {
                resultAdapter.loadMoreModule.loadMoreFail()
                return@observe
            }

            val data = it.data
            // A null or empty page ends paging; otherwise the module is marked complete and the
            // items are appended.
            if (data.isNullOrEmpty()) {
                resultAdapter.loadMoreModule.loadMoreEnd()
            } else {
                resultAdapter.loadMoreModule.apply {
                    loadMoreComplete()
                    resultAdapter.addData(data)
                }
            }
        }

        resultAdapter.loadMoreModule.setOnLoadMoreListener {
            // Checks the last-page flag first so that no request is made past the final page.
            if (viewModel.isSearchLastPage) {
                resultAdapter.loadMoreModule.loadMoreEnd()
            } else {
                viewModel.loadMoreSearchResult()
            }
        }
    }

    companion object {
        @JvmStatic
        fun newInstance(prePageName: String, prePageId: String, hint: String) =
            SearchResultFragment().apply {
                // These keys must match the ones read in initData.
                arguments = Bundle().apply {
                    putString("searchHint", hint)
                    putString("pageName", prePageName)
                    putString("pageId", prePageId)
                }
            }
    }

    override fun onSearch(text: String) {
        // Old results are cleared before the new request so they do not remain visible under the
        // loading view.
        resultAdapter.setList(null)
        //回到正在刷新状态
        viewModel.searchResult(text)
        resultAdapter.statusViewLoading()
    }

    override fun pageInfo(): PageInfo {
        // Built on the first call and reused after that, so every tracking event sees the same
        // page info.
        if (currentPageInfo == null) {
            currentPageInfo = PageInfo.create(pageName(), pageId())
        }
        return currentPageInfo!!
    }

    private fun pageName(): String {
        return "SearchResult"
    }

    private fun pageId(): String {
        return ""
    }

    override fun onPageDuration(duration: Long) {
        super.onPageDuration(duration)
        // Errors from the tracker are swallowed, so tracking cannot crash the page.
        runCatching {
            Tracker.pageDuration(
                pageName(), pageId(),
                "prepage_name" to prePageName,
                "prepage_id" to prePageId,
                "duration" to duration
            )
        }
    }

    override fun onPageView() {
        super.onPageView()
        runCatching {
            Tracker.pv(
                pageName(), pageId(), "prepage_name" to prePageName
            )
        }
    }

    override fun onSearchTextChanged(text: String, isQuickSearch: Boolean) {
        // The adapter gets both the hint and the current text.
        resultAdapter.setSearchText(hint, text)
    }

    /**
     * 更新搜索id
     */
    override fun onSearchIdChanged(searchId: String) {
        // Only stores the id on the view model; no search is started here.
        viewModel.searchId = searchId
    }
}
