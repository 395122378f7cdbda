/*
 * Property delegate for CoreMMKVOwner implementers. It reads and writes through caller-supplied
 * decode and encode lambdas, uses the alias as the key or else the property name, and caches the
 * last value.
 */
package com.cloud.core.utils.mmkv

import android.text.TextUtils
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

/**
 * 属性代理： 在MMKV基础上增加使用代理处理
 *
 */
class MMKVProperty<V>(
    private val decode: (key: String) -> V,
    private val encode: (pair: Pair<String, V>) -> Boolean,
    private val alias: String = ""
) : ReadWriteProperty<CoreMMKVOwner, V> {
    /**
     * Null means nothing is cached, so a property whose decoded value is null is decoded again on
     * every read.
     */
    private var cache: V? = null  // 缓存容器

    override fun getValue(thisRef: CoreMMKVOwner, property: KProperty<*>): V {
        val key = if (!TextUtils.isEmpty(alias)) alias else property.name
        return cache ?: decode(key).also {
            cache = it
        }
    }

    override fun setValue(thisRef: CoreMMKVOwner, property: KProperty<*>, value: V) {
        val key = if (!TextUtils.isEmpty(alias)) alias else property.name
        // The cache changes only when encode reports success, so a failed write keeps returning
        // the previous value.
        if (encode(key to value)) {
            cache = value
        }
    }
}
