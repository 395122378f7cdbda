/*
 * Binds one grid row per HorizontalVideo module, and each row holds a horizontally scrolling list
 * of game videos. The full onConvert passes the row's inner RecyclerView to configChildRecycler,
 * which reuses or creates a HorizontalVideoAdapter for the module, fills it with the module's
 * video items, tags the row with a state key and restores any scroll state saved under that key.
 * onViewDetachedFromWindow saves the inner layout state into layoutStateMap under that tag, so a
 * save only happens once a full bind has set the key. Child clicks launch a game or toggle mute,
 * item clicks open the recommended video list at the current playback position, and both report a
 * click to tracking.
 */
package com.xiaomi.tinygame.hr.adapter.items

import com.xiaomi.tinygame.router.Router.startRecVideoListActivity
import android.os.Bundle
import android.os.Parcelable
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.xiaomi.tinygame.base.base.adapter.FastBinderExposeAdapter
import com.xiaomi.tinygame.base.utils.LinearItemDecoration
import com.xiaomi.tinygame.base.utils.expose.RecyclerExposeHelper
import com.xiaomi.tinygame.base.utils.pageId
import com.xiaomi.tinygame.base.utils.pageInfo
import com.xiaomi.tinygame.base.utils.pageName
import com.xiaomi.tinygame.base.utils.startQuickOrZennoRio
import com.xiaomi.tinygame.base.utils.trackClick
import com.xiaomi.tinygame.hr.R
import com.xiaomi.tinygame.hr.adapter.items.base.GridItemBinder
import com.xiaomi.tinygame.hr.entities.HorizontalVideo
import com.xiaomi.tinygame.hr.utils.PageFrom
import com.xiaomi.tinygame.hr.utils.RecycledPlayerManager
import com.xiaomi.tinygame.hr.utils.fastplay.FastGridPlay
import com.xiaomi.tinygame.hr.views.RecycledPlayerView2
import com.xiaomi.tinygame.proto.page.Page
import com.xiaomi.tinygame.router.Router
import com.xiaomi.tinygame.tracker.TrackKey

/**
 * Grid item binder whose row holds a nested horizontal list; from, spanCount and screenType are
 * passed to GridItemBinder unchanged.
 */
class HorizontalVideoItemBinder(
    from: Int,
    spanCount: Int,
    screenType: Int
) : GridItemBinder<HorizontalVideo>(from, spanCount, screenType) {
    companion object {
        private const val TAG = "HorizontalVideoItem"
        /**
         * First part of every layoutStateMap key built in the full onConvert.
         */
        private const val STATE_PREFIX = "r"
    }

    // Saved scroll state of each horizontal list, keyed by module id and position
    private val layoutStateMap = mutableMapOf<String, Parcelable>()

    /**
     * Sets up the inner list so that rebinding a recycled row is idempotent: the layout manager
     * and animator are set only when no layout manager exists, and the decoration only when none
     * is attached, so decorations never stack. Returns the adapter attached after the call.
     */
    private fun configChildRecycler(
        autoPlayRv: RecyclerView,
        moduleId: Int,
        moduleType: Int
    ): HorizontalVideoAdapter {
        autoPlayRv.run {
            setHasFixedSize(true)
            val lm = layoutManager
            setNestedScrollingEnabled(false)
            if (lm == null) {
                // Horizontal, not reversed; the item animator is cleared together with the first
                // layout manager.
                layoutManager = LinearLayoutManager(this@HorizontalVideoItemBinder.context, LinearLayoutManager.HORIZONTAL, false)
                itemAnimator = null
            }
            if (itemDecorationCount == 0) {
                // Adds spacing of view_dimen_50 between the video cells.
                LinearItemDecoration.Builder()
                    .size(context.resources.getDimensionPixelSize(com.xiaomi.tinygame.base.R.dimen.view_dimen_50))
                    .build()
                    .addTo(autoPlayRv)
            }

            // A recycled row keeps its child adapter while the module stays the same; a new one,
            // with its diff callback and listeners, is created on the first bind of this
            // RecyclerView or when the module changes. Expose binding happens on the first bind only.
            val current = adapter as? HorizontalVideoAdapter
            val childAdapter = (current?.takeIf { it.moduleId == moduleId && it.moduleType == moduleType }
                ?: createChildAdapter(moduleId, moduleType).also {
                setAdapter(it)
                // The expose helper is bound only when the row had no adapter before and the outer
                // adapter is a FastBinderExposeAdapter; with a null lifecycleOwner nothing is
                // bound.
                if (current == null && this@HorizontalVideoItemBinder.adapter is FastBinderExposeAdapter) {
                    (this@HorizontalVideoItemBinder.adapter as? FastBinderExposeAdapter)?.apply {
                        lifecycleOwner?.let {
                            RecyclerExposeHelper.bind(it, this@run)
                        }
                    }
                }
                // A replacing adapter joins the row's listener, which bound the owner only to the
                // first adapter.
                if (current != null) it.bindLifecycleOwner((this@HorizontalVideoItemBinder.adapter as? FastBinderExposeAdapter)?.lifecycleOwner)
            }) as HorizontalVideoAdapter

            return childAdapter
        }
    }

    /**
     * Builds a child adapter for one module and passes it from, the module ids and this binder's
     * outer adapter. It then attaches the diff callback and the two click listeners, which capture
     * moduleId for tracking and launches.
     */
    private fun createChildAdapter(moduleId: Int, moduleType: Int): HorizontalVideoAdapter {
        val childAdapter = HorizontalVideoAdapter(from, moduleId, moduleType, adapter)
        childAdapter.run {
            setDiffCallback(object : DiffUtil.ItemCallback<Page.GameVideoModuleItem>() {
                // Two items count as the same entry when both the cover URL and the game id match;
                // any exception while reading them makes them different, so DiffUtil treats the
                // pair as a removal plus an insertion.
                override fun areItemsTheSame(
                    oldItem: Page.GameVideoModuleItem,
                    newItem: Page.GameVideoModuleItem
                ): Boolean {
                    return try {
                        oldItem.video.coverUrl == newItem.video.coverUrl &&
                                oldItem.game.gameId == newItem.game.gameId
                    } catch (e: Throwable) {
                        false
                    }
                }

                override fun areContentsTheSame(
                    oldItem: Page.GameVideoModuleItem,
                    newItem: Page.GameVideoModuleItem
                ): Boolean {
                    // Contents are compared with the item's equals, so any changed field triggers
                    // a rebind of that cell.
                    return oldItem == newItem
                }
            })

            // Handles taps on views inside a cell, chosen by view id; other ids do nothing.
            setOnItemChildClickListener { _, view, itemPos ->
                when (view.id) {
                    R.id.iv_mute -> {
                        // The mute button toggles the mute state through RecycledPlayerManager,
                        // not on this cell alone.
                        RecycledPlayerManager.toggleVideoMuteState()
                    }

                    // The play button and the game info area both launch the game. The position
                    // label is "gameLateralDown_" plus the index, so index 2 gives
                    // "gameLateralDown_2".
                    R.id.tv_play_in_sec, R.id.v_game_info -> {
                        getItemOrNull(itemPos)?.let {
                            val realPos = "gameLateralDown_$itemPos"
                            // The launch uses the object returned by pageInfo?.copy() with
                            // moduleId set to this module; when pageInfo is null the launch is
                            // skipped, but tracking below still runs.
                            pageInfo?.copy()?.let { info ->
                                info.moduleId = moduleId
                                startQuickOrZennoRio(info, realPos, it.game)
                            }
                            try {
                                // Home recommend pages also report item_id. Missing previous-page
                                // values fall back to "" or 0, and any tracking exception is
                                // swallowed so it cannot break the click.
                                if (PageFrom.isFromHomeRecommend(from)) {
                                    trackClick(
                                        TrackKey.PAGE_INF_DEF,
                                        TrackKey.ITEM_INFO_DEF,
                                        "item_id" to moduleId,
                                        "item_pos" to realPos,
                                        "gameid" to it.game.gameId,
                                        "item_traceid" to it.server.traceId,
                                        "prepage_name" to (pageInfo?.prePageName ?: ""),
                                        "prepage_id" to (pageInfo?.prePageId ?: ""),
                                        "prepage_item_id" to (pageInfo?.preModuleId ?: 0),
                                        "prepage_item_pos" to (pageInfo?.preItemPos ?: "")
                                    )
                                } else {
                                    trackClick(
                                        TrackKey.PAGE_INF_DEF,
                                        TrackKey.ITEM_INFO_DEF,
                                        "item_pos" to realPos,
                                        "gameid" to it.game.gameId,
                                        "item_traceid" to it.server.traceId,
                                        "prepage_name" to (pageInfo?.prePageName ?: ""),
                                        "prepage_id" to (pageInfo?.prePageId ?: ""),
                                        "prepage_item_id" to (pageInfo?.preModuleId ?: 0),
                                        "prepage_item_pos" to (pageInfo?.preItemPos ?: "")
                                    )
                                }
                            } catch (e: Throwable) {

                            }
                        }
                    }

                    else -> {}
                }
            }
            // A tap on the cell itself opens the recommended video list so playback continues from
            // where it is.
            setOnItemClickListener { _, view, itemPos ->
                val currentPos = try {
                    // Reads the playback position of the clicked cell's player; a missing view or
                    // a thrown error gives 0L, so the list starts from the beginning.
                    view.findViewById<RecycledPlayerView2>(R.id.recycled_player_view)
                        .getCurrentPosition()
                } catch (e: Throwable) {
                    0L
                }
                getItemOrNull(itemPos)?.let {
                    val realPos = "gameLateralUp_$itemPos"
                    // The item is passed as toByteArray() bytes together with the module ids and
                    // the position, under the label "gameLateralUp_" plus the index.
                    this@HorizontalVideoItemBinder.startRecVideoListActivity(
                        pageName,
                        pageId,
                        realPos,
                        childAdapter.moduleId,
                        childAdapter.moduleType,
                        it.toByteArray(),
                        currentPos
                    )
                    // Same tracking split as the child-click path: item_id is reported only for
                    // home recommend, and failures are ignored.
                    try {
                        if (PageFrom.isFromHomeRecommend(from)) {
                            trackClick(
                                TrackKey.PAGE_INF_DEF,
                                TrackKey.ITEM_INFO_DEF,
                                "item_id" to moduleId,
                                "item_pos" to realPos,
                                "gameid" to it.game.gameId,
                                "item_traceid" to it.server.traceId,
                                "prepage_name" to (pageInfo?.prePageName ?: ""),
                                "prepage_id" to (pageInfo?.prePageId ?: ""),
                                "prepage_item_id" to (pageInfo?.preModuleId ?: 0),
                                "prepage_item_pos" to (pageInfo?.preItemPos ?: "")
                            )
                        } else {
                            trackClick(
                                TrackKey.PAGE_INF_DEF,
                                TrackKey.ITEM_INFO_DEF,
                                "item_pos" to realPos,
                                "gameid" to it.game.gameId,
                                "item_traceid" to it.server.traceId,
                                "prepage_name" to (pageInfo?.prePageName ?: ""),
                                "prepage_id" to (pageInfo?.prePageId ?: ""),
                                "prepage_item_id" to (pageInfo?.preModuleId ?: 0),
                                "prepage_item_pos" to (pageInfo?.preItemPos ?: "")
                            )
                        }
                    } catch (e: Throwable) {

                    }
                }
            }
        }
        return childAdapter
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        return super.onCreateViewHolder(parent, viewType)?.apply {
            FastGridPlay.a(this)
            // Stores the inner list's view id as a tag on the row under auto_play_child_rv; any
            // exception is ignored.
            itemView?.apply {
                if (R.id.rv_video != -1) {
                    try {
                        setTag(R.id.auto_play_child_rv, R.id.rv_video)
                    } catch (e: Throwable) {

                    }
                }
            }

        }
    }

    /**
     * Saves the inner list's scroll state under the key tagged by the last full bind. A row that
     * was never fully bound has no tag and saves nothing.
     */
    override fun onViewDetachedFromWindow(holder: BaseViewHolder) {
        super.onViewDetachedFromWindow(holder)
        val view = holder.getView<RecyclerView>(R.id.rv_video)
        val tag = holder.itemView.getTag(R.id.tag_horizontal_video)
        (tag as? String)?.apply {
            val state = view.layoutManager?.onSaveInstanceState()
            // A null state, including a missing layout manager, removes the entry so a later bind
            // does not restore a stale position.
            if (state == null) {
                layoutStateMap.remove(this)
            } else {
                layoutStateMap.put(this, state)
            }
        }
    }

    /**
     * Partial rebind: after super, every child currently attached to the inner list gets
     * notifyItemChanged with an empty Bundle payload, so only visible cells rebind through the
     * payload path. A non-HorizontalVideoAdapter ends the call, and exceptions are swallowed.
     */
    override fun onConvert(holder: BaseViewHolder, data: HorizontalVideo, payloads: List<Any>) {
        super.onConvert(holder, data, payloads)
        try {
            holder.getView<RecyclerView>(R.id.rv_video).run {
                val childAdapter = adapter as? HorizontalVideoAdapter ?: return
                val payload = Bundle()
                for (i in 0 until childCount) {
                    val pos = getChildAdapterPosition(getChildAt(i))
                    childAdapter.notifyItemChanged(pos, payload)
                }
            }
        } catch (e: Throwable) {

        }

    }

    override fun onConvert(holder: BaseViewHolder, data: HorizontalVideo) {
        // The binding position is part of the state key, so a module that moves to another
        // position does not find its old scroll state.
        val pos = holder.bindingAdapterPosition
        holder.getView<RecyclerView>(R.id.rv_video).run {
            // The list is given a mutable copy of videoItems, and the diff callback decides which
            // cells rebind.
            configChildRecycler(this, data.moduleId, data.moduleType).setList(
                data.videoItems.toMutableList()
            )
            // The key joins the prefix, module id and binding position: module 12 at position 3
            // gives "r12_3".
            val key = "$STATE_PREFIX${data.moduleId}_$pos"
            holder.itemView.setTag(R.id.tag_horizontal_video, key)
            // State is restored only when one was saved for this exact key; otherwise nothing is
            // restored.
            val state = layoutStateMap[key]
            state?.also {
                layoutManager?.onRestoreInstanceState(it)
            }
        }
    }

    override fun getLayoutId(): Int {
        // Row layout; it must contain rv_video, which every bind and the detach path look up.
        return R.layout.item_rcomm_horizontal_video
    }

    /**
     * The row takes all spanCount columns of the grid.
     */
    override fun getSpanSize(): Int {
        return spanCount
    }
}
