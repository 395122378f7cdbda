/*
 * Lazy singleton handing out two MMKV stores: the default store set by MMKVInitializer, which is
 * null before that, and a store opened under a fixed ID.
 */
package com.cloud.core.utils.mmkv

import com.tencent.mmkv.MMKV

/**
 * MMKV 单例
 *
 */
class CoreMMKV private constructor() {

    fun getMMKV(): MMKV? {
        return CoreMMKVOwner.default
    }

    fun getMMKVByUser(): MMKV? {
        return MMKV.mmkvWithID(MMKY_BY_USER)
    }

    companion object {
        const val MMKY_BY_USER = "mmkv_by_user"

        @JvmStatic
        val instance: CoreMMKV by lazy { CoreMMKV() }
    }
}
