/*
 * Shows one game pool as a paged, pull-to-refresh list of games, opened through the route path on
 * the class. Module and pool identifiers come from the launch intent, or from the saved bundle
 * after recreation, and are passed unchanged to every view model request. A refresh sets the
 * loading status view and asks the view model for the first page. Refresh results replace the
 * adapter's list, while load-more results append to it or end paging. The same AutoSpeedManager
 * page key is reported from creation, load start, API result and draw callbacks.
 */
package com.xiaomi.tinygame.hr.activity

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.activity.viewModels
import androidx.recyclerview.widget.LinearLayoutManager

import com.alibaba.android.arouter.facade.annotation.Route
import com.blankj.utilcode.util.BarUtils
import com.xiaomi.tinygame.base.base.BaseBindingActivity
import com.xiaomi.tinygame.base.mvvm.State
import com.xiaomi.tinygame.base.utils.LinearItemDecoration
import com.xiaomi.tinygame.base.utils.WhiteStrips
import com.xiaomi.tinygame.base.utils.expose.RecyclerExposeHelper
import com.xiaomi.tinygame.base.view.gloading.setStatusView
import com.xiaomi.tinygame.base.view.gloading.statuesViewEmpty
import com.xiaomi.tinygame.base.view.gloading.statusViewFailed
import com.xiaomi.tinygame.base.view.gloading.statusViewLoading
import com.xiaomi.tinygame.hr.R
import com.xiaomi.tinygame.hr.adapter.RecommendGamePoolAdapter
import com.xiaomi.tinygame.hr.databinding.ActivityRecommendGamePoolBinding
import com.xiaomi.tinygame.hr.viewmodel.RecommendViewModel
import com.xiaomi.tinygame.tracker.PageInfo
import com.xiaomi.tinygame.tracker.PageTrackable
import com.xiaomi.tinygame.tracker.Tracker
import app.log.TinyGameLog
import autospeed.AutoSpeedManager

@Route(path = "/recommend/gamepoollist")
class RecommendGamePoolListActivity : BaseBindingActivity<ActivityRecommendGamePoolBinding>(), PageTrackable {

    /**
     * The helpers take the activity as a parameter, so the lambdas that call them pass the
     * instance explicitly instead of capturing members.
     */
    companion object {
        @JvmStatic
        private fun refreshPage(activity: RecommendGamePoolListActivity) {
            activity.refresh()
        }

        @JvmStatic
        private fun loadMorePage(activity: RecommendGamePoolListActivity) {
            // Once the view model reports the last page, the load-more footer is ended and no
            // request is made. Otherwise the next page is requested with the same five identifiers
            // that refresh uses.
            if (activity.viewModel.isSecondGamePoolLastPage) {
                activity.adapter?.loadMoreModule?.loadMoreEnd()
            } else {
                activity.viewModel.loadMoreSecondGamePoolList(
                        activity.moduleType,
                        activity.moduleId,
                        activity.moduleName,
                        activity.gamePoolId,
                        activity.gamePoolName
                )
            }
        }

        @JvmStatic
        private fun onBackClick(activity: RecommendGamePoolListActivity, view: View?) {
            // The tracking click uses this page's name, its id (the module id as text) and a fixed
            // item position before the activity closes.
            Tracker.click(
                    activity.pageName(),
                    activity.pageId(),
                    "item_pos" to activity.pageItemPos()
            )
            activity.finish()
        }
    }

    private fun pageName() = "GameRecList"

    /**
     * Derived from moduleId, so module 42 gives the page id "42".
     */
    private fun pageId() = moduleId.toString()

    private fun pageItemPos() = "gameListBack_0"

    override val viewModel: RecommendViewModel by viewModels()
    private var adapter: RecommendGamePoolAdapter? = null

    private var moduleId = 0
    private var moduleType = 0
    private var moduleName = ""

    /**
     * Parsed from prePageId in initData and left unchanged when that text is not a number.
     */
    private var pageIdInt = 0
    private var prePageName = ""
    private var prePageId = ""
    private var prePosition = ""
    /**
     * Filled on the first pageInfo call and reused after that.
     */
    private var currentPageInfo: PageInfo? = null

    private var gamePoolId = ""
    private var gamePoolName = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        BarUtils.transparentStatusBar(window)
        WhiteStrips.adapt(this)
        // Starts render timing under the page key that the later AutoSpeedManager calls also use.
        AutoSpeedManager.SingletonHolder.instance.onPageCreate("GameRecPoolListRender")
    }

    override fun initData(savedInstanceState: Bundle?) {
        // Used as the module name when neither the intent nor the saved bundle provides one.
        val noNameTip = getString(R.string.hr_module_name_none)
        if (savedInstanceState == null) {
            moduleId = intent.getIntExtra("moduleId", 0)
            moduleType = intent.getIntExtra("moduleType", 0)
            moduleName = intent.getStringExtra("moduleName") ?: noNameTip
            prePageId = intent.getStringExtra("pageId") ?: ""
            prePageName = intent.getStringExtra("pageName") ?: ""
            prePosition = intent.getStringExtra("itemPos") ?: ""
            gamePoolId = intent.getStringExtra("gamePoolId") ?: ""
            gamePoolName = intent.getStringExtra("gamePoolName") ?: ""
        } else {
            // These keys match the ones written in onSaveInstanceState. The pool id and name are
            // read from the intent in both branches.
            moduleId = savedInstanceState.getInt("moduleId")
            moduleType = savedInstanceState.getInt("moduleType")
            moduleName = savedInstanceState.getString("moduleName", noNameTip) ?: noNameTip
            prePageName = savedInstanceState.getString("pageName", "")
            prePageId = savedInstanceState.getString("pageId", "")
            prePosition = savedInstanceState.getString("itemPos", "") ?: ""
            gamePoolId = intent.getStringExtra("gamePoolId") ?: ""
            gamePoolName = intent.getStringExtra("gamePoolName") ?: ""
        }
        // An empty or non-numeric prePageId, such as the "" default, makes toInt throw. The error
        // is logged and pageIdInt keeps its previous value, which is 0 on first creation.
        try {
            pageIdInt = prePageId.toInt()
        } catch (tr: Throwable) {
            TinyGameLog.debugWithThrowable(TAG, "prePageId format error:", tr)
        }
    }

    override fun initView(savedInstanceState: Bundle?) {
        binding.apply {
            // Both this and the refreshLayout padding below add BarUtils.getStatusBarHeight() to their existing top
            // padding.
            titleView.setPadding(titleView.paddingLeft, BarUtils.getStatusBarHeight() + titleView.paddingTop, titleView.paddingRight, titleView.paddingBottom)
            titleView.setOnBackListener { onBackClick(this@RecommendGamePoolListActivity, it) }
            // The adapter receives the RecyclerView as well as the activity. It is kept in a
            // nullable field, so later callbacks reach it through safe calls.
            this@RecommendGamePoolListActivity.adapter = RecommendGamePoolAdapter(this@RecommendGamePoolListActivity, gameList)
            gameList.apply {
                setHasFixedSize(true)
                layoutManager = LinearLayoutManager(this@RecommendGamePoolListActivity)
                // With no item animator, a setList that replaces the whole list applies without
                // change animations.
                itemAnimator = null
                adapter = this@RecommendGamePoolListActivity.adapter
            }
            titleView.setTitle(gamePoolName)
            val statusBarHeight = BarUtils.getStatusBarHeight()
            // With the transparent status bar set in onCreate, this extra top padding keeps the
            // list below the bar. For example, a padding of 0 with an 80px bar becomes 80px.
            refreshLayout.setPadding(refreshLayout.paddingLeft, refreshLayout.paddingTop + statusBarHeight, refreshLayout.paddingRight, refreshLayout.paddingBottom)
        }
        LinearItemDecoration.Builder()
                .size(
                        resources.getDimensionPixelSize(com.xiaomi.tinygame.base.R.dimen.view_dimen_12dp)
                )
                .build()
                .addTo(binding.gameList)

        // Attaches exposure tracking to the list's scroll and visibility.
        RecyclerExposeHelper.bind(this, binding.gameList)
        adapter?.run {
            // Tapping the status view, for example the failed state, runs a full refresh.
            setStatusView { refreshPage(this@RecommendGamePoolListActivity) }
        }
    }

    override fun startDo(savedInstanceState: Bundle?) {
        AutoSpeedManager.SingletonHolder.instance.onApiLoadStart("GameRecPoolListRender")
        // The first page load starts here, after timing records the start of the API call.
        refresh()
    }

    override fun bindListener(savedInstanceState: Bundle?) {
        super.bindListener(savedInstanceState)
        viewModel.secondRecommendGamePoolRefreshLiveData.observe(this) {
            // The result is reported to the timing manager before the UI is updated, whether it
            // succeeded or failed.
            AutoSpeedManager.SingletonHolder.instance.onApiResult("GameRecPoolListRender", it)
            if (it.state == State.SUCCESS) {
                // On success the data replaces the whole list, the refresh indicator stops, and
                // the empty status view is set up for a list with no items.
                adapter?.setList(it.data)
                binding.refreshLayout.finishRefresh(true)
                adapter?.statuesViewEmpty()
            } else {
                binding.refreshLayout.finishRefresh(false)
                adapter?.statusViewFailed()
                // On failure the refresh indicator stops as failed, the failed status view is
                // shown, and the page is reported as an error page.
                AutoSpeedManager.SingletonHolder.instance.reportErrorPage(pageName())
            }
        }
        viewModel.secondRecommendGamePoolLoadMoreLiveData.observe(this) {
            if (it.state == State.SUCCESS) {
                (it.data ?: arrayListOf()).run {
                    if (isEmpty()) {
                        adapter?.loadMoreModule?.loadMoreEnd()
                    } else {
                        adapter?.loadMoreModule?.loadMoreComplete()
                        adapter?.addData(this)
                    }
                }
            } else {
                // A failed page leaves the footer in its failed state, without changing the items
                // already loaded.
                adapter?.loadMoreModule?.loadMoreFail()
            }
        }
        // Pull-to-refresh callback
        binding.refreshLayout.setOnRefreshListener { refreshPage(this) }
        // Triggered by scrolling to the list's end, and handled by loadMorePage.
        adapter?.loadMoreModule?.setOnLoadMoreListener { loadMorePage(this) }
    }

    /**
     * Writes every field under the keys that initData reads back when the activity is recreated.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.run {
            putInt("moduleId", moduleId)
            putInt("moduleType", moduleType)
            putString("moduleName", moduleName)
            putString("pageName", prePageName)
            putString("pageId", prePageId)
            putString("itemPos", prePosition)
            putString("gamePoolId", gamePoolId)
            putString("gamePoolName", gamePoolName)
        }
    }

    override fun pageInfo(): PageInfo {
        // Built only once, so later changes to moduleId or to the previous-page fields do not
        // reach tracking. The module id is passed in two argument positions.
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
     * Ends render timing for this page once the layout has been drawn.
     */
    override fun onAutoSpeedDrawn(layout: ViewGroup) {
        super.onAutoSpeedDrawn(layout)
        AutoSpeedManager.SingletonHolder.instance.finishPage("GameRecPoolListRender")
    }

    /**
     * Records when drawing starts for the timing page key.
     */
    override fun onAutoSpeedNextDraw() {
        super.onAutoSpeedNextDraw()
        AutoSpeedManager.SingletonHolder.instance.recordDrawStartTime("GameRecPoolListRender")
    }

    /**
     * Records the pre-draw moment before the drawn callback finishes the timing.
     */
    override fun onAutoSpeedPreDraw() {
        super.onAutoSpeedPreDraw()
        AutoSpeedManager.SingletonHolder.instance.recordPreDrawTime("GameRecPoolListRender")
    }

    /**
     * Returning true enables the draw timing callbacks above.
     */
    override fun needAutoSpeed(): Boolean = true

    /**
     * The loading view is shown first. The result arrives later through the refresh LiveData
     * observed in bindListener, not as a return value.
     */
    private fun refresh() {
        adapter?.statusViewLoading()
        viewModel.refreshSecondGamePoolList(moduleType, moduleId, moduleName, gamePoolId, gamePoolName)
    }

    override fun createViewBinding(layoutInflater: LayoutInflater): ActivityRecommendGamePoolBinding =
            ActivityRecommendGamePoolBinding.inflate(layoutInflater)
}
