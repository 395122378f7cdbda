/*
 * Binds each ranking row and reports its exposure for tracking. Row binding shows the rank number
 * (taken from the holder's position), the game icon, name, short description and tags, rebuilding
 * the tag views on every bind. Exposure reporting runs only for page-trackable lifecycle owners.
 * It maps the holder back to its data item and sends a view event with a position string shaped by
 * the `from` value and the current `rankType`. It adds `item_id` only once `moduleId` has been set
 * away from -1.
 */
package com.xiaomi.tinygame.hr.adapter

import android.graphics.Typeface
import android.util.TypedValue
import android.view.Gravity
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.nex3z.flowlayout.FlowLayout
import com.xiaomi.tinygame.base.R as BaseR
import com.xiaomi.tinygame.base.base.adapter.FastQuickExposeAdapter
import com.xiaomi.tinygame.base.utils.expose.AdapterExposable
import com.xiaomi.tinygame.base.utils.imageload.ImageLoad
import com.xiaomi.tinygame.base.utils.isSDKItemType
import com.xiaomi.tinygame.base.utils.withTouchForeground
import com.xiaomi.tinygame.base.utils.withTouchRoundForeground
import com.xiaomi.tinygame.hr.R
import com.xiaomi.tinygame.hr.entities.RankChild
import com.xiaomi.tinygame.proto.game.Game
import com.xiaomi.tinygame.tracker.PageTrackable
import com.xiaomi.tinygame.tracker.Tracker

/**
 * @description 排行榜列表适配器，条目布局为 item_rcomm_ranking_child.xml
 */
class RankingListAdapter(var rankType: Int, private val from: Int) :
    FastQuickExposeAdapter<RankChild>(R.layout.item_rcomm_ranking_child), LoadMoreModule, AdapterExposable {

    /**
     * recommend = 1
     * ranking  = 2
     */
    companion object {
        /**
         * Only FROM_REC is compared in getTrackPosition; every other `from` value, FROM_RANKING
         * included, gets the shorter position string.
         */
        const val FROM_REC = 1  // 推荐页排行榜
        const val FROM_RANKING = 2 // 排行页排行榜
    }

    /**
     * -1 means unset: expose then leaves `item_id` out of the event.
     */
    var moduleId = -1
    var moduleType = -1

    init {
        // Registers the play button so the adapter's child click listener fires for it.
        addChildClickViewIds(R.id.tv_play_in_sec)
    }

    /**
     * 创建一个标签TextView
     */
    private fun createTagTextView(flowLayout: FlowLayout, tagName: String): TextView {
        val context = flowLayout.context
        return TextView(context).apply {
            setTextSize(TypedValue.COMPLEX_UNIT_SP, 8f)
            val iTagHor = resources.getDimensionPixelOffset(BaseR.dimen.view_dimen_12)
            minHeight = resources.getDimensionPixelSize(BaseR.dimen.view_dimen_40)
            setPadding(iTagHor, 0, iTagHor, 0)
            setBackgroundResource(R.drawable.shape_ranking_tag)
            setTextColor(ContextCompat.getColor(flowLayout.context, BaseR.color.color_black_40_dn))
            gravity = Gravity.CENTER
            typeface = Typeface.create(context.getString(BaseR.string.base_font), Typeface.NORMAL)
            text = tagName
        }
    }

    /**
     * 展示标签列表
     */
    private fun loadTagList(
        flowLayout: FlowLayout,
        tagList: MutableList<Game.GameTag>
    ) {
        // Holders are reused, so the old tags are cleared first; without this, a recycled row
        // would keep the previous game's tags. An empty tag list leaves the layout empty.
        flowLayout.removeAllViews()
        for (tag in tagList) {
            flowLayout.addView(
                createTagTextView(flowLayout, tag.name),
                ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            )
        }
    }

    override fun bindViewClickListener(viewHolder: BaseViewHolder, viewType: Int) {
        super.bindViewClickListener(viewHolder, viewType)
        // Gives touch feedback to the whole row and to the play button when each holder's click
        // listeners are bound.
        viewHolder.itemView.withTouchRoundForeground()
        viewHolder.getView<TextView>(R.id.tv_play_in_sec).withTouchForeground()

    }

    override fun expose(
        lifecycleOwner: LifecycleOwner,
        recyclerView: RecyclerView,
        adapter: BaseQuickAdapter<*, *>,
        holder: BaseViewHolder
    ) {
        if(lifecycleOwner is PageTrackable) {
            // SDK item types are never reported by this adapter.
            if (holder.itemViewType.isSDKItemType()) return
            // Header rows shift adapter positions, so they are subtracted to get the data index:
            // holder 3 with one header gives index 2. An index out of range yields null and
            // nothing is reported.
            val position = holder.bindingAdapterPosition - headerLayoutCount
            val data = getItemOrNull(position) ?: return
            // Any exception from building or sending the event is caught and ignored, so exposure
            // never propagates an error.
            try {
                if (moduleId == -1) {
                    Tracker.view(
                        pageName = lifecycleOwner.pageInfo().pageName,
                        pageId = lifecycleOwner.pageInfo().pageId,
                        "item_pos" to getTrackPosition(position),
                        "gameid" to data.game.gameId,
                        "item_traceid" to data.server.traceId
                    )
                } else {
                    Tracker.view(
                        pageName = lifecycleOwner.pageInfo().pageName,
                        pageId = lifecycleOwner.pageInfo().pageId,
                        "item_id" to moduleId,
                        "item_pos" to getTrackPosition(position),
                        "gameid" to data.game.gameId,
                        "item_traceid" to data.server.traceId
                    )
                }
            } catch (e: Throwable) {

            }
        }
    }

    public fun getTrackPosition(position: Int): String {
        // For example, with from=1, rankType=3 and position 4 the result is "gameRank_3_4"; with
        // from=2 it is "gameRank_4".
        return if (from == FROM_REC) "gameRank_${getExposeRankType(position)}_${position}" else "gameRank_$position"
    }

    override fun convert(holder: BaseViewHolder, item: RankChild) {
        // Same header adjustment as in expose. The displayed rank is this index plus one, so the
        // first data item shows as rank 1.
        val position = holder.bindingAdapterPosition - headerLayoutCount
        val tvRankNum = holder.getView<TextView>(R.id.tv_game_medal_num)
        val ivGameIcon = holder.getView<ImageView>(R.id.iv_game_icon)
        val tvGameName = holder.getView<TextView>(R.id.tv_game_name)
        val flGameType = holder.getView<FlowLayout>(R.id.fl_game_type)
        val tvGamePlayers = holder.getView<TextView>(R.id.tv_game_players)

        tvRankNum.text =
            context.getString(com.xiaomi.tinygame.hr.R.string.hr_ranking_number, position + 1)

        val gameCp = item.game
        // 图像
        ImageLoad.loadImage(ivGameIcon, gameCp.icon)
        // 游戏名称
        tvGameName.text = gameCp.gameName
        // 玩家人数
        tvGamePlayers.text = gameCp.shortDesc
        // 游戏标签
        val tagList = gameCp.tagList
        // 动态展示标签列表
        loadTagList(flGameType, tagList)
    }

    /**
     * The position argument is ignored; the result is just the current rankType. Because rankType
     * is a var, later reassignments change the position strings of later exposures.
     */
    private fun getExposeRankType(position: Int): String = rankType.toString()
}
