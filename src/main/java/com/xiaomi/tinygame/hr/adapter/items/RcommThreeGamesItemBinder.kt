/*
 * Binds one game cell of a recommend grid (icon, name and player count), launches the game when
 * the cell is tapped and reports clicks and exposures for it. The number of columns depends on the
 * screenType given at construction. A tap on the whole item or on the v_anchor child both go
 * through onGameClick. onGameClick launches with a copy of the page info tagged with the cell's
 * module id, then sends a click event. The expose override of BinderExposable sends a view event.
 * Both reports choose one of three field sets from the from value, and both run inside
 * runCatching, so an exception thrown while tracking is dropped instead of reaching the click or
 * scroll code.
 */
package com.xiaomi.tinygame.hr.adapter.items

import com.xiaomi.tinygame.base.utils.toGameIcon
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.binder.BaseItemBinder
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.xiaomi.tinygame.base.utils.getReportGameType
import com.xiaomi.tinygame.base.utils.pageInfo
import com.xiaomi.tinygame.base.utils.startQuickOrZennoRio
import com.xiaomi.tinygame.base.utils.trackClick
import com.xiaomi.tinygame.base.utils.isSDKItemType
import com.xiaomi.tinygame.base.utils.toPlayersCount
import com.xiaomi.tinygame.base.utils.withTouchRoundForeground
import com.xiaomi.tinygame.base.utils.expose.BinderExposable
import com.xiaomi.tinygame.base.utils.imageload.ImageLoad
import com.xiaomi.tinygame.hr.R
import com.xiaomi.tinygame.hr.adapter.items.base.GridJustifyItemBinder
import com.xiaomi.tinygame.hr.entities.ThreeGame
import com.xiaomi.tinygame.hr.utils.PageFrom
import com.xiaomi.tinygame.tracker.PageTrackable
import com.xiaomi.tinygame.tracker.TrackKey
import com.xiaomi.tinygame.tracker.Tracker

/**
 * from picks the tracking branch in onGameClick and expose, screenType picks the column count, and
 * all three values are passed on to GridJustifyItemBinder.
 */
class RcommThreeGamesItemBinder(from: Int, spanCount: Int, screenType: Int) :
    GridJustifyItemBinder<ThreeGame>(from, spanCount, screenType), BinderExposable {

    override fun getLayoutId(): Int = R.layout.item_recomm_three_game

    /**
     * screenType 1 gives 6 columns and 2 gives 2; any other value, including 0 or an unknown type,
     * falls back to 3.
     */
    override fun getColumnCount(): Int = when (screenType) {
            1 -> 6
            2 -> 2
            else -> 3
        }

    override fun onViewHolderCreated(parent: ViewGroup, viewType: Int, holder: BaseViewHolder) {
        super.onViewHolderCreated(parent, viewType, holder)
        // The round touch foreground is set once when the holder is created, not on every bind, so
        // reused holders keep it without it being applied again.
        holder.itemView.withTouchRoundForeground()
    }

    override fun onChildClick(
        holder: BaseViewHolder,
        view: View,
        data: ThreeGame,
        position: Int
    ) {
        super.onChildClick(holder, view, data, position)
        // Only v_anchor is handled here; any other child id gets only the superclass handling.
        when (view.id) {
            R.id.v_anchor -> onGameClick(view, data, position)
        }

    }

    /**
     * A whole-item tap takes the same path as a v_anchor tap, so both launch the game and report
     * the click the same way.
     */
    override fun onClick(holder: BaseViewHolder, view: View, data: ThreeGame, position: Int) {
        super.onClick(holder, view, data, position)
        onGameClick(view, data, position)
    }

    private fun onGameClick(view: View, data: ThreeGame, position: Int) {
        // For data.position 2 this gives "gameTripleIcon_2". It is used as the launch position and
        // as item_pos in the home and second-recommend reports; the search report builds its own
        // value.
        val gamePosition = "gameTripleIcon_${data.position}"
        val report = data.gameItem.game.getGameType().getReportGameType()
        // If pageInfo() returns null the game is not launched, but the click is still tracked
        // below. moduleId is set on the copy, not on the object that pageInfo() returned.
        pageInfo()?.let { info ->
            val preInfo = info.copy()
            preInfo.moduleId = data.moduleId
            startQuickOrZennoRio(preInfo, gamePosition, data.gameItem.game)
        }
        runCatching {
            // Only these three source pages report a click. Any other from value reports nothing.
            // The second-recommend report has no item_id. The search report adds eid and has no
            // is_zennorio. Missing prepage fields are sent as "" or 0.
            if (PageFrom.isFromHomeRecommend(from)) {
                // Home recommend click: the only variant that sends both item_id and is_zennorio.
                trackClick(
                    TrackKey.PAGE_INF_DEF,
                    TrackKey.ITEM_INFO_DEF,
                    "item_id" to data.moduleId,
                    "item_pos" to gamePosition,
                    "gameid" to data.gameItem.game.getGameId(),
                    "item_traceid" to data.gameItem.server.getTraceId(),
                    "prepage_name" to (pageInfo()?.prePageName ?: ""),
                    "prepage_id" to (pageInfo()?.prePageId ?: ""),
                    "prepage_item_id" to (pageInfo()
                        ?.preModuleId ?: 0),
                    "prepage_item_pos" to (pageInfo()?.preItemPos ?: ""),
                    "click_type" to 0,
                    "is_zennorio" to report,
                )
            } else if (PageFrom.isFromRecommendSecond(from)) {
                // Same fields as the home report but without item_id.
                trackClick(
                    TrackKey.PAGE_INF_DEF,
                    TrackKey.ITEM_INFO_DEF,
                    "item_pos" to gamePosition,
                    "gameid" to data.gameItem.game.getGameId(),
                    "item_traceid" to data.gameItem.server.getTraceId(),
                    "prepage_name" to (pageInfo()?.prePageName ?: ""),
                    "prepage_id" to (pageInfo()?.prePageId ?: ""),
                    "prepage_item_id" to (pageInfo()
                        ?.preModuleId ?: 0),
                    "prepage_item_pos" to (pageInfo()?.preItemPos ?: ""),
                    "click_type" to 0,
                    "is_zennorio" to report,
                )
            } else if (PageFrom.isFromSearchNavSecond(from)) {
                // item_pos uses the gameSearchRecIcon_ prefix rather than gamePosition, so
                // position 2 reports "gameSearchRecIcon_2" while the launch above still used
                // "gameTripleIcon_2".
                trackClick(
                    TrackKey.PAGE_INF_DEF,
                    TrackKey.ITEM_INFO_DEF,
                    "item_pos" to "gameSearchRecIcon_${data.position}",
                    "gameid" to data.gameItem.game.getGameId(),
                    "item_id" to data.moduleId,
                    "item_traceid" to data.gameItem.server.getTraceId(),
                    "eid" to data.gameItem.server.getEIdList(),
                    "prepage_name" to (pageInfo()?.prePageName ?: ""),
                    "prepage_id" to (pageInfo()?.prePageId ?: ""),
                    "prepage_item_id" to (pageInfo()
                        ?.preModuleId ?: 0),
                    "prepage_item_pos" to (pageInfo()?.preItemPos ?: ""),
                    "click_type" to 0
                )
            }
        }
    }

    /**
     * The icon URL is requested at size 260 through toGameIcon, and the raw play count is
     * formatted by toPlayersCount before display.
     */
    override fun onConvert(holder: BaseViewHolder, data: ThreeGame) {
        val iv = holder.getView<ImageView>(R.id.iv_game_icon)
        val tvName = holder.getView<TextView>(R.id.tv_game_name)
        val tvCount = holder.getView<TextView>(R.id.tv_game_players)
        val game = data.gameItem.game
        ImageLoad.loadImage(iv, game.icon.toGameIcon(260))
        tvName.text = game.getGameName()
        tvCount.text = game.getPlayCount().toPlayersCount()
    }

    override fun expose(
        lifecycleOwner: LifecycleOwner,
        recyclerView: RecyclerView,
        adapter: BaseQuickAdapter<*, *>,
        holder: BaseViewHolder,
        binder: BaseItemBinder<*, *>,
        position: Int
    ) {
        // pageName and pageId for the view event are read from the owner as a PageTrackable, so
        // owners that are not PageTrackable send nothing.
        if (lifecycleOwner !is PageTrackable) {
            return
        }
        // Holders whose view type is an SDK item type are skipped, even if the data at this
        // position is a ThreeGame.
        if (holder.itemViewType.isSDKItemType()) {
            return
        }
        // Returns without reporting when the position is out of range or the item there is not a
        // ThreeGame.
        val data = adapter.getItemOrNull(position) as? ThreeGame ?: return
        val gameType = data.gameItem.game.getGameType().getReportGameType()
        // As in onGameClick, any exception from building or sending the event is discarded.
        runCatching {
            if (PageFrom.isFromHomeRecommend(from)) {
                // pageName and pageId come from lifecycleOwner.pageInfo(), but the prepage fields
                // come from this binder's own pageInfo(), so the two can describe different
                // sources.
                Tracker.view(
                    lifecycleOwner.pageInfo().pageName,
                    lifecycleOwner.pageInfo().pageId,
                    TrackKey.PAGE_INF_DEF,
                    TrackKey.ITEM_INFO_DEF,
                    "item_id" to data.moduleId,
                    "item_pos" to "gameTripleIcon_${data.position}",
                    "gameid" to data.gameItem.game.getGameId(),
                    "item_traceid" to data.gameItem.server.getTraceId(),
                    "prepage_name" to (pageInfo()?.prePageName ?: ""),
                    "prepage_id" to (pageInfo()?.prePageId ?: ""),
                    "prepage_item_id" to (pageInfo()
                        ?.preModuleId ?: 0),
                    "prepage_item_pos" to (pageInfo()?.preItemPos ?: ""),
                    "is_zennorio" to gameType,
                )
            } else if (PageFrom.isFromRecommendSecond(from)) {
                Tracker.view(
                    lifecycleOwner.pageInfo().pageName,
                    lifecycleOwner.pageInfo().pageId,
                    TrackKey.PAGE_INF_DEF,
                    TrackKey.ITEM_INFO_DEF,
                    "item_pos" to "gameTripleIcon_${data.position}",
                    "gameid" to data.gameItem.game.getGameId(),
                    "item_traceid" to data.gameItem.server.getTraceId(),
                    "prepage_name" to (pageInfo()?.prePageName ?: ""),
                    "prepage_id" to (pageInfo()?.prePageId ?: ""),
                    "prepage_item_id" to (pageInfo()
                        ?.preModuleId ?: 0),
                    "prepage_item_pos" to (pageInfo()?.preItemPos ?: ""),
                    "is_zennorio" to gameType,
                )
            } else if (PageFrom.isFromSearchNavSecond(from)) {
                // Search exposure: adds eid and the gameSearchRecIcon_ position, and has no
                // is_zennorio.
                Tracker.view(
                    lifecycleOwner.pageInfo().pageName,
                    lifecycleOwner.pageInfo().pageId,
                    TrackKey.PAGE_INF_DEF,
                    TrackKey.ITEM_INFO_DEF,
                    "item_id" to data.moduleId,
                    "item_pos" to "gameSearchRecIcon_${data.position}",
                    "gameid" to data.gameItem.game.getGameId(),
                    "item_traceid" to data.gameItem.server.getTraceId(),
                    "eid" to data.gameItem.server.getEIdList(),
                    "prepage_name" to (pageInfo()?.prePageName ?: ""),
                    "prepage_id" to (pageInfo()?.prePageId ?: ""),
                    "prepage_item_id" to (pageInfo()
                        ?.preModuleId ?: 0),
                    "prepage_item_pos" to (pageInfo()?.preItemPos ?: ""),
                )
            }
        }
    }
}
