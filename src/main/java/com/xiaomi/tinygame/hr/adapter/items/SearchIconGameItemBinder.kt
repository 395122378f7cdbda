/*
 * Binds a search-result grid of game icons, showing each game's icon, name and first tag. Tapping
 * either the anchor view or the play-in-seconds text launches the game and records a click event.
 * expose records a view event for each item when the lifecycle owner is a PageTrackable and the
 * view type is not an SDK type. Both events use an item_pos of "gameSearchRecIcon_" plus the
 * item's position, and they add item_keyword only when PageFrom.isFromSearchNav(from) is true. Any
 * exception thrown while tracking is swallowed, and the init block registers the two clickable ids
 * that onChildClick handles.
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
import com.xiaomi.tinygame.base.utils.expose.BinderExposable
import com.xiaomi.tinygame.base.utils.imageload.ImageLoad
import com.xiaomi.tinygame.base.utils.isSDKItemType
import com.xiaomi.tinygame.base.utils.pageInfo
import com.xiaomi.tinygame.base.utils.startQuickOrZennoRio
import com.xiaomi.tinygame.base.utils.trackClick
import com.xiaomi.tinygame.base.utils.withTouchForeground
import com.xiaomi.tinygame.base.utils.withTouchRoundForeground
import com.xiaomi.tinygame.hr.R
import com.xiaomi.tinygame.hr.adapter.items.base.GridJustifyItemBinder
import com.xiaomi.tinygame.hr.entities.GridGame
import com.xiaomi.tinygame.hr.utils.PageFrom
import com.xiaomi.tinygame.pbext.firstTag
import com.xiaomi.tinygame.tracker.PageTrackable
import com.xiaomi.tinygame.tracker.TrackKey
import com.xiaomi.tinygame.tracker.Tracker

class SearchIconGameItemBinder(
    from: Int,
    spanCount: Int,
    screenType: Int,
    private val keyword: String,
) : GridJustifyItemBinder<GridGame>(from, spanCount, screenType),
    BinderExposable {
    override fun getLayoutId(): Int {
        return R.layout.item_search_grid_games
    }

    /**
     * For example, screenType 1 gives 6 columns, 2 gives 3, and any other value gives 4.
     */
    override fun getColumnCount(): Int {
        return when (screenType) {
            1 -> 6
            2 -> 3
            else -> 4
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
        // Each guard returns without tracking: a lifecycle owner that is not a PageTrackable, an
        // SDK item view type, or a position whose item is missing or not a GridGame.
        if (lifecycleOwner !is PageTrackable) {
            return
        }
        if (isSDKItemType(holder.itemViewType)) {
            return
        }
        val item = adapter.getItemOrNull(position) as? GridGame ?: return
        try {
            // The two branches differ only in item_keyword. Page name and id come from the
            // lifecycle owner, while the prepage fields come from this binder's pageInfo(), which
            // falls back to "" or 0 when it is null.
            if (PageFrom.isFromSearchNav(from)) {
                Tracker.view(
                    lifecycleOwner.pageInfo().pageName,
                    lifecycleOwner.pageInfo().pageId,
                    TrackKey.PAGE_INF_DEF,
                    TrackKey.ITEM_INFO_DEF,
                    "item_id" to item.moduleId,
                    "item_pos" to "gameSearchRecIcon_${item.position}",
                    "gameid" to item.gameItem.game.gameId,
                    "item_traceid" to item.gameItem.server.traceId,
                    "eid" to item.gameItem.server.eIdList,
                    "item_keyword" to keyword,
                    "prepage_name" to (pageInfo()?.prePageName ?: ""),
                    "prepage_id" to (pageInfo()?.prePageId ?: ""),
                    "prepage_item_id" to (pageInfo()?.preModuleId ?: 0),
                    "prepage_item_pos" to (pageInfo()?.preItemPos ?: ""),
                )
            } else {
                Tracker.view(
                    lifecycleOwner.pageInfo().pageName,
                    lifecycleOwner.pageInfo().pageId,
                    TrackKey.PAGE_INF_DEF,
                    TrackKey.ITEM_INFO_DEF,
                    "item_id" to item.moduleId,
                    "item_pos" to "gameSearchRecIcon_${item.position}",
                    "gameid" to item.gameItem.game.gameId,
                    "item_traceid" to item.gameItem.server.traceId,
                    "eid" to item.gameItem.server.eIdList,
                    "prepage_name" to (pageInfo()?.prePageName ?: ""),
                    "prepage_id" to (pageInfo()?.prePageId ?: ""),
                    "prepage_item_id" to (pageInfo()?.preModuleId ?: 0),
                    "prepage_item_pos" to (pageInfo()?.preItemPos ?: ""),
                )
            }
        } catch (e: Throwable) {
        }
    }

    override fun onViewHolderCreated(
        parent: ViewGroup,
        viewType: Int,
        holder: BaseViewHolder
    ) {
        super.onViewHolderCreated(parent, viewType, holder)
        // Touch foregrounds are applied once when the holder is created rather than on every bind.
        val tvPlayInSec = holder.getView<TextView>(R.id.tv_play_in_sec)
        holder.getView<View>(R.id.v_anchor).withTouchRoundForeground()
        tvPlayInSec.withTouchForeground()
    }

    override fun onChildClick(
        holder: BaseViewHolder,
        view: View,
        data: GridGame,
        position: Int
    ) {
        super.onChildClick(holder, view, data, position)
        // Only the two ids registered in init get handled here; clicks on any other registered
        // view go only to super.
        if (view.id == R.id.v_anchor || view.id == R.id.tv_play_in_sec) {
            // The clicked id is passed along with tv_play_in_sec's id, and the result feeds both
            // the launch call and the click_type field.
            val clickType = convertClickType(view.id, R.id.tv_play_in_sec)
            // For example, an item with position 5 gives "gameSearchRecIcon_5".
            val itemPos = "gameSearchRecIcon_${data.position}"
            // moduleId is set on the object returned by copy(), not on pageInfo() itself. When
            // pageInfo() is null the game is not launched, but the click is still tracked below.
            pageInfo()?.let { pageInfo ->
                pageInfo.copy().apply {
                    moduleId = data.moduleId
                    this@SearchIconGameItemBinder.startQuickOrZennoRio(
                        this,
                        itemPos,
                        data.gameItem.game,
                        clickType = clickType,
                    )
                }
            }
            // Tracking runs after the launch attempt, and its failures are swallowed so they
            // cannot affect the launch.
            try {
                if (PageFrom.isFromSearchNav(from)) {
                    trackClick(
                        TrackKey.PAGE_INF_DEF,
                        TrackKey.ITEM_INFO_DEF,
                        "item_pos" to itemPos,
                        "gameid" to data.gameItem.game.gameId,
                        "item_id" to data.moduleId,
                        "item_traceid" to data.gameItem.server.traceId,
                        "eid" to data.gameItem.server.eIdList,
                        "item_keyword" to keyword,
                        "prepage_name" to (pageInfo()?.prePageName ?: ""),
                        "prepage_id" to (pageInfo()?.prePageId ?: ""),
                        "prepage_item_id" to (pageInfo()?.preModuleId ?: 0),
                        "prepage_item_pos" to (pageInfo()?.preItemPos ?: ""),
                        "click_type" to clickType,
                    )
                } else {
                    trackClick(
                        TrackKey.PAGE_INF_DEF,
                        TrackKey.ITEM_INFO_DEF,
                        "item_pos" to itemPos,
                        "gameid" to data.gameItem.game.gameId,
                        "item_id" to data.moduleId,
                        "item_traceid" to data.gameItem.server.traceId,
                        "eid" to data.gameItem.server.eIdList,
                        "prepage_name" to (pageInfo()?.prePageName ?: ""),
                        "prepage_id" to (pageInfo()?.prePageId ?: ""),
                        "prepage_item_id" to (pageInfo()?.preModuleId ?: 0),
                        "prepage_item_pos" to (pageInfo()?.preItemPos ?: ""),
                        "click_type" to clickType,
                    )
                }
            } catch (e: Throwable) {
            }
        }
    }

    override fun onConvert(holder: BaseViewHolder, data: GridGame) {
        val ivGameIcon = holder.getView<ImageView>(R.id.iv_game_icon)

        val tvGameName = holder.getView<TextView>(R.id.tv_game_name)

        val tvGameType = holder.getView<TextView>(R.id.tv_game_type)
        holder.getView<View>(R.id.v_anchor)

        // Icon, name and tag are all read from data.gameItem.game on each bind, so recycled
        // holders show the new item's values.
        val game = data.gameItem.game
        ImageLoad.loadImage(ivGameIcon, game.icon.toGameIcon())
        tvGameName.text = game.gameName
        tvGameType.text = game.firstTag()
    }

    init {
        // Registering these ids lets taps on either view reach onChildClick.
        addChildClickViewIds(R.id.tv_play_in_sec, R.id.v_anchor)
    }
}
