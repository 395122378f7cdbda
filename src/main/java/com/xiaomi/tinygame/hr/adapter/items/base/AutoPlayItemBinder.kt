/*
 * Base grid item binder whose view holders are always AutoPlayViewHolder, so its items count as
 * playable for AutoPlayListener.
 */
package com.xiaomi.tinygame.hr.adapter.items.base

import android.view.ViewGroup

import com.chad.library.adapter.base.util.getItemView

abstract class AutoPlayItemBinder<T>(from: Int, spanCount: Int) :
    BaseGridItemBinder<T, AutoPlayViewHolder>(from, spanCount) {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AutoPlayViewHolder {
        return AutoPlayViewHolder(parent.getItemView(getLayoutId()))
    }
}
