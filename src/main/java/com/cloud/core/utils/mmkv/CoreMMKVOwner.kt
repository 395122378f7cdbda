/*
 * Gives implementers a kv property that reads the static default store and throws
 * IllegalStateException until MMKVInitializer has set it.
 */
package com.cloud.core.utils.mmkv

import com.tencent.mmkv.MMKV

/**
 * MMKV的代理
 *
 */
interface CoreMMKVOwner {

    val kv: MMKV
        get() = default?:throw IllegalStateException("If you use MMKV in Application, you should set MMKVOwner.default first.")

    companion object {

        /**
         * default 本质就是原始MMKV的defaultMMKV()，统一化管理来使用属代理化
         */
        @JvmStatic
        var default: MMKV? = null

    }
}
