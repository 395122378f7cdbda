/*
 * Shows search-result games in a list with a single row layout, binding each game's icon, name,
 * description, tags and score. Both a tap on the row and a tap on the play button go through
 * onGameClick, which launches the game and then sends a click event. For the same rows, expose
 * sends a view event. The from value picks the event variant: FROM_SEARCH_SUG adds the hint as
 * item_keyword, and any other value leaves it out. Both events report the values last given to
 * setSearchText, which start empty, so the host should call it before results are shown.
 */
package com.xiaomi.tinygame.hr.adapter

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.xiaomi.tinygame.base.base.adapter.FastQuickExposeAdapter
import com.xiaomi.tinygame.base.utils.withTouchForeground
import com.xiaomi.tinygame.base.utils.withTouchRoundForeground
import com.xiaomi.tinygame.base.utils.convertClickType
import com.xiaomi.tinygame.base.utils.getGameIconUrl
import com.xiaomi.tinygame.base.utils.isSDKItemType
import com.xiaomi.tinygame.base.utils.pageInfo
import com.xiaomi.tinygame.base.utils.startQuickOrZennoRio
import com.xiaomi.tinygame.base.utils.toDisplayedGameScore
import com.xiaomi.tinygame.base.utils.trackClick
import com.xiaomi.tinygame.base.utils.expose.AdapterExposable
import com.xiaomi.tinygame.base.utils.imageload.ImageLoad
import com.xiaomi.tinygame.hr.R
import com.xiaomi.tinygame.hr.entities.SearchResult
import com.xiaomi.tinygame.hr.views.SingleLineLabelView
import com.xiaomi.tinygame.tracker.PageTrackable
import com.xiaomi.tinygame.tracker.TrackKey
import com.xiaomi.tinygame.tracker.Tracker

class SearchResultAdapter(private val from: Int) :
        FastQuickExposeAdapter<SearchResult>(R.layout.item_rcomm_match_games), AdapterExposable {

    /**
     * Values for the constructor's from. Only FROM_SEARCH_SUG is tested, so any other value,
     * FROM_SEARCH_RESULT included, takes the search-result branch.
     */
    companion object {
        const val FROM_SEARCH_SUG = 1
        const val FROM_SEARCH_RESULT = 2
    }

    init {
        // Registers the play button so its taps reach the child click listener set in the later
        // init block.
        addChildClickViewIds(R.id.tv_play_in_sec)
    }

    private fun onGameClick(view: View, position: Int) {
        // A position with no item ends the click with no launch and no tracking.
        val item = getItemOrNull(position) ?: return
        // The click type is computed from the tapped view's id, with the play button id as
        // reference; the same value goes to both the launch and the click event.
        val clickType = view.id.convertClickType(R.id.tv_play_in_sec)
        // Position string such as gameSearch_3 for the fourth row; expose builds the same format,
        // so click and view events can be matched.
        val itemPos = "gameSearch_${position}"
        // The game is launched before tracking, so an exception in the tracking block below cannot
        // stop the launch.
        startQuickOrZennoRio(pageInfo(), itemPos, item.data.gameInfo, clickType = clickType)
        try {
            // Previous-page fields fall back to an empty string, or 0 for the module id, when
            // pageInfo() returns null.
            if (from == FROM_SEARCH_SUG) {
                //搜索推荐增加关键字
                trackClick(
                        TrackKey.PAGE_INF_DEF,
                        TrackKey.ITEM_INFO_DEF,
                        "item_pos" to itemPos,
                        "item_traceid" to item.data.traceId,
                        "eid" to item.data.eidList,
                        "search_id" to item.searchId,
                        "gameid" to item.data.gameId,
                        "item_text" to text,
                        "item_keyword" to hint,
                        "prepage_name" to (pageInfo()?.prePageName ?: ""),
                        "prepage_id" to (pageInfo()?.prePageId ?: ""),
                        "prepage_item_id" to (pageInfo()?.preModuleId ?: 0),
                        "prepage_item_pos" to (pageInfo()?.preItemPos ?: ""),
                        "click_type" to clickType
                )
            } else {
                //搜索结果
                trackClick(
                        TrackKey.PAGE_INF_DEF,
                        TrackKey.ITEM_INFO_DEF,
                        "item_pos" to itemPos,
                        "item_traceid" to item.data.traceId,
                        "eid" to item.data.eidList,
                        "search_id" to item.searchId,
                        "gameid" to item.data.gameId,
                        "item_text" to text,
                        "prepage_name" to (pageInfo()?.prePageName ?: ""),
                        "prepage_id" to (pageInfo()?.prePageId ?: ""),
                        "prepage_item_id" to (pageInfo()?.preModuleId ?: 0),
                        "prepage_item_pos" to (pageInfo()?.preItemPos ?: ""),
                        "click_type" to clickType
                )
            }
        } catch (e: Throwable) {
        }
    }

    /**
     * Last values from setSearchText; both click and view tracking read them.
     */
    private var text = ""
    private var hint = ""

    init {
        // Row taps and play-button taps share one handler; the view passed in tells them apart.
        setOnItemClickListener { _, view, position ->
            onGameClick(view, position)
        }
        setOnItemChildClickListener { _, view, position ->
            onGameClick(view, position)
        }
    }

    /**
     * Adds touch foregrounds to the whole row and to the play button when click listeners are
     * bound to a holder.
     */
    override fun bindViewClickListener(viewHolder: BaseViewHolder, viewType: Int) {
        super.bindViewClickListener(viewHolder, viewType)
        viewHolder.itemView.withTouchRoundForeground()
        viewHolder.getView<TextView>(R.id.tv_play_in_sec).withTouchForeground()
    }

    override fun expose(
            lifecycleOwner: LifecycleOwner,
            recyclerView: RecyclerView,
            adapter: BaseQuickAdapter<*, *>,
            holder: BaseViewHolder
    ) {
        // Only lifecycle owners that implement PageTrackable report views, because their pageInfo
        // supplies the page name.
        if (lifecycleOwner !is PageTrackable)
            return
        // SDK item types are left out of view tracking.
        if (isSDKItemType(holder.itemViewType))
            return
        // The raw binding position is used here with no header offset.
        val position = holder.bindingAdapterPosition
        // Positions whose item is missing or is not a SearchResult are skipped.
        val result = adapter.getItemOrNull(position) as? SearchResult ?: return
        val itemPos = "gameSearch_$position"
        // Both branches send the same fields except item_keyword, which only the suggestion
        // variant includes; any Throwable while tracking is caught and ignored.
        try {
            if (from == FROM_SEARCH_SUG) {
                //搜索推荐增加关键字
                Tracker.view(lifecycleOwner.pageInfo().pageName, "",
                        TrackKey.PAGE_INF_DEF,
                        TrackKey.ITEM_INFO_DEF,
                        "item_pos" to itemPos,
                        "item_traceid" to result.data.traceId,
                        "eid" to result.data.eidList,
                        "search_id" to result.searchId,
                        "gameid" to result.data.gameId,
                        "item_text" to text,
                        "item_keyword" to hint,
                        "prepage_name" to (pageInfo()?.prePageName ?: ""),
                        "prepage_id" to (pageInfo()?.prePageId ?: ""),
                        "prepage_item_id" to (pageInfo()?.preModuleId ?: 0),
                        "prepage_item_pos" to (pageInfo()?.preItemPos ?: ""))
            } else {
                //搜索结果
                Tracker.view(lifecycleOwner.pageInfo().pageName, "",
                        TrackKey.PAGE_INF_DEF,
                        TrackKey.ITEM_INFO_DEF,
                        "item_pos" to itemPos,
                        "item_traceid" to result.data.traceId,
                        "eid" to result.data.eidList,
                        "search_id" to result.searchId,
                        "gameid" to result.data.gameId,
                        "item_text" to text,
                        "prepage_name" to (pageInfo()?.prePageName ?: ""),
                        "prepage_id" to (pageInfo()?.prePageId ?: ""),
                        "prepage_item_id" to (pageInfo()?.preModuleId ?: 0),
                        "prepage_item_pos" to (pageInfo()?.preItemPos ?: ""))
            }
        } catch (e: Throwable) {
        }
    }

    /**
     * Takes hint first, then text: text is reported as item_text in both variants, hint as
     * item_keyword only when from is FROM_SEARCH_SUG.
     */
    fun setSearchText(hint: String, text: String) {
        this.hint = hint
        this.text = text
    }

    /**
     * Binds one game row. Holders are reused, so each visibility below is set on every call and
     * nothing is left over from the previous game.
     */
    override fun convert(holder: BaseViewHolder, item: SearchResult) {
        val ivIcon = holder.getView<ImageView>(R.id.iv_game_icon)
        val tvName = holder.getView<TextView>(R.id.tv_game_name)
        val lvTags = holder.getView<SingleLineLabelView>(R.id.lv_game_type)
        val tvDesc = holder.getView<TextView>(R.id.tv_game_desc)
        val tvScore = holder.getView<TextView>(R.id.tv_game_score)
        val ivScore = holder.getView<ImageView>(R.id.iv_game_score_star)
        val scoreHolder = holder.getView<View>(R.id.v_score_anchor)
        val scoreDivider = holder.getView<View>(R.id.v_score_divider)

        val gameInfo = item.data.gameInfo

        // The icon field is turned into a URL by getGameIconUrl before loading.
        ImageLoad.loadImage(ivIcon, gameInfo.icon.getGameIconUrl())
        tvName.text = gameInfo.gameName
        tvDesc.text = gameInfo.shortDesc
        val tagList = gameInfo.tagList
        lvTags.setTagList(tagList)

        val score = gameInfo.score
        // The divider shows only when there are tags and a positive score. For example, tags with
        // score 4.5 show both; tags with score 0 hide the divider but keep the tags; no tags hides
        // the tags and the divider whatever the score.
        if (tagList.isEmpty() || score <= 0.0) {
            scoreDivider.visibility = View.GONE
            if (tagList.isEmpty())
                lvTags.visibility = View.GONE
            else
                lvTags.visibility = View.VISIBLE
        } else {
            scoreDivider.visibility = View.VISIBLE
            lvTags.visibility = View.VISIBLE
        }

        // A score of 0 or below hides the star, the anchor and the score text, though the text is
        // still set; a positive score shows all three.
        if (score <= 0.0) {
            ivScore.visibility = View.GONE
            scoreHolder.visibility = View.GONE
            tvScore.visibility = View.GONE
            tvScore.text = gameInfo.score.toDisplayedGameScore()
        } else {
            ivScore.visibility = View.VISIBLE
            scoreHolder.visibility = View.VISIBLE
            tvScore.visibility = View.VISIBLE
            tvScore.text = gameInfo.score.toDisplayedGameScore()
        }
    }
}
