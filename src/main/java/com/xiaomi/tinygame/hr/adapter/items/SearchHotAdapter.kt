/*
 * Binds the rows of a hot-games ranking list and reports each row's exposure to Tracker. convert
 * fills a row from a Page.HotWordModuleItem: the first three positions get medal images and later
 * ones a rank number, and the item's game supplies the icon, name, first tag and play count.
 * expose sends a view event that combines the owner page, this adapter's moduleId and keyword, and
 * the previous-page fields from pageInfo(). The owning binder sets moduleId, columnCount and
 * headerTitleView before it sets the data.
 */
package com.xiaomi.tinygame.hr.adapter.items

import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.Utils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.xiaomi.tinygame.base.base.adapter.FastQuickExposeAdapter
import com.xiaomi.tinygame.base.utils.isSDKItemType
import com.xiaomi.tinygame.base.utils.pageInfo
import com.xiaomi.tinygame.base.utils.toGameIcon
import com.xiaomi.tinygame.base.utils.toPlayersCount
import com.xiaomi.tinygame.base.utils.updateGridItemViewMarginBottom
import com.xiaomi.tinygame.base.utils.expose.AdapterExposable
import com.xiaomi.tinygame.base.utils.imageload.ImageLoad
import com.xiaomi.tinygame.hr.R
import com.xiaomi.tinygame.pbext.firstTag
import com.xiaomi.tinygame.proto.page.Page
import com.xiaomi.tinygame.tracker.PageTrackable
import com.xiaomi.tinygame.tracker.TrackKey
import com.xiaomi.tinygame.tracker.Tracker

class SearchHotAdapter(private val keyWord: String) :
    FastQuickExposeAdapter<Page.HotWordModuleItem>(R.layout.item_search_hot_child), AdapterExposable {
    var headerTitleView: TextView? = null
    /**
     * Stays -1 until the owning binder assigns the module id, and is sent as a string in the
     * item_id field.
     */
    var moduleId: Int = -1
    /**
     * Read once per adapter from application resources and passed to
     * updateGridItemViewMarginBottom for every row.
     */
    private val bottomMargin =
        Utils.getApp().resources.getDimensionPixelOffset(com.xiaomi.tinygame.base.R.dimen.view_dimen_16dp)
    /**
     * The default of 2 is used only until the binder copies the inner grid's span count here.
     */
    var columnCount = 2

    override fun expose(
        lifecycleOwner: LifecycleOwner,
        recyclerView: RecyclerView,
        adapter: BaseQuickAdapter<*, *>,
        holder: BaseViewHolder
    ) {
        // Page name and id come from the owner, so events are sent only when the owner is
        // PageTrackable.
        if (lifecycleOwner !is PageTrackable) {
            return
        }
        if (holder.itemViewType.isSDKItemType()) {
            return
        }
        // Header rows are subtracted so that index matches the data list. With one header, adapter
        // position 3 gives index 2 and item_pos gameSearchHotGame_2, while the header itself gives
        // -1, for which getItemOrNull returns null.
        val index = holder.bindingAdapterPosition - adapter.headerLayoutCount
        val item = getItemOrNull(index) ?: return

        // Any exception thrown while building or sending the event is swallowed, so exposure
        // tracking cannot break binding or scrolling.
        runCatching {
            Tracker.view(
                lifecycleOwner.pageInfo().pageName, lifecycleOwner.pageInfo().pageId,
                TrackKey.PAGE_INF_DEF,
                TrackKey.ITEM_INFO_DEF,
                "item_id" to moduleId.toString(),
                "item_pos" to "gameSearchHotGame_$index",
                "gameid" to item.game.gameId,
                "item_keyword" to keyWord,
                "item_traceid" to item.server.traceId,
                "prepage_name" to (pageInfo()?.prePageName ?: ""),
                "prepage_id" to (pageInfo()?.prePageId ?: ""),
                "prepage_item_id" to (pageInfo()?.preModuleId ?: 0),
                "prepage_item_pos" to (pageInfo()?.preItemPos ?: "")
            )
        }
    }

    override fun convert(holder: BaseViewHolder, item: Page.HotWordModuleItem) {
        // Zero-based rank within the data list, found the same way as the index in expose.
        val pos = holder.bindingAdapterPosition - headerLayoutCount

        val ivMedal = holder.getView<ImageView>(R.id.iv_game_medal)
        val tvGameMedalNum = holder.getView<TextView>(R.id.tv_game_medal_num)
        val ivGamePlate = holder.getView<ImageView>(R.id.iv_game_icon)
        val tvGameName = holder.getView<TextView>(R.id.tv_hot_search_name)
        val tvGameType = holder.getView<TextView>(R.id.tv_game_type)
        val tvPlayersCount = holder.getView<TextView>(R.id.tv_game_players)
        val ivHotIcon = holder.getView<ImageView>(R.id.iv_hot_icon)

        holder.updateGridItemViewMarginBottom(data.size, pos, columnCount, bottomMargin)


        // Every branch sets the visibility of both views because holders are reused. Otherwise a
        // row that showed a medal could keep it after being rebound to a lower rank.
        when (pos) {
            0 -> {
                ivMedal.visibility = View.VISIBLE
                tvGameMedalNum.visibility = View.INVISIBLE
                ivMedal.setImageResource(R.drawable.ic_search_hot_gold1)
            }
            1 -> {
                ivMedal.visibility = View.VISIBLE
                tvGameMedalNum.visibility = View.INVISIBLE
                ivMedal.setImageResource(R.drawable.ic_search_hot_gold2)
            }
            2 -> {
                ivMedal.visibility = View.VISIBLE
                tvGameMedalNum.visibility = View.INVISIBLE
                ivMedal.setImageResource(R.drawable.ic_search_hot_gold3)
            }
            else -> {
                // The medal view is hidden but keeps its space; pos 3 is shown as rank 4 through
                // the format string.
                ivMedal.visibility = View.INVISIBLE
                tvGameMedalNum.visibility = View.VISIBLE
                tvGameMedalNum.text = context.getString(R.string.hr_ranking_number, pos + 1)
            }
        }

        if (!TextUtils.isEmpty(item.icon)) {
            ImageLoad.loadImage(ivHotIcon, item.icon.toGameIcon())
            ivHotIcon.visibility = View.VISIBLE
        } else {
            // GONE removes the icon's space when the item has no icon.
            ivHotIcon.visibility = View.GONE
        }

        val game = item.game
        ImageLoad.loadImage(ivGamePlate, game.icon.toGameIcon())
        tvGameName.text = game.gameName
        tvGameType.text = game.firstTag()
        tvPlayersCount.text = game.playCount.toPlayersCount()
    }
}
