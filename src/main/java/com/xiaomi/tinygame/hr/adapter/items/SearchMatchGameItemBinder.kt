/*
 * Binds search-result match games into a grid cell that spans the whole row, showing icon, name,
 * tag labels, short description and score, and reports exposure and clicks to the tracker. The
 * exposure mechanism calls expose with an adapter position, and the binder looks up the item there
 * itself. A tap on the whole item passes click type 0 to onGameClick. A tap on the tv_play_in_sec
 * child passes the type from convertClickType. onGameClick starts the game with a copy of the page
 * info that carries the item's moduleId, then records a click event whose position string is built
 * from the adapter position.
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
import com.xiaomi.tinygame.base.utils.convertClickType
import com.xiaomi.tinygame.base.utils.isSDKItemType
import com.xiaomi.tinygame.base.utils.pageInfo
import com.xiaomi.tinygame.base.utils.startQuickOrZennoRio
import com.xiaomi.tinygame.base.utils.toDisplayedGameScore
import com.xiaomi.tinygame.base.utils.trackClick
import com.xiaomi.tinygame.base.utils.withTouchForeground
import com.xiaomi.tinygame.base.utils.withTouchRoundForeground
import com.xiaomi.tinygame.base.utils.expose.BinderExposable
import com.xiaomi.tinygame.base.utils.imageload.ImageLoad
import com.xiaomi.tinygame.hr.R
import com.xiaomi.tinygame.hr.adapter.items.base.GridItemBinder
import com.xiaomi.tinygame.hr.entities.MatchGame
import com.xiaomi.tinygame.hr.views.SingleLineLabelView
import com.xiaomi.tinygame.tracker.PageTrackable
import com.xiaomi.tinygame.tracker.TrackKey
import com.xiaomi.tinygame.tracker.Tracker

class SearchMatchGameItemBinder(
    from: Int,
    spanCount: Int,
    screenType: Int,
    private val keyword: String
) : GridItemBinder<MatchGame>(from, spanCount, screenType),
    BinderExposable {

    init {
        // Registering the id lets the adapter route taps on this child to onChildClick; an
        // unregistered id would not reach it.
        addChildClickViewIds(R.id.tv_play_in_sec)
    }

    override fun expose(
        lifecycleOwner: LifecycleOwner,
        recyclerView: RecyclerView,
        adapter: BaseQuickAdapter<*, *>,
        holder: BaseViewHolder,
        binder: BaseItemBinder<*,*>,
        position: Int
    ) {
        // pageInfo() is read from the lifecycle owner, so an owner that is not PageTrackable ends
        // exposure with no event.
        if (lifecycleOwner !is PageTrackable) {
            return
        }
        if (isSDKItemType(holder.itemViewType)) {
            return
        }
        // A null item or one of another type at this position stops tracking quietly.
        val item = adapter.getItemOrNull(position) as? MatchGame ?: return
        // Any throwable from building or sending the view event is swallowed, so exposure does not
        // fail the caller. When this binder's pageInfo() is null, the prepage fields fall back to
        // "" or 0.
        try {
            Tracker.view(
                lifecycleOwner.pageInfo().pageName,
                lifecycleOwner.pageInfo().pageId,
                TrackKey.PAGE_INF_DEF,
                TrackKey.ITEM_INFO_DEF,
                "item_id" to item.moduleId,
                "item_pos" to "gameSearchRecList_${item.position}",
                "gameid" to item.gameItem.game.gameId,
                "item_traceid" to item.gameItem.server.traceId,
                "eid" to item.gameItem.server.eIdList,
                "prepage_name" to (pageInfo()?.prePageName ?: ""),
                "prepage_id" to (pageInfo()?.prePageId ?: ""),
                "prepage_item_id" to (pageInfo()?.preModuleId ?: 0),
                "prepage_item_pos" to (pageInfo()?.preItemPos ?: "")
            )
        } catch (e: Throwable) { }
    }

    override fun getLayoutId(): Int {
        return R.layout.item_rcomm_match_games
    }

    /**
     * Returning the full span count makes each match game fill its whole row.
     */
    override fun getSpanSize(): Int {
        return spanCount
    }

    override fun onConvert(holder: BaseViewHolder, data: MatchGame) {
        val ivIcon = holder.getView<ImageView>(R.id.iv_game_icon)
        val tvName = holder.getView<TextView>(R.id.tv_game_name)
        val vLabel = holder.getView<SingleLineLabelView>(R.id.lv_game_type)
        val tvDesc = holder.getView<TextView>(R.id.tv_game_desc)
        val tvScore = holder.getView<TextView>(R.id.tv_game_score)
        val scoreStar = holder.getView<ImageView>(R.id.iv_game_score_star)
        val scoreAnchor = holder.getView<View>(R.id.v_score_anchor)
        val scoreDivider = holder.getView<View>(R.id.v_score_divider)
        val gameItem = data.gameItem.game
        ImageLoad.loadImage(ivIcon, gameItem.icon.toGameIcon())
        tvName.text = gameItem.getGameName()
        tvDesc.text = gameItem.shortDesc
        val tagList = gameItem.getTagList()
        vLabel.setTagList(tagList)

        val score = gameItem.score
        // The divider sits between the labels and the score, so it shows only when both exist. For
        // example, tags ["A"] with score 4.5 show both the divider and the labels. Tags ["A"] with
        // score 0.0 hide the divider but keep the labels. Empty tags with score 4.5 hide both.
        if (
            tagList.isEmpty()
            || score <= 0.0
        ) {
            scoreDivider.visibility = View.GONE
            if (tagList.isEmpty()) {
                vLabel.visibility = View.GONE
            } else {
                vLabel.visibility = View.VISIBLE
            }
        } else {
            scoreDivider.visibility = View.VISIBLE
            vLabel.visibility = View.VISIBLE
        }
        // A score of zero or below hides the star, the anchor and the score text. The text is
        // still set, so a recycled view holds no stale value.
        if (score <= 0.0) {
            scoreStar.visibility = View.GONE
            scoreAnchor.visibility = View.GONE
            tvScore.visibility = View.GONE
            tvScore.text = gameItem.score.toDisplayedGameScore()
        } else {
            scoreStar.visibility = View.VISIBLE
            scoreAnchor.visibility = View.VISIBLE
            tvScore.visibility = View.VISIBLE
            tvScore.text = gameItem.score.toDisplayedGameScore()
        }
    }

    private fun onGameClick(
        type: Int,
        item: MatchGame,
        pos: Int
    ) {
        // pos is the adapter position passed in by onClick or onChildClick, so position 3 gives
        // "gameSearchRecList_3".
        val posStr ="gameSearchRecList_" + pos
        // The copy keeps the moduleId change off the page info that other code reads. If
        // pageInfo() is null, no game starts, but the click is still tracked.
        pageInfo()?.let { info ->
            startQuickOrZennoRio(info.copy().apply {
                this.moduleId = item.moduleId
            }, posStr, item.gameItem.game, clickType = type)
        }
        // Tracking failures are swallowed, so a tracking error cannot undo the launch that ran
        // before it.
        try {
            trackClick(
                TrackKey.PAGE_INF_DEF,
                TrackKey.ITEM_INFO_DEF,
                "item_pos" to posStr,
                "gameid" to item.gameItem.game.gameId,
                "item_id" to item.moduleId,
                "item_traceid" to item.gameItem.server.traceId,
                "eid" to item.gameItem.server.eIdList,
                "prepage_name" to (pageInfo()?.prePageName ?: ""),
                "prepage_id" to (pageInfo()?.prePageId ?: ""),
                "prepage_item_id" to (pageInfo()?.preModuleId ?: 0),
                "prepage_item_pos" to (pageInfo()?.preItemPos ?: ""),
                "click_type" to type
            )
        } catch (e: Throwable) {
        }
    }

    override fun onChildClick(
        holder: BaseViewHolder,
        view: View,
        data: MatchGame,
        position: Int,
    ) {
        super.onChildClick(holder, view, data, position)
        // Only the play button child starts the game here; other child ids pass through to the
        // superclass alone.
        if (view.id == R.id.tv_play_in_sec) {
            onGameClick(
                view.id.convertClickType(R.id.tv_play_in_sec),
                data,
                position
            )
        }
    }

    override fun onViewHolderCreated(
        parent: ViewGroup,
        viewType: Int,
        holder: BaseViewHolder
    ) {
        super.onViewHolderCreated(parent, viewType, holder)
        // Foregrounds are applied once per created holder, not on every bind.
        holder.itemView.withTouchRoundForeground()
        holder.getView<TextView>(R.id.tv_play_in_sec).withTouchForeground()
    }

    override fun onClick(
        holder: BaseViewHolder,
        view: View,
        data: MatchGame,
        position: Int,
    ) {
        super.onClick(holder, view, data, position)
        // A tap on the whole item always reports click type 0.
        onGameClick(0, data, position)
    }

}
