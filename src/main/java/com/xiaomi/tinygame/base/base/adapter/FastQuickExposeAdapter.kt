/*
 * Single-layout quick adapter with load-more support that holds its LifecycleOwner weakly, in the
 * same way as the binder variant.
 */
package com.xiaomi.tinygame.base.base.adapter

import androidx.lifecycle.LifecycleOwner
import java.lang.ref.WeakReference

abstract class FastQuickExposeAdapter<T> @JvmOverloads constructor(
        layoutResId: Int, data: MutableList<T>? = null
) : FastQuickAdapter<T>(layoutResId, data), ExposeAdapter {

    private var lifecycleOwnerRef: WeakReference<LifecycleOwner>? = null

    /**
     * This is final, so subclasses cannot replace it. A null argument keeps the earlier binding,
     * and a collected owner makes lifecycleOwner return null.
     */
    final override fun bindLifecycleOwner(lifecycleOwner: LifecycleOwner?) {
        lifecycleOwner?.let {
            lifecycleOwnerRef = WeakReference(lifecycleOwner)
        }
    }

    override val lifecycleOwner: LifecycleOwner?
        get() = lifecycleOwnerRef?.get()
}
