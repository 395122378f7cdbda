/*
 * Multi-type binder adapter base with load-more support. It adds a view-type lookup that returns a
 * sentinel instead of throwing.
 */
package com.xiaomi.tinygame.base.base.adapter

import com.chad.library.adapter.base.BaseBinderAdapter
import com.chad.library.adapter.base.module.LoadMoreModule

/**
 * 多类型列表
 */
abstract class FastBinderAdapter: BaseBinderAdapter(), LoadMoreModule {

    /**
     * Any Throwable from findViewType becomes NO_ITEM_TYPE, so callers compare against the
     * sentinel instead of catching.
     */
    fun getItemTypeByClazz(clazz: Class<*>): Int {
        return try {
            this.findViewType(clazz)
        }catch (e: Throwable) {
            NO_ITEM_TYPE
        }
    }

    companion object {
        const val NO_ITEM_TYPE = -1111
    }


}
