/*
 * Binder adapter that keeps its LifecycleOwner through a weak reference, so lifecycleOwner returns
 * null once the owner has been garbage-collected.
 */
package com.xiaomi.tinygame.base.base.adapter

import androidx.lifecycle.LifecycleOwner
import java.lang.ref.WeakReference

/**
 * 可曝光
 */
abstract class FastBinderExposeAdapter : FastBinderAdapter(), ExposeAdapter {

    private var lifecycleOwnerRef: WeakReference<LifecycleOwner>? = null

    /**
     * A null argument is ignored, so any owner bound earlier stays in place.
     */
    override fun bindLifecycleOwner(lifecycleOwner: LifecycleOwner?) {
        lifecycleOwner?.let {
            lifecycleOwnerRef = WeakReference(lifecycleOwner)
        }
    }

    override val lifecycleOwner: LifecycleOwner?
        get() = lifecycleOwnerRef?.get()
}
