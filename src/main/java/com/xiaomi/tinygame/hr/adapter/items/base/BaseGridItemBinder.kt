/*
 * Base for grid list binders. Subclasses supply a layout and a span size, and a from value of 1
 * marks the home screen.
 */
package com.xiaomi.tinygame.hr.adapter.items.base

import androidx.annotation.LayoutRes

import com.chad.library.adapter.base.binder.BaseItemBinder
import com.chad.library.adapter.base.viewholder.BaseViewHolder

abstract class BaseGridItemBinder<T, VH : BaseViewHolder>(val from: Int, val spanCount: Int) :
    BaseItemBinder<T, VH>() {

    abstract fun getSpanSize(): Int

    @LayoutRes
    abstract fun getLayoutId(): Int

    fun isFromHome(): Boolean {
        return from == 1
    }

}
