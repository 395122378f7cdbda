/*
 * Generic quick-adapter base, built from a layout resource and an optional starting list, that
 * satisfies ExposeAdapter by keeping the lifecycle owner in a weak reference, so lifecycleOwner
 * turns null after collection.
 */
package com.xiaomi.tinygame.base.base.adapter

import androidx.lifecycle.LifecycleOwner
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import java.lang.ref.WeakReference

abstract class BaseQuickExposeAdapter<T, VH : BaseViewHolder>(
    layoutResId: Int,
    data: MutableList<T>? = null
) :
    BaseQuickAdapter<T, VH>(layoutResId, data), ExposeAdapter {

    private var lifecycleOwnerRef: WeakReference<LifecycleOwner>? = null

    override val lifecycleOwner: LifecycleOwner?
        get() = lifecycleOwnerRef?.get()

    override fun bindLifecycleOwner(lifecycleOwner: LifecycleOwner?) {
        // A null argument leaves the previous owner bound.
        lifecycleOwner?.let {
            lifecycleOwnerRef = WeakReference(it)
        }
    }
}
