/*
 * Binds category game entries into grid cells showing icon, name and tags, and reports their
 * exposure and clicks to Tracker. The init block sizes each cell from spanCount and the column
 * count chosen by screenType, and registers the anchor and play views for child clicks;
 * bindViewClickListener gives those same two views touch feedback. expose and onGameClick send
 * matching fields, with item_pos built from parentPosition and the item position. Both read the
 * mutable sortType when the event fires, so it must be set before items are shown or clicked for
 * the right order to be reported.
 */
package com.xiaomi.tinygame.hr.adapter

import com.xiaomi.tinygame.tracker.Tracker.toJsonPair
import com.xiaomi.tinygame.tracker.Tracker.toJson
import com.xiaomi.tinygame.base.utils.toGameIcon
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.xiaomi.tinygame.base.base.adapter.FastQuickExposeAdapter
import com.xiaomi.tinygame.base.utils.isSDKItemType
import com.xiaomi.tinygame.base.utils.pageInfo
import com.xiaomi.tinygame.base.utils.startQuickOrZennoRio
import com.xiaomi.tinygame.base.utils.trackClick
import com.xiaomi.tinygame.base.utils.withTouchForeground
import com.xiaomi.tinygame.base.utils.withTouchRoundForeground
import com.xiaomi.tinygame.base.utils.expose.AdapterExposable
import com.xiaomi.tinygame.base.utils.imageload.ImageLoad
import com.xiaomi.tinygame.hr.R
import com.xiaomi.tinygame.hr.utils.ColumnCountable
import com.xiaomi.tinygame.hr.views.SingleLineLabelView
import com.xiaomi.tinygame.proto.common.CategoryOuterClass
import com.xiaomi.tinygame.tracker.PageTrackable
import com.xiaomi.tinygame.tracker.TrackKey
import com.xiaomi.tinygame.tracker.Tracker

class ClassificationGameAdapter(
    private val screenType: Int,
    private val spanCount: Int,
    private val parentPosition: Int
) : FastQuickExposeAdapter<CategoryOuterClass.CategoryGame>(R.layout.item_classification_game), AdapterExposable,
    ColumnCountable {

    init {
        // Integer division gives each cell's span: for example, spanCount 6 with screenType 2
        // gives 2 columns and a span size of 3.
        setGridSpanSizeLookup { _, _, _ -> spanCount / getColumnCount() }
        // These ids route taps to the adapter's child click listener; bindViewClickListener adds
        // touch foregrounds to the same ids.
        addChildClickViewIds(R.id.v_anchor, R.id.tv_play_in_sec)
    }

    /**
     * Sent as sort_order inside page_info for both views and clicks; it is read at event time, so
     * a change affects only later events.
     */
    var sortType: Int = 0

    /**
     * Any screenType other than 1 or 2 falls back to 3 columns, and the result also drives the
     * span size set in init.
     */
    override fun getColumnCount(): Int {
        return when (screenType) {
            1 -> 6
            2 -> 2
            else -> 3
        }
    }

    override fun convert(holder: BaseViewHolder, item: CategoryOuterClass.CategoryGame) {
        val ivGameIcon = holder.getView<ImageView>(R.id.iv_game_icon)
        val tvGameName = holder.getView<TextView>(R.id.tv_game_name)
        val lvType = holder.getView<SingleLineLabelView>(R.id.lv_game_type)
        val vAnchor = holder.getView<View>(R.id.v_anchor)

        val gameInfo = item.game

        ImageLoad.loadImage(ivGameIcon, gameInfo.icon.toGameIcon())
        tvGameName.text = gameInfo.gameName

        lvType.setTagListFirst(gameInfo.tagList)
    }

    override fun bindViewClickListener(viewHolder: BaseViewHolder, viewType: Int) {
        super.bindViewClickListener(viewHolder, viewType)
        val vAnchor = viewHolder.getView<View>(R.id.v_anchor)
        val playAnchor = viewHolder.getView<View>(R.id.tv_play_in_sec)
        vAnchor.withTouchRoundForeground()
        playAnchor.withTouchForeground()
    }

    override fun expose(
        lifecycleOwner: LifecycleOwner,
        recyclerView: RecyclerView,
        adapter: BaseQuickAdapter<*, *>,
        holder: BaseViewHolder
    ) {
        // Only PageTrackable owners report exposure; other owners return without an event.
        if (lifecycleOwner !is PageTrackable) {
            return
        }
        // Holders of an SDK item view type are not reported by this adapter.
        if (holder.itemViewType.isSDKItemType) {
            return
        }
        // bindingAdapterPosition counts header rows, so headers are subtracted to get the data
        // index; a stale or out-of-range index makes getItemOrNull return null and nothing is
        // sent.
        val position = holder.bindingAdapterPosition - headerLayoutCount
        val item = getItemOrNull(position) ?: return

        // runCatching swallows any exception thrown while building or sending the event, so a
        // tracking failure does not escape the exposure callback.
        runCatching {
            val pageName = lifecycleOwner.pageInfo().pageName
            val pageId = lifecycleOwner.pageInfo().pageId
            // When pageInfo() is null, prepage_item_id falls back to 0 while the other prepage
            // fields fall back to empty strings.
            Tracker.view(
                pageName = pageName,
                pageId = pageId,
                "page_info".toJsonPair("sort_order" to sortType),
                TrackKey.ITEM_INFO_DEF,
                "item_pos" to "gameClass_${parentPosition}_$position",
                "gameid" to item.game.gameId,
                "item_traceid" to item.server.traceId,
                "prepage_name" to pageInfo()?.prePageName.orEmpty(),
                "prepage_id" to pageInfo()?.prePageId.orEmpty(),
                "prepage_item_id" to (pageInfo()?.preModuleId ?: 0),
                "prepage_item_pos" to pageInfo()?.preItemPos.orEmpty(),
            )
        }
    }

    fun onGameClick(clickType: Int, item: CategoryOuterClass.CategoryGame, position: Int) {
        // Uses the same key format as exposure so views and clicks can be matched; parentPosition
        // 1 and position 4 give gameClass_1_4.
        val pos = "gameClass_${parentPosition}_$position"
        // trackPageInfo is set on the result of copy(), not on the object pageInfo() returns; if
        // pageInfo() is null the game is not started, but the click below is still tracked.
        pageInfo()?.copy()?.let {page ->
            page.trackPageInfo = mapOf("sort_order" to sortType).toJson()
            startQuickOrZennoRio(
                page, pos, item.game, clickType = clickType,
            )
        }
        // Carries the exposure fields plus click_type; failures are swallowed here as in expose.
        runCatching {
            trackClick(
                "page_info".toJsonPair("sort_order" to sortType),
                TrackKey.ITEM_INFO_DEF,
                "item_pos" to pos,
                "gameid" to item.game.gameId,
                "item_traceid" to item.server.traceId,
                "prepage_name" to pageInfo()?.prePageName.orEmpty(),
                "prepage_id" to pageInfo()?.prePageId.orEmpty(),
                "prepage_item_id" to (pageInfo()?.preModuleId ?: 0),
                "prepage_item_pos" to pageInfo()?.preItemPos.orEmpty(),
                "click_type" to clickType,
            )
        }
    }
}
