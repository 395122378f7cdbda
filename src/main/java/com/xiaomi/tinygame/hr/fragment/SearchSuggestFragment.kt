/*
 * Shows search suggestions for text typed into a search box, waiting until typing pauses before
 * asking for them. Each text change stores the text, cancels any pending lookup and schedules a
 * new one 500 ms later. The scheduled lookup shows a loading state and asks SearchViewModel to
 * refresh. The observer set up in bindListener then fills the shared adapter or shows a failure
 * view. The arguments from newInstance are read in initData and used only in page tracking.
 */
package com.xiaomi.tinygame.hr.fragment

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import autospeed.AutoSpeedManager
import com.xiaomi.tinygame.base.base.BaseBindingFragment
import com.xiaomi.tinygame.base.mvvm.State
import com.xiaomi.tinygame.base.mvvm.Stateful
import com.xiaomi.tinygame.base.utils.LinearItemDecoration
import com.xiaomi.tinygame.base.utils.expose.RecyclerExposeHelper
import com.xiaomi.tinygame.base.view.gloading.setStatusView
import com.xiaomi.tinygame.base.view.gloading.statuesViewEmpty
import com.xiaomi.tinygame.base.view.gloading.statusViewFailed
import com.xiaomi.tinygame.base.view.gloading.statusViewLoading
import com.xiaomi.tinygame.hr.R
import com.xiaomi.tinygame.hr.adapter.SearchResultAdapter
import com.xiaomi.tinygame.hr.databinding.FragmentSearchSuggestBinding
import com.xiaomi.tinygame.hr.utils.OnSearchTextChangedListener
import com.xiaomi.tinygame.hr.viewmodel.SearchViewModel
import com.xiaomi.tinygame.tracker.PageInfo
import com.xiaomi.tinygame.tracker.PageTrackable
import com.xiaomi.tinygame.tracker.Tracker

class SearchSuggestFragment : BaseBindingFragment<FragmentSearchSuggestBinding>(), PageTrackable,
        OnSearchTextChangedListener {

    companion object {
        private const val TAG = "SearchSuggestFragment"

        @JvmStatic
        fun newInstance(prePageName: String, prePageId: String, hint: String): SearchSuggestFragment {
            val args = Bundle()
            args.putString("searchHint", hint)
            args.putString("pageName", prePageName)
            args.putString("pageId", prePageId)
            val fragment = SearchSuggestFragment()
            fragment.arguments = args
            return fragment
        }

    }

    private val viewModel: SearchViewModel by viewModels()
    private var prePageName: String = ""
    private var prePageId: String = ""
    private var hint: String = ""
    /**
     * One adapter instance is shared by the retry handler, the observer, the scheduled lookup and
     * the text callback.
     */
    private val suggestAdapter = SearchResultAdapter(1)

    /**
     * Holds the latest text from onSearchTextChanged. The scheduled lookup and the retry handler
     * read it when they run, not when they are set up, so a request always uses the newest text.
     */
    private var searchText: String = ""

    override fun initData(savedInstanceState: Bundle?) {
        // If arguments is null, the elvis operator leaves all three values as empty strings.
        prePageName = arguments?.getString("pageName", "") ?: ""
        prePageId = arguments?.getString("pageId", "") ?: ""
        hint = arguments?.getString("searchHint", "") ?: ""
    }

    override fun createViewBinding(inflater: LayoutInflater, parent: ViewGroup?, attachToRoot: Boolean): FragmentSearchSuggestBinding {
        return FragmentSearchSuggestBinding.inflate(inflater, parent, attachToRoot)
    }

    override fun initView(view: View, savedInstanceState: Bundle?) {
        binding.rvSuggest.adapter = suggestAdapter
        val itemSpace = resources.getDimensionPixelSize(com.xiaomi.tinygame.base.R.dimen.view_dimen_12dp)
        LinearItemDecoration.Builder().size(itemSpace).build().addTo(binding.rvSuggest)
        // retry from the status view reloads the suggestions
        suggestAdapter.setStatusView {
            viewModel.refreshSuggestResult(searchText)
        }
        RecyclerExposeHelper.bind(this, binding.rvSuggest)
    }

    override fun bindListener(view: View, savedInstanceState: Bundle?) {
        viewModel.searchSuggestLiveData.observe(this) { stateful ->
            if (stateful != null && stateful.state != State.ERROR) {
                suggestAdapter.statuesViewEmpty(R.string.hr_search_result_empty)
                suggestAdapter.setList(stateful.data)
            } else {
                suggestAdapter.statusViewFailed()
                AutoSpeedManager.SingletonHolder.instance.reportErrorPage(pageName())
            }
        }
    }

    override fun startDo(savedInstanceState: Bundle?) {
    }

    override fun onFragmentInVisible() {
        super.onFragmentInVisible()
        // Cancels a pending lookup so no request starts after the fragment is hidden.
        handler.removeCallbacks(sugSearchRunnable)
    }

    private fun pageId(): String {
        return ""
    }

    private fun pageName(): String {
        return "SearchSug"
    }

    override fun pageInfo(): PageInfo {
        // Creates the page info on the first call and returns the same cached object afterwards.
        if (currentPageInfo == null) {
            currentPageInfo = PageInfo.create(pageName(), pageId())
        }
        return currentPageInfo!!
    }

    override fun onPageDuration(duration: Long) {
        super.onPageDuration(duration)
        // Any Throwable from tracking is caught here, so reporting failures do not leave this
        // method.
        try {
            Tracker.pageDuration(
                    pageName(), pageId(),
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
        try {
            Tracker.pv(pageName(), pageId(),
                    "prepage_name" to prePageName,
                    "item_keyword" to hint)

        } catch (e: Throwable) {

        }
    }

    /**
     * Runs on the fragment's handler after the 500 ms delay set in onSearchTextChanged.
     */
    private val sugSearchRunnable = Runnable {
        suggestAdapter.statusViewLoading()
        viewModel.refreshSuggestResult(searchText)
    }

    //search box  回调
    override fun onSearchTextChanged(text: String, isQuickSearch: Boolean) {
        searchText = text; suggestAdapter.setSearchText(hint, text)
        // Cancelling before rescheduling makes the delay restart on each keystroke. For example,
        // typing "a", "ab" and "abc" within 500 ms of each other sends one request for "abc".
        // Empty text or a quick search cancels the pending lookup and schedules none.
        handler.removeCallbacks(sugSearchRunnable)
        if (!TextUtils.isEmpty(text) && !isQuickSearch) {
            handler.postDelayed(sugSearchRunnable, 500L)
        }
    }

    override fun onSearchIdChanged(searchId: String) {
        // Stores the search id on the view model and triggers no request.
        viewModel.searchId = searchId
    }

}
