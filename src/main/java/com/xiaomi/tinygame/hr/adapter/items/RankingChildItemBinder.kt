/*
 * Binds one ranking entry below the top two places: it shows its rank number, icon, name, short
 * description and tag list, and handles taps on the whole row and on the play button. Both tap
 * paths pass the game to startQuickOrZennoRio with a copy of the binder's page info whose moduleId
 * is set to the adapter's, then send a click event. expose sends a view event when the row is
 * shown. Every path offsets the adapter position by TOP_COUNT and needs the owning adapter to be a
 * RankingChildAdapter, and each swallows any throwable raised while tracking.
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
import com.xiaomi.tinygame.base.utils.trackClick
import com.xiaomi.tinygame.base.utils.withTouchForeground
import com.xiaomi.tinygame.base.utils.withTouchRoundForeground
import com.xiaomi.tinygame.base.utils.expose.BinderExposable
import com.xiaomi.tinygame.base.utils.imageload.ImageLoad
import com.xiaomi.tinygame.hr.R
import com.xiaomi.tinygame.hr.adapter.RankingChildAdapter
import com.xiaomi.tinygame.hr.adapter.items.base.FastItemBinder
import com.xiaomi.tinygame.hr.entities.RankingChild
import com.xiaomi.tinygame.hr.utils.PageFrom
import com.xiaomi.tinygame.hr.views.SingleLineLabelView
import com.xiaomi.tinygame.tracker.PageTrackable
import com.xiaomi.tinygame.tracker.TrackKey
import com.xiaomi.tinygame.tracker.Tracker

/**
 * Also implements BinderExposable, so the exposure logic in expose runs for rows bound by this
 * binder.
 */
class RankingChildItemBinder :
    FastItemBinder<RankingChild>(),
    BinderExposable {
    companion object {
        /**
         * Number of ranking places shown above this list. The rank label adds TOP_COUNT + 1 and
         * the tracking position adds TOP_COUNT, so data item 0 shows rank 3 and is tracked as
         * getTrackPosition(2).
         */
        private const val TOP_COUNT = 2
    }

    init {
        // Registering the play button id makes taps on it go to onChildClick instead of onClick.
        addChildClickViewIds(R.id.tv_play_in_sec)
    }

    override fun expose(lifecycleOwner: LifecycleOwner, recyclerView: RecyclerView, adapter: BaseQuickAdapter<*, *>, holder: BaseViewHolder, binder: BaseItemBinder<*, *>, position: Int) {

        // The view event's page name and id are read from the lifecycle owner, so owners that are
        // not PageTrackable send nothing.
        if (lifecycleOwner !is PageTrackable) {
            return
        }
        // SDK item types are left to other exposure handling and get no view event here.
        if (holder.itemViewType.isSDKItemType()) {
            return
        }

        // moduleId, parentFrom and getTrackPosition exist only on RankingChildAdapter.
        // getItemOrNull plus the safe cast means an out-of-range position or another item type
        // sends nothing.
        val rankingAdapter = (adapter as? RankingChildAdapter) ?: return
        (rankingAdapter.getItemOrNull(position) as? RankingChild)
            ?.let { child ->
                val trackPosition = rankingAdapter.getTrackPosition(position + TOP_COUNT)
                // Tracking failures are ignored
                try {
                    // Three cases. From home recommend with moduleId -1, item_id is left out. From
                    // home recommend with any other moduleId, it is included. From any other page
                    // it is always included, even when moduleId is -1.
                    if (PageFrom.isFromHomeRecommend(rankingAdapter.parentFrom)) {
                        // -1 is treated as "no module id", so item_id is not sent in this case.
                        if (rankingAdapter.moduleId == -1) {
                            // The prepage_* values come from this binder's pageInfo(), not the
                            // lifecycle owner's. When pageInfo() is null, each falls back to "" or
                            // 0.
                            Tracker.view(
                                (lifecycleOwner as PageTrackable).pageInfo().pageName,
                                (lifecycleOwner as PageTrackable).pageInfo().pageId,
                                TrackKey.PAGE_INF_DEF,
                                TrackKey.ITEM_INFO_DEF,
                                "item_pos" to trackPosition,
                                "gameid" to child.game.gameId,
                                "item_traceid" to child.server.traceId,
                                "prepage_name" to (pageInfo()?.prePageName ?: ""),
                                "prepage_id" to (pageInfo()?.prePageId ?: ""),
                                "prepage_item_id" to (pageInfo()?.preModuleId ?: 0),
                                "prepage_item_pos" to (pageInfo()?.preItemPos ?: "")
                            )
                        } else {
                            Tracker.view(
                                (lifecycleOwner as PageTrackable).pageInfo().pageName,
                                (lifecycleOwner as PageTrackable).pageInfo().pageId,
                                TrackKey.PAGE_INF_DEF,
                                TrackKey.ITEM_INFO_DEF,
                                "item_id" to rankingAdapter.moduleId,
                                "item_pos" to trackPosition,
                                "gameid" to child.game.gameId,
                                "item_traceid" to child.server.traceId,
                                "prepage_name" to (pageInfo()?.prePageName ?: ""),
                                "prepage_id" to (pageInfo()?.prePageId ?: ""),
                                "prepage_item_id" to (pageInfo()?.preModuleId ?: 0),
                                "prepage_item_pos" to (pageInfo()?.preItemPos ?: "")
                            )
                        }
                    } else {
                        Tracker.view(
                            (lifecycleOwner as PageTrackable).pageInfo().pageName,
                            (lifecycleOwner as PageTrackable).pageInfo().pageId,
                            TrackKey.PAGE_INF_DEF,
                            TrackKey.ITEM_INFO_DEF,
                            "item_id" to rankingAdapter.moduleId,
                            "item_pos" to trackPosition,
                            "gameid" to child.game.gameId,
                            "item_traceid" to child.server.traceId,
                            "prepage_name" to (pageInfo()?.prePageName ?: ""),
                            "prepage_id" to (pageInfo()?.prePageId ?: ""),
                            "prepage_item_id" to (pageInfo()?.preModuleId ?: 0),
                            "prepage_item_pos" to (pageInfo()?.preItemPos ?: "")
                        )
                    }
                } catch (e: Throwable) {
                }

            }
    }

    /**
     * Runs once per created holder, so the touch foregrounds are set once rather than on every
     * bind.
     */
    override fun onViewHolderCreated(parent: ViewGroup, viewType: Int, holder: BaseViewHolder) {
        super.onViewHolderCreated(parent, viewType, holder)
        // The whole row gets a rounded touch foreground, and the play button gets its own below.
        holder.itemView.withTouchRoundForeground()
        holder
            .getView<TextView>(R.id.tv_play_in_sec)
            .withTouchForeground()
    }

    /**
     * The layout must contain every view id looked up in this binder. getView on a missing id
     * fails while binding.
     */
    override fun getLayoutId(): Int = R.layout.item_rcomm_ranking_child

    /**
     * Only the play button is registered as a child click view, so the when below has a single
     * branch.
     */
    override fun onChildClick(holder: BaseViewHolder, view: View, data: RankingChild, position: Int) {
        super.onChildClick(holder, view, data, position)
        when (view.id) {
            R.id.tv_play_in_sec -> {
                // Inside this branch view.id always equals the play button id, so both arguments
                // to convertClickType are the same id.
                val convertClickType = convertClickType(view.id, R.id.tv_play_in_sec)
                (adapter as? RankingChildAdapter)
                    ?.let {
                        // Same position value is used for both the start call and the click event,
                        // so they report the same slot.
                        var trackPosition = it.getTrackPosition(position + TOP_COUNT)
                        // With no page info the start call is skipped, but the click event below
                        // is still sent.
                        pageInfo()?.let { pageInfo1 ->
                            startQuickOrZennoRio(this, pageInfo1.copy().apply {
                                this.moduleId = it.moduleId
                            }, trackPosition,   data.game, clickType = convertClickType)
                        }
                        // Tracking failures are ignored
                        try {
                            // Here item_id is sent only when coming from home recommend and is
                            // left out otherwise. This is the reverse of the non-home branch in
                            // expose.
                            if (PageFrom.isFromHomeRecommend(it.parentFrom)) {
                                // click_type carries the value from convertClickType, while
                                // onClick always sends 0.
                                trackClick(
                                    TrackKey.PAGE_INF_DEF,
                                    TrackKey.ITEM_INFO_DEF,
                                    "item_id" to it.moduleId,
                                    "item_pos" to trackPosition,
                                    "gameid" to data.game.gameId,
                                    "item_traceid" to data.server.traceId,
                                    "prepage_name" to (pageInfo()?.prePageName ?: ""),
                                    "prepage_id" to (pageInfo()?.prePageId ?: ""),
                                    "prepage_item_id" to (pageInfo()?.preModuleId ?: 0),
                                    "prepage_item_pos" to (pageInfo()?.preItemPos ?: ""),
                                    "click_type" to convertClickType
                                )
                            } else {
                                trackClick(
                                    TrackKey.PAGE_INF_DEF,
                                    TrackKey.ITEM_INFO_DEF,
                                    "item_pos" to trackPosition,
                                    "gameid" to data.game.gameId,
                                    "item_traceid" to data.server.traceId,
                                    "prepage_name" to (pageInfo()?.prePageName ?: ""),
                                    "prepage_id" to (pageInfo()?.prePageId ?: ""),
                                    "prepage_item_id" to (pageInfo()?.preModuleId ?: 0),
                                    "prepage_item_pos" to (pageInfo()?.preItemPos ?: ""),
                                    "click_type" to convertClickType
                                )
                            }
                        } catch (e: Throwable) {
                        }
                    }
            }
        }
    }

    /**
     * Row taps follow the same sequence as the play button: start, then track. No clickType is
     * passed to the start call, and click_type is fixed at 0.
     */
    override fun onClick(holder: BaseViewHolder, view: View, data: RankingChild, position: Int) {
        super.onClick(holder, view, data, position)
        (adapter as? RankingChildAdapter)
            ?.let {
                // Example: the tap at position 0 is tracked with getTrackPosition(2), matching
                // what expose reports for the same row.
                val trackPosition = it.getTrackPosition(position + TOP_COUNT)
                pageInfo()?.let { pageInfo1 ->
                    startQuickOrZennoRio(this, pageInfo1.copy().apply {
                        // Same moduleId override as in onChildClick, so both tap paths pass the
                        // adapter's module id.
                        this.moduleId = it.moduleId
                    }, trackPosition,   data.game)
                }
                // Tracking failures are ignored
                try {
                    // Same item_id rule as onChildClick: item_id is present only when parentFrom
                    // is home recommend.
                    if (PageFrom.isFromHomeRecommend(it.parentFrom)) {
                        trackClick(
                            TrackKey.PAGE_INF_DEF,
                            TrackKey.ITEM_INFO_DEF,
                            "item_id" to it.moduleId,
                            "item_pos" to trackPosition,
                            "gameid" to data.game.gameId,
                            "item_traceid" to data.server.traceId,
                            "prepage_name" to (pageInfo()?.prePageName ?: ""),
                            "prepage_id" to (pageInfo()?.prePageId ?: ""),
                            "prepage_item_id" to (pageInfo()?.preModuleId ?: 0),
                            "prepage_item_pos" to (pageInfo()?.preItemPos ?: ""),
                            "click_type" to 0
                        )
                    } else {
                        trackClick(
                            TrackKey.PAGE_INF_DEF,
                            TrackKey.ITEM_INFO_DEF,
                            "item_pos" to trackPosition,
                            "gameid" to data.game.gameId,
                            "item_traceid" to data.server.traceId,
                            "prepage_name" to (pageInfo()?.prePageName ?: ""),
                            "prepage_id" to (pageInfo()?.prePageId ?: ""),
                            "prepage_item_id" to (pageInfo()?.preModuleId ?: 0),
                            "prepage_item_pos" to (pageInfo()?.preItemPos ?: ""),
                            "click_type" to 0
                        )
                    }
                } catch (e: Throwable) {
                }
            }
    }

    /**
     * Reads the rank from the holder's position at bind time instead of storing it in
     * RankingChild. Rows therefore renumber when items shift.
     */
    override fun onConvert(holder: BaseViewHolder, data: RankingChild) {
        // Subtracting header views gives the index within the data list. Example: with one header,
        // the first data row has bindingAdapterPosition 1, the index is 0, and the label shows 0 +
        // 2 + 1 = 3.
        val absoluteAdapterPosition = holder.bindingAdapterPosition - adapter.headerLayoutCount
        holder
            .getView<TextView>(R.id.tv_game_medal_num)
            .let { medalView ->
                medalView.text = context.getString(R.string.hr_ranking_number, absoluteAdapterPosition + TOP_COUNT + 1/*这里排名为第三开始*/)
            }
        // All four views are looked up on every bind. Only the rank label depends on position; the
        // rest depend on data.game alone.
        val gameIconView = holder.getView<ImageView>(R.id.iv_game_icon)
        val gameNameView = holder.getView<TextView>(R.id.tv_game_name)
        val gameTypeLabel = holder.getView<SingleLineLabelView>(R.id.lv_game_type)
        val playersNum = holder.getView<TextView>(R.id.tv_game_players)
        val gameInfo = data.game
        gameInfo.let {
            // The raw icon value goes through toGameIcon before loading, and ImageLoad puts the
            // result into the icon view.
            ImageLoad.loadImage(gameIconView, it.icon.toGameIcon())
            gameNameView.text = it.gameName
            playersNum.text = it.shortDesc
            // The whole tag list is handed to SingleLineLabelView.
            gameTypeLabel.setTagList(it.tagList)
        }
    }
}
