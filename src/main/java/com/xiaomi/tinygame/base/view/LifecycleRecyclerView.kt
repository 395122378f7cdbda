/*
 * Provides a RecyclerView that, when built with a LifecycleOwner context, registers an observer
 * for that owner. On the owner's destroy the observer removes itself and sets the adapter to null,
 * so the adapter is released with the host. With a LinearLayoutManager it also turns on recycling
 * of child views when the list detaches from its window.
 */
package com.xiaomi.tinygame.base.view

import android.content.Context
import android.util.AttributeSet
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * 宿主生命周期销毁时释放adapter
 */
open class LifecycleRecyclerView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : RecyclerView(
    context,
    attrs, defStyleAttr
) {
    private var lifecycleObserver: LifecycleObserver? = null
    private fun destroy(owner: LifecycleOwner) {
        lifecycleObserver?.let {
            owner.lifecycle.removeObserver(it)
        }
        adapter = null
    }

    init {
        // Only the constructing context is checked. A view built with any other context, such as a
        // wrapper around an Activity, gets no observer and keeps its adapter.
        if (context is LifecycleOwner) {
            lifecycleObserver = object : DefaultLifecycleObserver {
                override fun onDestroy(owner: LifecycleOwner) {
                    super.onDestroy(owner)
                    destroy(owner)
                }
            }
            context.lifecycle.addObserver(lifecycleObserver!!)
        }
    }

    override fun setLayoutManager(layout: LayoutManager?) {
        super.setLayoutManager(layout)
        if (layout is LinearLayoutManager) {
            layout.setRecycleChildrenOnDetach(true)
        }
    }
}
