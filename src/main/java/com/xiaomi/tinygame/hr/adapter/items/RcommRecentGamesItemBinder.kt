package com.xiaomi.tinygame.hr.adapter.items

import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.xiaomi.tinygame.hr.R
import com.xiaomi.tinygame.hr.adapter.items.base.GridItemBinder
import com.xiaomi.tinygame.hr.entities.RecentGame

/**
 * The recommend page's recently played games: one full-width row that scrolls sideways through the
 * module's games, shown by a RecentGamesChildAdapter.
 */
class RcommRecentGamesItemBinder(from: Int, spanCount: Int, screenType: Int) :
    GridItemBinder<RecentGame>(from, spanCount, screenType) {

    override fun getLayoutId(): Int = R.layout.item_rcomm_recent_games

    override fun getSpanSize(): Int = spanCount

    override fun onViewHolderCreated(parent: ViewGroup, viewType: Int, holder: BaseViewHolder) {
        super.onViewHolderCreated(parent, viewType, holder)
        // The layout's root is the row's RecyclerView; one child adapter serves every bind.
        val rvRecent = holder.itemView as RecyclerView
        rvRecent.layoutManager = LinearLayoutManager(parent.context, RecyclerView.HORIZONTAL, false)
        rvRecent.adapter = RecentGamesChildAdapter()
    }

    override fun onConvert(holder: BaseViewHolder, data: RecentGame) {
        val childAdapter = (holder.itemView as RecyclerView).adapter as RecentGamesChildAdapter
        childAdapter.moduleType = data.moduleType
        childAdapter.moduleId = data.moduleId
        childAdapter.setList(data.gameItems)
    }
}
