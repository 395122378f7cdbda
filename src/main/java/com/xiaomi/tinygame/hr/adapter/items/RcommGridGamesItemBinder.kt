/*
 * Binds one recommended-game cell in a grid and reports its clicks and exposures to the tracker.
 * Each bind fills the icon, the name and one descriptor view, and the first display tag type
 * decides which descriptor is shown. A tap on the whole item goes through onClick and a tap on the
 * play button goes through onChildClick, and both end in onGameClick. onGameClick starts the game
 * with a copy of the page info that carries the module id, then sends a click event whose fields
 * depend on which page the grid is in. expose uses the same page checks to send view events, and
 * its label-type mapping must stay the same as the one in onGameClick.
 */
package com.xiaomi.tinygame.hr.adapter.items

import com.xiaomi.tinygame.base.utils.toGameIcon
import android.text.TextUtils
import android.view.View
import android.view.View.GONE
import android.view.View.INVISIBLE
import android.view.View.VISIBLE
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.binder.BaseItemBinder
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.xiaomi.tinygame.base.utils.convertClickType
import com.xiaomi.tinygame.base.utils.getReportGameType
import com.xiaomi.tinygame.base.utils.isSDKItemType
import com.xiaomi.tinygame.base.utils.pageInfo
import com.xiaomi.tinygame.base.utils.startQuickOrZennoRio
import com.xiaomi.tinygame.base.utils.toDisplayedGameScore
import com.xiaomi.tinygame.base.utils.toPlayersCount
import com.xiaomi.tinygame.base.utils.trackClick
import com.xiaomi.tinygame.base.utils.withTouchForeground
import com.xiaomi.tinygame.base.utils.withTouchRoundForeground
import com.xiaomi.tinygame.base.utils.expose.BinderExposable
import com.xiaomi.tinygame.base.utils.imageload.ImageLoad
import com.xiaomi.tinygame.hr.R
import com.xiaomi.tinygame.hr.adapter.items.base.GridJustifyItemBinder
import com.xiaomi.tinygame.hr.entities.GridGame
import com.xiaomi.tinygame.hr.entities.displayTagTypeFirst
import com.xiaomi.tinygame.hr.utils.PageFrom
import com.xiaomi.tinygame.hr.views.SingleLineLabelView
import com.xiaomi.tinygame.pbext.firstTag
import com.xiaomi.tinygame.proto.page.Page.DisplayTagType
import com.xiaomi.tinygame.tracker.PageInfo
import com.xiaomi.tinygame.tracker.PageTrackable
import com.xiaomi.tinygame.tracker.TrackKey
import com.xiaomi.tinygame.tracker.Tracker

/**
 * 推荐游戏宫格，负责展示以及点击、曝光埋点。
 */
class RcommGridGamesItemBinder(
    from: Int,
    spanCount: Int,
    screenType: Int
) :
    GridJustifyItemBinder<GridGame>(
        from,
        spanCount,
        screenType
    ), BinderExposable {
    init {
        // Registering the play button as a child-click view is what sends taps on it to
        // onChildClick with its id.
        addChildClickViewIds(R.id.tv_play_in_sec)
    }

    override fun getLayoutId(): Int = R.layout.item_rcomm_grid_games

    /**
     * Maps screenType to a column count: 1 gives 8, 2 gives 3, and any other value, including 0,
     * gives 4.
     */
    override fun getColumnCount(): Int = when (screenType) {
        1 -> 8
        2 -> 3
        else -> 4
    }

    /**
     * Touch foregrounds are applied once, when the holder is created, so rebinding a recycled
     * holder does not apply them again. The base setup runs first.
     */
    override fun onViewHolderCreated(parent: ViewGroup, viewType: Int, holder: BaseViewHolder) {
        super.onViewHolderCreated(parent, viewType, holder)
        holder.getView<TextView>(R.id.tv_play_in_sec).apply {
            withTouchForeground()
        }
        holder.itemView.run {
            withTouchRoundForeground()
        }
    }

    /**
     * Every branch below sets the visibility of all three descriptor views (the description text,
     * the tag label and the score row). This is needed because holders are recycled, and a view
     * left visible by an earlier game would otherwise still show. The name and icon are set for
     * every tag type.
     */
    override fun onConvert(holder: BaseViewHolder, data: GridGame) {
        val ivIcon: ImageView = holder.getView(R.id.iv_game_icon)
        val tvName: TextView = holder.getView(R.id.tv_game_name)
        val tvDesc: TextView = holder.getView(R.id.tv_game_desc)
        val slvGameTypes: SingleLineLabelView = holder.getView(R.id.slv_game_type)
        val llScore: LinearLayout = holder.getView(R.id.ll_game_score)
        val tvScore: TextView = holder.getView(R.id.tv_game_score)
        val game = data.gameItem.game
        tvName.text = game.gameName
        ImageLoad.loadImage(ivIcon, game.icon.toGameIcon())
        // Only the first display tag type decides what is shown, and any later entries in the list
        // are ignored here.
        val displayTagType = data.displayTagTypeList.displayTagTypeFirst()
        when (displayTagType) {
            DisplayTagType.DTT_GAME_SCORE -> {
                tvDesc.visibility = GONE
                slvGameTypes.visibility = GONE
                llScore.visibility = VISIBLE
                tvScore.text = game.score.toDisplayedGameScore()
            }

            DisplayTagType.DTT_POPULARITY -> {
                tvDesc.visibility = VISIBLE
                llScore.visibility = GONE
                slvGameTypes.visibility = GONE
                tvDesc.text = game.playCount.toPlayersCount()
            }

            DisplayTagType.DTT_NONE -> {
                // INVISIBLE hides the description but keeps its space in the layout, whereas the
                // other two views are removed with GONE.
                tvDesc.visibility = INVISIBLE
                slvGameTypes.visibility = GONE
                llScore.visibility = GONE
            }

            else -> {
                // dtt_first_release 同时及其他
                val firstTag = game.firstTag()
                // TextUtils.isEmpty is true for both null and "". When there is no first tag, the
                // label view is hidden with INVISIBLE so its space is kept.
                if (TextUtils.isEmpty(firstTag)) {
                    tvDesc.visibility = GONE
                    slvGameTypes.visibility = INVISIBLE
                    llScore.visibility = GONE
                } else {
                    tvDesc.visibility = GONE
                    slvGameTypes.visibility = VISIBLE
                    llScore.visibility = GONE
                    // A new one-element list is passed on each bind, so the label shows only this
                    // game's first tag.
                    slvGameTypes.setDataList(mutableListOf(firstTag))
                }
            }
        }

    }


    override fun onChildClick(
        holder: BaseViewHolder,
        view: View,
        data: GridGame,
        position: Int
    ) {
        // The base handling runs before tracking. Only the play button id is handled here, and any
        // other child id passes through the when with no action.
        super.onChildClick(holder, view, data, position)
        when (view.id) {
            R.id.tv_play_in_sec -> {
                onGameClick(view, data, position)
            }
        }
    }


    /**
     * A tap anywhere on the item takes this path. Here view is the item view, so its id differs
     * from the play button's id, and clickType reflects that difference.
     */
    override fun onClick(holder: BaseViewHolder, view: View, data: GridGame, position: Int) {
        super.onClick(holder, view, data, position)
        onGameClick(view, data, position)
    }

    private fun onGameClick(view: View, data: GridGame, position: Int) {
        // Compares the clicked view's id with the play button id to decide the reported click
        // type.
        val clickType = view.id.convertClickType(R.id.tv_play_in_sec)
        // For example, data.position 3 gives "gameIcon_3". The search branch below builds its own
        // item_pos with a different prefix.
        val itemPos = "gameIcon_${data.position}"
        // Score maps to 2, popularity to 3 and first release to 4. Any other value, including
        // DTT_NONE, maps to 1. expose uses the same mapping.
        val labelType = when (data.displayTagTypeList.displayTagTypeFirst()) {
            DisplayTagType.DTT_GAME_SCORE -> 2
            DisplayTagType.DTT_POPULARITY -> 3
            DisplayTagType.DTT_FIRST_RELEASE -> 4
            else -> 1
        }
        val isZennoRio = data.gameItem.game.gameType.getReportGameType()
        val info: PageInfo? = pageInfo()
        // When pageInfo() returns null, the game is not started, but the tracking below still
        // runs, with the pre-page fields falling back to "" or 0.
        if (info != null) {
            // moduleId is set on the result of copy() rather than on info itself, and that result
            // is what goes to startQuickOrZennoRio.
            val startInfo = info.copy()
            startInfo.moduleId = data.moduleId
            // The click type is passed along with the start call as well as being sent in the
            // click event below.
            startQuickOrZennoRio(
                startInfo,
                itemPos,
                data.gameItem.game,
                trackClickType = clickType
            )
        }
        // runCatching catches any exception thrown while building or sending the event, so a
        // tracking failure does not leave this handler. The game start above is outside this
        // block.
        runCatching {
            when {
                // The checks run in order and only the first matching branch reports. A from value
                // that matches none of them sends no click event.
                PageFrom.isFromHomeRecommend(from) -> {
                    // 推荐首页
                    val preName = pageInfo()?.prePageName ?: ""
                    val prePageId = pageInfo()?.prePageId ?: ""
                    val preItemId = pageInfo()?.preModuleId ?: 0
                    val preItemPos = pageInfo()?.preItemPos ?: ""
                    trackClick(
                        TrackKey.PAGE_INF_DEF,
                        TrackKey.ITEM_INFO_DEF,
                        "item_id" to data.moduleId,
                        "item_pos" to itemPos,
                        "gameid" to data.gameItem.game.gameId,
                        "item_traceid" to data.gameItem.server.traceId,
                        "prepage_name" to preName,
                        "prepage_id" to prePageId,
                        "prepage_item_id" to preItemId,
                        "prepage_item_pos" to preItemPos,
                        "click_type" to clickType,
                        "label_type" to labelType,
                        "is_zennorio" to isZennoRio
                    )
                }
                // The second-level recommend click event leaves out item_id and otherwise has the
                // same fields as the home event.
                PageFrom.isFromRecommendSecond(from) -> {
                    // 推荐二级页
                    val preName = pageInfo()?.prePageName ?: ""
                    val prePageId = pageInfo()?.prePageId ?: ""
                    val preItemId = pageInfo()?.preModuleId ?: 0
                    val preItemPos = pageInfo()?.preItemPos ?: ""
                    trackClick(
                        TrackKey.PAGE_INF_DEF,
                        TrackKey.ITEM_INFO_DEF,
                        "item_pos" to itemPos,
                        "gameid" to data.gameItem.game.gameId,
                        "item_traceid" to data.gameItem.server.traceId,
                        "prepage_name" to preName,
                        "prepage_id" to prePageId,
                        "prepage_item_id" to preItemId,
                        "prepage_item_pos" to preItemPos,
                        "click_type" to clickType,
                        "label_type" to labelType,
                        "is_zennorio" to isZennoRio
                    )
                }

                // The search event builds item_pos with the "gameSearchRecIcon_" prefix instead of
                // itemPos, adds the eid list and leaves out is_zennorio.
                PageFrom.isFromSearchNavSecond(from) -> {
                    // 搜索页面
                    val preName = pageInfo()?.prePageName ?: ""
                    val prePageId = pageInfo()?.prePageId ?: ""
                    val preItemId = pageInfo()?.preModuleId ?: 0
                    val preItemPos = pageInfo()?.preItemPos ?: ""
                    trackClick(
                        TrackKey.PAGE_INF_DEF,
                        TrackKey.ITEM_INFO_DEF,
                        "item_pos" to "gameSearchRecIcon_${data.position}",
                        "gameid" to data.gameItem.game.gameId,
                        "item_id" to data.moduleId,
                        "item_traceid" to data.gameItem.server.traceId,
                        "eid" to data.gameItem.server.eIdList,
                        "prepage_name" to preName,
                        "prepage_id" to prePageId,
                        "prepage_item_id" to preItemId,
                        "prepage_item_pos" to preItemPos,
                        "click_type" to clickType,
                        "label_type" to labelType
                    )
                }
                else ->{}
            }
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
        // Exposure is reported only when the owner is PageTrackable, because the current page name
        // and id are read from lifecycleOwner.pageInfo().
        if (lifecycleOwner !is PageTrackable) return
        // Holders of SDK item types are skipped and report nothing.
        if (holder.itemViewType.isSDKItemType()) return
        // If the position is out of range or holds something other than a GridGame, the method
        // returns quietly.
        val data = adapter.getItemOrNull(position) as? GridGame ?: return
        val displayTagType = data.displayTagTypeList.displayTagTypeFirst()
        // As in onGameClick, any exception from building or sending the view event is caught here
        // and goes no further.
        runCatching {
            val labelType = when (displayTagType) {
                DisplayTagType.DTT_GAME_SCORE -> 2
                DisplayTagType.DTT_POPULARITY -> 3
                DisplayTagType.DTT_FIRST_RELEASE -> 4
                else -> 1
            }
            val isZennoRio = data.gameItem.game.gameType.getReportGameType()
            when {
                // 推荐首页入口
                PageFrom.isFromHomeRecommend(from) -> {
                    // The current-page fields come from the lifecycle owner, while the pre-page
                    // fields come from this binder's pageInfo() and fall back to "" or 0.
                    val curpageName = lifecycleOwner.pageInfo().pageName
                    val curpageId = lifecycleOwner.pageInfo().pageId
                    val preName = pageInfo()?.prePageName ?: ""
                    val prePageId = pageInfo()?.prePageId ?: ""
                    val preItemId = pageInfo()?.preModuleId ?: 0
                    val preItemPos = pageInfo()?.preItemPos ?: ""
                    Tracker.view(
                        curpageName,
                        curpageId,
                        TrackKey.PAGE_INF_DEF,
                        TrackKey.ITEM_INFO_DEF,
                        "item_id" to data.moduleId,
                        "item_pos" to "gameIcon_${data.position}",
                        "gameid" to data.gameItem.game.gameId,
                        "item_traceid" to data.gameItem.server.traceId,
                        "prepage_name" to preName,
                        "prepage_id" to prePageId,
                        "prepage_item_id" to preItemId,
                        "prepage_item_pos" to preItemPos,
                        "label_type" to labelType,
                        "is_zennorio" to isZennoRio
                    )
                }
                //推荐二级页入口
                PageFrom.isFromRecommendSecond(from) -> {
                    // Like the matching click event, the second-level recommend exposure leaves
                    // out item_id.
                    val curpageName = lifecycleOwner.pageInfo().pageName
                    val curpageId = lifecycleOwner.pageInfo().pageId
                    val preName = pageInfo()?.prePageName ?: ""
                    val prePageId = pageInfo()?.prePageId ?: ""
                    val preItemId = pageInfo()?.preModuleId ?: 0
                    val preItemPos = pageInfo()?.preItemPos ?: ""
                    Tracker.view(
                        curpageName,
                        curpageId,
                        TrackKey.PAGE_INF_DEF,
                        TrackKey.ITEM_INFO_DEF,
                        "item_pos" to "gameIcon_${data.position}",
                        "gameid" to data.gameItem.game.gameId,
                        "item_traceid" to data.gameItem.server.traceId,
                        "prepage_name" to preName,
                        "prepage_id" to prePageId,
                        "prepage_item_id" to preItemId,
                        "prepage_item_pos" to preItemPos,
                        "label_type" to labelType,
                        "is_zennorio" to isZennoRio
                    )
                }
                // The search exposure sends neither label_type nor is_zennorio, even though both
                // are computed above, and its item_pos uses the "gameSearchRecIcon_" prefix.
                PageFrom.isFromSearchNavSecond(from) -> {
                    val curpageName = lifecycleOwner.pageInfo().pageName
                    val curpageId = lifecycleOwner.pageInfo().pageId
                    val preName = pageInfo()?.prePageName ?: ""
                    val prePageId = pageInfo()?.prePageId ?: ""
                    val preItemId = pageInfo()?.preModuleId ?: 0
                    val preItemPos = pageInfo()?.preItemPos ?: ""
                    Tracker.view(
                        curpageName,
                        curpageId,
                        TrackKey.PAGE_INF_DEF,
                        TrackKey.ITEM_INFO_DEF,
                        "item_id" to data.moduleId,
                        "item_pos" to "gameSearchRecIcon_${data.position}",
                        "gameid" to data.gameItem.game.gameId,
                        "item_traceid" to data.gameItem.server.traceId,
                        "eid" to data.gameItem.server.eIdList,
                        "prepage_name" to preName,
                        "prepage_id" to prePageId,
                        "prepage_item_id" to preItemId,
                        "prepage_item_pos" to preItemPos
                    )
                }

                else -> {}
            }
        }
    }
}
