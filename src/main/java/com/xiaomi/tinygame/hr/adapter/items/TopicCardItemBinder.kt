/*
 * Binds a TopicCard as a full-width card with a title, a description, an optional "more" link and
 * a single row of game entries served by TopicRecyclerAdapter. onViewHolderCreated builds the
 * inner RecyclerView once per view holder. It wires icon and play taps to the adapter's
 * onGameClick, and binds RecyclerExposeHelper when the outer adapter supplies a lifecycle owner.
 * onConvert fills in the texts, hides the "more" views when actTitle is empty, and trims the game
 * list to a limit that depends on screenType. It also sets the grid's span count to the number of
 * games shown. Tapping "more" calls startRecGameListActivity and records a click.
 */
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
import com.xiaomi.tinygame.base.utils.expose.BinderExposable
import com.xiaomi.tinygame.base.utils.expose.RecyclerExposeHelper
import com.xiaomi.tinygame.base.utils.convertClickType
import com.xiaomi.tinygame.base.utils.trackClick
import com.xiaomi.tinygame.hr.R
import com.xiaomi.tinygame.hr.adapter.items.base.GridItemBinder
import com.xiaomi.tinygame.hr.entities.TopicCard
import com.xiaomi.tinygame.router.Router
import com.xiaomi.tinygame.tracker.PageTrackable
import autospeed.AutoSpeedManager

/**
 * 游戏专题数据源对应此 ItemBinder
 * ViewHolder 中主要维护的是包含游戏入口的 RecyclerView，对应的 Adapter 为 [TopicRecyclerAdapter]
 */
class TopicCardItemBinder(
    from: Int,
    spanCount: Int,
    screenType: Int
) : GridItemBinder<TopicCard>(from, spanCount, screenType), BinderExposable {
    init {
        // Both "more" views are registered, so either one reaches onChildClick.
        addChildClickViewIds(R.id.tv_more, R.id.iv_more)
    }

    /**
     * Returning the full span count makes the card fill a whole grid row.
     */
    override fun getSpanSize(): Int = spanCount

    override fun getLayoutId(): Int = R.layout.item_rcomm_topic_card

    override fun onViewHolderCreated(parent: ViewGroup, viewType: Int, holder: BaseViewHolder) {
        super.onViewHolderCreated(parent, viewType, holder)
        holder.getView<RecyclerView>(R.id.rv_topic).apply {
            // Three columns is only the starting value; onConvert resets the span count to the
            // number of games shown.
            layoutManager = GridLayoutManager(context, 3)
            val itemAdapter = TopicRecyclerAdapter()
            // 游戏点击
            itemAdapter.setOnItemChildClickListener { _, view, position ->
                when (view.id) {
                    // The icon anchor and the play button both go to onGameClick. convertClickType
                    // receives the clicked id together with the play button's id. getItemOrNull
                    // skips positions that are no longer in the list.
                    R.id.v_topic_game_1_anchor,     // icon
                    R.id.tv_play_in_sec_1 -> {      // play
                        itemAdapter.getItemOrNull(position)?.let {
                            itemAdapter.onGameClick(view.id.convertClickType(R.id.tv_play_in_sec_1), it, position)
                        }
                    }
                }
            }
            adapter = itemAdapter
            (this@TopicCardItemBinder.adapter as? FastBinderExposeAdapter)?.lifecycleOwner?.let {
                RecyclerExposeHelper.bind(it, this)
            }
        }
    }

    override fun onChildClick(
        holder: BaseViewHolder,
        view: View,
        data: TopicCard,
        position: Int
    ) {
        super.onChildClick(holder, view, data, position)

        when (view.id) {
            R.id.tv_more,
            R.id.iv_more -> {
                // The page name and id come from the lifecycle owner when it implements
                // PageTrackable; otherwise they are empty strings.
                val lifecycleOwner = (adapter as? FastBinderExposeAdapter)?.lifecycleOwner
                val pageTrackable = (lifecycleOwner as? PageTrackable)
                // Reports a page click named "GameRecListRender" to AutoSpeedManager before
                // navigating.
                AutoSpeedManager.SingletonHolder.instance.onPageClick("GameRecListRender")
                // When moduleName is null, the hr_module_name_none string is used as the title
                // instead.
                this@TopicCardItemBinder.startRecGameListActivity(
                    data.moduleId,
                    data.moduleType,
                    data.moduleName
                        ?: view.context.getString(R.string.hr_module_name_none),
                    pageTrackable?.pageInfo()?.pageName ?: "",
                    pageTrackable?.pageInfo()?.pageId ?: "",
                    "gameTopicIconMore_0"
                )
                this@TopicCardItemBinder.trackClick(
                    "item_id" to data.moduleId,
                    "item_pos" to "gameTopicIconMore_0"
                )
            }
        }
    }


    override fun onConvert(holder: BaseViewHolder, data: TopicCard) {
        val tvTitle = holder.getView<TextView>(R.id.tv_topic_title)
        val tvDesc = holder.getView<TextView>(R.id.tv_topic_desc)
        val tvMore = holder.getView<TextView>(R.id.tv_more)
        val ivMore = holder.getView<ImageView>(R.id.iv_more)
        val rvTopic = holder.getView<RecyclerView>(R.id.rv_topic)

        tvTitle.text = data.moduleName
        tvDesc.text = data.moduleDesc


        // The text is set first; then both "more" views are hidden when actTitle is null or empty,
        // and shown otherwise.
        tvMore.text = data.actTitle
        if (data.actTitle.isNullOrEmpty()) {
            tvMore.visibility = View.GONE
            ivMore.visibility = View.GONE
        } else {
            tvMore.visibility = View.VISIBLE
            ivMore.visibility = View.VISIBLE
        }



        val size = data.gameItems.size
        // The limit is 4 when screenType is 1, and 3 otherwise.
        val maxSize = getIconSize()
        val lm = rvTopic.layoutManager
        val gridLayoutManager = lm as? GridLayoutManager
        val adapter = rvTopic.adapter as? TopicRecyclerAdapter
        // moduleId is set on the reused adapter before its list is replaced.
        adapter?.moduleId = data.moduleId
        // Example with screenType 1 and six games: maxSize is 4, so the span count becomes 4 and
        // only the first four games are shown. With two games, the span count becomes 2 and both
        // are shown.
        if (size < maxSize) {
            adapter?.columnCount = size
            gridLayoutManager?.let { it.spanCount = size }
            adapter?.setList(data.gameItems)
        } else {
            adapter?.columnCount = maxSize
            gridLayoutManager?.let { it.spanCount = maxSize }
            adapter?.setList(data.gameItems.subList(0, maxSize))
        }
    }

    /**
     * The maximum number of game entries shown in the card's single row.
     */
    private fun getIconSize(): Int {
        return if (screenType == 1) 4 else 3
    }

    /**
     * Does nothing for the card itself; its inner game items are tracked through
     * RecyclerExposeHelper.
     */
    override fun expose(
        lifecycleOwner: LifecycleOwner,
        recyclerView: RecyclerView,
        adapter: BaseQuickAdapter<*, *>,
        holder: BaseViewHolder,
        binder: BaseItemBinder<*, *>,
        position: Int
    ) {
        // ignore
    }
}
