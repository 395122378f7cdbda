/*
 * Shows a feed of game videos in vpVideo, driven by VideoFeedViewModel, with pull-to-refresh and
 * load-more on srlVideo. initView creates the adapter, startDo fires the first refresh, and
 * bindListener wires the gestures and observes two LiveData streams: one replaces the list, the
 * other appends to it, capped at 200 items. Playback follows fragment visibility, and the tracker
 * hooks report the current item's game id. Every timing call uses the key "GameVideoRender". The
 * EventBus registration made in initView is removed in onDestroyView.
 */
package com.xiaomi.tinygame.hr.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import autospeed.AutoSpeedManager
import com.blankj.utilcode.util.BarUtils
import com.xiaomi.tinygame.base.base.BaseBindingFragment
import com.xiaomi.tinygame.base.event.BottomBarHeightChangeEvent
import com.xiaomi.tinygame.base.mvvm.State
import com.xiaomi.tinygame.base.utils.expose.RecyclerExposeHelper
import com.xiaomi.tinygame.base.view.gloading.setStatusView
import com.xiaomi.tinygame.base.view.gloading.statuesViewEmpty
import com.xiaomi.tinygame.base.view.gloading.statusViewFailed
import com.xiaomi.tinygame.base.view.gloading.statusViewLoading
import com.xiaomi.tinygame.hr.adapter.VideoFeedAdapter
import com.xiaomi.tinygame.hr.databinding.FragmentVideoFeedBinding
import com.xiaomi.tinygame.hr.viewmodel.VideoFeedViewModel
import com.xiaomi.tinygame.proto.page.Page
import com.xiaomi.tinygame.tracker.PageInfo
import com.xiaomi.tinygame.tracker.PageTrackable
import com.xiaomi.tinygame.tracker.Tracker
import app.log.TinyGameLog
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class VideoFeedFragment : BaseBindingFragment<FragmentVideoFeedBinding>(), PageTrackable {

    private val viewModel by viewModels<VideoFeedViewModel>()

    /**
     * Null until initView runs; every use is a safe call, so visibility or tracking callbacks that
     * arrive earlier do nothing.
     */
    private var adapter: VideoFeedAdapter? = null

    override fun isLazyInit(): Boolean {
        return true
    }

    override fun needAutoSpeed(): Boolean {
        return true
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The same "GameVideoRender" key is passed to every AutoSpeedManager call in this class,
        // so create, lazy-init, API and draw times are all recorded against one page entry.
        AutoSpeedManager.SingletonHolder.instance.recordPageCreateTime("GameVideoRender", true)
    }

    override fun onLazyInitView(savedInstanceState: Bundle?) {
        AutoSpeedManager.SingletonHolder.instance.recordLazyInitTime("GameVideoRender")
        super.onLazyInitView(savedInstanceState)
    }

    override fun onAutoSpeedPreDraw() {
        super.onAutoSpeedPreDraw()

        AutoSpeedManager.SingletonHolder.instance.recordPreDrawTime("GameVideoRender")
    }

    override fun onAutoSpeedNextDraw() {
        super.onAutoSpeedNextDraw()

        AutoSpeedManager.SingletonHolder.instance.recordDrawStartTime("GameVideoRender")
    }

    override fun onAutoSpeedDrawn(layout: ViewGroup) {
        super.onAutoSpeedDrawn(layout)

        AutoSpeedManager.SingletonHolder.instance.finishPage("GameVideoRender")
    }

    override fun initView(view: View, savedInstanceState: Bundle?) {
        EventBus.getDefault().register(this)

        // The adapter gets both the fragment and vpVideo, and the adapter drives playback through
        // startPlay and stopPlay.
        adapter = VideoFeedAdapter(this, binding.vpVideo)

        binding.vpVideo.adapter = adapter

        RecyclerExposeHelper.bind(this, binding.vpVideo)

        try {
            // The cast throws if the first child is not a RecyclerView; the catch only logs,
            // leaving the layout manager's default recycling in place.
            val recyclerView  = binding.vpVideo.getChildAt(0) as RecyclerView
            val lm = recyclerView.layoutManager
            // With this flag set, the LinearLayoutManager recycles its child views when the
            // RecyclerView is detached from the window.
            if (lm is LinearLayoutManager) lm.recycleChildrenOnDetach = true
        } catch (e: Throwable) {
            TinyGameLog.debug(TAG, "initView...set recycleChildrenOnDetach error:%s", e.toString())
        }

        // The retry action on the status view reuses refresh, so it shows the loading state again
        // before reloading.
        adapter?.setStatusView {
            refresh()
        }
    }

    override fun startDo(savedInstanceState: Bundle?) {
        AutoSpeedManager.SingletonHolder.instance.onApiLoadStart("GameVideoRender")
        refresh()
    }

    override fun bindListener(view: View, savedInstanceState: Bundle?) {
        binding.srlVideo.setOnRefreshListener {
            // Ends any load-more still running before a refresh starts, after a 250 ms delay,
            // marked as successful and without a no-more-data flag.
            binding.srlVideo.finishLoadMore(250, true, false)
            refresh()
            try {
                // Tracker errors are swallowed so they can't stop the refresh that has already
                // started.
                Tracker.refresh(pageName(), pageId())
            } catch (e: Throwable) {
            }
        }

        binding.srlVideo.setOnLoadMoreListener {
            viewModel.loadMoreVideoGameList()
        }

        viewModel.videoRefreshLiveData.observe(this, Observer {
            // 数据加载完成的观察
            val map = AutoSpeedManager.SingletonHolder.instance

            map.onApiResult("GameVideoRender", it)
            if (it.state == State.SUCCESS) {
                // An unchecked cast; null data is treated as an empty list, so a success with no
                // data still clears the adapter.
                val videoModuleList = it.data as List<Page.GameVideoModuleItem>? ?: emptyList()

                // The third argument is true only when the list is empty, so an empty first page
                // is flagged as having no more data.
                binding.srlVideo.finishRefresh(250, true, videoModuleList.isEmpty())
                adapter?.setList(videoModuleList)
                adapter?.statuesViewEmpty()
            } else {
                adapter?.statusViewFailed()
                binding.srlVideo.finishRefresh(false)
                // An error page is reported only when nothing is on screen; a failed refresh over
                // existing items is not counted.
                val dataSize = adapter?.data?.size ?: 0
                if (dataSize == 0) {
                    map.reportErrorPage(pageName())
                }
            }
        })

        viewModel.videoGameLoadMoreLiveData.observe(this, Observer {
            if (it.state == State.SUCCESS) {
                val videoModuleList = it.data as List<Page.GameVideoModuleItem>? ?: mutableListOf()
                val itemCount = adapter?.itemCount ?: 0
                // Example: 190 items shown and 20 loaded gives 210, which is over 200, so 10 items
                // are removed at index 0 before the 20 are appended, leaving 200.
                if (itemCount + videoModuleList.size > MAX_VIDEO_DATA_SIZE) {
                    val needRemoveCnt = itemCount + videoModuleList.size - MAX_VIDEO_DATA_SIZE
                    TinyGameLog.debug(TAG, "current remove end position is:$needRemoveCnt")
                    if (needRemoveCnt >= 0) {
                        // drop the oldest items so the list stays within the cap
                        for (i in 0 until needRemoveCnt) {
                            adapter?.removeAt(0)
                        }
                    }
                }
                adapter?.addData(videoModuleList)
                binding.srlVideo.finishLoadMore(250, true, false)
            } else {
                // Failure finishes load-more as unsuccessful but keeps more data allowed, so the
                // user can try again.
                binding.srlVideo.finishLoadMore(250, false, false)
            }
        })
    }

    override fun initData(savedInstanceState: Bundle?) {

    }

    override fun createViewBinding(
        inflater: LayoutInflater,
        parent: ViewGroup?,
        attachToRoot: Boolean
    ): FragmentVideoFeedBinding {
        return FragmentVideoFeedBinding.inflate(inflater, parent, attachToRoot)
    }

    override fun onFragmentVisible() {
        super.onFragmentVisible()
        // Sets dark status bar content whenever the page becomes visible; this only runs while an
        // activity is attached.
        activity?.let { act ->
            BarUtils.setStatusBarLightMode(act, false)
        }
        adapter?.startPlay()
    }

    override fun onFragmentInVisible() {
        super.onFragmentInVisible()
        adapter?.stopPlay()
    }

    private fun pageId(): String {
        // Without a context, this returns an empty id instead of reaching the viewModels delegate.
        this.context ?: return ""
        return viewModel.pageId
    }

    private fun refresh() {
        adapter?.statusViewLoading()
        viewModel.refreshVideoGameList()
    }

    private fun pageName(): String {
        return "GameVideo"
    }

    override fun onPageView() {
        super.onPageView()
        try {
            // The item at vpVideo.currentItem may be missing or of another type; either case
            // yields an empty "gameid" instead of failing.
            val game = (adapter?.getItemOrNull(binding.vpVideo.currentItem) as? Page.GameVideoModuleItem)?.game
            Tracker.pv(pageName(), pageId(), "gameid" to (if (adapter != null && game != null) game.gameId else ""))
        } catch (e: Throwable) { }
    }

    override fun onPageDuration(duration: Long) {
        super.onPageDuration(duration)
        try {
            val game = (adapter?.getItemOrNull(binding.vpVideo.currentItem) as? Page.GameVideoModuleItem)?.game
            Tracker.pageDuration(pageName(), pageId(), "duration" to duration, "gameid" to (if (adapter != null && game != null) game.gameId else ""))
        } catch (e: Throwable) { }
    }

    override fun pageInfo(): PageInfo {
        // Created once and then reused, but the page id is rewritten on every call, so it always
        // matches viewModel.pageId at that moment.
        if (currentPageInfo == null) {
            currentPageInfo = PageInfo.create(pageName(), pageId())
        }
        currentPageInfo?.pageId = pageId()
        return currentPageInfo!!
    }

    /**
     * Because the subscription is sticky, the latest height event is delivered when initView
     * registers, so the padding is right even if the bar changed earlier.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    fun onBottomBarHeightChanged(ev : BottomBarHeightChangeEvent?) {
        ev ?: return
        // bindingOrNull skips the update when the view is already gone.
        bindingOrNull?.rootView?.let {
            it.setPadding(it.paddingLeft, it.paddingTop, it.paddingRight, ev.height)
        }
    }

    companion object {

        private const val TAG = "VideoFeedFragment"

        /**
         * The upper bound on adapter items, enforced only when more items are loaded.
         */
        private const val MAX_VIDEO_DATA_SIZE = 200

        @JvmStatic
        fun newInstance(): VideoFeedFragment {
            val args = Bundle()
            val fragment = VideoFeedFragment()
            fragment.arguments = args
            return fragment
        }
    }

    override fun onDestroyView() {
        // Unregisters before super to undo the registration in initView, so no sticky event
        // reaches a destroyed view.
        EventBus.getDefault().unregister(this)
        super.onDestroyView()
    }
}
