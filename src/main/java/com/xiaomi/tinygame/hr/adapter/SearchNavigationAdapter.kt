/*
 * Builds the search navigation list, where each entity class (Title, SearchHistory, GridGame,
 * MatchGame, ThreeGame, HotWord, SearchHot) is drawn by its own item binder, and every binder gets
 * the same from, spanCount, screenType and keyword. Grid span sizes come from the binder for each
 * view type. Exposure is passed on to binders that implement BinderExposable, and recycling goes
 * to the three binders held as fields. The host uses those same fields, through this adapter, to
 * set click listeners, push history changes and cancel manual exposure.
 */
package com.xiaomi.tinygame.hr.adapter

import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.xiaomi.tinygame.base.base.adapter.FastBinderExposeAdapter
import com.xiaomi.tinygame.base.utils.expose.AdapterExposable
import com.xiaomi.tinygame.base.utils.expose.BinderExposable
import com.xiaomi.tinygame.hr.adapter.items.OnSearchHistoryClickListener2
import com.xiaomi.tinygame.hr.adapter.items.SearchHistoryItemBinder2
import com.xiaomi.tinygame.hr.adapter.items.SearchHotItemBinder
import com.xiaomi.tinygame.hr.adapter.items.SearchHotWordsItemBinder
import com.xiaomi.tinygame.hr.adapter.items.SearchIconGameItemBinder
import com.xiaomi.tinygame.hr.adapter.items.SearchMatchGameItemBinder
import com.xiaomi.tinygame.hr.adapter.items.SearchThreeGamesItemBinder
import com.xiaomi.tinygame.hr.adapter.items.SearchTitleItemBinder
import com.xiaomi.tinygame.hr.adapter.items.base.GridItemBinder
import com.xiaomi.tinygame.hr.entities.GridGame
import com.xiaomi.tinygame.hr.entities.HotWord
import com.xiaomi.tinygame.hr.entities.MatchGame
import com.xiaomi.tinygame.hr.entities.SearchHistory
import com.xiaomi.tinygame.hr.entities.SearchHot
import com.xiaomi.tinygame.hr.entities.ThreeGame
import com.xiaomi.tinygame.hr.entities.Title
import com.chad.library.adapter.base.listener.OnItemClickListener

/**
 * 搜索导航页面的适配器
 */
class SearchNavigationAdapter(
        from: Int,
        spanCount: Int,
        private val screenType: Int,
        keyword: String
) : FastBinderExposeAdapter(), AdapterExposable {

    /**
     * Listener supplied by the host; it may be null and can be replaced at any time through
     * setHotWordsItemClickListener.
     */
    private var realHotWordsItemClickListener: OnItemClickListener? = null
    /**
     * Fixed proxy handed to the hot-words binder once at construction, so the host can swap the
     * real listener later without touching the binder; clicks are dropped while the real listener
     * is null.
     */
    private val hotWordsItemClickListenerProxy: OnItemClickListener = OnItemClickListener { adapter, view, position ->
        realHotWordsItemClickListener?.onItemClick(adapter,view,position)
    }

    /**
     * Kept as a field, unlike the title and game binders, because history updates, click listeners
     * and recycling are routed to it later.
     */
    private val searchHistoryItemBinder = SearchHistoryItemBinder2(from, spanCount, screenType, keyword)
    private val searchHotWordsItemBinder = SearchHotWordsItemBinder(from, spanCount, screenType, keyword).apply {
        setHotWordsItemClickListener(hotWordsItemClickListenerProxy)
    }
    private val searchHotItemBinder = SearchHotItemBinder(from, spanCount, screenType, keyword)

    /**
     * Stops manual exposure on the hot-words and hot binders only; the history and game binders
     * are not touched.
     */
    fun cancelExpose(){
        searchHotWordsItemBinder.cancelExposeManual()
        searchHotItemBinder.cancelExposeManual()
    }
    init {
        addItemBinder(Title::class.java, SearchTitleItemBinder(from, spanCount, screenType, keyword))
        addItemBinder(SearchHistory::class.java, searchHistoryItemBinder)
        addItemBinder(GridGame::class.java, SearchIconGameItemBinder(from, spanCount, screenType, keyword))
        addItemBinder(MatchGame::class.java, SearchMatchGameItemBinder(from, spanCount, screenType, keyword))
        addItemBinder(ThreeGame::class.java, SearchThreeGamesItemBinder(from, spanCount, screenType, keyword))
        addItemBinder(HotWord::class.java, searchHotWordsItemBinder)
        addItemBinder(SearchHot::class.java, searchHotItemBinder)
        // A GridItemBinder gives its own span size, and every other binder gets the full spanCount
        // so its item fills a row; e.g. with spanCount 4, a grid binder returning 1 puts four
        // items in a row, while a title takes all 4 spans.
        setGridSpanSizeLookup { gridManager, viewType, position ->
            val binder = getItemBinder(viewType)
            if (binder is GridItemBinder<*>) {
                binder.getSpanSize()
            } else {
                spanCount
            }
        }
    }

    public override fun expose(
            lifecycleOwner: LifecycleOwner,
            recyclerView: RecyclerView,
            adapter: BaseQuickAdapter<*, *>,
            holder: BaseViewHolder
    ) {
        // View types with no registered binder are skipped.
        val binder = getItemBinderOrNull(holder.itemViewType) ?: return
        if (binder is BinderExposable) {
            // Subtracts header views so the position indexes the data list rather than the
            // adapter; e.g. adapter position 3 with one header gives data position 2.
            val position = holder.bindingAdapterPosition - headerLayoutCount
            @Suppress("UNCHECKED_CAST")
            (binder as BinderExposable).expose(lifecycleOwner, recyclerView, adapter, holder, binder, position)
        }
    }

    /**
     * Runs the base recycling first, then lets the binder that owns this view type release its
     * per-holder state.
     */
    override fun onViewRecycled(holder: BaseViewHolder) {
        super.onViewRecycled(holder)
        try {
            val viewType = holder.itemViewType
            // Only these three view types get extra recycling, and any Throwable from the type
            // lookup or the binder call is caught and ignored.
            when (viewType) {
                findViewType(SearchHistory::class.java) -> searchHistoryItemBinder.onViewRecycled(holder)
                findViewType(HotWord::class.java) -> searchHotWordsItemBinder.onViewRecycled(holder)
                findViewType(SearchHot::class.java) -> searchHotItemBinder.onViewRecycled(holder)
            }
        } catch (e: Throwable) {
        }
    }

    /**
     * Passes the new history straight to the history binder; null is forwarded unchanged.
     */
    fun notifySearchHistoryChanged(historyList: Collection<String>?) {
        searchHistoryItemBinder.notifySearchHistoryChanged(historyList)
    }

    /**
     * Only changes the target of the proxy; the binder keeps the same proxy instance.
     */
    fun setHotWordsItemClickListener(listener: OnItemClickListener?) {
        realHotWordsItemClickListener = listener
    }

    fun setSearchHistoryClickListener(listener: OnSearchHistoryClickListener2?) {
        searchHistoryItemBinder.setSearchHistoryClickListener(listener)
    }
}
