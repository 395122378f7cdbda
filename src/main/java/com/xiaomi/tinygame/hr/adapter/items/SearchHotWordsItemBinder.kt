/*
 * Binds a full-row grid item whose view holds a nested two-column RecyclerView of hot words, with
 * a title header above them. onViewHolderCreated sets up the inner list once per holder and gives
 * it its own child adapter. When the outer adapter is a FastBinderExposeAdapter with a lifecycle
 * owner, it also binds an exposure listener for the inner list, keyed by the holder.
 * onViewRecycled moves that listener into recycledListenerMap, and onConvert moves it back before
 * refreshing the title, module id and items. So cancelExposeManual skips holders that are recycled
 * and not yet rebound, and expose itself does nothing.
 */
package com.xiaomi.tinygame.hr.adapter.items

import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.Utils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.binder.BaseItemBinder
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.xiaomi.tinygame.base.base.adapter.FastBinderExposeAdapter
import com.xiaomi.tinygame.base.utils.DeviceInfo2
import com.xiaomi.tinygame.base.utils.expose.BinderExposable
import com.xiaomi.tinygame.base.utils.expose.RecyclerExposeHelper
import com.xiaomi.tinygame.base.utils.trackClick
import com.xiaomi.tinygame.hr.R
import com.xiaomi.tinygame.hr.adapter.items.base.GridItemBinder
import com.xiaomi.tinygame.hr.entities.HotWord
import com.xiaomi.tinygame.hr.utils.SearchHotGridItemDecoration
import com.chad.library.adapter.base.listener.OnItemClickListener
import java.util.concurrent.ConcurrentHashMap

class SearchHotWordsItemBinder(
    from: Int,
    spanCount: Int,
    screenType: Int,
    private val keyword: String,
) : GridItemBinder<HotWord>(from, spanCount, screenType), BinderExposable {
    /**
     * Called by the child adapter's click handler after tracking, with that child adapter and its
     * click position; when null, clicks are only tracked.
     */
    var hotWordsItemClickListener: OnItemClickListener? = null

    /**
     * Keyed by outer view holder. Entries are added in onViewHolderCreated, moved aside when
     * onViewRecycled is called and restored in onConvert.
     */
    private val exposeListenerMap =
        ConcurrentHashMap<BaseViewHolder, RecyclerExposeHelper.RecyclerExposeListener>()

    /**
     * Holds listeners of recycled holders until onConvert takes them back, so a holder's listener
     * is never in both maps at once.
     */
    private val recycledListenerMap =
        ConcurrentHashMap<BaseViewHolder, RecyclerExposeHelper.RecyclerExposeListener>()

    override fun getLayoutId(): Int {
        return R.layout.item_search_hot_words
    }

    // Occupies the whole row.
    override fun getSpanSize(): Int {
        return spanCount
    }

    override fun expose(
        lifecycleOwner: LifecycleOwner,
        recyclerView: RecyclerView,
        adapter: BaseQuickAdapter<*, *>,
        holder: BaseViewHolder,
        binder: BaseItemBinder<*, *>,
        position: Int
    ) {
        // The inner hot word list is exposed through exposeListenerMap.
    }

    /**
     * Called once per holder from onViewHolderCreated, so each inner list gets its own adapter and
     * its own inflated header.
     */
    private fun createChildAdapter(): SearchHotWordsAdapter {
        return SearchHotWordsAdapter(keyword).apply {
            val header =
                View.inflate(this@SearchHotWordsItemBinder.context, R.layout.item_search_hot_words_header, null)
            // Kept on the adapter so onConvert can set the title text on each bind without
            // searching the header again.
            headerTitleView = header.findViewById(R.id.tv_hot_words_title)
            setHeaderView(header)

            // getItemOrNull returns null for a position with no item, and such clicks are dropped
            // before tracking; moduleId is read at click time, so it is the value the last
            // onConvert set.
            setOnItemClickListener { _, view, position ->
                val hwItem = getItemOrNull(position) ?: return@setOnItemClickListener
                try {
                    // For example, position 3 gives "gameSearchRecQuery_3".
                    val itemPos = "gameSearchRecQuery_$position"
                    this@SearchHotWordsItemBinder.trackClick(
                        "item_id" to moduleId,
                        "item_pos" to itemPos,
                        "item_traceid" to hwItem.server.traceId,
                        "item_keyword" to keyword,
                    )
                } catch (e: Throwable) {
                }
                // Runs after the try block, so a tracking failure does not stop the outer
                // listener.
                hotWordsItemClickListener?.onItemClick(this, view, position)
            }
        }
    }

    override fun onViewHolderCreated(
        parent: ViewGroup,
        viewType: Int,
        holder: BaseViewHolder
    ) {
        super.onViewHolderCreated(parent, viewType, holder)
        val rvHotWords = holder.getView<RecyclerView>(R.id.rv_hot_words)
        rvHotWords.setHasFixedSize(true)
        rvHotWords.isNestedScrollingEnabled = false
        // The count check keeps a second decoration from stacking on a view that already has one;
        // large screens get the 180dp offset, others 0.
        if (rvHotWords.itemDecorationCount == 0) {
            rvHotWords.addItemDecoration(
                SearchHotGridItemDecoration(
                    -1,
                    if (DeviceInfo2.isLargeScreen()) {
                        Utils.getApp().resources.getDimensionPixelOffset(com.xiaomi.tinygame.base.R.dimen.view_dimen_180dp)
                    } else 0
                )
            )
        }
        rvHotWords.layoutManager = GridLayoutManager(rvHotWords.context, 2)
        rvHotWords.adapter = createChildAdapter()
        (adapter as? FastBinderExposeAdapter)?.let { exposeAdapter ->
            exposeAdapter.lifecycleOwner?.let {
                // Without a FastBinderExposeAdapter or a lifecycle owner, no entry is made and
                // cancelExposeManual never reaches this holder.
                exposeListenerMap[holder] = RecyclerExposeHelper.bind(it, rvHotWords)
            }
        }
    }

    override fun onConvert(holder: BaseViewHolder, data: HotWord) {
        // Restores a listener set aside in onViewRecycled, so a rebound holder is reachable by
        // cancelExposeManual again.
        recycledListenerMap.remove(holder)?.let { exposeListenerMap[holder] = it }
        val rvHotWords = holder.getView<RecyclerView>(R.id.rv_hot_words)
        (rvHotWords.adapter as? SearchHotWordsAdapter)?.apply {
            // TextUtils.isEmpty is true for null or "", and either falls back to the default title
            // resource.
            val title = if (TextUtils.isEmpty(data.moduleName)) rvHotWords.context.getString(
                R.string.hr_hot_words_title
            ) else data.moduleName
            headerTitleView?.text = title
            moduleId = data.moduleId
            // Replaces the inner list's items instead of adding to them.
            setList(data.hwItems)
        }
    }

    override fun onViewRecycled(holder: BaseViewHolder) {
        // The listener is not cancelled here; it is only moved aside until the holder is bound
        // again.
        exposeListenerMap.remove(holder)?.let { recycledListenerMap[holder] = it }
    }

    fun cancelExposeManual() {
        exposeListenerMap.forEach { it.value.cancelExposeManual() }
    }
}
