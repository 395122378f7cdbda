/*
 * Binds a grid row that hosts a nested horizontal RecyclerView of game items. The nested list, its
 * adapter, item spacing and exposure tracking are set up once per view holder, and onConvert only
 * hands each card's module fields and items to that existing adapter.
 */
package com.xiaomi.tinygame.hr.adapter.items

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.xiaomi.tinygame.base.base.adapter.FastBinderExposeAdapter
import com.xiaomi.tinygame.base.utils.LinearItemDecoration
import com.xiaomi.tinygame.base.utils.expose.RecyclerExposeHelper
import com.xiaomi.tinygame.hr.R
import com.xiaomi.tinygame.hr.adapter.items.base.GridItemBinder
import com.xiaomi.tinygame.hr.entities.RcommHorizontalCard

class RcommHorizontalCardItmBinder(
    from: Int,
    spanCount: Int,
    screenType: Int
) : GridItemBinder<RcommHorizontalCard>(
    from,
    spanCount,
    screenType
) {
    override fun getLayoutId(): Int {
        return R.layout.item_rcomm_horizontal_card
    }

    override fun onViewHolderCreated(
        parent: ViewGroup,
        viewType: Int,
        holder: BaseViewHolder
    ) {
        super.onViewHolderCreated(parent, viewType, holder)
        val rvCard = holder.getView<RecyclerView>(R.id.rv_card)
        // One child adapter per holder; onConvert finds it again through rvCard.adapter, so it
        // must be attached here first.
        val childAdapter = HorizontalCardChildAdapter(from)
        rvCard.adapter = childAdapter
        rvCard.isNestedScrollingEnabled = false
        rvCard.setHasFixedSize(true)

        // Added once per holder, so recycled rows don't stack extra 12dp gaps.
        LinearItemDecoration.Builder().apply {
            size(rvCard.context.resources.getDimensionPixelSize(com.xiaomi.tinygame.base.R.dimen.view_dimen_12dp))
        }.build().addTo(rvCard)
        // Register exposure tracking on the nested list when the parent adapter supports it
        val adapter: FastBinderExposeAdapter? = this.adapter as? FastBinderExposeAdapter
        // Skipped when the parent adapter is not a FastBinderExposeAdapter or has no
        // lifecycleOwner.
        adapter?.lifecycleOwner?.let {
            RecyclerExposeHelper.bind(it,rvCard)
        }
    }

    /**
     * Returning spanCount makes the card fill a whole grid row.
     */
    override fun getSpanSize(): Int {
        return spanCount
    }

    override fun onConvert(holder: BaseViewHolder, data: RcommHorizontalCard) {
        val rvCard = holder.getView<RecyclerView>(R.id.rv_card)
        (rvCard.adapter as? HorizontalCardChildAdapter)?.also {
            // Module fields are set before setList, so items rebinding from the new list see them.
            it.moduleId = data.moduleId
            it.moduleType = data.moduleType
            it.setList(data.gameItems)
        }
    }
}
