/*
 * Binds the header row of a search section: the module name as the title, plus a "more" label and
 * arrow that show only when actTitle has text. The header always spans a full row. A tap on either
 * "more" view opens the second-level search navigation page for the module and records a click
 * that carries the search keyword.
 */
package com.xiaomi.tinygame.hr.adapter.items

import com.xiaomi.tinygame.router.Router.startSearchNavSecondActivity
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.xiaomi.tinygame.base.base.adapter.FastBinderExposeAdapter
import com.xiaomi.tinygame.base.utils.trackClick
import com.xiaomi.tinygame.hr.R
import com.xiaomi.tinygame.hr.adapter.items.base.GridItemBinder
import com.xiaomi.tinygame.hr.entities.Title
import com.xiaomi.tinygame.router.Router
import com.xiaomi.tinygame.tracker.PageTrackable
import autospeed.AutoSpeedManager

class SearchTitleItemBinder(
    from: Int,
    spanCount: Int,
    screenType: Int,
    private val keyword: String
) : GridItemBinder<Title>(from, spanCount, screenType) {
    override fun getLayoutId(): Int = R.layout.item_search_title

    /**
     * Returning the whole spanCount makes the title take a full row of the grid.
     */
    override fun getSpanSize(): Int = spanCount

    init {
        // onChildClick does not check view.id, so taps on the label and on the arrow behave the
        // same.
        addChildClickViewIds(R.id.tv_more, R.id.iv_more)
    }

    override fun onConvert(holder: BaseViewHolder, data: Title) {
        val title = holder.getView<TextView>(R.id.tv_title)
        val more = holder.getView<TextView>(R.id.tv_more)
        val ivMore = holder.getView<ImageView>(R.id.iv_more)

        title.text = data.moduleName
        more.text = data.actTitle
        // Both branches set visibility explicitly because holders are reused; a null or empty
        // actTitle hides the label and the arrow together.
        if (data.actTitle.isNullOrEmpty()) {
            more.visibility = View.GONE
            ivMore.visibility = View.GONE
        } else {
            more.visibility = View.VISIBLE
            ivMore.visibility = View.VISIBLE
        }
    }

    override fun onChildClick(
        holder: BaseViewHolder,
        view: View,
        data: Title,
        position: Int,
    ) {
        super.onChildClick(holder, view, data, position)
        // If the adapter is not a FastBinderExposeAdapter, the owner is null: the page name and id
        // sent are "", and no click is tracked, but navigation still happens because the block
        // uses let rather than ?.let.
        val exposeAdapter = adapter as? FastBinderExposeAdapter
        (exposeAdapter?.lifecycleOwner as? PageTrackable).let { lifecycleOwner ->
            AutoSpeedManager.SingletonHolder.instance.onPageClick("SearchNavSecondRender")
            // moduleId is passed for both id arguments, and the page name falls back to the
            // hr_hot_games string when moduleName is null.
            this.startSearchNavSecondActivity(
                lifecycleOwner?.pageInfo()?.pageName ?: "",
                lifecycleOwner?.pageInfo()?.pageId ?: "",
                data.moduleId,
                data.moduleId,
                data.moduleName ?: view.context.getString(R.string.hr_hot_games)
            )
            exposeAdapter?.let {
                // item_pos is always "gameIconMore_0", whichever of the two views was tapped.
                it.trackClick(
                    "item_id" to data.moduleId,
                    "item_pos" to "gameIconMore_0",
                    "item_keyword" to keyword
                )
            }

        }
    }
}
