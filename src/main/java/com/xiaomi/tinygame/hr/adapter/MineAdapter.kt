/*
 * Binds recommended games into grid cells showing icon, name and first tag, and reports each
 * visible cell to Tracker as a view event. screenType chooses the column count, and the play and
 * anchor views are registered for child clicks in init and given touch feedback in
 * bindViewClickListener. Exposure goes through the same checks as the classification grid: only
 * PageTrackable owners report, SDK item types are skipped, and positions are adjusted for header
 * rows. Unlike that grid, it sets no span size lookup and reports a fixed page_info key plus a
 * game type field.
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
import com.xiaomi.tinygame.base.utils.getReportGameType
import com.xiaomi.tinygame.base.utils.pageInfo
import com.xiaomi.tinygame.base.utils.withTouchForeground
import com.xiaomi.tinygame.base.utils.withTouchRoundForeground
import com.xiaomi.tinygame.base.utils.isSDKItemType
import com.xiaomi.tinygame.base.utils.expose.AdapterExposable
import com.xiaomi.tinygame.base.utils.imageload.ImageLoad
import com.xiaomi.tinygame.hr.R
import com.xiaomi.tinygame.hr.utils.ColumnCountable
import com.xiaomi.tinygame.pbext.firstTag
import com.xiaomi.tinygame.proto.recommend.c2s.RecommendC2S
import com.xiaomi.tinygame.tracker.PageTrackable
import com.xiaomi.tinygame.tracker.TrackKey
import com.xiaomi.tinygame.tracker.Tracker

class MineAdapter(private val screenType: Int) :
    FastQuickExposeAdapter<RecommendC2S.RecommendGame>(R.layout.item_mine_gride_game),
    AdapterExposable,
    ColumnCountable {

    init {
        // Taps on these two views go to the adapter's child click listener.
        addChildClickViewIds(R.id.tv_play_in_sec, R.id.v_anchor)
    }

    /**
     * Any screenType other than 1 or 2 gives 4 columns; no span size lookup is derived from it
     * here.
     */
    override fun getColumnCount(): Int {
        return when (screenType) {
            1 -> 8
            2 -> 3
            else -> 4
        }
    }

    override fun convert(holder: BaseViewHolder, item: RecommendC2S.RecommendGame) {
        val ivGameIcon = holder.getView<ImageView>(R.id.iv_game_icon)
        val tvGameName = holder.getView<TextView>(R.id.tv_game_name)
        val tvGameType = holder.getView<TextView>(R.id.tv_game_type)

        val gameInfo = item.game

        ImageLoad.loadImage(ivGameIcon, gameInfo.icon.toGameIcon())
        tvGameName.text = gameInfo.gameName
        tvGameType.text = gameInfo.firstTag()
    }

    override fun bindViewClickListener(viewHolder: BaseViewHolder, viewType: Int) {
        super.bindViewClickListener(viewHolder, viewType)
        val vAnchor = viewHolder.getView<View>(R.id.v_anchor)
        val playAnchor = viewHolder.getView<TextView>(R.id.tv_play_in_sec)
        // Foregrounds are applied when listeners are bound to a holder, not on every convert call.
        vAnchor.withTouchRoundForeground()
        playAnchor.withTouchForeground()
    }

    override fun expose(
        lifecycleOwner: LifecycleOwner,
        recyclerView: RecyclerView,
        adapter: BaseQuickAdapter<*, *>,
        holder: BaseViewHolder
    ) {
        // Non-PageTrackable owners send no event.
        if (lifecycleOwner !is PageTrackable) {
            return
        }
        if (holder.itemViewType.isSDKItemType) {
            return
        }
        // Header rows are subtracted so item_pos uses the data index: with one header, the holder
        // at adapter position 3 reports minePopular_2.
        val position = holder.bindingAdapterPosition - headerLayoutCount
        val item = getItemOrNull(position) ?: return

        // page_info is the fixed TrackKey.PAGE_INF_DEF rather than a sort order, and is_zennorio
        // comes from the game's type; runCatching swallows any exception while the event is built
        // or sent.
        runCatching {
            Tracker.view(
                pageName = lifecycleOwner.pageInfo().pageName,
                pageId = lifecycleOwner.pageInfo().pageId,
                TrackKey.PAGE_INF_DEF,
                TrackKey.ITEM_INFO_DEF,
                "item_pos" to "minePopular_$position",
                "gameid" to item.game.gameId,
                "item_traceid" to item.server.traceId,
                "prepage_name" to pageInfo()?.prePageName.orEmpty(),
                "prepage_id" to pageInfo()?.prePageId.orEmpty(),
                "prepage_item_id" to (pageInfo()?.preModuleId ?: 0),
                "prepage_item_pos" to pageInfo()?.preItemPos.orEmpty(),
                "is_zennorio" to item.game.gameType.getReportGameType(),
            )
        }
    }
}
