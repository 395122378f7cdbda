/*
 * Shows one recommendation module's games in a pull-to-refresh grid with paged loading. initData
 * takes the module and previous-page fields from the intent, or from saved state under the same
 * keys that onSaveInstanceState writes. initView builds the title bar and grid, and startDo starts
 * the first refresh. The view model answers on two LiveData streams that bindListener observes:
 * refresh results replace the list and load-more results append to it. Render timing is reported
 * under the key "GameRecListRender", and page views, clicks and duration are tracked under
 * "GameRecList" with moduleId as the page id.
 */
package com.xiaomi.tinygame.hr.activity

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.activity.viewModels
import androidx.recyclerview.widget.GridLayoutManager
import com.alibaba.android.arouter.facade.annotation.Route
import com.blankj.utilcode.util.BarUtils
import app.log.TinyGameLog
import app.ui3.LayoutHolder
import autospeed.AutoSpeedManager
import com.xiaomi.tinygame.base.base.BaseBindingActivity
import com.xiaomi.tinygame.base.mvvm.State
import com.xiaomi.tinygame.base.utils.WhiteStrips
import com.xiaomi.tinygame.base.utils.expose.RecyclerExposeHelper
import com.xiaomi.tinygame.base.view.gloading.setStatusView
import com.xiaomi.tinygame.base.view.gloading.statuesViewEmpty
import com.xiaomi.tinygame.base.view.gloading.statusViewFailed
import com.xiaomi.tinygame.base.view.gloading.statusViewLoading
import com.xiaomi.tinygame.hr.R
import com.xiaomi.tinygame.hr.adapter.RecommendAdapter
import com.xiaomi.tinygame.hr.databinding.ActivityRecommendGameListBinding
import com.xiaomi.tinygame.hr.utils.RecommendItemDecoration
import com.xiaomi.tinygame.hr.viewmodel.RecommendViewModel
import com.xiaomi.tinygame.tracker.PageInfo
import com.xiaomi.tinygame.tracker.PageTrackable
import com.xiaomi.tinygame.tracker.Tracker

@Route(path = "/recommend/gamelist")
class RecommendGameListActivity :
    BaseBindingActivity<ActivityRecommendGameListBinding>(),
    PageTrackable {

    companion object {
        /**
         * Passed to both the adapter and the GridLayoutManager, so both work from the same column
         * count.
         */
        private const val SPAN_COUNT = 12
    }

    /**
     * Serves as the tracking page id through pageId(), and is sent with every refresh and
     * load-more request.
     */
    private var moduleId: Int = 0

    private var moduleType: Int = 0

    private var moduleName: String = ""

    // 前序页名称
    private var prePageName: String = ""

    // 前序页ID
    private var prePageId: String = ""

    // 前序页Position
    private var prePosition: String = ""

    /**
     * Parsed from prePageId in initData and stays 0 when that fails; for example, an empty
     * prePageId makes toInt() throw, and the catch leaves the value at 0.
     */
    private var pageIdInt: Int = 0

    override val viewModel: RecommendViewModel by viewModels()

    private var adapter: RecommendAdapter? = null

    /**
     * Built lazily by pageInfo() from the fields at first call, so later changes to those fields
     * are not reflected.
     */
    private var currentPageInfo: PageInfo? = null

    override fun bindListener(savedInstanceState: Bundle?) {
        super.bindListener(savedInstanceState)
        // On success the list is replaced, the pull-to-refresh indicator ends as successful, and
        // the adapter's status view becomes the empty one. Any other state ends the refresh as
        // failed, shows the failed status view and reports an error page.
        viewModel.secondRecommendRefreshLiveData.observe(this) { stateful ->
            AutoSpeedManager.SingletonHolder.instance.onApiResult("GameRecListRender", stateful)
            if (stateful.state == State.SUCCESS) {
                adapter?.setList(stateful.data)
                binding.refreshLayout.finishRefresh(true)
                adapter?.statuesViewEmpty()
            } else {
                binding.refreshLayout.finishRefresh(false)
                adapter?.statusViewFailed()
                AutoSpeedManager.SingletonHolder.instance.reportErrorPage(pageName())
            }
        }
        viewModel.secondRecommendLoadMoreLiveData.observe(this) { stateful ->
            if (stateful.state == State.SUCCESS) {
                // Null data counts as an empty page, which marks loading as ended rather than
                // failed.
                val data = stateful.data ?: arrayListOf()
                if (data.isEmpty()) {
                    adapter?.loadMoreModule?.loadMoreEnd()
                } else {
                    adapter?.loadMoreModule?.loadMoreComplete()
                    adapter?.addData(data)
                }
            } else {
                adapter?.loadMoreModule?.loadMoreFail()
            }
        }
        this.binding.refreshLayout.setOnRefreshListener { refresh() }
        adapter?.loadMoreModule?.setOnLoadMoreListener {
            // Once the view model reports the last page, no further request is sent and the
            // load-more footer is closed right away.
            if (viewModel.isSecondLastPage) {
                adapter?.loadMoreModule?.loadMoreEnd()
            } else {
                viewModel.loadMoreSecondGameList(moduleId, pageIdInt)
            }
        }
    }

    override fun initData(savedInstanceState: Bundle?) {
        val defaultModuleName = getString(R.string.hr_module_name_none)
        // A null bundle means a fresh launch, so values come from intent extras. Missing strings
        // fall back to an empty string, or to the resource default for the module name.
        if (savedInstanceState == null) {
            moduleId = intent.getIntExtra("moduleId", 0)
            moduleType = intent.getIntExtra("moduleType", 0)
            moduleName = intent.getStringExtra("moduleName") ?: defaultModuleName
            prePageId = intent.getStringExtra("pageId") ?: ""
            prePageName = intent.getStringExtra("pageName") ?: ""
            prePosition = intent.getStringExtra("itemPos") ?: ""
        } else {
            moduleId = savedInstanceState.getInt("moduleId")
            moduleType = savedInstanceState.getInt("moduleType")
            moduleName = savedInstanceState.getString("moduleName", defaultModuleName) ?: defaultModuleName
            prePageName = savedInstanceState.getString("pageName", "")
            prePageId = savedInstanceState.getString("pageId", "")
            prePosition = savedInstanceState.getString("itemPos", "") ?: ""
        }

        // Throwable is caught so that a non-numeric previous page id only logs and never stops the
        // activity.
        try {
            pageIdInt = prePageId.toInt()
        } catch (e: Throwable) {
            TinyGameLog.debugWithThrowable(TAG, "prePageId format error:", e)
        }
    }

    override fun initView(savedInstanceState: Bundle?) {
        val titleView = binding.titleView
        // This adds BarUtils.getStatusBarHeight() on top of the existing top padding, so repeating it would stack the
        // offset.
        titleView.setPadding(
            titleView.paddingLeft,
            BarUtils.getStatusBarHeight() + titleView.paddingTop,
            titleView.paddingRight,
            titleView.paddingBottom
        )
        // The back click is tracked before finish(), using the fixed position "gameListBack_0".
        binding.titleView.setOnBackListener {
            Tracker.click(pageName(), pageId(), "item_pos" to backPos())
            finish()
        }
        adapter = RecommendAdapter(this, binding.gameList, 2, SPAN_COUNT, 0)
        binding.gameList.setHasFixedSize(true)
        binding.gameList.layoutManager = GridLayoutManager(
            binding.gameList.context,
            SPAN_COUNT
        )
        binding.gameList.addItemDecoration(RecommendItemDecoration())
        // With no item animator, replacing or appending items skips the change animations.
        binding.gameList.itemAnimator = null
        binding.gameList.adapter = adapter
        binding.titleView.setTitle(moduleName)

        // The refresh layout's top padding is also raised by the status bar height, in the same
        // way as the title view, because the status bar is made transparent in onCreate.
        val statusBarHeight = BarUtils.getStatusBarHeight()
        val refreshLayout = binding.refreshLayout
        refreshLayout.setPadding(
            refreshLayout.paddingLeft,
            refreshLayout.paddingTop + statusBarHeight,
            refreshLayout.paddingRight,
            refreshLayout.paddingBottom
        )
        RecyclerExposeHelper.bind(this, binding.gameList)
        // The status view's retry action runs a full refresh, so its loading state and request go
        // through the same path as a pull-down.
        adapter?.setStatusView { refresh() }
    }

    /**
     * The AutoSpeed hooks below and the calls in onCreate, startDo and the refresh observer all
     * use the key "GameRecListRender", so each report is grouped under one page measurement.
     */
    override fun onAutoSpeedDrawn(layout: ViewGroup) {
        super.onAutoSpeedDrawn(layout)
        AutoSpeedManager.SingletonHolder.instance.finishPage("GameRecListRender")
    }

    override fun onAutoSpeedNextDraw() {
        super.onAutoSpeedNextDraw()
        AutoSpeedManager.SingletonHolder.instance.recordDrawStartTime("GameRecListRender")
    }

    override fun onAutoSpeedPreDraw() {
        super.onAutoSpeedPreDraw()
        AutoSpeedManager.SingletonHolder.instance.recordPreDrawTime("GameRecListRender")
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        BarUtils.transparentStatusBar(window)
        WhiteStrips.adapt(this)
        AutoSpeedManager.SingletonHolder.instance.onPageCreate("GameRecListRender")
    }

    override fun onPageDuration(duration: Long) {
        super.onPageDuration(duration)
        // The tracking call is wrapped so that a failure in it cannot break the lifecycle
        // callback.
        try {
            Tracker.pageDuration(pageName(), pageId(), "duration" to duration)
        } catch (e: Throwable) {
            // 捕获该埋点的crash
        }
    }

    /**
     * These keys must match the ones read in initData, or restored instances fall back to
     * defaults.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putInt("moduleId", moduleId)
        outState.putInt("moduleType", moduleType)
        outState.putString("moduleName", moduleName)

        outState.putString("pageName", prePageName)
        outState.putString("pageId", prePageId)
        outState.putString("itemPos", prePosition)
    }

    /**
     * Runs on every onStart, so returning to this screen from another activity reports another
     * page view.
     */
    override fun onStart() {
        super.onStart()
        Tracker.pv(
            pageName(),
            pageId(),
            "prepage_name" to prePageName,
            "prepage_id" to prePageId,
            "prepage_item_pos" to prePosition,
            "prepage_item_id" to moduleId
        )
    }

    override fun pageInfo(): PageInfo {
        // The first call creates and caches the PageInfo, and every later call returns that same
        // instance.
        if (currentPageInfo == null) {
            currentPageInfo = PageInfo(
                pageName(),
                pageId(),
                moduleId,
                prePageName,
                prePageId,
                prePosition,
                moduleId
            )
        }
        return currentPageInfo!!
    }

    /**
     * The API load start is recorded before the first request, so the later onApiResult covers the
     * whole request time.
     */
    override fun startDo(savedInstanceState: Bundle?) {
        AutoSpeedManager.SingletonHolder.instance.onApiLoadStart("GameRecListRender")
        refresh()
    }

    override fun createViewBinding(layoutInflater: LayoutInflater): ActivityRecommendGameListBinding {
        return ActivityRecommendGameListBinding.inflate(layoutInflater)
    }

    override fun needAutoSpeed(): Boolean {
        return true
    }

    private fun backPos(): String {
        return "gameListBack_0"
    }

    private fun pageId(): String {
        return moduleId.toString()
    }

    private fun pageName(): String {
        return "GameRecList"
    }

    /**
     * The loading status is shown first; the result then arrives through
     * secondRecommendRefreshLiveData, which replaces it with data, the empty view or the failed
     * view.
     */
    private fun refresh() {
        adapter?.statusViewLoading()
        viewModel.refreshSecondGameList(moduleId, pageIdInt)
    }

    // 下拉刷新回调
    fun onRefreshEvent(it: LayoutHolder) = refresh()
}
