/*
 * Shows a pageable list of recommended game videos, starting from one `Page.GameVideoModuleItem`
 * passed as bytes in the intent. `initData` reads the intent extras, `initView` parses the bytes
 * into a one-item adapter list, and `startDo` asks `RecommendViewModel` for more videos when video
 * sliding is enabled. The observers registered in `bindListener` append those results to the
 * adapter. A one-time swipe guide is dismissed after 3 seconds, by a tap or by back. A network
 * listener, registered only between `onResume` and `onPause`, starts and stops playback, and the
 * `AutoSpeed` hooks time rendering under "GameRecVideoRender".
 */
package com.xiaomi.tinygame.hr.activity

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.activity.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import autospeed.AutoSpeedManager
import com.alibaba.android.arouter.facade.annotation.Route
import com.blankj.utilcode.util.ToastUtils
import com.blankj.utilcode.util.BarUtils
import com.mi.drariro.core.bean.NetState
import com.xiaomi.tinygame.base.base.BaseBindingActivity
import com.xiaomi.tinygame.base.mvvm.State
import com.xiaomi.tinygame.base.utils.WhiteStrips
import com.xiaomi.tinygame.base.utils.expose.RecyclerExposeHelper
import com.xiaomi.tinygame.cache.AppCacheManager
import com.xiaomi.tinygame.hr.R
import com.xiaomi.tinygame.hr.adapter.RecommendVideoListAdapter2
import com.xiaomi.tinygame.hr.databinding.ActivityRecommendVideoListBinding
import com.xiaomi.tinygame.hr.utils.OnNetConnectedListener
import com.xiaomi.tinygame.hr.utils.RecycledPlayerManager
import com.xiaomi.tinygame.hr.viewmodel.RecommendViewModel
import com.xiaomi.tinygame.proto.page.Page
import com.xiaomi.tinygame.tracker.PageInfo
import com.xiaomi.tinygame.tracker.PageTrackable
import com.xiaomi.tinygame.tracker.Tracker
import app.log.TinyGameLog

@Route(path = "/recommend/videolist")
class RecommendVideoListActivity : BaseBindingActivity<ActivityRecommendVideoListBinding>() , PageTrackable {
    /**
     * Defaults to 0 when the extra is absent; it is sent with every list request and also becomes
     * the page id in `pageInfo`.
     */
    private var moduleId = 0
    private var prePageName: String = ""
    private var prePageId: String = ""
    private var preItemPos: String = ""
    private var curPageInfo: PageInfo? = null
    private var moduleType = 0
    /**
     * Serialized seed item; when null, `initView` shows a data-error toast and finishes. The same
     * bytes accompany each refresh and load-more request.
     */
    private var videoItemBytes : ByteArray? = null
    override val viewModel: RecommendViewModel by viewModels()
    /**
     * Playback position handed to the adapter for item 0, so the seed video can resume where the
     * previous page left it.
     */
    private var currentPosition : Long = 0L
    private var adapter: RecommendVideoListAdapter2? = null
    /**
     * Numeric form of `prePageId`; stays 0 when that id is not an integer, e.g. "" or "abc".
     */
    private var pageIdInt = 0
    private var netConnectedListener: OnNetConnectedListener? = null
    private var isFirstInit = false

    companion object {
        private const val TAG = "RecommendVideoActivity"
        /**
         * Cache key that becomes true once the guide has been dismissed, so `checkShowUpdate`
         * hides it on later visits.
         */
        private const val KEY_SWIPE_GUIDE = "video_swipe_guide_shown"
    }

    override fun onAutoSpeedDrawn(layout: ViewGroup) {
        super.onAutoSpeedDrawn(layout)
        AutoSpeedManager.SingletonHolder.instance.finishPage("GameRecVideoRender")
    }
    override fun onAutoSpeedNextDraw() {
        super.onAutoSpeedNextDraw()
        AutoSpeedManager.SingletonHolder.instance.recordDrawStartTime("GameRecVideoRender")
    }
    override fun onAutoSpeedPreDraw() {
        super.onAutoSpeedPreDraw()
        AutoSpeedManager.SingletonHolder.instance.recordPreDrawTime("GameRecVideoRender")
    }

    /**
     * Persists the dismissed flag, stops the animation, hides the overlay and drops any pending
     * delayed dismissal; errors are ignored.
     */
    private fun cancelGuide() {
        try {
            AppCacheManager.encode(KEY_SWIPE_GUIDE, true)
            binding.guideAnimation.cancelAnimation()
            binding.swipeGuideLayout.visibility = View.GONE
            handler.removeCallbacks(guideDelayRunnable)
        } catch (_: Throwable) {
        }
    }

    private val guideDelayRunnable = Runnable {
        cancelGuide()
    }

    /**
     * Does nothing when video sliding is off, so no guide appears and no timed dismissal is
     * posted.
     */
    private fun checkShowUpdate() {
        if (!AppCacheManager.getVideoSliding()) {
            return
        }

        val isGuideShown = AppCacheManager.decodeBool(KEY_SWIPE_GUIDE, false)
        if (isGuideShown == false) {
            //使用lottie显示滑动引导动画
            binding.swipeGuideLayout.visibility = View.VISIBLE
        } else {
            binding.swipeGuideLayout.visibility = View.GONE
        }
        // Hint opacity tracks animation progress, e.g. fully transparent at fraction 0 and half
        // visible at 0.5.
        binding.guideAnimation.addAnimatorUpdateListener {
            try {
                binding.guideHint.alpha = it.animatedFraction
            } catch (_: Throwable) { }
        }
        // Posted even when the guide is already hidden; running `cancelGuide` then only rewrites
        // the flag and hides the overlay again.
        handler.postDelayed(guideDelayRunnable, 3000)
    }

    override fun bindListener(savedInstanceState: Bundle?) {
        binding.backButton.setOnClickListener {
            Tracker.click(pageInfo().pageName, pageInfo().pageId,
                "gameid" to currentGameId(),
                "item_pos" to "gameLateralBack_${currentItem()}")
            finish()
        }

        binding.guideAnimation.setOnClickListener {
            cancelGuide()
        }

        // Each load-more request reuses the module id, numeric page id and seed bytes.
        binding.refreshLayout.setOnLoadMoreListener {
            viewModel.loadMoreSecondVideoList(moduleId, pageIdInt, videoItemBytes)
        }

        // Refresh results are appended after the seed item rather than replacing it; on the last
        // page the footer is marked as having no more data.
        viewModel.secondVideoRefreshLiveData.observe(this) {
            if (it.state == State.SUCCESS) {
                it.data?.let { realData ->
                    adapter?.addData(realData)
                }
                if (viewModel.isSecondVideoLastPage) {
                    binding.refreshLayout.finishLoadMore(250, true, true)
                }
            } else {
                // A failed refresh is only logged; load-more stays enabled, so the user can still
                // pull for more.
                TinyGameLog.error(TAG, "refresh video error:${it.errorMsg}")
            }
        }

        // An empty successful page ends loading and marks no more data; a failure ends loading as
        // unsuccessful without that mark, so a later pull can retry.
        viewModel.secondVideoLoadMoreLiveData.observe(this) {
            if (it.state == State.SUCCESS) {
                val realData = it.data ?: ArrayList()
                binding.refreshLayout.finishLoadMore(250, true, realData.isEmpty())
                adapter?.addData(realData)
            } else {
                binding.refreshLayout.finishLoadMore(0, false, false)
            }
        }

        // Playback follows connectivity: it starts again when the network returns and stops when
        // it drops.
        netConnectedListener = object : OnNetConnectedListener {
            override fun onNetConnected(netState: NetState) {
                if (adapter != null) {
                    adapter?.startPlay()
                }
            }

            override fun onNetDisconnected(netState: NetState) {
                if (adapter != null) {
                    adapter?.stopPlay()
                }
            }
        }
    }

    /**
     * Returns -1 if reading the pager throws.
     */
    private fun currentItem(): Int {
        try {
          return binding.videoPager.currentItem
        } catch (_: Throwable) {}
        return -1
    }

    /**
     * Looks up the adapter item at the pager's current position; returns -1 when there is no item
     * there or the lookup fails.
     */
    private fun currentGameId(): Long {
        try {
            val pos = binding.videoPager.currentItem
            (adapter?.getItemOrNull(pos) as Page.GameVideoModuleItem?)?.let {
                return it.game.gameId
            }
        } catch (_: Throwable) { }
        return -1L
    }

    override fun initData(savedInstanceState: Bundle?) {
        prePageName = intent.getStringExtra("prePageName") ?: ""
        prePageId = intent.getStringExtra("prePageId") ?: ""
        moduleId = intent.getIntExtra("moduleId", 0)
        moduleType = intent.getIntExtra("moduleType", 0)
        preItemPos = intent.getStringExtra("preItemPos") ?: ""

        videoItemBytes = intent.getByteArrayExtra("gameVideoModuleItem")
        currentPosition = intent.getLongExtra("currentPosition", 0L)
        try {
            // A non-numeric id throws, and the exception is swallowed, leaving `pageIdInt` at 0.
            pageIdInt = prePageId.toInt()
        } catch (_: Throwable) {
        }
    }

    override fun initView(savedInstanceState: Bundle?) {
        WhiteStrips.adapt(this)
        BarUtils.transparentStatusBar(window)
        checkShowUpdate()
        // The status bar is transparent, so this spacer view takes the status bar height to keep
        // content below it.
        binding.statusBar.layoutParams =
            LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, BarUtils.getStatusBarHeight())

        adapter = RecommendVideoListAdapter2(this, binding.videoPager)
        binding.videoPager.adapter = adapter
        RecyclerExposeHelper.bind(this, binding.videoPager)

        try {
            // Expects the pager's first child to be its `RecyclerView`; if the cast fails, only a
            // debug line is logged.
            val rv = binding.videoPager.getChildAt(0) as RecyclerView
            (rv.layoutManager as? LinearLayoutManager)?.setRecycleChildrenOnDetach(true)
        } catch (t: Throwable) {
            TinyGameLog.debug(TAG, "initView...set recycleChildrenOnDetach error:%s", t.toString())
        }

        try {
            val autoSpeedManager = AutoSpeedManager.SingletonHolder.instance
            autoSpeedManager.onApiLoadStart("GameRecVideoRender")

            // Seeds the list with exactly one parsed item at position 0. A parse error goes to the
            // catch below, which shows the same toast and finishes.
            videoItemBytes?.let {
                isFirstInit = true
               adapter?.setCurrentItemPosition(0, currentPosition)
                val items = mutableListOf(Page.GameVideoModuleItem.parseFrom(it))
               adapter?.setList(items)
               autoSpeedManager.onApiSuccess("GameRecVideoRender")
           } ?: kotlin.run {
               ToastUtils.showShort(R.string.hr_data_error)
               finish()
           }
        } catch (t: Throwable) {
          ToastUtils.showShort(R.string.hr_data_error)
          finish()
        }

    }

    override fun startDo(savedInstanceState: Bundle?) {
        // The sliding flag decides whether more videos are fetched; with it off, only the seed
        // video is shown and load-more is disabled.
        if (AppCacheManager.getVideoSliding()) {
            binding.refreshLayout.setEnableLoadMore(true)
            viewModel.refreshSecondVideoList(moduleId, pageIdInt, videoItemBytes)
        } else {
            binding.refreshLayout.setEnableLoadMore(false)
        }

    }

    override fun onStart() {
        super.onStart()
        // Reports a page view on each start, with `gameid` taken from the item currently in the
        // pager, or -1.
        Tracker.pv(pageInfo().pageName,
            pageInfo().pageId,
            "prepage_name" to prePageName,
            "prepage_id" to pageInfo().prePageId,
            "prepage_item_pos" to pageInfo().preItemPos,
            "prepage_item_id" to pageInfo().pageId,
            "gameid" to currentGameId())
    }

    override fun createViewBinding(layoutInflater: LayoutInflater): ActivityRecommendVideoListBinding {
       return ActivityRecommendVideoListBinding.inflate(layoutInflater)
    }

    /**
     * Built on the first call and then cached, so it keeps whatever `moduleId` and previous-page
     * values were set at that moment.
     */
    override fun pageInfo(): PageInfo {
        if (curPageInfo == null) {
            curPageInfo =
                PageInfo(
                    "GameRecLateral",
                    moduleId.toString(),
                    moduleId,
                    prePageName,
                    prePageId,
                    preItemPos,
                    moduleId
                )
        }
        return curPageInfo!!
    }
    
    /**
     * While the guide is visible, back only dismisses it instead of leaving the page.
     */
    override fun onBackPressed() {
        try {
            if (binding.swipeGuideLayout.visibility == View.VISIBLE) {
                cancelGuide()
                return
            }
        } catch(_: Throwable) { }
        super.onBackPressed()
    }

    override val isStatusBarLightMode: Boolean = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        AutoSpeedManager.SingletonHolder.instance.onPageCreate("GameRecVideoRender")
    }

    override fun onPause() {
        super.onPause()
        // Paired with the registration in `onResume`, so connectivity changes only affect playback
        // while the page is in the foreground.
        RecycledPlayerManager.removeNetConnectListener(netConnectedListener)
    }

    override fun onResume() {
        super.onResume()
        RecycledPlayerManager.addNetConnectListener(netConnectedListener)
    }
}
