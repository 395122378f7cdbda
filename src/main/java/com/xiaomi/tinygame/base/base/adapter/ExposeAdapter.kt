/*
 * Contract for adapters that keep an optional LifecycleOwner, which is set through
 * bindLifecycleOwner and read back through lifecycleOwner.
 */
package com.xiaomi.tinygame.base.base.adapter

import androidx.lifecycle.LifecycleOwner

/**
 * 可绑定LifecycleOwner的adapter，用于曝光
 */
interface ExposeAdapter {

    fun bindLifecycleOwner(lifecycleOwner: LifecycleOwner?)

    val lifecycleOwner: LifecycleOwner?
}
