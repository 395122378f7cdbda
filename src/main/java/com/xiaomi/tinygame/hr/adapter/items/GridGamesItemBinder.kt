/*
 * Binds GridGame entries as one-span cells of a multi-type grid, reports their exposure, and
 * launches the game when the cell or its play button is tapped. The from value passed to the
 * GridItemBinder base picks the tracking variant: the home case, 2 and 3 each send a different set
 * of fields, and any other value sends nothing, though the game still starts. Clicks copy the
 * binder's page info, stamp the item's module id on it and hand it to startQuickGame together with
 * a position string built from the item's own position field.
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
import com.xiaomi.tinygame.hr.entities.GridGame
import com.xiaomi.tinygame.pbext.firstTag
import com.xiaomi.tinygame.tracker.PageTrackable
import com.xiaomi.tinygame.tracker.Tracker

class GridGamesItemBinder(from: Int, spanCount: Int) :
    GridItemBinder<GridGame>(from, spanCount),
    BinderExposable {
    /**
     * Registering the play button makes onChildClick receive its taps separately from onClick on
     * the whole cell.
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
        // Only PageTrackable owners supply the page name and id the event needs; other owners are
        // skipped.
        if (lifecycleOwner !is PageTrackable) {
            return
        }
        if (holder.itemViewType.isSDKItemType()) {
            return
        }

        // The item is looked up by the position passed in; a missing item or one of another type
        // ends the call.
        val item = adapter.getItemOrNull(position) as? GridGame ?: return
        runCatching {
            // The home branch sends item_id; branch 2 omits it; branch 3 adds eid and uses the
            // "gameSearchRecIcon_" prefix, so a GridGame with position 5 is reported as
            // "gameSearchRecIcon_5" instead of "gameIcon_5".
            if (this.isFromHome()) {
                Tracker.view(
                    lifecycleOwner.pageInfo().pageName,
                    lifecycleOwner.pageInfo().pageId,
                    "item_id" to item.moduleId,
                    "item_pos" to "gameIcon_" + item.position,
                    "gameid" to item.gameItem.game.gameId,
                    "item_traceid" to item.gameItem.server.traceId
                )
            } else if (this.from == 2) {
                Tracker.view(
                    lifecycleOwner.pageInfo().pageName,
                    lifecycleOwner.pageInfo().pageId,
                    "item_pos" to "gameIcon_" + item.position,
                    "gameid" to item.gameItem.game.gameId,
                    "item_traceid" to item.gameItem.server.traceId
                )
            } else if (this.from == 3) {
                Tracker.view(
                    lifecycleOwner.pageInfo().pageName,
                    lifecycleOwner.pageInfo().pageId,
                    "item_id" to item.moduleId,
                    "item_pos" to "gameSearchRecIcon_" + item.position,
                    "gameid" to item.gameItem.game.gameId,
                    "item_traceid" to item.gameItem.server.traceId,
                    "eid" to item.gameItem.server.eIdList
                )
            }
        }
    }

    override fun getLayoutId() = R.layout.item_rcomm_grid_games

    /**
     * Each cell occupies a single span of the grid's row.
     */
    override fun getSpanSize() = 1

    override fun convert(holder: BaseViewHolder, data: GridGame) {
        // Calls the base convert before filling the views from the nested game record.
        super.convert(holder, data)
        holder.itemView.withTouchRoundForeground()
        val gameIcon = holder.getView<ImageView>(R.id.iv_game_icon)
        val gameName = holder.getView<TextView>(R.id.tv_game_name)
        val gameType = holder.getView<TextView>(R.id.tv_game_type)
        val playInSec = holder.getView<ImageView>(R.id.iv_play_in_sec)
        playInSec.withTouchForeground()

        val game = data.gameItem.game

        ImageLoad.loadImage(gameIcon, game.icon.toGameIcon())
        gameName.text = game.gameName
        gameType.text = game.firstTag()
    }

    override fun onChildClick(
        holder: BaseViewHolder,
        view: View,
        data: GridGame,
        position: Int
    ) {
        super.onChildClick(holder, view, data, position)
        when (view.id) {
            R.id.iv_play_in_sec -> {
                val trackIndex = "gameIcon_" + data.position
                // If pageInfo() is null, no game starts but the click is still tracked below;
                // otherwise the module id is set on a copy, leaving the object pageInfo() returned
                // unchanged.
                this.pageInfo()?.copy()?.also { info ->
                    info.moduleId = data.moduleId
                    this.startQuickGame(info, trackIndex, data.gameItem.game)
                }
                // Uses the same field sets as expose, but sends them through trackClick;
                // exceptions are swallowed, so a tracking failure cannot undo the launch that
                // already ran.
                runCatching {
                    if (this.isFromHome()) {
                        this.trackClick(
                            "item_id" to data.moduleId,
                            "item_pos" to trackIndex,
                            "gameid" to data.gameItem.game.gameId,
                            "item_traceid" to data.gameItem.server.traceId
                        )
                    } else if (this.from == 2) {
                        this.trackClick(
                            "item_pos" to trackIndex,
                            "gameid" to data.gameItem.game.gameId,
                            "item_traceid" to data.gameItem.server.traceId
                        )
                    } else if (this.from == 3) {
                        this.trackClick(
                            "item_pos" to "gameSearchRecIcon_" + data.position,
                            "gameid" to data.gameItem.game.gameId,
                            "item_id" to data.moduleId,
                            "item_traceid" to data.gameItem.server.traceId,
                            "eid" to data.gameItem.server.eIdList
                        )
                    }
                }
            }
        }
    }

    /**
     * A tap on the whole cell launches and tracks exactly like the play-button path in
     * onChildClick, so a change to one should be mirrored in the other.
     */
    override fun onClick(
        holder: BaseViewHolder,
        view: View,
        data: GridGame,
        position: Int
    ) {
        super.onClick(holder, view, data, position)
        val trackIndex = "gameIcon_" + data.position
        this.pageInfo()?.copy()?.also { info ->
            info.moduleId = data.moduleId
            this.startQuickGame(info, trackIndex, data.gameItem.game)
        }
        // With a from value that matches no branch, the game is started but no click event is
        // sent.
        runCatching {
            if (this.isFromHome()) {
                this.trackClick(
                    "item_id" to data.moduleId,
                    "item_pos" to trackIndex,
                    "gameid" to data.gameItem.game.gameId,
                    "item_traceid" to data.gameItem.server.traceId
                )
            } else if (this.from == 2) {
                this.trackClick(
                    "item_pos" to trackIndex,
                    "gameid" to data.gameItem.game.gameId,
                    "item_traceid" to data.gameItem.server.traceId
                )
            } else if (this.from == 3) {
                this.trackClick(
                    "item_pos" to "gameSearchRecIcon_" + data.position,
                    "gameid" to data.gameItem.game.gameId,
                    "item_id" to data.moduleId,
                    "item_traceid" to data.gameItem.server.traceId,
                    "eid" to data.gameItem.server.eIdList
                )
            }
        }
    }

}
