/*
 * Base for binder-style list adapters that satisfies ExposeAdapter by holding the lifecycle owner
 * weakly, so lifecycleOwner reads null once that owner is collected.
 */
package com.xiaomi.tinygame.base.base.adapter

import androidx.lifecycle.LifecycleOwner
import com.chad.library.adapter.base.BaseBinderAdapter
import java.lang.ref.WeakReference

abstract class BaseBinderExposeAdapter : BaseBinderAdapter(), ExposeAdapter {

    private var lifecycleOwnerRef: WeakReference<LifecycleOwner>? = null

    override val lifecycleOwner: LifecycleOwner?
        get() = lifecycleOwnerRef?.get()

    override fun bindLifecycleOwner(lifecycleOwner: LifecycleOwner?) {
        // A null argument is ignored, keeping any earlier owner.
        lifecycleOwner?.let {
            lifecycleOwnerRef = WeakReference(it)
        }
    }
}
