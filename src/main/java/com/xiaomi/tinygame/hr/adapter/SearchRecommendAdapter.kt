/*
 * Fills each recommended-game grid cell with the game's icon, name and first tag, and reports the
 * cell's exposure to Tracker under the fixed page name "Search". The exposure event carries pageId
 * and keyWord, so setTrackData should run before cells become visible; until then both are sent as
 * empty strings.
 */
package com.xiaomi.tinygame.hr.adapter

import android.widget.ImageView
import android.widget.TextView

import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.xiaomi.tinygame.base.base.adapter.BaseQuickExposeAdapter
import com.xiaomi.tinygame.base.utils.withTouchRoundForeground
import com.xiaomi.tinygame.base.utils.withTouchForeground
import com.xiaomi.tinygame.base.utils.isSDKItemType
import com.xiaomi.tinygame.base.utils.toGameIcon
import com.xiaomi.tinygame.base.utils.expose.AdapterExposable
import com.xiaomi.tinygame.base.utils.imageload.ImageLoad
import com.xiaomi.tinygame.hr.R
import com.xiaomi.tinygame.hr.entities.GridGame
import com.xiaomi.tinygame.pbext.firstTag
import com.xiaomi.tinygame.tracker.Tracker

/**
 * @Description
 * 搜索为你推荐适配器
 **/
class SearchRecommendAdapter :
    BaseQuickExposeAdapter<GridGame, BaseViewHolder>(R.layout.item_rcomm_grid_games),
    AdapterExposable {

    private var pageId: String = ""
    private var keyWord = ""

    /**
     * Stores the values that expose attaches to each later view event.
     */
    fun setTrackData(pageId: String, keyWord: String) {
        this.pageId = pageId
        this.keyWord = keyWord
    }

    override fun convert(holder: BaseViewHolder, item: GridGame) {
        // Both the whole cell and the play button get touch foreground feedback.
        holder.itemView.withTouchRoundForeground()
        val gameIcon = holder.getView<ImageView>(R.id.iv_game_icon)
        val gameName = holder.getView<TextView>(R.id.tv_game_name)
        val gameType = holder.getView<TextView>(R.id.tv_game_type)
        val playInSec = holder.getView<ImageView>(R.id.iv_play_in_sec)
        playInSec.withTouchForeground()

        val game = item.gameItem.game

        ImageLoad.loadImage(gameIcon, game.icon.toGameIcon())
        gameName.text = game.gameName
        gameType.text = game.firstTag()
    }

    override fun expose(
        lifecycleOwner: LifecycleOwner,
        recyclerView: RecyclerView,
        adapter: BaseQuickAdapter<*, *>,
        holder: BaseViewHolder
    ) {
        // SDK item types are skipped, so they produce no exposure event here.
        if (holder.itemViewType.isSDKItemType()) {
            return
        }
        // The adapter position can be out of range, for example NO_POSITION (-1) once the holder
        // is detached; getItemOrNull then gives null and the method returns without tracking.
        val position = holder.bindingAdapterPosition
        val item = this.getItemOrNull(position) ?: return
        // A failure while building or sending the event is swallowed and does not propagate.
        // item_pos uses the adapter position, so position 2 gives "gameSearchRecIcon_2".
        runCatching {
            Tracker.view(
                "Search", this.pageId,
                "item_id" to item.moduleId,
                "item_pos" to "gameSearchRecIcon_$position",
                "gameid" to item.gameItem.game.gameId,
                "item_keyword" to keyWord,
                "item_traceid" to item.gameItem.server.traceId,
                "eid" to item.gameItem.server.eIdList
            )
        }
    }
}
