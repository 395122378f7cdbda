/*
 * Binds the top-three card of a ranking child list. onConvert fills up to three icon and name
 * slots from RankingTop.items. onChildClick maps any of six registered click views to a slot
 * index, launches that game and records a click. expose records one view event per item. Both
 * tracking paths read the owning RankingChildAdapter for parentFrom, moduleId and track positions,
 * and use empty strings or 0 for previous-page fields when pageInfo() yields nothing.
 */
package com.xiaomi.tinygame.hr.adapter.items

import com.xiaomi.tinygame.base.utils.toGameIcon
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.Group
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.binder.BaseItemBinder
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.xiaomi.tinygame.base.utils.withTouchForeground
import com.xiaomi.tinygame.base.utils.convertClickType
import com.xiaomi.tinygame.base.utils.isSDKItemType
import com.xiaomi.tinygame.base.utils.pageInfo
import com.xiaomi.tinygame.base.utils.startQuickOrZennoRio
import com.xiaomi.tinygame.base.utils.trackClick
import com.xiaomi.tinygame.base.utils.expose.BinderExposable
import com.xiaomi.tinygame.base.utils.imageload.ImageLoad
import com.xiaomi.tinygame.hr.R
import com.xiaomi.tinygame.hr.adapter.RankingChildAdapter
import com.xiaomi.tinygame.hr.adapter.items.base.FastItemBinder
import com.xiaomi.tinygame.hr.entities.RankingChild
import com.xiaomi.tinygame.hr.entities.RankingTop
import com.xiaomi.tinygame.hr.utils.PageFrom
import com.xiaomi.tinygame.tracker.PageTrackable
import com.xiaomi.tinygame.tracker.TrackKey
import com.xiaomi.tinygame.tracker.Tracker

/**
 * Implements BinderExposable so that expose can be called with this card's holder, adapter and
 * position.
 */
class RankingChildTopItemBinder : FastItemBinder<RankingTop>(), BinderExposable {

    /**
     * Registers both the play button and the larger click area of each rank. Without these ids
     * onChildClick is never called for those views, and each pair later resolves to the same slot.
     */
    init {
        addChildClickViewIds(
            R.id.tv_play_in_sec_1, R.id.tv_play_in_sec_2, R.id.tv_play_in_sec_3,
            R.id.v_ranking_1_click, R.id.v_ranking_2_click, R.id.v_ranking_3_click
        )
    }

    /**
     * Sends one click event for a single ranked game. position is the string already produced by
     * getTrackPosition. clickType defaults to 0, but onChildClick always passes the value from
     * convertClickType.
     */
    private fun trackItemClick(
        childAdapter: RankingChildAdapter, position: String,
        data: RankingChild, clickType: Int = 0,
    ) {
        val isFromRecommend = PageFrom.isFromHomeRecommend(childAdapter.parentFrom)
        val prePageInfo = pageInfo()
        val pre_pagename = prePageInfo?.prePageName ?: ""
        val pre_pageid = prePageInfo?.prePageId ?: ""
        val prepage_item_id = prePageInfo?.preModuleId ?: 0
        val prepage_item_pos = prePageInfo?.preItemPos ?: ""
        // From home recommend, the event carries item_id with the adapter's moduleId; from
        // anywhere else, item_id is left out. expose uses a different rule and omits item_id only
        // for home recommend with moduleId -1.
        if (isFromRecommend) {
            trackClick(
                TrackKey.PAGE_INF_DEF,
                TrackKey.ITEM_INFO_DEF,
                "item_id" to childAdapter.moduleId,
                "item_pos" to position,
                "gameid" to data.game.gameId,
                "item_traceid" to data.server.traceId,
                "prepage_name" to pre_pagename,
                "prepage_id" to pre_pageid,
                "prepage_item_id" to prepage_item_id,
                "prepage_item_pos" to prepage_item_pos,
                "click_type" to clickType
            )
        } else {
            trackClick(
                TrackKey.PAGE_INF_DEF,
                TrackKey.ITEM_INFO_DEF,
                "item_pos" to position,
                "gameid" to data.game.gameId,
                "item_traceid" to data.server.traceId,
                "prepage_name" to pre_pagename,
                "prepage_id" to pre_pageid,
                "prepage_item_id" to prepage_item_id,
                "prepage_item_pos" to prepage_item_pos,
                "click_type" to clickType
            )
        }
    }

    override fun expose(
        lifecycleOwner: LifecycleOwner,
        recyclerView: RecyclerView,
        adapter: BaseQuickAdapter<*, *>,
        holder: BaseViewHolder,
        binder: BaseItemBinder<*, *>,
        position: Int
    ) {
        // Exposure is reported only when the lifecycle owner is a PageTrackable, and never for SDK
        // item types.
        if (lifecycleOwner !is PageTrackable) {
            return
        }
        if (holder.itemViewType.isSDKItemType()) {
            return
        }
        // Returns silently if the adapter is not a RankingChildAdapter or if the position no
        // longer holds a RankingTop, for example after the list changed.
        val childAdapter = adapter as? RankingChildAdapter ?: return
        val data = childAdapter.getItemOrNull(position) as? RankingTop ?: return
        // Sends one view event per ranked game, with index 0 to size-1 turned into item_pos by
        // getTrackPosition. There is no cap at three, so five items give five view events even
        // though onConvert draws only three slots. Each item runs inside runCatching, so a failure
        // on one item does not stop the rest.
        data.items.forEachIndexed { index, item ->
            kotlin.runCatching {
                // Previous-page fields are read again for every item. A null pageInfo() gives
                // empty strings for name, id and position and 0 for the module id.
                val prePageInfo = pageInfo()
                val pre_pagename = prePageInfo?.prePageName ?: ""
                val pre_pageid = prePageInfo?.prePageId ?: ""
                val prepage_item_id = prePageInfo?.preModuleId ?: 0
                val prepage_item_pos = prePageInfo?.preItemPos ?: ""
                // The current page name and id come from the lifecycle owner, not from the
                // previous-page info used for the prepage_* fields.
                val pi = lifecycleOwner.pageInfo()
                // 首页推荐且 moduleId 为 -1 时不上报 item_id
                if (PageFrom.isFromHomeRecommend(childAdapter.parentFrom)
                    && childAdapter.moduleId == -1
                ) {
                    Tracker.view(
                        pi.pageName, pi.pageId,
                        TrackKey.PAGE_INF_DEF, TrackKey.ITEM_INFO_DEF,
                        "item_pos" to childAdapter.getTrackPosition(index),
                        "gameid" to item.game.gameId,
                        "item_traceid" to item.server.traceId,
                        "prepage_name" to pre_pagename,
                        "prepage_id" to pre_pageid,
                        "prepage_item_id" to prepage_item_id,
                        "prepage_item_pos" to prepage_item_pos
                    )
                } else {
                    Tracker.view(
                        pi.pageName, pi.pageId,
                        TrackKey.PAGE_INF_DEF, TrackKey.ITEM_INFO_DEF,
                        "item_id" to childAdapter.moduleId,
                        "item_pos" to childAdapter.getTrackPosition(index),
                        "gameid" to item.game.gameId,
                        "item_traceid" to item.server.traceId,
                        "prepage_name" to pre_pagename,
                        "prepage_id" to pre_pageid,
                        "prepage_item_id" to prepage_item_id,
                        "prepage_item_pos" to prepage_item_pos
                    )
                }
            }
        }
    }

    override fun getLayoutId(): Int = R.layout.item_rcomm_ranking_child_top

    /**
     * Runs once per created holder rather than on every bind. The touch foreground is applied only
     * to the three play buttons, not to the v_ranking_N_click areas.
     */
    override fun onViewHolderCreated(
        parent: ViewGroup, viewType: Int, holder: BaseViewHolder,
    ) {
        super.onViewHolderCreated(parent, viewType, holder)
        val tvPlayInSec1 = holder.getView<TextView>(R.id.tv_play_in_sec_1)
        val tvPlayInSec2 = holder.getView<TextView>(R.id.tv_play_in_sec_2)
        val tvPlayInSec3 = holder.getView<TextView>(R.id.tv_play_in_sec_3)
        tvPlayInSec1.withTouchForeground()
        tvPlayInSec2.withTouchForeground()
        tvPlayInSec3.withTouchForeground()
    }

    /**
     * Both the play button and the click area of a rank resolve to the same slot index.
     * playInIconId is passed with the tapped id to convertClickType, so the click type can differ
     * depending on which of the pair was tapped. Any other id returns without launching or
     * tracking.
     */
    override fun onChildClick(
        holder: BaseViewHolder,
        view: View,
        data: RankingTop,
        position: Int,
    ) {
        super.onChildClick(holder, view, data, position)
        var index: Int
        var playInIconId: Int
        when (view.id) {
            R.id.tv_play_in_sec_1,
            R.id.v_ranking_1_click, -> {
                index = 0
                playInIconId = R.id.tv_play_in_sec_1
            }
            R.id.tv_play_in_sec_2,
            R.id.v_ranking_2_click, -> {
                index = 1
                playInIconId = R.id.tv_play_in_sec_2
            }
            R.id.tv_play_in_sec_3,
            R.id.v_ranking_3_click, -> {
                index = 2
                playInIconId = R.id.tv_play_in_sec_3
            }
            else -> return
        }
        val clickType = convertClickType(view.id, playInIconId)
        // Without a RankingChildAdapter there is no moduleId or track position, so the click is
        // dropped.
        val adapter = adapter as? RankingChildAdapter ?: return
        val itemPos = adapter.getTrackPosition(index)
        // items[index] throws when the list is shorter than the tapped slot, for example index 2
        // with only two items. runCatching swallows that, so neither the launch nor the tracking
        // happens.
        kotlin.runCatching {
            val item = data.items[index]
            // 启动游戏
            pageInfo()?.copy()?.apply {
                this.moduleId = adapter.moduleId
            }?.let {
                startQuickOrZennoRio(
                    pageInfo = it,
                    itemPosition = itemPos,
                    simpleGame = item.game,
                    clickType = clickType,
                )
            }
            // 打点
            trackItemClick(adapter, itemPos, item, clickType = clickType)
        }
    }

    /**
     * Fills three fixed slots according to how many items there are. Each shown slot gets its game
     * icon, with the default game icon drawable as placeholder, and its game name.
     */
    override fun onConvert(holder: BaseViewHolder, data: RankingTop) {
        val ivRanking1GameIcon = holder.getView<ImageView>(R.id.iv_ranking_1_game_icon)
        val ivRanking2GameIcon = holder.getView<ImageView>(R.id.iv_ranking_2_game_icon)
        val ivRanking3GameIcon = holder.getView<ImageView>(R.id.iv_ranking_3_game_icon)

        val tvRanking1GameName = holder.getView<TextView>(R.id.tv_ranking_1_game_name)
        val tvRanking2GameName = holder.getView<TextView>(R.id.tv_ranking_2_game_name)
        val tvRanking3GameName = holder.getView<TextView>(R.id.tv_ranking_3_game_name)

        val groupRanking1 = holder.getView<Group>(R.id.group_ranking_1)
        val groupRanking2 = holder.getView<Group>(R.id.group_ranking_2)
        val groupRanking3 = holder.getView<Group>(R.id.group_ranking_3)

        val items = data.items
        // Hidden slots use INVISIBLE rather than GONE, so they keep their space in the layout. For
        // example, two items show slots 1 and 2 and hide slot 3, while seven items show all three
        // and ignore items[3] onward.
        when (items.size) {
            // An empty list hides all three groups and sets no image or text. A recycled holder
            // keeps its old content, but that content stays invisible.
            0 -> {
                groupRanking1.visibility = View.INVISIBLE
                groupRanking2.visibility = View.INVISIBLE
                groupRanking3.visibility = View.INVISIBLE
            }
            1 -> {
                groupRanking1.visibility = View.VISIBLE
                groupRanking2.visibility = View.INVISIBLE
                groupRanking3.visibility = View.INVISIBLE

                val item1Game = items[0].game
                ImageLoad.loadImage(
                    ivRanking1GameIcon, item1Game.icon.toGameIcon(),
                    com.xiaomi.tinygame.base.R.drawable.shape_game_def_icon
                )
                tvRanking1GameName.text = item1Game.gameName
            }
            2 -> {
                groupRanking1.visibility = View.VISIBLE
                groupRanking2.visibility = View.VISIBLE
                groupRanking3.visibility = View.INVISIBLE

                val item1Game = items[0].game
                ImageLoad.loadImage(
                    ivRanking1GameIcon, item1Game.icon.toGameIcon(),
                    com.xiaomi.tinygame.base.R.drawable.shape_game_def_icon
                )
                tvRanking1GameName.text = item1Game.gameName

                val item2Game = items[1].game
                ImageLoad.loadImage(
                    ivRanking2GameIcon, item2Game.icon.toGameIcon(),
                    com.xiaomi.tinygame.base.R.drawable.shape_game_def_icon
                )
                tvRanking2GameName.text = item2Game.gameName
            }
            else -> {
                groupRanking1.visibility = View.VISIBLE
                groupRanking2.visibility = View.VISIBLE
                groupRanking3.visibility = View.VISIBLE

                val item1Game = items[0].game
                ImageLoad.loadImage(
                    ivRanking1GameIcon, item1Game.icon.toGameIcon(),
                    com.xiaomi.tinygame.base.R.drawable.shape_game_def_icon
                )
                tvRanking1GameName.text = item1Game.gameName

                val item2Game = items[1].game
                ImageLoad.loadImage(
                    ivRanking2GameIcon, item2Game.icon.toGameIcon(),
                    com.xiaomi.tinygame.base.R.drawable.shape_game_def_icon
                )
                tvRanking2GameName.text = item2Game.gameName

                val item3Game = items[2].game
                ImageLoad.loadImage(
                    ivRanking3GameIcon, item3Game.icon.toGameIcon(),
                    com.xiaomi.tinygame.base.R.drawable.shape_game_def_icon
                )
                tvRanking3GameName.text = item3Game.gameName
            }
        }
    }

}
