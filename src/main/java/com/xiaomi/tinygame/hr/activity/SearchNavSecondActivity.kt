package com.xiaomi.tinygame.hr.activity

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.activity.viewModels
import androidx.recyclerview.widget.GridLayoutManager
import autospeed.AutoSpeedManager
import com.alibaba.android.arouter.facade.annotation.Route
import com.blankj.utilcode.util.BarUtils
import com.xiaomi.tinygame.base.base.BaseBindingActivity
import com.xiaomi.tinygame.base.mvvm.State
import com.xiaomi.tinygame.base.mvvm.Stateful
import com.xiaomi.tinygame.base.utils.DeviceInfo2
import com.xiaomi.tinygame.base.utils.expose.RecyclerExposeHelper
import com.xiaomi.tinygame.base.view.gloading.setStatusView
import com.xiaomi.tinygame.base.view.gloading.statuesViewEmpty
import com.xiaomi.tinygame.base.view.gloading.statusViewFailed
import com.xiaomi.tinygame.base.view.gloading.statusViewLoading
import com.xiaomi.tinygame.hr.adapter.SearchNavigationAdapter
import com.xiaomi.tinygame.hr.databinding.ActivitySearchNavSecondBinding
import com.xiaomi.tinygame.hr.viewmodel.SearchViewModel
import com.xiaomi.tinygame.router.RouterParams
import com.xiaomi.tinygame.tracker.PageInfo
import com.xiaomi.tinygame.tracker.PageTrackable
import com.xiaomi.tinygame.tracker.Tracker

/**
 * Second level of the search navigation: the games of one navigation module (the "more" of a
 * search title), paged by pull-to-refresh and load-more. Started by Router.startSearchNavSecondActivity.
 */
@Route(path = "/recommend/searchnavsecond")
class SearchNavSecondActivity : BaseBindingActivity<ActivitySearchNavSecondBinding>(), PageTrackable {

    private var moduleId = 0
    private var moduleName = ""
    private var preModuleId = 0
    private var prePageName = ""
    private var prePageId = ""

    /** The search page's id as a number, sent with every list request; 0 when it is not one. */
    private var pageIdInt = 0

    override val viewModel: SearchViewModel by viewModels()

    private var adapter: SearchNavigationAdapter? = null

    private var currentPageInfo: PageInfo? = null

    override fun createViewBinding(layoutInflater: LayoutInflater): ActivitySearchNavSecondBinding {
        return ActivitySearchNavSecondBinding.inflate(layoutInflater)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        BarUtils.transparentStatusBar(window)
        AutoSpeedManager.SingletonHolder.instance.onPageCreate(RENDER_TAG)
    }

    override fun initData(savedInstanceState: Bundle?) {
        val extras = savedInstanceState ?: intent.extras ?: Bundle()
        moduleId = extras.getInt(RouterParams.MODULE_ID, 0)
        moduleName = extras.getString(RouterParams.MODULE_NAME) ?: ""
        preModuleId = extras.getInt(RouterParams.PRE_MODULE_ID, 0)
        prePageName = extras.getString(RouterParams.PAGE_NAME) ?: ""
        prePageId = extras.getString(RouterParams.PAGE_ID) ?: ""
        pageIdInt = prePageId.toIntOrNull() ?: 0
    }

    override fun initView(savedInstanceState: Bundle?) {
        val titleView = binding.titleView
        titleView.setPadding(
            titleView.paddingLeft,
            BarUtils.getStatusBarHeight() + titleView.paddingTop,
            titleView.paddingRight,
            titleView.paddingBottom
        )
        titleView.setTitle(moduleName)
        titleView.setOnBackListener { view -> handleBackClick(this, view) }
        // The same columns as the navigation page: 6 on screen size type 1, 3 on type 2, else 4.
        val sizeType = DeviceInfo2.getScreenSizeType()
        val spanCount = when (sizeType) {
            1 -> 6
            2 -> 3
            else -> 4
        }
        adapter = SearchNavigationAdapter(3, spanCount, sizeType, "")
        binding.gameList.layoutManager = GridLayoutManager(this, spanCount)
        binding.gameList.itemAnimator = null
        binding.gameList.adapter = adapter
        adapter?.setStatusView { handleRetry(this) }
        RecyclerExposeHelper.bind(this, binding.gameList)
    }

    override fun bindListener(savedInstanceState: Bundle?) {
        super.bindListener(savedInstanceState)
        viewModel.secondNavRefreshLiveData.observe(this) { handleRenderResult(this, it) }
        viewModel.secondNavLoadMoreLiveData.observe(this) { stateful ->
            val data = stateful?.data
            if (stateful == null || stateful.state != State.SUCCESS) {
                adapter?.loadMoreModule?.loadMoreFail()
            } else if (data.isNullOrEmpty()) {
                adapter?.loadMoreModule?.loadMoreEnd()
            } else {
                adapter?.addData(data)
                adapter?.loadMoreModule?.loadMoreComplete()
            }
        }
        binding.refreshLayout.setOnRefreshListener { refresh() }
        adapter?.loadMoreModule?.setOnLoadMoreListener { loadMore(this) }
    }

    override fun startDo(savedInstanceState: Bundle?) {
        AutoSpeedManager.SingletonHolder.instance.onApiLoadStart(RENDER_TAG)
        refresh()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putInt(RouterParams.MODULE_ID, moduleId)
        outState.putString(RouterParams.MODULE_NAME, moduleName)
        outState.putInt(RouterParams.PRE_MODULE_ID, preModuleId)
        outState.putString(RouterParams.PAGE_NAME, prePageName)
        outState.putString(RouterParams.PAGE_ID, prePageId)
    }

    override fun onStart() {
        super.onStart()
        Tracker.pv(
            pageName(),
            pageId(),
            "prepage_name" to prePageName,
            "prepage_id" to prePageId,
            "prepage_item_id" to preModuleId
        )
    }

    override fun pageInfo(): PageInfo {
        if (currentPageInfo == null) {
            currentPageInfo = PageInfo(pageName(), pageId(), moduleId, prePageName, prePageId, "", preModuleId)
        }
        return currentPageInfo!!
    }

    private fun pageName(): String = "SearchNavSecond"

    private fun pageId(): String = moduleId.toString()

    private fun refresh() {
        adapter?.statusViewLoading()
        viewModel.refreshSecondNavGameList(pageIdInt, moduleId)
    }

    companion object {
        private const val RENDER_TAG = "SearchNavSecondRender"

        /** Next page, unless the last one has come. */
        @JvmStatic
        fun loadMore(activity: SearchNavSecondActivity) {
            if (activity.viewModel.isSecondLastPage) {
                activity.adapter?.loadMoreModule?.loadMoreEnd()
            } else {
                activity.viewModel.loadMoreSecondNavGameList(activity.pageIdInt, activity.moduleId)
            }
        }

        /** A refreshed first page: the list, or the failed status when the request failed. */
        @JvmStatic
        fun handleRenderResult(activity: SearchNavSecondActivity, stateful: Stateful<List<Any>>?) {
            AutoSpeedManager.SingletonHolder.instance.onApiResult(RENDER_TAG, stateful)
            val adapter = activity.adapter
            if (stateful != null && stateful.state == State.SUCCESS) {
                adapter?.setList(stateful.data)
                activity.binding.refreshLayout.finishRefresh(true)
                adapter?.statuesViewEmpty()
            } else {
                activity.binding.refreshLayout.finishRefresh(false)
                adapter?.statusViewFailed()
                AutoSpeedManager.SingletonHolder.instance.reportErrorPage(activity.pageName())
            }
        }

        /** The status view's retry: reload the first page. */
        @JvmStatic
        fun handleRetry(activity: SearchNavSecondActivity) {
            activity.refresh()
        }

        @JvmStatic
        fun handleBackClick(activity: SearchNavSecondActivity, view: View) {
            Tracker.click(activity.pageName(), activity.pageId(), "item_pos" to "searchNavSecondBack_0")
            activity.finish()
        }
    }
}
