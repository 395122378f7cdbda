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
        return BaseViewHolder(parent.getItemView(getLayoutId()))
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
