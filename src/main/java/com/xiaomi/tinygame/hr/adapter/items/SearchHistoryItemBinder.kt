/*
 * Binds a grid item that shows search-history words in a folding flow layout, with a title row and
 * a delete icon. onConvert gets or creates a SearchFlowAdapter for the holder's layout, fills it
 * from the cached history list, and records the holder and its adapter in adapterObservers.
 * notifySearchHistoryChanged pushes new lists to every recorded holder, and onViewRecycled drops
 * them. Word clicks are tracked and forwarded to the registered listener, and the delete icon
 * hides the keyboard and shows a confirm dialog. Exposure is reported both by expose, which walks
 * the visible children of each recorded holder, and by a per-layout SearchHistoryExposeListener
 * that reports words revealed on expansion.
 */
package com.xiaomi.tinygame.hr.adapter.items

import android.text.TextUtils
import android.view.View
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.KeyboardUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.binder.BaseItemBinder
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.xiaomi.tinygame.base.dialog.CommonDialog
import com.xiaomi.tinygame.base.utils.pageInfo
import com.xiaomi.tinygame.base.utils.trackClick
import com.xiaomi.tinygame.base.utils.expose.BinderExposable
import com.xiaomi.tinygame.hr.R
import com.xiaomi.tinygame.hr.adapter.SearchFlowAdapter
import com.xiaomi.tinygame.hr.adapter.items.base.GridItemBinder
import com.xiaomi.tinygame.hr.entities.SearchHistory
import com.xiaomi.tinygame.hr.views.FoldFlowLayout
import com.xiaomi.tinygame.tracker.Tracker
import java.util.WeakHashMap
import java.util.concurrent.ConcurrentHashMap

/**
 * 搜索历史的 Item binder
 */
class SearchHistoryItemBinder(from: Int, spanCount: Int, screenType: Int, private val keyword: String) : GridItemBinder<SearchHistory>(
    from,
    spanCount,
    screenType
), BinderExposable {

    /**
     * Holder-to-adapter map filled in onConvert and emptied per holder in onViewRecycled, so
     * notify and expose passes touch only holders that are bound and not yet recycled.
     */
    private val adapterObservers: ConcurrentHashMap<BaseViewHolder, SearchFlowAdapter> = ConcurrentHashMap()
    /**
     * Last list given to notifySearchHistoryChanged; onConvert fills newly bound holders from it,
     * and null or empty hides the title and layout.
     */
    private var currentHistoryList: Collection<String>? = null
    /**
     * The item most recently bound to each flow layout, read by its click and expose listeners.
     */
    private val boundItems: WeakHashMap<FoldFlowLayout, SearchHistory> = WeakHashMap()
    /**
     * When null, word clicks are still tracked but go nowhere else.
     */
    private var searchHistoryClickListener: OnSearchHistoryClickListener? = null

    init {
        // 给 delete 设置监听
        addChildClickViewIds(R.id.iv_history_delete)
    }

    /**
     * Position is encoded as a string, for example index 3 gives "gameSearchRecHistory_3"; without
     * page info nothing is sent, and any Throwable from tracking is swallowed.
     */
    private fun callHistoryExpose(word: String, position: Int, item: SearchHistory) {
        try {
            val pi = pageInfo() ?: return
            Tracker.view(
                pi.pageName,
                pi.pageId,
                "item_id" to item.moduleId,
                "item_pos" to "gameSearchRecHistory_${position}",
                "item_traceid" to item.item.server.traceId,
                "item_keyword" to keyword
            )
        } catch (ignore: Throwable) {
        }
    }

    /**
     * Title row and flow layout always share the same visibility.
     */
    private fun checkItemViewVisibility(holder: BaseViewHolder, historyList: Collection<String>?) {
        if (historyList.isNullOrEmpty()) {
            holder.getView<View>(R.id.ll_history_title).visibility = View.GONE
            holder.getView<View>(R.id.ffl_history).visibility = View.GONE
        } else {
            holder.getView<View>(R.id.ll_history_title).visibility = View.VISIBLE
            holder.getView<View>(R.id.ffl_history).visibility = View.VISIBLE
        }
    }

    /**
     * Records the item for this layout, then reuses any adapter already set, assuming it is a
     * SearchFlowAdapter. Listeners are installed only when the adapter is first created, so they
     * read the current item from boundItems and fall back to the item captured at creation.
     */
    private fun configFoldFlowLayoutAdapter(
        ffLayout: FoldFlowLayout,
        item: SearchHistory
    ): SearchFlowAdapter {
        boundItems[ffLayout] = item
        val adapter = ffLayout.adapter
        if (adapter != null) {
            return adapter as SearchFlowAdapter
        }
        val newAdapter = SearchFlowAdapter()
        ffLayout.adapter = newAdapter

        ffLayout.setOnItemClickListener { foldFlowLayout, i ->
            try {
                // The word is read from the adapter at click time; a missing adapter or data list
                // ends the click with no tracking and no callback.
                val word = (ffLayout.adapter as? SearchFlowAdapter)?.data?.get(i) ?: return@setOnItemClickListener
                val current = boundItems[ffLayout] ?: item
                trackClick(
                    "item_id" to current.moduleId,
                    "item_pos" to "gameSearchRecHistory_$i",
                    "item_keyword" to keyword,
                    "item_traceid" to current.item.server.traceId
                )
                searchHistoryClickListener?.onSearchHistoryClick(foldFlowLayout, word, i)
            } catch (ignore: Throwable) {

            }
        }

        // One expose listener per layout, created together with the adapter; its maps live as long
        // as the layout keeps it, across rebinds with new items.
        val listener = SearchHistoryExposeListener(object : OnHistoryExposeListener {
            override fun onHistoryExpose(word: String, position: Int) {
                callHistoryExpose(word, position, boundItems[ffLayout] ?: item)
            }
        })

        // 设置监听
        ffLayout.setOnItemExposeListener(listener)
        return newAdapter
    }

    // 曝光一条数据的所有子 VIEW
    override fun expose(
        lifecycleOwner: LifecycleOwner,
        recyclerView: RecyclerView,
        adapter: BaseQuickAdapter<*, *>,
        holder: BaseViewHolder,
        binder: BaseItemBinder<*, *>,
        position: Int
    ) {
        // For each recorded holder, the outer item is looked up by bindingAdapterPosition. If that
        // lookup fails (for example position -1), the method returns and the remaining holders are
        // not visited.
        val itx = adapterObservers.entries.iterator()

        while (itx.hasNext()) {
            val entry = itx.next()
            val fllView = entry.key.getView<FoldFlowLayout>(R.id.ffl_history)

            val pos = entry.key.bindingAdapterPosition
            val item = this.adapter.getItemOrNull(pos) as? SearchHistory ?: return

            // 遍历所有的子 view
            for (i in 0 until fllView.childCount) {
                val child = fllView.getChildAt(i);
                val isValidChild = if (child != null) {
                    val state = fllView.getViewState(child)
                    // A child counts as exposed only when it has a laid-out size and its fold
                    // state is neither 0 nor 1.
                    val isVisible = child.width > 0 && child.height > 0 &&
                                    state != 0 && state != 1
                    isVisible
                } else {
                    false
                }

                // 如果存在，需要找到对应的数据
                val childPosIdx = child?.run {
                    // Data index the layout stored on the child as a tag; -1 is used when the
                    // child is null.
                    fllView.getIntTag(this, R.id.tag_fold_flow_position)
                } ?: -1

                // 如果存在并且可以找到有效的数据
                if (isValidChild && childPosIdx != -1) {
                    val ffAdapter = fllView.adapter as? SearchFlowAdapter
                    // A missing adapter or data list ends the whole pass, not just this child.
                    val dataItem = ffAdapter?.data?.get(childPosIdx) ?: return
                    callHistoryExpose(dataItem, childPosIdx, item)
                }
            }
        }
    }

    /**
     * The list is cached first so that holders bound later get it too, then every recorded adapter
     * is refilled and its visibility rechecked.
     */
    fun notifySearchHistoryChanged(historyList: Collection<String>?) {
        // 缓存
        this.currentHistoryList = historyList

        val itx = adapterObservers.entries.iterator()
        while (itx.hasNext()) {
            val entry = itx.next()
            // 更新全局数据
            val adapter = entry.value
            adapter.setData(historyList)
            // 检查元素可见性
            checkItemViewVisibility(entry.key, historyList)
        }
    }

    /**
     * The dialog needs a FragmentActivity context, but the click is tracked either way.
     */
    override fun onChildClick(holder: BaseViewHolder, view: View, data: SearchHistory, position: Int) {
        super.onChildClick(holder, view, data, position)
        // 需要展示对话框
        val context = view.context
        if (context is FragmentActivity) {
            KeyboardUtils.hideSoftInput(context)
            val dialog =
                CommonDialog.newInstance(
                    context.getString(R.string.hr_clear_search_history),
                    null,
                    context.getString(com.xiaomi.tinygame.base.R.string.base_confirm),
                    context.getString(com.xiaomi.tinygame.base.R.string.base_cancel)
                )
            // showAllowingStateLoss lets the dialog show even after the activity has saved its
            // state.
            dialog.showAllowingStateLoss(context.supportFragmentManager)
        }
        try {
            trackClick(
                "item_id" to data.moduleId,
                "item_pos" to "gameIconDelete_0",
                "item_keyword" to keyword
            )
        } catch (ignore: Throwable) {

        }
    }

    /**
     * Order matters: the adapter is set up, visibility is checked, and the holder is recorded
     * before data is set. A holder bound before any notify therefore starts hidden with no words
     * and fills in on the next notifySearchHistoryChanged.
     */
    override fun onConvert(holder: BaseViewHolder, data: SearchHistory) {
        val title = holder.getView<TextView>(R.id.tv_history_title)
        // 初始化流式布局
        val ffLayout = holder.getView<FoldFlowLayout>(R.id.ffl_history)
        val adapter = configFoldFlowLayoutAdapter(ffLayout, data)

        // Falls back to the default history title when moduleName is null or empty.
        title.text = if (TextUtils.isEmpty(data.moduleName)) {
            title.context.getString(R.string.hr_search_history)
        } else {
            data.moduleName
        }

        // 检测历史记录是否可见
        checkItemViewVisibility(holder, currentHistoryList)
        // 观察历史记录的变化，并记住当前 Holder
        observeSearchHistoryChanged(holder, adapter)
        // 更新缓存数据
        adapter.setData(currentHistoryList)
    }

    private fun observeSearchHistoryChanged(
        holder: BaseViewHolder?,
        adapter: SearchFlowAdapter?
    ) {
        if (holder != null && adapter != null) {
            // Rebinding the same holder replaces its entry; null arguments are ignored.
            adapterObservers[holder] = adapter
        }
    }


    override fun getLayoutId(): Int = R.layout.item_search_history

    /**
     * Uses the full span count, so the history item fills a whole row.
     */
    override fun getSpanSize(): Int {
        return spanCount
    }

    override fun onViewRecycled(holder: BaseViewHolder) {
        // 入池的时候，移除记录好的 Holder
        adapterObservers.remove(holder)
    }

    fun setSearchHistoryClickListener(searchHistoryClickListener: OnSearchHistoryClickListener?) {
        this.searchHistoryClickListener = searchHistoryClickListener
    }

    interface OnHistoryExposeListener {
        fun onHistoryExpose(word: String, position: Int)
    }

    /**
     * Remembers which words were seen while folded and reports only the words that first appear
     * while expanded.
     */
    class SearchHistoryExposeListener(private val exposeListener: OnHistoryExposeListener? = null) : FoldFlowLayout.OnItemExposeListener {
        /** 只记录上一次关闭状态下的数据 **/
        private val historyLastCollapseMap: HashMap<String, Int> = HashMap()

        private val historyCollapseMap = HashMap<String, Int>()
        private val historyExpandMap = HashMap<String, Int>()

        /**
         * Runs at the end of each exposure pass. Folded: this pass's words replace the previous
         * folded snapshot. Expanded: each word missing from that snapshot is reported, then
         * cleared so the next expanded pass reports anew. Example: a folded pass sees a and b, and
         * an expanded pass sees a, b and c, so only c is reported, with its position.
         */
        override fun onExposeFinished(foldFlowLayout: FoldFlowLayout) {
            if (!foldFlowLayout.expanded) {
                // 恢复上一次关闭状态下的数据
                historyLastCollapseMap.clear()
                historyLastCollapseMap.putAll(historyCollapseMap)
                // 更新缓存
                historyCollapseMap.clear()
            } else {
                // 只要是展开上报扩展的部分
                for ((tag, pos) in historyExpandMap) {
                    exposeListener?.onHistoryExpose(word = tag, position = pos)
                }
                // 数据清理
                historyExpandMap.clear()
            }
        }

        /**
         * Maps are keyed by word, so duplicate words share one entry: the folded map keeps the
         * first position and the expanded map keeps the last.
         */
        override fun onItemExpose(foldFlowLayout: FoldFlowLayout, view: View, position: Int) {
            val adapter = getAdapter(foldFlowLayout)
            val tag = adapter?.data?.get(position) ?: return
            if (!foldFlowLayout.expanded) {
                if (!historyCollapseMap.containsKey(tag)) {
                    // 缓存折叠状态的数据
                    historyCollapseMap[tag] = position
                }
            } else {
                if (!historyLastCollapseMap.containsKey(tag)) {
                    // 上一次折叠状态一定存在数据，如果当前不存在意味着有扩展标签
                    historyExpandMap[tag] = position
                }
            }
        }

        /**
         * Returns null when there is no layout or its adapter is another type.
         */
        private fun getAdapter(foldFlowLayout: FoldFlowLayout?): SearchFlowAdapter? {
            return foldFlowLayout?.adapter as? SearchFlowAdapter
        }
    }
}
