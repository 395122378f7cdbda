/*
 * Binds MatchGame entries as full-width rows showing icon, joined tag list and short description,
 * reports their exposure, and starts the game when the row or its play button is tapped. Tracking
 * has only two variants: the home case adds item_id, and every other from value takes the else
 * branch, so unlike the grid binder no source is left untracked. Positions are reported with the
 * "gameList_" prefix and the item's own position field, so position 3 becomes "gameList_3".
 */
package com.xiaomi.tinygame.hr.adapter.items

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.binder.BaseItemBinder
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.xiaomi.tinygame.base.utils.withTouchRoundForeground
import com.xiaomi.tinygame.base.utils.withTouchForeground
import com.xiaomi.tinygame.base.utils.isSDKItemType
import com.xiaomi.tinygame.base.utils.pageInfo
import com.xiaomi.tinygame.base.utils.startQuickGame
import com.xiaomi.tinygame.base.utils.trackClick
import com.xiaomi.tinygame.base.utils.toGameIcon
import com.xiaomi.tinygame.base.utils.expose.BinderExposable
import com.xiaomi.tinygame.base.utils.imageload.ImageLoad
import com.xiaomi.tinygame.hr.R
import com.xiaomi.tinygame.hr.adapter.items.base.GridItemBinder
import com.xiaomi.tinygame.hr.entities.MatchGame
import com.xiaomi.tinygame.pbext.tagListJoinToString
import com.xiaomi.tinygame.tracker.PageTrackable
import com.xiaomi.tinygame.tracker.Tracker

/**
 * 匹配游戏Item
 **/
class MatchGamesItemBinder(from: Int, spanCount: Int) :
    GridItemBinder<MatchGame>(from, spanCount),
    BinderExposable {
    /**
     * Registers the play button so its taps reach onChildClick.
     */
    init {
        this.addChildClickViewIds(
            R.id.iv_play_in_sec
        )
    }

    override fun expose(
        lifecycleOwner: LifecycleOwner,
        recyclerView: RecyclerView,
        adapter: BaseQuickAdapter<*, *>,
        holder: BaseViewHolder,
        binder: BaseItemBinder<*, *>,
        position: Int
    ) {
        // Exposure needs a PageTrackable owner for the page name and id, and SDK item types are
        // ignored.
        if (lifecycleOwner !is PageTrackable) {
            return
        }
        if (holder.itemViewType.isSDKItemType()) {
            return
        }

        // A position with no item, or an item that is not a MatchGame, ends the call without
        // tracking.
        val item = adapter.getItemOrNull(position) as? MatchGame ?: return
        // Exceptions from building or sending the event are swallowed.
        runCatching {
            if (this.isFromHome()) {
                Tracker.view(
                    lifecycleOwner.pageInfo().pageName,
                    lifecycleOwner.pageInfo().pageId,
                    "item_id" to item.moduleId,
                    "item_pos" to "gameList_" + item.position,
                    "gameid" to item.gameItem.game.gameId,
                    "item_traceid" to item.gameItem.server.traceId
                )
            } else {
                Tracker.view(
                    lifecycleOwner.pageInfo().pageName,
                    lifecycleOwner.pageInfo().pageId,
                    "item_pos" to "gameList_" + item.position,
                    "gameid" to item.gameItem.game.gameId,
                    "item_traceid" to item.gameItem.server.traceId
                )
            }
        }
    }

    override fun getLayoutId() = R.layout.item_rcomm_match_games

    /**
     * Each row spans every column, so it takes a grid row alone.
     */
    override fun getSpanSize(): Int =
        this.spanCount

    override fun convert(holder: BaseViewHolder, data: MatchGame) {
        // Calls the base convert before the views are filled from the nested game record.
        super.convert(holder, data)
        holder.itemView.withTouchRoundForeground()
        val gameIcon = holder.getView<ImageView>(R.id.iv_game_icon)
        val gameName = holder.getView<TextView>(R.id.tv_game_name)
        val gameType = holder.getView<TextView>(R.id.tv_game_type)
        val gameDesc = holder.getView<TextView>(R.id.tv_game_desc)

        holder.getView<ImageView>(R.id.iv_play_in_sec).withTouchForeground()

        val game = data.gameItem.game

        ImageLoad.loadImage(gameIcon, game.icon.toGameIcon())
        gameName.text = game.gameName
        // All tags are joined into one line here, where the grid cell shows only the first tag.
        gameType.text = game.tagListJoinToString()
        gameDesc.text = game.shortDesc
    }

    override fun onChildClick(
        holder: BaseViewHolder,
        view: View,
        data: MatchGame,
        position: Int
    ) {
        super.onChildClick(holder, view, data, position)
        when (view.id) {
            R.id.iv_play_in_sec -> {
                val trackIndex = "gameList_" + data.position
                // With a null pageInfo() no game starts, but the click is still tracked; otherwise
                // the module id is written onto a copy before launching.
                this.pageInfo()?.copy()?.also { info ->
                    info.moduleId = data.moduleId
                    this.startQuickGame(info, trackIndex, data.gameItem.game)
                }
                // Click tracking mirrors expose, with item_id sent only in the home case.
                runCatching {
                    if (this.isFromHome()) {
                        this.trackClick(
                            "item_id" to data.moduleId,
                            "item_pos" to trackIndex,
                            "gameid" to data.gameItem.game.gameId,
                            "item_traceid" to data.gameItem.server.traceId
                        )
                    } else {
                        this.trackClick(
                            "item_pos" to trackIndex,
                            "gameid" to data.gameItem.game.gameId,
                            "item_traceid" to data.gameItem.server.traceId
                        )
                    }
                }
            }
        }
    }

    /**
     * Tapping the row repeats the play-button path of onChildClick, so both must be kept in step
     * when tracking fields change.
     */
    override fun onClick(
        holder: BaseViewHolder,
        view: View,
        data: MatchGame,
        position: Int
    ) {
        super.onClick(holder, view, data, position)
        val trackIndex = "gameList_" + data.position
        this.pageInfo()?.copy()?.also { info ->
            info.moduleId = data.moduleId
            this.startQuickGame(info, trackIndex, data.gameItem.game)
        }
        // Runs after the launch, and a failure here is swallowed rather than propagated.
        runCatching {
            if (this.isFromHome()) {
                this.trackClick(
                    "item_id" to data.moduleId,
                    "item_pos" to trackIndex,
                    "gameid" to data.gameItem.game.gameId,
                    "item_traceid" to data.gameItem.server.traceId
                )
            } else {
                this.trackClick(
                    "item_pos" to trackIndex,
                    "gameid" to data.gameItem.game.gameId,
                    "item_traceid" to data.gameItem.server.traceId
                )
            }
        }
    }

}
