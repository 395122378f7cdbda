/*
 * Renders a ranking list in which the top entry and the ordinary entries use separate item
 * binders, and passes exposure on to whichever binder drew the row. Tracking positions are built
 * from the list's origin and the rankType field, so rankType should be assigned before rows are
 * exposed.
 */
package com.xiaomi.tinygame.hr.adapter

import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.binder.BaseItemBinder
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.xiaomi.tinygame.base.base.adapter.FastBinderExposeAdapter
import com.xiaomi.tinygame.base.utils.expose.AdapterExposable
import com.xiaomi.tinygame.base.utils.expose.BinderExposable
import com.xiaomi.tinygame.hr.adapter.items.RankingChildItemBinder
import com.xiaomi.tinygame.hr.adapter.items.RankingChildTopItemBinder
import com.xiaomi.tinygame.hr.entities.RankingChild
import com.xiaomi.tinygame.hr.entities.RankingTop

/**
 * 游戏-排行榜-游戏二级列表
 */
class RankingChildAdapter(private val from: Int) : FastBinderExposeAdapter(),
    AdapterExposable {
    /**
     * A value of -1 means the field has not been assigned yet.
     */
    var moduleId: Int = -1
    var moduleType: Int = -1
    var rankType: Int = -1
    var parentFrom = -1

    init {
        addItemBinder(RankingTop::class.java, RankingChildTopItemBinder())
        addItemBinder(RankingChild::class.java, RankingChildItemBinder())
    }

    override fun expose(
        lifecycleOwner: LifecycleOwner,
        recyclerView: RecyclerView,
        adapter: BaseQuickAdapter<*, *>,
        holder: BaseViewHolder,
    ) {
        // A row is skipped if its view type has no registered binder or its binder is not
        // BinderExposable. The position passed on is the data index after header rows are removed.
        val itemBinder: BaseItemBinder<Any, BaseViewHolder>? = getItemBinderOrNull(holder.itemViewType)
        itemBinder ?: return
        if (itemBinder is BinderExposable) {
            val position = holder.bindingAdapterPosition - headerLayoutCount
            (itemBinder as BinderExposable).expose(
                lifecycleOwner,
                recyclerView,
                adapter,
                holder,
                itemBinder,
                position
            )
        }

    }

    fun getTrackPosition(position: Int): String {
        // With FROM_REC the rank type is included, so rankType 3 and position 4 give gameRank_3_4.
        // Any other origin gives gameRank_4.
        return if (from == FROM_REC) {
            "gameRank_${getExposeRankType(position)}_$position"
        } else {
            "gameRank_$position"
        }
    }

    private fun getExposeRankType(position: Int): String {
        return rankType.toString()
    }

    companion object {
        const val FROM_REC = 1
        const val FROM_RANKING = 2

    }


}
