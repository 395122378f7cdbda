/*
 * Binds hot search words as plain text with an optional icon and reports each word's exposure to
 * Tracker. It uses the same index rule as SearchHotAdapter, but with a gameSearchRecQuery_
 * position prefix and only the module id, keyword and trace id as fields.
 */
package com.xiaomi.tinygame.hr.adapter.items

import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.xiaomi.tinygame.base.base.adapter.FastQuickExposeAdapter
import com.xiaomi.tinygame.base.utils.isSDKItemType
import com.xiaomi.tinygame.base.utils.toGameIcon
import com.xiaomi.tinygame.base.utils.expose.AdapterExposable
import com.xiaomi.tinygame.base.utils.imageload.ImageLoad
import com.xiaomi.tinygame.hr.R
import com.xiaomi.tinygame.proto.page.Page
import com.xiaomi.tinygame.tracker.PageTrackable
import com.xiaomi.tinygame.tracker.Tracker

class SearchHotWordsAdapter(private val keyWord: String) :
    FastQuickExposeAdapter<Page.HotWordModuleItem>(R.layout.item_search_hot_words_child), AdapterExposable {
    var headerTitleView: TextView? = null
    /**
     * Stays -1 until it is assigned from outside, and is sent as a string in item_id.
     */
    var moduleId: Int = -1

    override fun expose(
        lifecycleOwner: LifecycleOwner,
        recyclerView: RecyclerView,
        adapter: BaseQuickAdapter<*, *>,
        holder: BaseViewHolder
    ) {
        if (lifecycleOwner !is PageTrackable) {
            return
        }
        if (holder.itemViewType.isSDKItemType()) {
            return
        }

        // Header rows are subtracted. A header gives a negative index, getItemOrNull returns null
        // for it and no event is sent.
        val index = holder.bindingAdapterPosition - adapter.headerLayoutCount
        val item = getItemOrNull(index) ?: return

        // Exceptions thrown while building or sending the event are swallowed.
        runCatching {
            Tracker.view(
                lifecycleOwner.pageInfo().pageName, lifecycleOwner.pageInfo().pageId,
                "item_id" to moduleId.toString(),
                "item_pos" to "gameSearchRecQuery_$index",
                "item_keyword" to keyWord,
                "item_traceid" to item.server.traceId
            )
        }
    }

    override fun convert(holder: BaseViewHolder, item: Page.HotWordModuleItem) {
        val tvHotWords = holder.getView<TextView>(R.id.tv_hot_words)
        val ivHotIcon = holder.getView<ImageView>(R.id.iv_hot_icon)
        tvHotWords.text = item.words
        // The icon is shown only for a non-empty icon string, and GONE frees its space otherwise.
        // Both branches run on every bind because holders are reused.
        if (!TextUtils.isEmpty(item.icon)) {
            ImageLoad.loadImage(ivHotIcon, item.icon.toGameIcon())
            ivHotIcon.visibility = View.VISIBLE
        } else {
            ivHotIcon.visibility = View.GONE
        }
    }
}
