/*
 * Shows one search-history row in a grid list, with a title and a FoldFlowView of history words
 * that spans the full row. Every bound holder is kept in adapterObservers, so
 * notifySearchHistoryChanged can push a new word list to all visible rows and show or hide them.
 * Word clicks and the delete icon send click tracking; the delete icon also opens a confirm
 * dialog. Each word is reported as viewed once per exposure, and a per-view exposed set on a view
 * tag prevents repeat reports. A fold-state change schedules a delayed task that reports words
 * which have just become visible.
 */
package com.xiaomi.tinygame.hr.adapter.items

import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.ThreadUtils
import com.blankj.utilcode.util.KeyboardUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.binder.BaseItemBinder
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.xiaomi.tinygame.base.dialog.CommonDialog
import com.xiaomi.tinygame.base.utils.pageInfo
import com.xiaomi.tinygame.base.utils.trackClick
import com.xiaomi.tinygame.base.utils.expose.BinderExposable
import com.xiaomi.tinygame.hr.R
import com.xiaomi.tinygame.hr.adapter.items.base.GridItemBinder
import com.xiaomi.tinygame.hr.entities.SearchHistory
import com.xiaomi.tinygame.hr.views.FoldFlowView
import com.xiaomi.tinygame.tracker.Tracker
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.TimeUnit

class SearchHistoryItemBinder2(from: Int, spanCount: Int, screenType: Int, private val keyword: String) :
    GridItemBinder<SearchHistory>(from, spanCount, screenType), BinderExposable {
    /**
     * Set from outside through setSearchHistoryClickListener; while it is null, word clicks are
     * tracked but not forwarded.
     */
    private var searchHistoryClickListener: OnSearchHistoryClickListener2? = null

    /** 维护所有与RV item绑定的显示布局，用于历史数据更新 */
    private val adapterObservers = ConcurrentHashMap<BaseViewHolder, FoldFlowView>()
    /**
     * One list shared by every row of this binder; onConvert binds it and
     * notifySearchHistoryChanged replaces it. Null or empty hides the row's title and word views.
     */
    private var currentHistoryList: Collection<String>? = null

    init {
        // Registering the delete icon's id is what routes its taps to onChildClick.
        addChildClickViewIds(R.id.iv_history_delete)
    }

    override fun getLayoutId(): Int = R.layout.item_search_history2

    /**
     * Returning the full spanCount makes this item take a whole grid row.
     */
    override fun getSpanSize(): Int = spanCount

    override fun onViewHolderCreated(parent: ViewGroup, viewType: Int, holder: BaseViewHolder) {
        super.onViewHolderCreated(parent, viewType, holder)
        val ffvHistory = holder.getView<FoldFlowView>(R.id.ffv_history)
        val deleteView = holder.getView<ImageView>(R.id.iv_history_delete)
        deleteView.drawable?.setTint(ContextCompat.getColor(parent.context, com.xiaomi.tinygame.base.R.color.color_main_text))

        ffvHistory.setOnItemClickListener { index, searchKey ->
            try {
                // When the holder is detached its position is NO_POSITION, so getItemOrNull gives
                // null and the click is ignored.
                val searchHistory = adapter.getItemOrNull(holder.bindingAdapterPosition) as? SearchHistory ?: return@setOnItemClickListener
                trackClick(
                    "item_id" to searchHistory.moduleId,
                    "item_pos" to "gameSearchRecHistory_$index",
                    "item_keyword" to keyword,
                    "item_traceid" to searchHistory.item.server.traceId
                )

                // The listener shares the try block with the tracking call, so an exception while
                // tracking also skips the listener call.
                searchHistoryClickListener?.onSearchHistoryClick(ffvHistory, searchKey, index)
            } catch (_: Throwable) {
            }
        }
        // Each new fold state cancels the pending task stored on the view, so only the last change
        // within 500 ms sends an exposure.
        ffvHistory.setOnFoldStateChangedListener { foldState ->
            // 取消上一次尚未执行的曝光任务，延迟后重新曝光
            (ffvHistory.getTag(R.id.tag_fold_view_expose_task) as? ThreadUtils.SimpleTask<*>)?.cancel()
            val task = createFlowViewExposeTask(ffvHistory, foldState)
            ffvHistory.setTag(R.id.tag_fold_view_expose_task, task)
            ThreadUtils.executeByCachedWithDelay(task, 500L, TimeUnit.MILLISECONDS)
        }
    }

    override fun onChildClick(holder: BaseViewHolder, view: View, data: SearchHistory, position: Int) {
        super.onChildClick(holder, view, data, position)

        (view.context as? FragmentActivity)?.run {
            KeyboardUtils.hideSoftInput(this)
            CommonDialog.newInstance(
                getString(com.xiaomi.tinygame.base.R.string.base_hint),
                getString(R.string.hr_clear_search_history),
                getString(com.xiaomi.tinygame.base.R.string.base_confirm),
                getString(com.xiaomi.tinygame.base.R.string.base_cancel)
            ).showAllowingStateLoss(this@run.supportFragmentManager)
        }

        // The click is tracked whether or not the dialog was shown.
        try {
            trackClick(
                "item_id" to data.moduleId,
                "item_pos" to "gameIconDelete_0",
                "item_keyword" to keyword
            )
        } catch (_: Throwable) {
        }
    }

    override fun onConvert(holder: BaseViewHolder, data: SearchHistory) {
        val tvHistoryTitle = holder.getView<TextView>(R.id.tv_history_title)
        val foldFlowView = holder.getView<FoldFlowView>(R.id.ffv_history)

        // An empty or null moduleName falls back to the default search-history title string.
        tvHistoryTitle.text = if (TextUtils.isEmpty(data.moduleName)) {
            tvHistoryTitle.context.getString(R.string.hr_search_history)
        } else {
            data.moduleName
        }

        // The holder is registered before setData, so a later notifySearchHistoryChanged also
        // reaches this view.
        checkItemViewVisibility(holder, currentHistoryList)
        observeSearchHistoryChanged(holder, foldFlowView)
        foldFlowView.setData(currentHistoryList)
    }

    /**
     * 监听 [currentHistoryList] 变动，支持多个列表元素同时监听
     */
    private fun observeSearchHistoryChanged(fragment: BaseViewHolder?, foldFlowView: FoldFlowView?) {
        // A null holder or view is simply not registered, so it gets no later updates.
        fragment ?: return
        foldFlowView ?: return
        adapterObservers[fragment] = foldFlowView
    }

    /** 根据数据集合是否为空，隐藏或显示历史元素 */
    private fun checkItemViewVisibility(holder: BaseViewHolder, historyList: Collection<String>?) {
        if (historyList.isNullOrEmpty()) {
            holder.getView<View>(R.id.ll_history_title).visibility = View.GONE
            holder.getView<View>(R.id.ffv_history).visibility = View.GONE
        } else {
            holder.getView<View>(R.id.ll_history_title).visibility = View.VISIBLE
            holder.getView<View>(R.id.ffv_history).visibility = View.VISIBLE
        }
    }


    /**
     * The task keeps only the view's id, not the view, and finds the matching holder again when it
     * runs.
     */
    internal fun createFlowViewExposeTask(ffvHistory: FoldFlowView, foldState: Int): ThreadUtils.SimpleTask<Int> {
        return FoldFlowViewExposeTask(this, ffvHistory.id, foldState)
    }

    private fun getExposedSet(ffvHistory: FoldFlowView): MutableSet<String> {
        // The exposed set lives on the view's tag, so each fold view keeps its own set, created on
        // first use. It is concurrent: item exposure runs on a background thread, the fold task on
        // the main thread.
        var exposedSet = ffvHistory.getTag(R.id.tag_fold_view_exposed_set) as? MutableSet<String>

        if (exposedSet == null) {
            exposedSet = ConcurrentHashMap.newKeySet()
            ffvHistory.setTag(R.id.tag_fold_view_exposed_set, exposedSet)
        }

        return exposedSet
    }

    override fun expose(
        lifecycleOwner: LifecycleOwner,
        recyclerView: RecyclerView,
        adapter: BaseQuickAdapter<*, *>,
        holder: BaseViewHolder,
        adapterBinder: BaseItemBinder<*, *>,
        position: Int
    ) {
        val foldFlowView = holder.getView<FoldFlowView>(R.id.ffv_history)
        // Clearing the set first means every word shown at the moment the item is exposed gets
        // reported again.
        getExposedSet(foldFlowView).clear()

        exposeSearchItem(true, holder, adapterBinder, position)
    }

    private fun exposeSearchItem(
        isItemExpose: Boolean,
        holder: BaseViewHolder,
        adapterBinder: BaseItemBinder<*, *>,
        position: Int
    ) {
        val foldFlowView = holder.getView<FoldFlowView>(R.id.ffv_history)
        val searchHistory = adapter.getItemOrNull(holder.bindingAdapterPosition) as? SearchHistory
            ?: return
        val exposedSet = getExposedSet(foldFlowView)
        // The index counts every shown word, skipped ones included. With shown words [a, b, c] and
        // b already in the set, a is reported at position 0 and c at position 2.
        var index = 0
        foldFlowView.getShowItems().forEach { itemHistory ->
            if (!exposedSet.contains(itemHistory)) {
                callHistoryExpose(itemHistory, index, searchHistory)
                exposedSet.add(itemHistory)
            }
            index ++
        }
    }

    private fun callHistoryExpose(word: String, position: Int, item: SearchHistory) {
        try {
            // Without page info nothing is reported, and that word is still added to the exposed
            // set by the caller.
            val info = pageInfo() ?: return
            Tracker.view(
                info.pageName,
                info.pageId,
                "item_id" to item.moduleId,
                "item_pos" to "gameSearchRecHistory_$position",
                "item_traceid" to item.item.server.traceId,
                "item_keyword" to keyword
            )
        } catch (e: Throwable) {
        }
    }

    /**
     * Views bound later read currentHistoryList in onConvert, so the new list also reaches holders
     * that are not registered yet.
     */
    fun notifySearchHistoryChanged(historyList: Collection<String>?) {
        currentHistoryList = historyList
        adapterObservers.forEach {
            it.value.setData(historyList)
            checkItemViewVisibility(it.key, historyList)
        }
    }

    override fun onViewRecycled(holder: BaseViewHolder) {
        // A recycled holder is dropped, so later list updates and fold tasks no longer touch its
        // view.
        adapterObservers.remove(holder)
    }

    fun setSearchHistoryClickListener(listener: OnSearchHistoryClickListener2?) {
        this.searchHistoryClickListener = listener
    }


    /**
     * Runs through ThreadUtils: doInBackground does nothing, and onSuccess does the exposure work.
     */
    class FoldFlowViewExposeTask(
        private val itemBinder: SearchHistoryItemBinder2,
        private val viewId: Int,
        private val foldState: Int
    ) : ThreadUtils.SimpleTask<Int>() {
        override fun onSuccess(result: Int?) {
            exposeShownItems()
        }

        /**
         * The returned value is ignored by onSuccess.
         */
        override fun doInBackground(): Int = 0

        private fun exposeShownItems(): Int {
            var holder: BaseViewHolder? = null

            // Takes the first registered holder whose fold view has the stored id. If the holder
            // was recycled in the meantime, nothing is found.
            for ((fragmentHolder, foldView) in itemBinder.adapterObservers) {
                if (foldView.id == viewId) {
                    holder = fragmentHolder
                    break
                }
            }

            holder ?: return 0

            // For fold state 1, the set is replaced with exactly the words shown now, so the call
            // below reports nothing. In any other state, only shown words missing from the set are
            // reported.
            if (foldState == 1) {
                val foldFlowView = holder.getView<FoldFlowView>(R.id.ffv_history)
                itemBinder.getExposedSet(foldFlowView).clear()
                foldFlowView.getShowItems().forEach {
                    itemBinder.getExposedSet(foldFlowView).add(it)
                }
            }

            itemBinder.exposeSearchItem(
                false,
                holder,
                itemBinder,
                holder.bindingAdapterPosition
            )

            return 0
        }
    }
}
