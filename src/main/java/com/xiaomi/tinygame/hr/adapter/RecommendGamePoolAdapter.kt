/*
 * Shows recommended games as list rows and reports their clicks and exposures. A whole-row tap and
 * a tap on the play-in-seconds button both go through onGameClick, which launches the game with a
 * copy of the page info and then sends a click event. expose sends a view event for each row the
 * exposure helper hands it. convert fills the icon, name, description, tags and score, and shows
 * the score divider only when both tags and a positive score are present.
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
import com.xiaomi.tinygame.base.utils.convertClickType
import com.xiaomi.tinygame.base.utils.isSDKItemType
import com.xiaomi.tinygame.base.utils.pageInfo
import com.xiaomi.tinygame.base.utils.startQuickOrZennoRio
import com.xiaomi.tinygame.base.utils.toDisplayedGameScore
import com.xiaomi.tinygame.base.utils.trackClick
import com.xiaomi.tinygame.base.utils.withTouchForeground
import com.xiaomi.tinygame.base.utils.withTouchRoundForeground
import com.xiaomi.tinygame.base.utils.expose.AdapterExposable
import com.xiaomi.tinygame.base.utils.imageload.ImageLoad
import com.xiaomi.tinygame.hr.R
import com.xiaomi.tinygame.hr.entities.MenuGame
import com.xiaomi.tinygame.hr.views.SingleLineLabelView
import com.xiaomi.tinygame.tracker.PageTrackable
import com.xiaomi.tinygame.tracker.TrackKey
import com.xiaomi.tinygame.tracker.Tracker

class RecommendGamePoolAdapter(lifecycleOwner: LifecycleOwner, recyclerView: RecyclerView) :
    FastQuickExposeAdapter<MenuGame>(R.layout.item_rcomm_match_games), AdapterExposable {

    init {
        // Only the play button is registered as a child click target, so a tap anywhere else in
        // the row falls to the item click listener, which passes click type 0.
        addChildClickViewIds(R.id.tv_play_in_sec)
        setOnItemChildClickListener { _, view, position ->
            getItemOrNull(position)?.let { onGameClick(view.id.convertClickType(R.id.tv_play_in_sec), it) }
        }
        setOnItemClickListener { _, _, position ->
            getItemOrNull(position)?.let { onGameClick(0, it) }
        }
    }

    /**
     * Launches first and tracks second; when pageInfo() is null the launch is skipped but the
     * click event is still sent, with 0 and empty strings for the page fields.
     */
    private fun onGameClick(clickType: Int, data: MenuGame) {
        val sItemPos = "gameList_${data.position}"
        // moduleId is set on the copy, not on the object pageInfo() returns, so the tracked
        // item_id below still reads the page's own moduleId.
        pageInfo()?.copy()?.let {
            it.moduleId = data.moduleId
            startQuickOrZennoRio(it, sItemPos, data.gameItem.game, clickType = clickType)
        }
        // runCatching discards any exception from building or sending the event, so a tracking
        // failure cannot interrupt the launch that already ran.
        runCatching {
            trackClick(
                TrackKey.PAGE_INF_DEF,
                TrackKey.ITEM_INFO_DEF,
                "item_pos" to sItemPos,
                "item_id" to (pageInfo()?.moduleId ?: 0),
                "gameid" to data.gameItem.game.gameId,
                "item_traceid" to data.gameItem.server.traceId,
                "prepage_name" to pageInfo()?.prePageName.orEmpty(),
                "prepage_id" to pageInfo()?.prePageId.orEmpty(),
                "prepage_item_id" to (pageInfo()?.preModuleId ?: 0),
                "prepage_item_pos" to pageInfo()?.preItemPos.orEmpty(),
                "click_type" to clickType
            )
        }
    }

    override fun bindViewClickListener(viewHolder: BaseViewHolder, viewType: Int) {
        super.bindViewClickListener(viewHolder, viewType)
        // Touch feedback is added after super has wired the click listeners: a rounded foreground
        // for the whole row, and a separate one for the play button.
        viewHolder.itemView.withTouchRoundForeground()
        viewHolder.getView<TextView>(R.id.tv_play_in_sec).withTouchForeground()
    }

    override fun expose(
        lifecycleOwner: LifecycleOwner,
        recyclerView: RecyclerView,
        adapter: BaseQuickAdapter<*, *>,
        holder: BaseViewHolder
    ) {
        // Only owners that implement PageTrackable can supply the page name and id the view event
        // needs, so other owners send nothing.
        if (lifecycleOwner !is PageTrackable) {
            return
        }
        if (holder.itemViewType.isSDKItemType()) {
            return
        }
        // Header views shift adapter positions, so the header count is subtracted: with one
        // header, a holder at binding position 3 maps to item 2. A missing or non-MenuGame item
        // ends the call.
        val item = adapter.getItemOrNull(holder.bindingAdapterPosition - adapter.headerLayoutCount) as? MenuGame
            ?: return
        runCatching {
            val sItemPos = "gameList_${item.position}"
            Tracker.view(
                lifecycleOwner.pageInfo().pageName,
                lifecycleOwner.pageInfo().pageId,
                TrackKey.PAGE_INF_DEF,
                TrackKey.ITEM_INFO_DEF,
                "item_pos" to sItemPos,
                "item_id" to (pageInfo()?.moduleId ?: 0),
                "gameid" to item.gameItem.game.gameId,
                "item_traceid" to item.gameItem.server.traceId,
                "prepage_name" to pageInfo()?.prePageName.orEmpty(),
                "prepage_id" to pageInfo()?.prePageId.orEmpty(),
                "prepage_item_id" to (pageInfo()?.preModuleId ?: 0),
                "prepage_item_pos" to pageInfo()?.preItemPos.orEmpty()
            )
        }
    }

    override fun convert(holder: BaseViewHolder, item: MenuGame) {
        with(holder) {
            val ivIcon = getView<ImageView>(R.id.iv_game_icon)
            val tvGameName = getView<TextView>(R.id.tv_game_name)
            val lvGameType = getView<SingleLineLabelView>(R.id.lv_game_type)
            val tvGameDesc = getView<TextView>(R.id.tv_game_desc)
            val tvScore = getView<TextView>(R.id.tv_game_score)
            val ivStar = getView<ImageView>(R.id.iv_game_score_star)
            val vScoreAnchor = getView<View>(R.id.v_score_anchor)
            val vScoreDivider = getView<View>(R.id.v_score_divider)

            val game = item.gameItem.game
            ImageLoad.loadImage(ivIcon, game.icon.toGameIcon())
            tvGameName.text = game.gameName
            tvGameDesc.text = game.shortDesc
            val tagList = game.tagList
            lvGameType.setTagList(tagList)
            val score: Double = game.score
            // Worked cases: tags with score 4.5 show the divider, tags and score; no tags with
            // score 4.5 hide the divider and tags but show the score; tags with score 0 hide the
            // divider and score views but keep the tags.
            if (tagList.isNotEmpty() && score > 0) {
                vScoreDivider.visibility = View.VISIBLE
                lvGameType.visibility = View.VISIBLE
            } else {
                vScoreDivider.visibility = View.GONE
                if (tagList.isEmpty()) {
                    lvGameType.visibility = View.GONE
                } else {
                    lvGameType.visibility = View.VISIBLE
                }
            }
            // Zero or negative scores hide the star, anchor and score text, though the text is
            // still filled in on both branches.
            if (score <= 0) {
                ivStar.visibility = View.GONE
                vScoreAnchor.visibility = View.GONE
                tvScore.visibility = View.GONE
                tvScore.text = game.score.toDisplayedGameScore()
            } else {
                ivStar.visibility = View.VISIBLE
                vScoreAnchor.visibility = View.VISIBLE
                tvScore.visibility = View.VISIBLE
                tvScore.text = game.score.toDisplayedGameScore()
            }
        }
    }
}
