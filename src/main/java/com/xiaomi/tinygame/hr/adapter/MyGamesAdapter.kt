/*
 * Shows the player's recent games as rows with an icon, a name and a recommendation corner, and
 * reports each exposed row to the tracker. convert fills a recycled row from the game inside a
 * RecentlyGame. expose maps an exposed holder back to its data item by removing the header offset.
 * It then sends a view event that combines the current page from the lifecycle owner with
 * previous-page details from the adapter's own page info.
 */
package com.xiaomi.tinygame.hr.adapter

import com.xiaomi.tinygame.base.utils.toGameIcon
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.xiaomi.tinygame.base.base.adapter.FastQuickExposeAdapter
import com.xiaomi.tinygame.base.utils.withTouchRoundForeground
import com.xiaomi.tinygame.base.utils.isSDKItemType
import com.xiaomi.tinygame.base.utils.pageInfo
import com.xiaomi.tinygame.base.utils.getReportGameType
import com.xiaomi.tinygame.base.utils.expose.AdapterExposable
import com.xiaomi.tinygame.base.utils.imageload.ImageLoad
import com.xiaomi.tinygame.hr.R
import com.xiaomi.tinygame.proto.game.c2s.GameC2S.RecentlyGame
import com.xiaomi.tinygame.tracker.PageTrackable
import com.xiaomi.tinygame.tracker.TrackKey
import com.xiaomi.tinygame.tracker.Tracker

/**
 * @Desc 我的游戏
 */
class MyGamesAdapter : FastQuickExposeAdapter<RecentlyGame>(R.layout.item_mine_my_games),
    AdapterExposable {

    override fun bindViewClickListener(viewHolder: BaseViewHolder, viewType: Int) {
        super.bindViewClickListener(viewHolder, viewType)
        // The rounded touch foreground is added after the base click wiring, so rows keep the
        // parent's click handling.
        viewHolder.itemView.withTouchRoundForeground()
    }

    override fun convert(
        holder: BaseViewHolder,
        item: RecentlyGame,
    ) {
        var iconView = holder.getView<ImageView>(R.id.iv_game_icon)
        var nameView = holder.getView<TextView>(R.id.tv_game_name)
        var recommView = holder.getView<ImageView>(R.id.iv_recomm)
        val game = item.game
        ImageLoad.loadImage(iconView, game.icon.toGameIcon())
        nameView.text = (game.gameName)
        // Both branches are set because rows are recycled: a row that showed the corner must hide
        // it again when it is bound to a game without one.
        recommView.visibility = if (game.showRecCorner) View.VISIBLE else View.GONE
    }

    override fun expose(
        lifecycleOwner: LifecycleOwner,
        recyclerView: RecyclerView,
        adapter: BaseQuickAdapter<*, *>,
        holder: BaseViewHolder,
    ) {
        // Owners that are not PageTrackable send no event, since the page name and page id are
        // read from the owner.
        if (lifecycleOwner is PageTrackable) {
            if (isSDKItemType(holder.itemViewType)) {
                return
            }
            // The adapter position counts header rows, so with one header, adapter position 3
            // gives data index 2 and item_pos mineGame_2. A missing position or an index out of
            // range makes getItemOrNull return null, and nothing is sent.
            val position = holder.bindingAdapterPosition - headerLayoutCount
            val itemData: RecentlyGame? = getItemOrNull(position)
            itemData?.run {
                // Any Throwable thrown while building or sending the event is caught and dropped,
                // so a tracking error does not propagate out of expose.
                try {
                    Tracker.view(
                        lifecycleOwner.pageInfo().pageName,
                        lifecycleOwner.pageInfo().pageId,
                        TrackKey.PAGE_INF_DEF,
                        TrackKey.ITEM_INFO_DEF,
                        "item_pos" to "mineGame_$position",
                        "gameid" to game.gameId,
                        "item_traceid" to server.traceId,
                        "prepage_name" to (this@MyGamesAdapter.pageInfo()?.prePageName ?: ""),
                        "prepage_id" to (this@MyGamesAdapter.pageInfo()?.prePageId ?: ""),
                        "prepage_item_id" to (this@MyGamesAdapter.pageInfo()?.preModuleId ?: 0),
                        "prepage_item_pos" to (this@MyGamesAdapter.pageInfo()?.preItemPos ?: ""),
                        "is_zennorio" to (game.gameType.getReportGameType()),
                    )
                } catch (_: Throwable) {
                }

            }
        }


    }


}
