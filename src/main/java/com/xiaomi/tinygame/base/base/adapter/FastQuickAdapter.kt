package com.xiaomi.tinygame.base.base.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder

/**
 * 一维列表
 */
abstract class FastQuickAdapter<T> @JvmOverloads constructor(
        layoutResId: Int, data: MutableList<T>? = null
) : BaseQuickAdapter<T, BaseViewHolder>(layoutResId, data), LoadMoreModule
