/*
 * Splits QuickItemBinder's binding into hooks. A full bind runs onConvertBefore and then
 * onConvert. A payload bind runs the payload onConvertBefore, then the parent's payload convert,
 * then the payload onConvert. onViewHolderCreated runs on each new holder right after the parent
 * creates it.
 */
package com.xiaomi.tinygame.hr.adapter.items.base

import android.view.ViewGroup
import com.chad.library.adapter.base.binder.QuickItemBinder
import com.chad.library.adapter.base.viewholder.BaseViewHolder

abstract class FastItemBinder<T> : QuickItemBinder<T>() {
    open fun onConvertBefore(holder: BaseViewHolder, data: T) {}

    open fun onConvertBefore(holder: BaseViewHolder, data: T, payloads: List<Any>) {}

    abstract fun onConvert(holder: BaseViewHolder, data: T)

    open fun onConvert(holder: BaseViewHolder, data: T, payloads: List<Any>) {}

    open fun onViewHolderCreated(
        parent: ViewGroup,
        viewType: Int,
        holder: BaseViewHolder
    ) {
    }

    override fun convert(holder: BaseViewHolder, data: T) {
        onConvertBefore(holder, data)
        onConvert(holder, data)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder =
        super.onCreateViewHolder(parent, viewType).also { holder ->
            onViewHolderCreated(parent, viewType, holder)
        }

    /**
     * The parent's payload convert runs between the two hooks, so subclasses can prepare before it
     * and adjust after it.
     */
    override fun convert(holder: BaseViewHolder, data: T, payloads: List<Any>) {
        onConvertBefore(holder, data, payloads)
        super.convert(holder, data, payloads)
        onConvert(holder, data, payloads)
    }
}
