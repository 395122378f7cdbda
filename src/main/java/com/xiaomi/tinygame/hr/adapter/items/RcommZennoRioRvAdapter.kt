/*
 * Displays game items, each with an icon and a name, inside one recommendation module, and sends
 * exposure and click tracking events for them. The constructor's from value chooses which tracking
 * variant is used, and moduleId is added to the events and to the page info passed on launch. Rows
 * are filled in convert and each visible holder is reported through expose. onGameClick is public
 * and is not called inside this class, so outside code must call it from the child click listener.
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
import com.xiaomi.tinygame.base.utils.withTouchRoundForeground
import com.xiaomi.tinygame.base.utils.convertClickType
import com.xiaomi.tinygame.base.utils.isSDKItemType
import com.xiaomi.tinygame.base.utils.pageInfo
import com.xiaomi.tinygame.base.utils.startQuickOrZennoRio
import com.xiaomi.tinygame.base.utils.trackClick
import com.xiaomi.tinygame.base.utils.expose.AdapterExposable
import com.xiaomi.tinygame.base.utils.imageload.ImageLoad
import com.xiaomi.tinygame.hr.R
import com.xiaomi.tinygame.hr.utils.PageFrom
import com.xiaomi.tinygame.proto.page.Page
import com.xiaomi.tinygame.tracker.PageTrackable
import com.xiaomi.tinygame.tracker.TrackKey
import com.xiaomi.tinygame.tracker.Tracker

class RcommZennoRioRvAdapter(private val from: Int, val moduleId: Int, val moduleType: Int) : FastQuickExposeAdapter<Page.GameModuleItem>(R.layout.item_rcomm_cloud_game_child), AdapterExposable {

    init {
        // Registers both views as child click targets, so a tap on either one reaches the
        // adapter's child click listener; onGameClick then tells them apart by view id.
        addChildClickViewIds(R.id.v_anchor, R.id.tv_play_in_sec)
    }

    override fun bindViewClickListener(viewHolder: BaseViewHolder, viewType: Int) {
        super.bindViewClickListener(viewHolder, viewType)
        // Runs after super has bound the listeners and gives the anchor view a rounded touch
        // foreground.
        viewHolder.getView<View>(R.id.v_anchor).withTouchRoundForeground()
    }

    override fun expose(lifecycleOwner: LifecycleOwner, recyclerView: RecyclerView, adapter: BaseQuickAdapter<*, *>, holder: BaseViewHolder) {
        // Only a PageTrackable owner can supply the pageName and pageId the event needs, so any
        // other owner gets no exposure event.
        if (lifecycleOwner !is PageTrackable) {
            return
        }
        if (isSDKItemType(holder.itemViewType)) {
            return
        }
        // bindingAdapterPosition counts header rows, so the headers are subtracted to get the data
        // index. For example, position 3 with one header gives item 2 and item_pos
        // "gameSpecialcardIcon_2". An index out of range makes getItemOrNull return null, and
        // nothing is sent.
        val realPos = holder.bindingAdapterPosition - headerLayoutCount
        val bean = getItemOrNull(realPos) ?: return
        // Any Throwable from building or sending the event is swallowed, so a tracking failure
        // cannot interrupt binding or scrolling.
        try {
            if (PageFrom.isFromHomeRecommend(from)) {
                // The home recommend variant also sends item_id set to moduleId. Missing
                // pageInfo() fields fall back to "" or 0.
                Tracker.view(
                    lifecycleOwner.pageInfo().pageName,
                    lifecycleOwner.pageInfo().pageId,
                    TrackKey.PAGE_INF_DEF,
                    TrackKey.ITEM_INFO_DEF,
                    "item_id" to moduleId,
                    "item_pos" to "gameSpecialcardIcon_$realPos",
                    "gameid" to bean.game.gameId,
                    "item_traceid" to bean.server.traceId,
                    "prepage_name" to (pageInfo()?.prePageName ?: ""),
                    "prepage_id" to (pageInfo()?.prePageId ?: ""),
                    "prepage_item_id" to (pageInfo()?.preModuleId ?: 0),
                    "prepage_item_pos" to (pageInfo()?.preItemPos ?: ""))
            } else {
                // Same event as above, but without item_id.
                Tracker.view(
                    lifecycleOwner.pageInfo().pageName,
                    lifecycleOwner.pageInfo().pageId,
                    TrackKey.PAGE_INF_DEF,
                    TrackKey.ITEM_INFO_DEF,
                    "item_pos" to "gameSpecialcardIcon_$realPos",
                    "gameid" to bean.game.gameId,
                    "item_traceid" to bean.server.traceId,
                    "prepage_name" to (pageInfo()?.prePageName ?: ""),
                    "prepage_id" to (pageInfo()?.prePageId ?: ""),
                    "prepage_item_id" to (pageInfo()?.preModuleId ?: 0),
                    "prepage_item_pos" to (pageInfo()?.preItemPos ?: ""))
            }
        } catch (_: Throwable) {
        }
    }

    fun onGameClick(view: View, gameItem: Page.GameModuleItem, position: Int) {
        // The click type comes from comparing the clicked view's id with tv_play_in_sec, so the
        // two registered views produce different click types.
        val clickType = view.id.convertClickType(R.id.tv_play_in_sec)
        // position is used as given, so the caller decides whether header rows are counted in it.
        val itemPos = "gameSpecialcardIcon_$position"
        pageInfo()?.let { pageInfo ->
            val popPageInfo = pageInfo.copy()
            popPageInfo.moduleId = moduleId
            startQuickOrZennoRio(popPageInfo, itemPos, gameItem.game, clickType = clickType)
        }

        try {
            // A click event is sent only for home recommend or recommend-second sources. Any other
            // from value launches the game without tracking the click.
            if (PageFrom.isFromHomeRecommend(from)) {
                trackClick(
                    TrackKey.PAGE_INF_DEF,
                    TrackKey.ITEM_INFO_DEF,
                    "item_id" to moduleId,
                    "item_pos" to itemPos,
                    "gameid" to gameItem.game.gameId,
                    "item_traceid" to gameItem.server.traceId,
                    "prepage_name" to (pageInfo()?.prePageName ?: ""),
                    "prepage_id" to (pageInfo()?.prePageId ?: ""),
                    "prepage_item_id" to (pageInfo()?.preModuleId ?: 0),
                    "prepage_item_pos" to (pageInfo()?.preItemPos ?: ""),
                    "click_type" to clickType)
            } else if (PageFrom.isFromRecommendSecond(from)) {
                trackClick(
                    TrackKey.PAGE_INF_DEF,
                    TrackKey.ITEM_INFO_DEF,
                    "item_pos" to itemPos,
                    "gameid" to gameItem.game.gameId,
                    "item_traceid" to gameItem.server.traceId,
                    "prepage_name" to (pageInfo()?.prePageName ?: ""),
                    "prepage_id" to (pageInfo()?.prePageId ?: ""),
                    "prepage_item_id" to (pageInfo()?.preModuleId ?: 0),
                    "prepage_item_pos" to (pageInfo()?.preItemPos ?: ""),
                    "click_type" to clickType)
            }
        } catch (_: Throwable) {
        }
    }

    /**
     * Binds only the icon and the name. Clicks come from the child ids registered in init, not
     * from listeners set here.
     */
    override fun convert(holder: BaseViewHolder, item: Page.GameModuleItem) {
        val ivGameIcon = holder.getView<ImageView>(R.id.iv_game_icon)
        val tvGameName = holder.getView<TextView>(R.id.tv_game_name)
        val game = item.game
        // Icon URL of the game, with both size arguments left at their defaults
        ImageLoad.loadImage(ivGameIcon,
            game.icon.toGameIcon())
        tvGameName.text = game.gameName
    }
}
