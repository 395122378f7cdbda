/*
 * Binds one game cell of a search grid row from a ThreeGame: onConvert fills the icon, name and
 * play count, onChildClick launches the game and records a click, and expose records an
 * impression. The column count is fixed by screenType, and for screenType 0 the cell's margins are
 * adjusted through updateGridItemViewMarginEdge. The click and impression paths choose their event
 * fields with the same three PageFrom checks on from, in the same order. Both run their tracking
 * inside runCatching, so an exception while building or sending an event is swallowed rather than
 * thrown out of binding or clicking.
 */
package com.xiaomi.tinygame.hr.adapter.items

import com.xiaomi.tinygame.base.utils.toGameIcon
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.Utils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.binder.BaseItemBinder
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.xiaomi.tinygame.base.utils.expose.BinderExposable
import com.xiaomi.tinygame.base.utils.imageload.ImageLoad
import com.xiaomi.tinygame.base.utils.isSDKItemType
import com.xiaomi.tinygame.base.utils.pageInfo
import com.xiaomi.tinygame.base.utils.startQuickOrZennoRio
import com.xiaomi.tinygame.base.utils.trackClick
import com.xiaomi.tinygame.base.utils.updateGridItemViewMarginEdge
import com.xiaomi.tinygame.base.utils.toPlayersCount
import com.xiaomi.tinygame.base.utils.withTouchRoundForeground
import com.xiaomi.tinygame.hr.R
import com.xiaomi.tinygame.hr.adapter.items.base.GridJustifyItemBinder
import com.xiaomi.tinygame.hr.entities.ThreeGame
import com.xiaomi.tinygame.hr.utils.PageFrom
import com.xiaomi.tinygame.tracker.PageTrackable
import com.xiaomi.tinygame.tracker.TrackKey
import com.xiaomi.tinygame.tracker.Tracker

class SearchThreeGamesItemBinder(
    from: Int,
    spanCount: Int,
    screenType: Int,
    private val keyword: String
) : GridJustifyItemBinder<ThreeGame>(from, spanCount, screenType), BinderExposable {

    /**
     * Read once per binder from the application resources, as a pixel offset; it is only used as
     * the margin value passed to updateGridItemViewMarginEdge in onConvert.
     */
    private val edgeMargin: Int =
        Utils.getApp().resources.getDimensionPixelOffset(com.xiaomi.tinygame.base.R.dimen.view_dimen_20)

    init {
        // Only views registered here reach onChildClick, so v_anchor is the single view that
        // launches the game and records the click.
        addChildClickViewIds(R.id.v_anchor)
    }

    override fun getLayoutId(): Int = R.layout.item_search_three_game

    // Screen type 1 shows five columns, any other type three.
    override fun getColumnCount(): Int = if (screenType == 1) 5 else 3

    override fun onViewHolderCreated(
        parent: ViewGroup,
        viewType: Int,
        holder: BaseViewHolder
    ) {
        super.onViewHolderCreated(parent, viewType, holder)
        // Runs once per created holder rather than on every bind, so the touch foreground is not
        // added again when holders are rebound; the super call comes first so the base binder's
        // holder setup is done before it.
        holder.getView<View>(R.id.v_anchor).withTouchRoundForeground()
    }

    override fun expose(
        lifecycleOwner: LifecycleOwner,
        recyclerView: RecyclerView,
        adapter: BaseQuickAdapter<*, *>,
        holder: BaseViewHolder,
        binder: BaseItemBinder<*, *>,
        position: Int,
    ) {
        // The owner must be PageTrackable because its pageInfo() supplies the page name and id for
        // the event; SDK item types and positions that do not hold a ThreeGame produce no
        // impression.
        if (lifecycleOwner !is PageTrackable) return
        if (holder.itemViewType.isSDKItemType()) return
        val item = adapter.getItemOrNull(position) as? ThreeGame ?: return

        // The first matching PageFrom check wins; if from matches none of the three, no impression
        // is recorded. The prepage fields fall back to "" or 0 when this binder's pageInfo() is
        // null.
        runCatching {
            when {
                // Position is appended to the prefix, so an item with position 2 is reported as
                // item_pos "gameTripleIcon_2".
                PageFrom.isFromHomeRecommend(from) -> {
                    Tracker.view(
                        lifecycleOwner.pageInfo().pageName,
                        lifecycleOwner.pageInfo().pageId,
                        TrackKey.PAGE_INF_DEF,
                        TrackKey.ITEM_INFO_DEF,
                        "item_id" to item.moduleId,
                        "item_pos" to "gameTripleIcon_${item.position}",
                        "gameid" to item.gameItem.game.gameId,
                        "item_traceid" to item.gameItem.server.traceId,
                        "prepage_name" to (pageInfo()?.prePageName ?: ""),
                        "prepage_id" to (pageInfo()?.prePageId ?: ""),
                        "prepage_item_id" to (pageInfo()?.preModuleId ?: 0),
                        "prepage_item_pos" to (pageInfo()?.preItemPos ?: ""),
                    )
                }
                // Same fields as the home recommend branch except item_id, which is not sent here.
                PageFrom.isFromRecommendSecond(from) -> {
                    Tracker.view(
                        lifecycleOwner.pageInfo().pageName,
                        lifecycleOwner.pageInfo().pageId,
                        TrackKey.PAGE_INF_DEF,
                        TrackKey.ITEM_INFO_DEF,
                        "item_pos" to "gameTripleIcon_${item.position}",
                        "gameid" to item.gameItem.game.gameId,
                        "item_traceid" to item.gameItem.server.traceId,
                        "prepage_name" to (pageInfo()?.prePageName ?: ""),
                        "prepage_id" to (pageInfo()?.prePageId ?: ""),
                        "prepage_item_id" to (pageInfo()?.preModuleId ?: 0),
                        "prepage_item_pos" to (pageInfo()?.preItemPos ?: ""),
                    )
                }
                // Uses the gameSearchRecIcon_ prefix instead of gameTripleIcon_ and adds the
                // item's eid list, which the other two branches do not send.
                PageFrom.isFromSearchNavSecond(from) -> {
                    Tracker.view(
                        lifecycleOwner.pageInfo().pageName,
                        lifecycleOwner.pageInfo().pageId,
                        TrackKey.PAGE_INF_DEF,
                        TrackKey.ITEM_INFO_DEF,
                        "item_id" to item.moduleId,
                        "item_pos" to "gameSearchRecIcon_${item.position}",
                        "gameid" to item.gameItem.game.gameId,
                        "item_traceid" to item.gameItem.server.traceId,
                        "eid" to item.gameItem.server.eIdList,
                        "prepage_name" to (pageInfo()?.prePageName ?: ""),
                        "prepage_id" to (pageInfo()?.prePageId ?: ""),
                        "prepage_item_id" to (pageInfo()?.preModuleId ?: 0),
                        "prepage_item_pos" to (pageInfo()?.preItemPos ?: ""),
                    )
                }
            }
        }
    }

    override fun onConvert(holder: BaseViewHolder, data: ThreeGame) {
        val ivGameIcon = holder.getView<ImageView>(R.id.iv_game_icon)
        val tvGameName = holder.getView<TextView>(R.id.tv_game_name)
        val tvGameDesc = holder.getView<TextView>(R.id.tv_game_players)
        holder.getView<View>(R.id.v_anchor)

        // Edge margins are only adjusted for screen type 0.
        if (screenType == 0) {
            // data.position and data.itemCount tell the helper where this cell sits among the
            // row's cells; with screenType 0 getColumnCount gives 3, so the helper works with
            // three columns.
            updateGridItemViewMarginEdge(holder, data.itemCount, data.position, getColumnCount(), edgeMargin)
        }

        val game = data.gameItem.game
        // The raw icon value goes through toGameIcon before loading, and the play count is
        // formatted by toPlayersCount rather than shown as a number.
        ImageLoad.loadImage(ivGameIcon, game.icon.toGameIcon())
        tvGameName.text = game.gameName
        tvGameDesc.text = game.playCount.toPlayersCount()
    }

    override fun onChildClick(
        holder: BaseViewHolder,
        view: View,
        data: ThreeGame,
        position: Int,
    ) {
        super.onChildClick(holder, view, data, position)
        when (view.id) {
            R.id.v_anchor -> {
                // Built once and shared by the launch and by the home recommend and recommend
                // second click events; the search nav branch builds its own gameSearchRecIcon_
                // position instead.
                val pos = "gameTripleIcon_${data.position}"
                pageInfo()?.let {
                    // The launch receives a copy with moduleId set to this item's module, so the
                    // binder's own page info is not modified. When pageInfo() is null the game is
                    // not launched, but the click below is still tracked.
                    startQuickOrZennoRio(it.copy().apply { moduleId = data.moduleId }, pos, data.gameItem.game)
                }
                // Tracking runs after the launch and inside runCatching, so a tracking failure
                // cannot stop the game from opening. Each branch sends the same fields as its
                // impression counterpart plus click_type 0.
                runCatching {
                    when {
                        PageFrom.isFromHomeRecommend(from) -> {
                            trackClick(
                                TrackKey.PAGE_INF_DEF,
                                TrackKey.ITEM_INFO_DEF,
                                "item_id" to data.moduleId,
                                "item_pos" to pos,
                                "gameid" to data.gameItem.game.gameId,
                                "item_traceid" to data.gameItem.server.traceId,
                                "prepage_name" to (pageInfo()?.prePageName ?: ""),
                                "prepage_id" to (pageInfo()?.prePageId ?: ""),
                                "prepage_item_id" to (pageInfo()?.preModuleId ?: 0),
                                "prepage_item_pos" to (pageInfo()?.preItemPos ?: ""),
                                "click_type" to 0,
                            )
                        }
                        PageFrom.isFromRecommendSecond(from) -> {
                            trackClick(
                                TrackKey.PAGE_INF_DEF,
                                TrackKey.ITEM_INFO_DEF,
                                "item_pos" to pos,
                                "gameid" to data.gameItem.game.gameId,
                                "item_traceid" to data.gameItem.server.traceId,
                                "prepage_name" to (pageInfo()?.prePageName ?: ""),
                                "prepage_id" to (pageInfo()?.prePageId ?: ""),
                                "prepage_item_id" to (pageInfo()?.preModuleId ?: 0),
                                "prepage_item_pos" to (pageInfo()?.preItemPos ?: ""),
                                "click_type" to 0,
                            )
                        }
                        // Like its impression counterpart, this branch reports the
                        // gameSearchRecIcon_ position and the eid list.
                        PageFrom.isFromSearchNavSecond(from) -> {
                            trackClick(
                                TrackKey.PAGE_INF_DEF,
                                TrackKey.ITEM_INFO_DEF,
                                "item_pos" to "gameSearchRecIcon_${data.position}",
                                "gameid" to data.gameItem.game.gameId,
                                "item_id" to data.moduleId,
                                "item_traceid" to data.gameItem.server.traceId,
                                "eid" to data.gameItem.server.eIdList,
                                "prepage_name" to (pageInfo()?.prePageName ?: ""),
                                "prepage_id" to (pageInfo()?.prePageId ?: ""),
                                "prepage_item_id" to (pageInfo()?.preModuleId ?: 0),
                                "prepage_item_pos" to (pageInfo()?.preItemPos ?: ""),
                                "click_type" to 0,
                            )
                        }
                    }

                }
            }
        }
    }
}
