package com.xiaomi.tinygame.hr.adapter.items

import com.xiaomi.tinygame.router.Router.startRecGameListActivity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.binder.BaseItemBinder
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.xiaomi.tinygame.base.base.adapter.FastBinderExposeAdapter
import com.xiaomi.tinygame.base.utils.convertClickType
import com.xiaomi.tinygame.base.utils.expose.BinderExposable
import com.xiaomi.tinygame.base.utils.expose.RecyclerExposeHelper
import com.xiaomi.tinygame.base.utils.trackClick
import com.xiaomi.tinygame.hr.R
import com.xiaomi.tinygame.hr.adapter.items.base.GridItemBinder
import com.xiaomi.tinygame.hr.entities.TopicCard
import com.xiaomi.tinygame.router.Router
import com.xiaomi.tinygame.tracker.PageTrackable
import app.downgrade.DowngradeManager
import autospeed.AutoSpeedManager

/**
 * Card binder whose cell spans the full spanCount and shows a horizontal grid of game icons for
 * one topic.
 */
class RcommTopicCardItemBinder(
    from: Int,
    spanCount: Int,
    screenType: Int
) : GridItemBinder<TopicCard>(from, spanCount, screenType), BinderExposable {

    init {
        // Registering both ids routes their clicks to onChildClick, where they share one "more"
        // handler.
        addChildClickViewIds(R.id.tv_more, R.id.iv_more)
    }

    override fun onViewHolderCreated(parent: ViewGroup, viewType: Int, holder: BaseViewHolder) {
        super.onViewHolderCreated(parent, viewType, holder)
        val topicRecyclerView = holder.getView<RecyclerView>(R.id.rv_topic)

        // Three columns is only the starting value; onConvert resets spanCount for each bound
        // card.
        topicRecyclerView.layoutManager = GridLayoutManager(topicRecyclerView.context, 3)
        val adapter = TopicRecyclerAdapter()
        adapter.setOnItemChildClickListener { _, v, p ->
            when (v.id) {
                R.id.v_topic_game_1_anchor,
                R.id.tv_play_in_sec_1 -> {
                    // getItemOrNull drops a click whose position no longer maps to an item.
                    adapter.getItemOrNull(p)?.let { adapter.onGameClick(v.id.convertClickType(R.id.tv_play_in_sec_1), it, p) }
                }
            }
        }
        topicRecyclerView.adapter = adapter

        // 子列表同样绑定曝光
        val baseAdapter = this.adapter as? FastBinderExposeAdapter
        // The inner list gets exposure tracking only when the outer adapter is a
        // FastBinderExposeAdapter with a non-null lifecycleOwner.
        baseAdapter?.lifecycleOwner?.let { lifecycleOwner ->
            RecyclerExposeHelper.bind(lifecycleOwner, topicRecyclerView)
        }
    }

    override fun onChildClick(holder: BaseViewHolder, view: View, data: TopicCard, position: Int) {
        super.onChildClick(holder, view, data, position)
        when (view.id) {
            R.id.tv_more, R.id.iv_more -> {
                val baseAdapter = adapter as? FastBinderExposeAdapter
                val trackable = baseAdapter?.lifecycleOwner as? PageTrackable
                AutoSpeedManager.SingletonHolder.instance.onPageClick("GameRecListRender")
                // When this path is downgraded, navigation is skipped, but the page click above
                // and the click tracking below still run.
                if (!DowngradeManager.shouldDowngradePath("/recommend/gamelist")) {
                    this.startRecGameListActivity(
                        data.moduleId,
                        data.moduleType,
                        data.moduleName ?: view.context.getString(R.string.hr_module_name_none),
                        trackable?.pageInfo()?.pageName ?: "",
                        trackable?.pageInfo()?.pageId ?: "",
                        "gameTopicIconMore_0"
                    )
                }
                trackClick("item_id" to data.moduleId, "item_pos" to "gameTopicIconMore_0")
            }
        }
    }

    override fun onConvert(holder: BaseViewHolder, data: TopicCard) {

        val title = holder.getView<TextView>(R.id.tv_topic_title)
        val desc = holder.getView<TextView>(R.id.tv_topic_desc)
        val tvMore = holder.getView<TextView>(R.id.tv_more)
        val ivMore = holder.getView<ImageView>(R.id.iv_more)
        val topicRecyclerView = holder.getView<RecyclerView>(R.id.rv_topic)

        title.text = data.moduleName
        desc.text = data.moduleDesc

        tvMore.text = data.actTitle
        // Null or empty actTitle hides both "more" views, so neither can be clicked.
        if (data.actTitle.isNullOrEmpty()) {
            tvMore.visibility = View.GONE
            ivMore.visibility = View.GONE
        } else {
            tvMore.visibility = View.VISIBLE
            ivMore.visibility = View.VISIBLE
        }

        val itemCount = data.gameItems.size
        val iconCount = getIconSize()
        val layoutManager = topicRecyclerView.layoutManager as? GridLayoutManager
        val adapter = topicRecyclerView.adapter as? TopicRecyclerAdapter
        adapter?.moduleId = data.moduleId
        // Column count follows the shown icons. With screenType 1 (4 icons), 2 items give 2
        // columns with all shown, and 6 items give 4 columns with the first 4 shown.
        if (itemCount < iconCount) { // 如果item数量小于icon数量，则显示item数量
            adapter?.columnCount = itemCount
            layoutManager?.spanCount = itemCount
            adapter?.setList(data.gameItems)
        } else {
            // 否则只显示icon数量
            adapter?.columnCount = iconCount
            layoutManager?.spanCount = iconCount
            adapter?.setList(data.gameItems.subList(0, iconCount))
        }

    }

    override fun getLayoutId(): Int = R.layout.item_rcomm_topic_card

    /**
     * screenType 1 gives 4 icons; any other value gives 3.
     */
    private fun getIconSize() : Int = if(screenType == 1) 4 else 3

    /**
     * The card itself reports nothing here; the inner list is bound separately in
     * onViewHolderCreated.
     */
    override fun expose(
        lifecycleOwner: LifecycleOwner,
        recyclerView: RecyclerView,
        adapter: BaseQuickAdapter<*, *>,
        holder: BaseViewHolder,
        binder: BaseItemBinder<*, *>,
        position: Int
    ) {

    }

    override fun getSpanSize(): Int = spanCount
}
