/*
 * Runs a ViewPager2 list of game videos in which one player and one player view, made once per
 * adapter, are handed to a paging helper that follows page turns, lifecycle and data changes. Item
 * clicks toggle the clicked page's player and then call a subclass hook, and child clicks reach a
 * second hook only when an item exists. Player start, stop and loop events, item exposure and
 * game-start clicks are each sent to Tracker, with positions built from subclass prefixes and
 * header-adjusted indexes. Callers drive playback through startPlay and stopPlay.
 */
package com.xiaomi.tinygame.hr.adapter

import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import app.log.TinyGameLog
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.xiaomi.tinygame.base.base.adapter.FastQuickExposeAdapter
import com.xiaomi.tinygame.base.utils.isSDKItemType
import com.xiaomi.tinygame.base.utils.pageId
import com.xiaomi.tinygame.base.utils.pageInfo
import com.xiaomi.tinygame.base.utils.pageName
import com.xiaomi.tinygame.base.utils.startQuickOrZennoRio
import com.xiaomi.tinygame.base.utils.expose.AdapterExposable
import com.xiaomi.tinygame.hr.R
import com.xiaomi.tinygame.hr.utils.RecycledPlayerManager
import com.xiaomi.tinygame.hr.utils.fastplay.FastPagerPlay.FastPagerPlayHelper
import com.xiaomi.tinygame.hr.views.PagerPlayerView2
import com.xiaomi.tinygame.proto.page.Page.GameVideoModuleItem
import com.xiaomi.tinygame.tracker.TrackKey
import com.xiaomi.tinygame.tracker.Tracker
import player.fastplay.FastPlayAdapterObserver
import player.fastplay.FastPlayBinder

/**
 * Subclasses supply the layout, the two position prefixes and the player view id, and can override
 * the click hooks.
 */
abstract class BaseVideoListAdapter(
    lifecycleOwner: LifecycleOwner?,
    viewPager2: ViewPager2,
    layoutResId: Int
) : FastQuickExposeAdapter<GameVideoModuleItem>(layoutResId), AdapterExposable {

    /**
     * The prefix is joined to the zero-based data index, so prefix P and index 3 give "P3"; it is
     * used only for play tracking, while exposure and clicks use trackClickItemPosPrefix.
     */
    abstract val trackPlayItemPosPrefix: String
    abstract val trackClickItemPosPrefix: String
    /**
     * Looked up in each new holder by bindViewClickListener; holders without this view get no
     * state listener.
     */
    abstract val playerViewId: Int
    /**
     * The only helper for this adapter; startPlay and stopPlay delegate to it.
     */
    private val pagerPlayerHelper: FastPagerPlayHelper

    init {
        // Called once in init, so each adapter instance gets its own player and view, which the
        // helper reuses across pages.
        val player = RecycledPlayerManager.createFastExoPlayer()
        val playView = RecycledPlayerManager.createFastPlayerView()
        // Helper同时监听ViewPager2翻页、页面生命周期和adapter数据变化
        val helper = FastPagerPlayHelper(viewPager2, FastPlayBinder(player, playView))
        viewPager2.registerOnPageChangeCallback(helper)
        // With a null lifecycleOwner the helper hears no lifecycle events, only page and data
        // changes.
        lifecycleOwner?.lifecycle?.addObserver(helper)
        registerAdapterDataObserver(FastPlayAdapterObserver(helper))
        // Assigned after registration because the val has no initializer and must be set before
        // init ends.
        pagerPlayerHelper = helper
        bindLifecycleOwner(lifecycleOwner)
        setOnItemChildClickListener(this::dispatchItemChildClick)
        // The player is toggled even when the position has no item; onItemClick runs only when an
        // item is found.
        setOnItemClickListener { _, view, position ->
            playOrPause(view)
            getItemOrNull(position)?.let { item ->
                onItemClick(this, item, position)
            }
        }
    }

    /**
     * Searches the clicked view for recycled_player_view; a null view or a missing child does
     * nothing, and exceptions are logged instead of thrown, so the click handler still goes on to
     * onItemClick.
     */
    private fun playOrPause(view: View?) {
        kotlin.runCatching {
            view?.findViewById<PagerPlayerView2>(R.id.recycled_player_view)?.run {
                playOrPause()
            }
        }.onFailure {
            TinyGameLog.errorWithThrowable(TAG, "playOrPause...error:", it)
        }
    }

    /**
     * The position is read from bindingAdapterPosition when each callback fires, not when the
     * listener is set, so it follows the holder through reuse. With one header, adapter position 4
     * gives data index 3. If no item is found, the callback returns without tracking.
     */
    override fun bindViewClickListener(viewHolder: BaseViewHolder, viewType: Int) {
        super.bindViewClickListener(viewHolder, viewType)
        viewHolder.apply {
            getViewOrNull<PagerPlayerView2>(playerViewId)?.apply {
                playerStateListener =
                    object : PagerPlayerView2.OnPlayerStateListener {
                        // Reports "play" with the current position and total duration in seconds;
                        // the auto-play flag is sent as 1 or 0.
                        override fun onStart(recycledPlayerView: PagerPlayerView2, isAutoPlay: Boolean) {
                            val pos = bindingAdapterPosition.minus(headerLayoutCount)
                            val item = getItemOrNull(pos) ?: return
                            runCatching {
                                Tracker.playVideo(
                                    this@BaseVideoListAdapter.pageName(),
                                    this@BaseVideoListAdapter.pageId(),
                                    "video_status" to "play",
                                    "video_duration" to recycledPlayerView.currentPositionSec,
                                    "video_total" to recycledPlayerView.durationSec,
                                    "video_isAuto" to (if (isAutoPlay) 1 else 0),
                                    "item_pos" to (trackPlayItemPosPrefix + pos),
                                    "gameid" to item.game.gameId,
                                    "item_traceid" to item.server.traceId
                                )
                            }.onFailure {
                                TinyGameLog.errorWithThrowable(TAG, "player start track error:", it)
                            }
                        }

                        // Uses the values captured at stop rather than the live position, so the
                        // watched time is the time at the moment playback stopped.
                        override fun onStop(recycledPlayerView: PagerPlayerView2, isAutoPlay: Boolean) {
                            val pos = bindingAdapterPosition.minus(headerLayoutCount)
                            val item = getItemOrNull(pos) ?: return
                            runCatching {
                                Tracker.playVideo(
                                    this@BaseVideoListAdapter.pageName(),
                                    this@BaseVideoListAdapter.pageId(),
                                    "video_status" to "stop",
                                    "video_duration" to recycledPlayerView.currentPositionSecAtStop,
                                    "video_total" to recycledPlayerView.durationSecAtStop,
                                    "video_isAuto" to (if (isAutoPlay) 1 else 0),
                                    "item_pos" to (trackPlayItemPosPrefix + pos),
                                    "gameid" to item.game.gameId,
                                    "item_traceid" to item.server.traceId
                                )
                            }.onFailure {
                                TinyGameLog.errorWithThrowable(TAG, "player stop track error:", it)
                            }
                        }

                        // A loop is reported as two events: an "end" whose watched time equals the
                        // full duration, then a new "play" from the current position.
                        override fun onRepeat(recycledPlayerView: PagerPlayerView2, isAutoPlay: Boolean) {
                            val pos = bindingAdapterPosition.minus(headerLayoutCount)
                            val item = getItemOrNull(pos) ?: return
                            runCatching {
                                Tracker.playVideo(
                                    this@BaseVideoListAdapter.pageName(),
                                    this@BaseVideoListAdapter.pageId(),
                                    "video_status" to "end",
                                    "video_duration" to recycledPlayerView.durationSec,
                                    "video_total" to recycledPlayerView.durationSec,
                                    "video_isAuto" to (if (isAutoPlay) 1 else 0),
                                    "item_pos" to (trackPlayItemPosPrefix + pos),
                                    "gameid" to item.game.gameId,
                                    "item_traceid" to item.server.traceId
                                )
                                // The second event of the loop: playback restarts and is tracked
                                // as a new play.
                                Tracker.playVideo(
                                    this@BaseVideoListAdapter.pageName(),
                                    this@BaseVideoListAdapter.pageId(),
                                    "video_status" to "play",
                                    "video_duration" to recycledPlayerView.currentPositionSec,
                                    "video_total" to recycledPlayerView.durationSec,
                                    "video_isAuto" to (if (isAutoPlay) 1 else 0),
                                    "item_pos" to (trackPlayItemPosPrefix + pos),
                                    "gameid" to item.game.gameId,
                                    "item_traceid" to item.server.traceId
                                )
                            }.onFailure {
                                TinyGameLog.errorWithThrowable(TAG, "player repeat track error:", it)
                            }
                        }
                    }
            }
        }
    }

    /**
     * Exposure tracking skips SDK item types and any item that is not a GameVideoModuleItem.
     * Missing pageInfo fields fall back to 0 or an empty string. Tracker failures are swallowed so
     * exposure never throws.
     */
    override fun expose(
        lifecycleOwner: LifecycleOwner,
        recyclerView: RecyclerView,
        adapter: BaseQuickAdapter<*, *>,
        holder: BaseViewHolder
    ) {
        if (holder.itemViewType.isSDKItemType()) return
        // Headers are subtracted so the index matches the data list; with two headers, holder
        // position 5 gives index 3.
        val pos = holder.bindingAdapterPosition.minus(adapter.headerLayoutCount)
        val item = adapter.getItemOrNull(pos) as? GameVideoModuleItem ?: return
        // Uses the click prefix, so exposure and click events for an item carry the same item_pos.
        val itemPosName = trackClickItemPosPrefix + pos
        runCatching {
            Tracker.view(
                pageName(),
                pageId(),
                TrackKey.PAGE_INF_DEF,
                TrackKey.ITEM_INFO_DEF,
                "gameid" to item.game.gameId,
                "item_pos" to itemPosName,
                "item_id" to (pageInfo()?.moduleId ?: 0),
                "item_traceid" to item.server.traceId,
                "prepage_name" to (pageInfo()?.prePageName ?: ""),
                "prepage_id" to (pageInfo()?.prePageId ?: ""),
                "prepage_item_pos" to (pageInfo()?.preItemPos ?: ""),
                "prepage_item_id" to (pageInfo()?.preModuleId ?: 0)
            )
        }.onFailure {
        }
    }

    /**
     * Only non-SDK holders are tagged: one tag holds the fast player view id and the other marks
     * the item as auto-play. Both are set once, when the holder is created. Errors while tagging
     * are ignored and the holder is still returned.
     */
    override fun onCreateDefViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        val vh = super.onCreateDefViewHolder(parent, viewType)
        if (!viewType.isSDKItemType()) {
            val fastPlayerViewId = R.id.fast_player_view
            val itemView = vh.itemView
            try {
                if (itemView != null && fastPlayerViewId != -1) {
                    itemView.setTag(R.id.auto_play_fast_player_view, fastPlayerViewId)
                }
            } catch (e: Throwable) {
            }
            try {
                itemView?.setTag(R.id.auto_play_item_view, true)
            } catch (e: Throwable) {
            }
        }
        return vh
    }

    open fun onItemChildClick(
        adapter: BaseVideoListAdapter,
        childView: View,
        item: GameVideoModuleItem,
        position: Int
    ) {
    }

    open fun onItemClick(adapter: BaseVideoListAdapter, item: GameVideoModuleItem, position: Int) {
    }

    /**
     * Launches the game before tracking, so a tracking failure cannot stop the launch. clickType
     * is passed both as the launch source and as click_type. The position is used as given,
     * without subtracting headers.
     */
    open fun onGameStartClick(clickType: Int, item: GameVideoModuleItem, position: Int) {
        val itemPosName = trackClickItemPosPrefix + position
        startQuickOrZennoRio(pageInfo(), itemPosName, item.game, from = clickType)
        runCatching {
            Tracker.click(
                pageName(),
                pageId(),
                TrackKey.PAGE_INF_DEF,
                TrackKey.ITEM_INFO_DEF,
                "gameid" to item.game.gameId,
                "item_id" to (pageInfo()?.moduleId ?: 0),
                "item_pos" to itemPosName,
                "item_traceid" to item.server.traceId,
                "prepage_name" to (pageInfo()?.prePageName ?: ""),
                "prepage_id" to (pageInfo()?.prePageId ?: ""),
                "prepage_item_pos" to (pageInfo()?.preItemPos ?: ""),
                "prepage_item_id" to (pageInfo()?.preModuleId ?: 0),
                "click_type" to clickType
            )
        }.onFailure {
        }
    }

    /**
     * Asks the helper to schedule playback of the current page rather than starting it at once.
     */
    fun startPlay() {
        pagerPlayerHelper.scheduleCurrentPlay()
    }

    fun stopPlay() {
        // Stopping is asynchronous, so playback may still be running when this returns.
        pagerPlayerHelper.stopPlayingAsync()
    }

    /**
     * Reads the current mute state from RecycledPlayerManager and sets the opposite.
     */
    open fun toggleMuteState() {
        RecycledPlayerManager.apply {
            setVideoMute(!isVideoMute())
        }
    }

    /**
     * The adapter argument is ignored and this adapter is passed on; positions with no item are
     * dropped without calling the hook.
     */
    private fun dispatchItemChildClick(adapter: BaseQuickAdapter<*, *>, view: View, pos: Int) {
        val item = getItemOrNull(pos) ?: return
        onItemChildClick(this, view, item, pos)
    }

    companion object {
        const val TAG = "BaseVideoListAdapter"
    }
}
