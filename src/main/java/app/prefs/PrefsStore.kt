/*
 * Keeps typed key-value pairs in one private SharedPreferences file named by storageName, which
 * onInit opens. Until onInit runs, prefs is null, so every getter returns its default and every
 * write or remove does nothing. Each write builds one editor, puts values through it and calls
 * apply once. Doubles go between save and getDouble as strings, and sets are written through
 * PrefsSetWriter.
 */
package app.prefs

import android.content.Context
import android.content.SharedPreferences

import com.obrevo.utils.WLCGTAGUtils
import com.obrevo.utils.log.WLLog

import prefsutils.PrefsSetWriter

class PrefsStore(name: String): BaseStorage(name) {

    /**
     * Exposed to Java as a plain public field; it stays null until onInit is called.
     */
    @JvmField
    var prefs: SharedPreferences? = null

    init {
        logTag = WLCGTAGUtils.buildStorageLogTAG("Sp")
    }

    override fun onInit(context: Context) {
        // MODE_PRIVATE limits the file to this app, and the same name always opens the same file.
        prefs = context.getSharedPreferences(storageName, Context.MODE_PRIVATE)
    }
    override fun clearAll() {
        WLLog.d(logTag, "[$storageName]${"clearAll"}")
        // Clearing empties the whole file for storageName, including keys that other code wrote
        // under this name; apply writes it asynchronously.
        prefs?.edit()?.clear()?.apply()
    }

    /**
     * The one-argument getters hand a fixed default to the two-argument form, here false, so a
     * missing key and a stored false read the same.
     */
    override fun getBoolean(key: String): Boolean {
        return getBoolean(key, false)
    }

    override fun getBoolean(key: String, def: Boolean): Boolean {
        return prefs?.getBoolean(key, def) ?: def
    }

    override fun getDouble(key: String): Double {
        return getDouble(key, 0.0)
    }

    // Doubles are kept as strings in SharedPreferences
    override fun getDouble(key: String, def: Double): Double {
        // The default goes in as its string form, so a missing key parses back to def (1.5 gives
        // "1.5", then 1.5); a null prefs yields def and unparsable text yields 0.0.
        val stored = (prefs ?: return def).getString(key, def.toString())
        var result = 0.0
        if (stored != null) {
            try {
                result = stored.toDouble()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        return result
    }

    override fun getFloat(key: String): Float {
        return getFloat(key, 0.0f)
    }

    override fun getFloat(key: String, def: Float): Float {
        return prefs?.getFloat(key, def) ?: def
    }

    override fun getInt(key: String): Int {
        return getInt(key, 0)
    }

    override fun getInt(key: String, def: Int): Int {
        return prefs?.getInt(key, def) ?: def
    }

    override fun getLong(key: String): Long {
        return getLong(key, 0)
    }

    override fun getLong(key: String, def: Long): Long {
        return prefs?.getLong(key, def) ?: def
    }

    override fun getSet(key: String): Set<String>? {
        return getSet(key, null)
    }

    override fun getSet(key: String, def: Set<String>?): Set<String>? {
        return prefs?.getStringSet(key, def) ?: def
    }

    override fun getString(key: String): String {
        return getString(key, "")
    }

    override fun getString(key: String, defaultValue: String): String {
        return prefs?.getString(key, defaultValue) ?: defaultValue
    }

    override fun remove(key: String) {
        WLLog.d(logTag, "[$storageName]remove key=$key")
        prefs?.edit()?.remove(key)?.apply()
    }

    @Suppress("UNCHECKED_CAST")
    override fun save(key: String, value: Any) {
        // The editor is null when prefs is null, so every put below is skipped and apply is never
        // reached.
        val editor = prefs?.edit()
        // A Double is stored as its String form for getDouble to read it back.
        when (value) {
            is Boolean -> editor?.putBoolean(key, value)
            is Double -> editor?.putString(key, value.toString())
            is Int -> editor?.putInt(key, value)
            is Long -> editor?.putLong(key, value)
            is Float -> editor?.putFloat(key, value)
            is String -> editor?.putString(key, value)
            is Set<*> -> if (editor != null) {
                PrefsSetWriter.putStringSet(editor, key, value as Set<String>)
            }
            else -> {
                // An unsupported type is only logged; nothing is stored for this key, but the
                // editor is still applied.
                WLLog.d(logTag, "unknown type: ${value.javaClass}")
            }
        }
        editor?.apply()
    }

    @Suppress("UNCHECKED_CAST")
    override fun save(map: Map<String, Any>) {
        val editor = prefs?.edit()
        // Every entry goes into the same editor, so the whole map is applied together, and an
        // unsupported value skips only its own key.
        for ((key, value) in map) {
            when (value) {
                is Boolean -> editor?.putBoolean(key, value)
                is Double -> editor?.putString(key, value.toString())
                is Int -> editor?.putInt(key, value)
                is Long -> editor?.putLong(key, value)
                is Float -> editor?.putFloat(key, value)
                is String -> editor?.putString(key, value)
                is Set<*> -> if (editor != null) {
                    PrefsSetWriter.putStringSet(editor, key, value as Set<String>)
                }
                else -> {
                    WLLog.d(logTag, "unknown type: ${value.javaClass}")
                }
            }
        }
        editor?.apply()
    }
}
