package com.welbenia.common.mmkv

import android.os.Parcelable
import android.text.TextUtils
import com.tencent.mmkv.MMKV
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

/**
 * Owner of MMKV-backed properties: each property is stored under its alias, or under its own name
 * when the alias is empty.
 */
interface MMKVOwner {

    val kv: MMKV
        get() = default ?: PMMKV.getInstance().getMMKV()
            ?: throw IllegalStateException("MMKV is not initialized: call PMMKV.init first.")

    companion object {
        @JvmStatic
        var default: MMKV? = null
    }
}

class MMKVOwnerProperty<V>(
    private val decode: MMKV.(key: String) -> V,
    private val encode: MMKV.(key: String, value: V) -> Boolean,
    private val alias: String = ""
) : ReadWriteProperty<MMKVOwner, V> {

    override fun getValue(thisRef: MMKVOwner, property: KProperty<*>): V {
        val key = if (!TextUtils.isEmpty(alias)) alias else property.name
        return thisRef.kv.decode(key)
    }

    override fun setValue(thisRef: MMKVOwner, property: KProperty<*>, value: V) {
        val key = if (!TextUtils.isEmpty(alias)) alias else property.name
        thisRef.kv.encode(key, value)
    }
}

fun MMKVOwner.mmkvInt(default: Int = 0, alias: String = "") =
    MMKVOwnerProperty({ decodeInt(it, default) }, { k, v -> encode(k, v) }, alias)

fun MMKVOwner.mmkvLong(default: Long = 0L, alias: String = "") =
    MMKVOwnerProperty({ decodeLong(it, default) }, { k, v -> encode(k, v) }, alias)

fun MMKVOwner.mmkvBool(default: Boolean = false, alias: String = "") =
    MMKVOwnerProperty({ decodeBool(it, default) }, { k, v -> encode(k, v) }, alias)

inline fun <reified T : Parcelable> MMKVOwner.mmkvParcelable(alias: String = "") =
    MMKVOwnerProperty<T?>({ decodeParcelable(it, T::class.java) }, { k, v -> encode(k, v) }, alias)
