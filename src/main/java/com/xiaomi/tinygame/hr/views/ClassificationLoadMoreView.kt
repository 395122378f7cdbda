package com.xiaomi.tinygame.hr.views

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.chad.library.adapter.base.loadmore.BaseLoadMoreView
import com.chad.library.adapter.base.loadmore.LoadMoreStatus
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.xiaomi.tinygame.hr.R

/**
 * Load-more footer of a classification tab's game list. At the end of the list it says that there
 * are no more games on the last tab, and points to the next category on every other tab.
 */
class ClassificationLoadMoreView(private val isLastIndex: Boolean) : BaseLoadMoreView() {

    override fun getRootView(parent: ViewGroup): View =
        LayoutInflater.from(parent.context)
            .inflate(R.layout.classification_loadmore_finish, parent, false)

    override fun getLoadingView(holder: BaseViewHolder): View =
        holder.getView(R.id.load_more_loading_view)

    override fun getLoadComplete(holder: BaseViewHolder): View =
        holder.getView(R.id.load_more_load_complete_view)

    override fun getLoadEndView(holder: BaseViewHolder): View =
        holder.getView(R.id.load_more_load_end_view)

    override fun getLoadFailView(holder: BaseViewHolder): View =
        holder.getView(R.id.load_more_load_fail_view)

    override fun convert(holder: BaseViewHolder, position: Int, loadMoreStatus: LoadMoreStatus) {
        super.convert(holder, position, loadMoreStatus)
        if (loadMoreStatus == LoadMoreStatus.End) {
            holder.getView<TextView>(R.id.tv_load_more_end).setText(
                if (isLastIndex) {
                    R.string.hr_classification_loadmore_finish
                } else {
                    R.string.hr_classification_loadmore_next
                }
            )
        }
    }
}
