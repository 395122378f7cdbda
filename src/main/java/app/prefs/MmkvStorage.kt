/*
 * Implements StorageProtol on top of an MMKV instance named by storageName. On first init it moves
 * any entries from the SharedPreferences file of the same name into that instance. Reads decode
 * through MMKV with a fallback default. Writes choose the typed encode call from the runtime type
 * of the value. Until onInit runs, mmkv is null: reads return their defaults, and writes and
 * removals do nothing.
 */
package app.prefs

import android.content.Context
import android.content.SharedPreferences
import android.text.TextUtils
import com.tencent.mmkv.MMKV
import com.obrevo.utils.WLCGTAGUtils
import com.obrevo.utils.log.WLLog

internal class MmkvStorage(storageName: String) : BaseStorage(storageName) {

    /**
     * Null until onInit runs, which is why each accessor reaches it through a safe call.
     */
    var mmkv: MMKV? = null

    init {
        logTag = WLCGTAGUtils.buildStorageLogTAG("MMKV")
    }

    public override fun onInit(context: Context) {
        // MMKV.initialize must come before an instance is opened with mmkvWithID.
        MMKV.initialize(context)
        mmkv = MMKV.mmkvWithID(storageName)
        val sp: SharedPreferences? = context.getSharedPreferences(
            storageName, Context.MODE_PRIVATE
        )
        if (sp == null) {
            return
        }
        // An empty preferences file has nothing to migrate, so the import and the clear are both
        // skipped.
        if (sp.all.isNullOrEmpty()) {
            return
        }
        // Clearing the preferences file after the import stops a later init from importing the
        // same entries again.
        val count: Int? = mmkv?.importFromSharedPreferences(sp)
        sp.edit().clear().apply()
        WLLog.d(logTag, "init,importFromSharedPreferences $count")
    }

    public override fun clearAll() {
        WLLog.d(logTag, "[" + storageName + "]clearAll")
        mmkv?.clearAll()
    }

    /**
     * The one-argument getters fall back to false, 0, 0.0, 0f, 0L, an empty string, or null for
     * sets.
     */
    public override fun getBoolean(key: String): Boolean {
        return getBoolean(key, false)
    }

    public override fun getDouble(key: String): Double {
        return getDouble(key, 0.0)
    }

    public override fun getFloat(key: String): Float {
        return getFloat(key, 0f)
    }

    public override fun getInt(key: String): Int {
        return getInt(key, 0)
    }

    public override fun getLong(key: String): Long {
        return getLong(key, 0L)
    }

    public override fun getSet(key: String): Set<String>? {
        return getSet(key, null)
    }

    public override fun getString(key: String): String {
        return getString(key, "")
    }

    override fun remove(key: String) {
        WLLog.d(logTag, "[" + storageName + "]remove key=" + key)
        mmkv?.remove(key)
    }

    public override fun save(map: Map<String, Any>) {
        for (entry in map.entries) {
            val key: String = entry.key
            val value: Any = entry.value
            // Entries with an empty key are skipped instead of being stored.
            if (TextUtils.isEmpty(key)) {
                continue
            }
            save(key, value)
        }
    }

    override fun getBoolean(key: String, defValue: Boolean): Boolean {
        // The elvis fallback also covers an mmkv that is still null because init has not run.
        return mmkv?.decodeBool(key, defValue) ?: defValue
    }

    override fun getDouble(key: String, defValue: Double): Double {
        return mmkv?.decodeDouble(key, defValue) ?: defValue
    }

    override fun getFloat(key: String, defValue: Float): Float {
        return mmkv?.decodeFloat(key, defValue) ?: defValue
    }

    override fun getInt(key: String, defValue: Int): Int {
        return mmkv?.decodeInt(key, defValue) ?: defValue
    }

    override fun getLong(key: String, defValue: Long): Long {
        return mmkv?.decodeLong(key, defValue) ?: defValue
    }

    override fun getSet(key: String, defValue: Set<String>?): Set<String>? {
        return mmkv?.decodeStringSet(key, defValue) ?: defValue
    }

    override fun getString(key: String, defaultValue: String): String {
        return mmkv?.decodeString(key, defaultValue) ?: defaultValue
    }

    /**
     * Types are tested in order, and each supported type goes to its own typed encode overload.
     * Any other type is logged and dropped.
     */
    override fun save(key: String, value: Any) {
        if (value is Boolean) {
            mmkv?.encode(key, value)
        } else if (value is Int) {
            mmkv?.encode(key, value)
        } else if (value is Long) {
            mmkv?.encode(key, value)
        } else if (value is Float) {
            mmkv?.encode(key, value)
        } else if (value is Double) {
            mmkv?.encode(key, value)
        } else if (value is String) {
            mmkv?.encode(key, value)
        } else if (value is Set<*>) {
            // Only the String elements of a set are kept, so setOf("a", 1) is stored as {"a"}. If
            // no strings remain, nothing is written and any existing value for the key stays as it
            // was.
            mmkv?.let {
                val stringSet: MutableSet<String> = LinkedHashSet()
                for (data in value) {
                    if (data is String) {
                        stringSet.add(data)
                    }
                }
                if (stringSet.isNotEmpty()) {
                    it.encode(key, stringSet)
                }
            }
        } else {
            WLLog.d(logTag, "unknown type: " + value.javaClass)
        }
    }
}
