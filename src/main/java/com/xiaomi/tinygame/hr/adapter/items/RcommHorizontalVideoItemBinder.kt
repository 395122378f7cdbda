/*
 * Binds a full-width grid row that holds a horizontal, nested RecyclerView of game video items,
 * and keeps that child list's scroll position across recycling. onCreateViewHolder marks each row
 * for auto-play and records which child view is its recycler. The full onConvert sets up the child
 * recycler, gives it the module's items and restores any saved layout state.
 * onViewDetachedFromWindow saves that state under a key that onConvert tagged on the row, so a row
 * must be bound before its state can be saved. Child item clicks open the game or the video list
 * and send click tracking.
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
import com.xiaomi.tinygame.base.R as BaseR
import com.xiaomi.tinygame.base.base.adapter.FastBinderExposeAdapter
import com.xiaomi.tinygame.base.utils.LinearItemDecoration
import com.xiaomi.tinygame.base.utils.convertClickType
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
 * The row spans spanCount columns. One HorizontalVideoAdapter per child recycler is kept for as
 * long as the module id and type stay the same.
 */
class RcommHorizontalVideoItemBinder(from: Int, spanCount: Int, screenType: Int) : GridItemBinder<HorizontalVideo>(from,spanCount,screenType){

    /**
     * Recycled holders keep their child recycler. Each setup step runs only when it is missing, so
     * rebinding never stacks decorations. The adapter is replaced only when the module changes.
     */
    private fun configChildRecycler(autoPlayRv: RecyclerView, moduleId: Int, moduleType: Int): HorizontalVideoAdapter {
        autoPlayRv.setHasFixedSize(true)
        // A null layout manager marks a view that has never been set up, so the manager and
        // animator are set only on that first bind.
        val childLayoutManager = autoPlayRv.layoutManager

        // The horizontal child list does not take part in nested scrolling with the outer grid.
        autoPlayRv.isNestedScrollingEnabled = false

        if (childLayoutManager == null) {
            autoPlayRv.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
            // With no item animator, the empty-Bundle partial updates from the payload onConvert
            // rebind children without change animations.
            autoPlayRv.itemAnimator = null
        }
        // A 12dp spacing decoration is added only when the view has no decorations, so a view that
        // already has some other decoration gets no spacing.
        if (autoPlayRv.itemDecorationCount == 0) {
            LinearItemDecoration.Builder()
                .size(autoPlayRv.context.resources.getDimensionPixelSize(BaseR.dimen.view_dimen_12dp))
                .build()
                .addTo(autoPlayRv)
        }
        var adapter = autoPlayRv.adapter
        if (adapter == null) {
            adapter = createChildAdapter(moduleId, moduleType)
            autoPlayRv.adapter = adapter
            (this.adapter as? FastBinderExposeAdapter)?.lifecycleOwner?.let {
                RecyclerExposeHelper.bind(it, autoPlayRv)
            }
        } else if ((adapter as HorizontalVideoAdapter).moduleId != moduleId || adapter.moduleType != moduleType) {
            adapter = createChildAdapter(moduleId, moduleType)
            autoPlayRv.adapter = adapter
            // The row's exposure listener stays and bound the owner only to the first adapter.
            adapter.bindLifecycleOwner((this.adapter as? FastBinderExposeAdapter)?.lifecycleOwner)
        }
        return adapter as HorizontalVideoAdapter
    }

    /**
     * The listeners capture moduleId and this adapter, so each adapter tracks and launches with
     * the module it was made for.
     */
    private fun createChildAdapter(moduleId: Int, moduleType: Int): HorizontalVideoAdapter {
        val adapter = HorizontalVideoAdapter(from, moduleId, moduleType, this.adapter)
        adapter.setDiffCallback(object : DiffUtil.ItemCallback<Page.GameVideoModuleItem>() {
            override fun areItemsTheSame(
                oldItem: Page.GameVideoModuleItem,
                newItem: Page.GameVideoModuleItem
            ): Boolean {
                return try {
                    // Items count as the same when both cover URL and game id match; any exception
                    // while reading those nested fields makes them count as different.
                    oldItem.video.coverUrl == newItem.video.coverUrl && oldItem.game.gameId == newItem.game.gameId
                } catch (e: Throwable) {
                    false
                }
            }

            override fun areContentsTheSame(
                oldItem: Page.GameVideoModuleItem,
                newItem: Page.GameVideoModuleItem
            ): Boolean {
                // Content equality relies on the item type's own equals.
                return oldItem == newItem
            }
        })
        adapter.setOnItemChildClickListener { _, view, position ->
            when (view.id) {
                R.id.iv_mute -> {
                    // Toggles one shared mute state in RecycledPlayerManager rather than a state
                    // for the clicked item.
                    RecycledPlayerManager.toggleVideoMuteState()
                }
                R.id.tv_play_in_sec,R.id.v_game_info -> {
                    // The clicked id is compared with tv_play_in_sec, so the play button and the
                    // game info area can report different click types.
                    val clickType = convertClickType(view.id, R.id.tv_play_in_sec)
                    // A stale position gives null, and then neither the launch nor the tracking
                    // happens.
                    val item = adapter.getItemOrNull(position)
                    item?.let{
                        // Position 2 gives "gameLateralDown_2"; whole-item clicks use the
                        // "gameLateralUp_" prefix instead.
                        val pagePosition = "gameLateralDown_$position"
                        // moduleId is set on the result of copy() rather than on pageInfo()
                        // itself. When pageInfo() is null the launch is skipped, but tracking
                        // below still runs.
                        pageInfo()?.copy()?.also { pageInfo ->
                            pageInfo.moduleId = moduleId
                            startQuickOrZennoRio(pageInfo, pagePosition, item.game, clickType = clickType)
                        }
                        try {
                            // Home-recommend pages also send item_id as the module id. Missing
                            // page info fields fall back to "" or 0, and any tracking exception is
                            // swallowed so the click is not affected.
                            if (PageFrom.isFromHomeRecommend(from)) {
                                trackClick(
                                    TrackKey.PAGE_INF_DEF,
                                    TrackKey.ITEM_INFO_DEF,
                                    "item_id" to moduleId,
                                    "item_pos" to pagePosition,
                                    "gameid" to item.game.gameId,
                                    "item_traceid" to item.server.traceId,
                                    "prepage_name" to (pageInfo()?.prePageName ?: ""),
                                    "prepage_id" to (pageInfo()?.prePageId ?: ""),
                                    "prepage_item_id" to (pageInfo()?.preModuleId ?: 0),
                                    "prepage_item_pos" to (pageInfo()?.preItemPos ?: ""),
                                    "click_type" to clickType
                                )
                            } else {
                                trackClick(
                                    TrackKey.PAGE_INF_DEF,
                                    TrackKey.ITEM_INFO_DEF,
                                    "item_pos" to pagePosition,
                                    "gameid" to item.game.gameId,
                                    "item_traceid" to item.server.traceId,
                                    "prepage_name" to (pageInfo()?.prePageName ?: ""),
                                    "prepage_id" to (pageInfo()?.prePageId ?: ""),
                                    "prepage_item_id" to (pageInfo()?.preModuleId ?: 0),
                                    "prepage_item_pos" to (pageInfo()?.preItemPos ?: ""),
                                    "click_type" to clickType
                                )
                            }
                        }catch (e:Throwable){}
                    }
                }
            }
        }
        adapter.setOnItemClickListener { _, view, position ->
            var currentPosition: Long = 0
            try {
                currentPosition = view.findViewById<RecycledPlayerView2>(R.id.recycled_player_view).currentPosition
            }catch (e:Throwable){}
            val item = adapter.getItemOrNull(position)
            item?.let {
                val pagePosition = "gameLateralUp_$position"
                // Sends the item as bytes, together with the module and page identifiers and the
                // playback position read above.
                this.startRecVideoListActivity(
                    pageName(), pageId(),
                    pagePosition,
                    adapter.moduleId,
                    adapter.moduleType,
                    item.toByteArray(),
                    currentPosition
                )
                try {
                    // Same tracking as the child-click path, except click_type is always 0.
                    if (PageFrom.isFromHomeRecommend(from)) {
                        trackClick(
                            TrackKey.PAGE_INF_DEF,
                            TrackKey.ITEM_INFO_DEF,
                            "item_id" to moduleId,
                            "item_pos" to pagePosition,
                            "gameid" to item.game.gameId,
                            "item_traceid" to item.server.traceId,
                            "prepage_name" to (pageInfo()?.prePageName ?: ""),
                            "prepage_id" to (pageInfo()?.prePageId ?: ""),
                            "prepage_item_id" to (pageInfo()?.preModuleId ?: 0),
                            "prepage_item_pos" to (pageInfo()?.preItemPos ?: ""),
                            "click_type" to 0
                        )
                    } else {
                        trackClick(
                            TrackKey.PAGE_INF_DEF,
                            TrackKey.ITEM_INFO_DEF,
                            "item_pos" to pagePosition,
                            "gameid" to item.game.gameId,
                            "item_traceid" to item.server.traceId,
                            "prepage_name" to (pageInfo()?.prePageName ?: ""),
                            "prepage_id" to (pageInfo()?.prePageId ?: ""),
                            "prepage_item_id" to (pageInfo()?.preModuleId ?: 0),
                            "prepage_item_pos" to (pageInfo()?.preItemPos ?: ""),
                            "click_type" to 0
                        )
                    }
                }catch (e:Throwable){}
            }
        }
        return adapter
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        val viewHolder = super.onCreateViewHolder(parent, viewType)
        // Marks the holder for FastGridPlay's auto-play handling and stores the child recycler's
        // id under auto_play_child_rv on the row view.
        FastGridPlay.markAutoPlayItem(viewHolder)
        val recyclerId = R.id.rv_video
        if (recyclerId != -1) {
            viewHolder?.itemView?.let {
                try {
                    it.setTag(R.id.auto_play_child_rv,recyclerId)
                }catch (e:Throwable){}
            }
        }
        return viewHolder
    }

    override fun onViewDetachedFromWindow(holder: BaseViewHolder) {
        super.onViewDetachedFromWindow(holder)
        val childRecyclerView = holder.getView<RecyclerView>(R.id.rv_video)
        // The key is set by the full onConvert; a row that was never bound has no key and saves
        // nothing.
        val stateKey = holder.itemView.getTag(R.id.tag_horizontal_video) as? String
        if (stateKey != null) {
            val state = childRecyclerView.layoutManager?.onSaveInstanceState()
            // A null state removes any older entry, so a stale position is not restored later.
            if (state == null) {
                layoutStateMap.remove(stateKey)
            } else {
                layoutStateMap[stateKey] = state
            }
        }

    }


    override fun onConvert(holder: BaseViewHolder, data: HorizontalVideo, payloads: List<Any>) {
        super.onConvert(holder, data, payloads)
        try {
            val recyclerView = holder.getView<RecyclerView>(R.id.rv_video)
            // Partial bind: when the row has no HorizontalVideoAdapter yet, it returns without
            // doing anything.
            val adapter = recyclerView.adapter as? HorizontalVideoAdapter ?: return
            val bundle = Bundle()
            for (i in 0 until recyclerView.childCount) {
                val child = recyclerView.getChildAt(i)
                // Each attached child gets an empty Bundle as payload, so the child adapter does a
                // partial rebind of visible items instead of a full one. Exceptions are swallowed.
                adapter.notifyItemChanged(recyclerView.getChildAdapterPosition(child), bundle)
            }
        }catch (e:Throwable){}
    }
    override fun onConvert(holder: BaseViewHolder, data: HorizontalVideo) {
        // Part of the state key, so the same module at another parent position keeps its own
        // scroll state.
        val parentPosition = holder.bindingAdapterPosition
        val recyclerView = holder.getView<RecyclerView>(R.id.rv_video)
        // toMutableList gives the child adapter its own list, separate from data.videoItems.
        val list = data.videoItems.toMutableList()
        configChildRecycler(recyclerView, data.moduleId, data.moduleType).setList(list)
        // The key joins module id and parent position with "_", so moduleId 12 at parent position 3
        // gives "r12_3". It ties saved scroll state to both the module and the row it sits in.
        val stateKey = STATE_PREFIX + data.moduleId + "_" + parentPosition
        // Read back in onViewDetachedFromWindow to know where to save this row's layout state.
        holder.itemView.setTag(R.id.tag_horizontal_video, stateKey)
        val savedState = layoutStateMap[stateKey]
        if (savedState != null) {
            // Restored after setList; LinearLayoutManager applies the restored state on its next
            // layout pass.
            recyclerView.layoutManager?.onRestoreInstanceState(savedState)
        }
    }

    /**
     * Saved child layout states by state key, kept for as long as this binder lives. Entries are
     * removed only when a detach saves a null state, so the map grows with each new key.
     */
    private val layoutStateMap = LinkedHashMap<String, Parcelable>()

    override fun getLayoutId(): Int {
        return R.layout.item_rcomm_horizontal_video
    }

    override fun getSpanSize(): Int {
        // Returning spanCount makes the row fill the full grid width.
        return spanCount
    }

    companion object{
        private const val TAG = "HorizontalVideoItem"
        /**
         * Prefix for the keys built in onConvert.
         */
        private const val STATE_PREFIX = "r"
    }
}
