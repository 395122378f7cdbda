/*
 * Shows a hot-games module as one outer grid cell that holds its own RecyclerView, whose rows are
 * drawn by SearchHotAdapter. onViewHolderCreated sets up the inner list once per holder and binds
 * its exposure listener. onConvert then feeds each SearchHot's title, module id, column count and
 * games into that inner adapter. Exposure of single games is left to the inner listener. Listeners
 * are kept per outer holder in two maps: onViewRecycled moves an entry aside and onConvert moves
 * it back.
 */
package com.xiaomi.tinygame.hr.adapter.items

import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.Utils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.binder.BaseItemBinder
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.xiaomi.tinygame.base.base.adapter.FastBinderExposeAdapter
import com.xiaomi.tinygame.base.utils.DeviceInfo2
import com.xiaomi.tinygame.base.utils.pageInfo
import com.xiaomi.tinygame.base.utils.startQuickOrZennoRio
import com.xiaomi.tinygame.base.utils.trackClick
import com.xiaomi.tinygame.base.utils.expose.BinderExposable
import com.xiaomi.tinygame.base.utils.expose.RecyclerExposeHelper
import com.xiaomi.tinygame.hr.R
import com.xiaomi.tinygame.hr.adapter.items.base.GridItemBinder
import com.xiaomi.tinygame.hr.entities.SearchHot
import com.xiaomi.tinygame.hr.utils.SearchHotGridItemDecoration
import com.xiaomi.tinygame.tracker.TrackKey
import java.util.concurrent.ConcurrentHashMap

/**
 * 搜索页热度TAG
 */
class SearchHotItemBinder(from: Int, spanCount: Int, screenType: Int, private val keyword: String) :
    GridItemBinder<SearchHot>(from, spanCount, screenType), BinderExposable {
    /**
     * Keyed by outer holder so every inner RecyclerView's listener can be reached by
     * cancelExposeManual. The entry is moved aside in onViewRecycled and restored in onConvert.
     */
    private val exposeListenerMap = ConcurrentHashMap<BaseViewHolder, RecyclerExposeHelper.RecyclerExposeListener>()

    /**
     * Holds the listeners of holders that have been recycled and not yet bound again;
     * cancelExposeManual does not iterate this map.
     */
    private val recycledListenerMap = ConcurrentHashMap<BaseViewHolder, RecyclerExposeHelper.RecyclerExposeListener>()


    /**
     * 创建子adapter
     */
    private fun createChildAdapter() = SearchHotAdapter(keyword).apply {
        val headerView = View.inflate(this@SearchHotItemBinder.context, R.layout.item_search_hot_header, null)

        // Kept on the adapter so onConvert can change the title on every bind.
        headerTitleView = headerView.findViewById(R.id.tv_hot_words_title)
        //设置header
        setHeaderView(headerView)
        //item点击事件
        setOnItemClickListener { _, _, i ->
            val item = getItemOrNull(i) ?: return@setOnItemClickListener //防止空指针
            // Uses the same gameSearchHotGame_ prefix as the exposure event in SearchHotAdapter,
            // so view and click events carry matching positions.
            val pos = "gameSearchHotGame_$i"
            // Navigation happens only when pageInfo() is non-null, and moduleId is set on the
            // result of copy() before it is passed on.
            this@SearchHotItemBinder.pageInfo()?.let {
                val info = it.copy().also { p -> p.moduleId = moduleId }
                this@SearchHotItemBinder.startQuickOrZennoRio(
                    info,
                    pos,
                    item.game
                )
            }
            //埋点
            runCatching {
                // Any failure while building or sending the click event is swallowed after
                // navigation has already been started.
                this@SearchHotItemBinder.trackClick(
                    TrackKey.PAGE_INF_DEF,
                    TrackKey.ITEM_INFO_DEF,
                    "item_id" to moduleId,
                    "item_pos" to pos,
                    "item_traceid" to item.server.traceId,
                    "gameid" to item.game.gameId,
                    "item_keyword" to keyword,
                    "prepage_name" to (this@SearchHotItemBinder.pageInfo()?.prePageName ?: ""),
                    "prepage_id" to (this@SearchHotItemBinder.pageInfo()?.prePageId ?: ""),
                    "prepage_item_id" to (this@SearchHotItemBinder.pageInfo()?.preModuleId ?: 0),
                    "prepage_item_pos" to (this@SearchHotItemBinder.pageInfo()?.preItemPos ?: "")
                )
            }
        }
    }


    /**
     * 取消所有内部RecyclerView的手动曝光
     */
    fun cancelExposeManual() {
        // Only holders that are currently bound have an entry here, so listeners parked in
        // recycledListenerMap are skipped.
        exposeListenerMap.forEach {
            it.value.cancelExposeManual()
        }
    }

    /**
     * holder创建完成之后的一些操作
     */
    override fun onViewHolderCreated(parent: ViewGroup, viewType: Int, holder: BaseViewHolder) {
        super.onViewHolderCreated(parent, viewType, holder)
        val rv = holder.getView<RecyclerView>(R.id.rv_hot)
        rv.setHasFixedSize(true)
        rv.isNestedScrollingEnabled = false
        // screenType 2 gets a single column and every other value gets two. onConvert later reads
        // this span count into the child adapter's columnCount.
        val columns = if (screenType != 2) 2 else 1
        rv.layoutManager = GridLayoutManager(rv.context, columns)
        // The decoration is added only when none is present, so a view that already has one does
        // not get a second. On large screens the second argument is the 228dp dimension, otherwise
        // it is 0.
        if (rv.itemDecorationCount == 0) {
            rv.addItemDecoration(
                SearchHotGridItemDecoration(
                    0,
                    if (DeviceInfo2.isLargeScreen()) {
                        Utils.getApp().resources.getDimensionPixelOffset(com.xiaomi.tinygame.base.R.dimen.view_dimen_228dp)
                    } else {
                        0
                    }
                )
            )
        }
        // Each holder gets a new SearchHotAdapter, and onConvert finds it again through a type
        // check.
        rv.adapter = createChildAdapter()

        // A listener is bound and stored only when the outer adapter is a FastBinderExposeAdapter
        // with a non-null lifecycleOwner. Otherwise this holder has no entry in either map.
        if (adapter is FastBinderExposeAdapter) {
            (adapter as? FastBinderExposeAdapter)?.lifecycleOwner?.run {
                val listener = RecyclerExposeHelper.bind(this, rv)
                exposeListenerMap[holder] = listener
            }
        }


    }

    override fun onConvert(holder: BaseViewHolder, data: SearchHot) {
        // Moves a listener parked by onViewRecycled back into exposeListenerMap, so
        // cancelExposeManual reaches it again once the holder is shown.
        recycledListenerMap.remove(holder)?.let { exposeListenerMap[holder] = it }
        val rv = holder.getView<RecyclerView>(R.id.rv_hot)
        val adapter = rv.adapter
        if (adapter is SearchHotAdapter) {
            // An empty moduleName falls back to the hr_hot_search_title string.
            val title = data.moduleName.takeIf { !TextUtils.isEmpty(it) }
                ?: rv.context.getString(R.string.hr_hot_search_title)
            adapter.apply {
                //这里实际就是热词的跨度
                columnCount = (rv.layoutManager as? GridLayoutManager)?.spanCount ?: 2
                this.headerTitleView?.text = title
                this.moduleId = data.moduleId
                // columnCount and moduleId are assigned first, so rows rebuilt from the new list
                // use them in convert and expose.
                setList(data.hotGames)//设置数据
            }
        }
    }

    // 曝光由内部RecyclerView处理
    override fun expose(
        lifecycleOwner: LifecycleOwner,
        recyclerView: RecyclerView,
        adapter: BaseQuickAdapter<*, *>,
        holder: BaseViewHolder,
        binder: BaseItemBinder<*, *>,
        position: Int
    ) {
    }

    override fun getLayoutId() = R.layout.item_search_hot

    /**
     * Returns the spanCount given to the constructor as the cell's span size.
     */
    override fun getSpanSize() = spanCount

    /**
     * holder销毁时的一些操作
     */

    override fun onViewRecycled(holder: BaseViewHolder) {
        // Moves the listener entry of a holder that is leaving the screen aside until it is bound again.
        exposeListenerMap.remove(holder)?.let { recycledListenerMap[holder] = it }
    }
}
