/*
 * Binder-level counterpart of the adapter contract: beside lifecycle owner, RecyclerView, adapter
 * and view holder, the implementer also gets the BaseItemBinder handling the item and its
 * position.
 */
package com.xiaomi.tinygame.base.utils.expose

import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.binder.BaseItemBinder
import com.chad.library.adapter.base.viewholder.BaseViewHolder

interface BinderExposable {
    fun expose(
        lifecycleOwner: LifecycleOwner,
        recyclerView: RecyclerView,
        adapter: BaseQuickAdapter<*, *>,
        holder: BaseViewHolder,
        binder: BaseItemBinder<*, *>,
        position: Int
    )
}
