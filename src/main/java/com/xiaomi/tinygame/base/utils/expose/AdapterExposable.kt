/*
 * Contract called with a list's lifecycle owner, RecyclerView, BaseQuickAdapter and one bound view
 * holder so the implementer can run its expose handling for that item.
 */
package com.xiaomi.tinygame.base.utils.expose

import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder

interface AdapterExposable {
    fun expose(
        lifecycleOwner: LifecycleOwner,
        recyclerView: RecyclerView,
        adapter: BaseQuickAdapter<*, *>,
        holder: BaseViewHolder
    )
}
