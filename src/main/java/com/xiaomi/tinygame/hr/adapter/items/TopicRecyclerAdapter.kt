/*
 * Binds the games of a topic module into grid cards and reports view and click tracking events for
 * them. convert fills each card with the game's icon, name and player count, and places its anchor
 * using columnCount. expose sends a view event for each card that is bound. onGameClick starts the
 * game and then sends a click event. Both events report moduleId as item_id and a gameTopicIcon_
 * position as item_pos.
 */
package com.xiaomi.tinygame.hr.adapter.items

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
import com.xiaomi.tinygame.base.utils.toPlayersCount
import com.xiaomi.tinygame.base.utils.trackClick
import com.xiaomi.tinygame.base.utils.updateGridJustifyBias
import com.xiaomi.tinygame.base.utils.withTouchForeground
import com.xiaomi.tinygame.base.utils.withTouchRoundForeground
import com.xiaomi.tinygame.base.utils.expose.AdapterExposable
import com.xiaomi.tinygame.base.utils.imageload.ImageLoad
import com.xiaomi.tinygame.hr.R
import com.xiaomi.tinygame.proto.page.Page.GameModuleItem
import com.xiaomi.tinygame.tracker.PageTrackable
import com.xiaomi.tinygame.tracker.TrackKey
import com.xiaomi.tinygame.tracker.Tracker

class TopicRecyclerAdapter :
    FastQuickExposeAdapter<GameModuleItem>(R.layout.item_rcomm_topic_card_child),
    AdapterExposable {

    /**
     * Sent as item_id in view and click events and set on the launch page info; stays -1 until
     * assigned.
     */
    var moduleId = -1

    /**
     * Passed as both grid arguments to updateGridJustifyBias in convert, so each card is placed
     * for this many columns.
     */
    var columnCount = 3

    init {
        // Registers the anchor and play views for child-click callbacks; bindViewClickListener
        // gives these same two views touch foregrounds.
        addChildClickViewIds(R.id.v_topic_game_1_anchor, R.id.tv_play_in_sec_1)
    }

    override fun bindViewClickListener(viewHolder: BaseViewHolder, viewType: Int) {
        super.bindViewClickListener(viewHolder, viewType)
        val anchorView: View = viewHolder.getView(R.id.v_topic_game_1_anchor)
        val playInSecView: TextView = viewHolder.getView(R.id.tv_play_in_sec_1)
        anchorView.withTouchRoundForeground()
        playInSecView.withTouchForeground()
    }


    override fun expose(
        lifecycleOwner: LifecycleOwner,
        recyclerView: RecyclerView,
        adapter: BaseQuickAdapter<*, *>,
        holder: BaseViewHolder
    ) {
        // Tracking needs page info from a PageTrackable owner, and SDK item types are not
        // reported.
        if (lifecycleOwner !is PageTrackable) return
        if (isSDKItemType(holder.itemViewType)) return
        val position = holder.bindingAdapterPosition
        // Adapter positions count header rows, so headers are subtracted to index the data; with
        // one header, holder position 3 becomes item 2, reported as gameTopicIcon_2.
        val index = position - headerLayoutCount
        // Stops without reporting when the index is outside the data or the item is not a
        // GameModuleItem.
        val item = adapter.getItemOrNull(index) as? GameModuleItem ?: return
        // runCatching catches any exception thrown while building or sending the event, so
        // exposure never crashes the list.
        kotlin.runCatching {
            kotlin.run {
                Tracker.view(
                    lifecycleOwner.pageInfo().pageName,
                    lifecycleOwner.pageInfo().pageId,
                    TrackKey.PAGE_INF_DEF,
                    TrackKey.ITEM_INFO_DEF,
                    "item_id" to moduleId,
                    "item_pos" to "gameTopicIcon_$index",
                    "gameid" to item.game.gameId,
                    "item_traceid" to item.server.traceId,
                    "prepage_name" to (this.pageInfo()?.prePageName ?: ""),
                    "prepage_id" to (this.pageInfo()?.prePageId ?: ""),
                    "prepage_item_id" to (this.pageInfo()?.preModuleId ?: 0),
                    "prepage_item_pos" to (this.pageInfo()?.preItemPos ?: ""),
                )
            }
        }
    }

    fun onGameClick(clickType: Int, item: GameModuleItem, position: Int) {
        // The position is used as passed in, with no header adjustment like the one in expose, so
        // the caller decides which index is reported.
        val itemPos = "gameTopicIcon_$position"
        // When pageInfo() returns null, no game is started, but the click is still tracked below.
        this.pageInfo()?.copy()?.also {
            it.moduleId = moduleId
            startQuickOrZennoRio(it, itemPos, item.game, clickType = clickType)
        }
        kotlin.runCatching {
            kotlin.run {
                trackClick(
                    TrackKey.PAGE_INF_DEF,
                    TrackKey.ITEM_INFO_DEF,
                    "item_id" to moduleId,
                    "item_pos" to itemPos,
                    "gameid" to item.game.gameId,
                    "item_traceid" to item.server.traceId,
                    "prepage_name" to (this.pageInfo()?.prePageName ?: ""),
                    "prepage_id" to (this.pageInfo()?.prePageId ?: ""),
                    "prepage_item_id" to (this.pageInfo()?.preModuleId ?: 0),
                    "prepage_item_pos" to (this.pageInfo()?.preItemPos ?: ""),
                    "click_type" to clickType,
                )
            }
        }
    }

    override fun convert(holder: BaseViewHolder, item: GameModuleItem) {
        val anchorView: View = holder.getView(R.id.v_topic_game_1_anchor)
        val iconView: ImageView = holder.getView(R.id.iv_topic_game_1_icon)
        val nameView: TextView = holder.getView(R.id.tv_topic_game_1_name)
        val playersView: TextView = holder.getView(R.id.tv_topic_game_1_players)


        // columnCount is given for both grid arguments, so the bias follows the configured column
        // count.
        anchorView.updateGridJustifyBias(
            this, holder, columnCount, columnCount
        )

        // The icon goes through toGameIcon and the play count through toPlayersCount before they
        // are displayed.
        item.game.run {
            ImageLoad.loadImage(iconView, icon.toGameIcon())
            nameView.text = gameName
            playersView.text = playCount.toPlayersCount()
        }
    }
}
