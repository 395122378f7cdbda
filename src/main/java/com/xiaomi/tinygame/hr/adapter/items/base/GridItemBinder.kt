package com.xiaomi.tinygame.hr.adapter.items.base

import android.view.ViewGroup

import com.chad.library.adapter.base.util.getItemView
import com.chad.library.adapter.base.viewholder.BaseViewHolder

/**
 * Grid binder with a plain BaseViewHolder. screenType tells the screen layout the binder sizes its
 * items for (binders made without one get 0). Binding goes through onConvert, which subclasses
 * override; binders that override convert themselves need not.
 */
abstract class GridItemBinder<T> @JvmOverloads constructor(
    from: Int,
    spanCount: Int,
    val screenType: Int = 0
) : BaseGridItemBinder<T, BaseViewHolder>(from, spanCount) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        val holder = BaseViewHolder(parent.getItemView(getLayoutId()))
        onViewHolderCreated(parent, viewType, holder)
        return holder
    }

    /**
     * Called once for each new holder, before it is bound; subclasses set up its views here.
     */
    open fun onViewHolderCreated(parent: ViewGroup, viewType: Int, holder: BaseViewHolder) {
    }

    /**
     * Called by an adapter that hands its recycled holders on to the binder.
     */
    open fun onViewRecycled(holder: BaseViewHolder) {
    }

    override fun convert(holder: BaseViewHolder, data: T) {
        onConvert(holder, data)
    }

    override fun convert(holder: BaseViewHolder, data: T, payloads: List<Any>) {
        onConvert(holder, data, payloads)
    }

    open fun onConvert(holder: BaseViewHolder, data: T) {
    }

    open fun onConvert(holder: BaseViewHolder, data: T, payloads: List<Any>) {
    }
}
