package com.obrevo.utils

/**
 * Tags are a prefix, then ":", then the key. For example, buildWLCGLogTAG("Init") gives
 * "WLCG:Init".
 */
object WLCGTAGUtils {
    /**
     * Used for calls from WLCG
     */
    const val TAG_WLCG = "WLCG"

    /**
     * Used for game plugin calls
     */
    const val TAG_GAME_PLUGIN = "Plug"

    /**
     * Used for calls from game libraries
     */
    const val TAG_GAME_LIBRARY = "Lib"

    /**
     * Used for Http network requests
     */
    const val TAG_HTTP = "Http"

    /**
     * Used for APP calls
     */
    const val TAG_APP = "App"

    /**
     * Used for storage
     */
    const val TAG_STORAGE = "Store"

    /**
     * Used for other calls within WLCG
     */
    const val TAG_COMMON = ""

    /**
     * Used for deprecated calls
     */
    val TAG_DEPRECATED: String = buildLogTAG("Deprecated")
    /**
     * The key may be null; string concatenation then gives "Http:null".
     */
    fun buildHttpLogTAG(key: String?): String {
        return TAG_HTTP + ":" + key
    }

    fun buildAPPLogTAG(key: String): String {
        return TAG_APP + ":" + key
    }

    fun buildGameSdkLogTAG(key: String): String {
        return TAG_GAME_LIBRARY + ":" + key
    }

    fun buildLogTAG(key: String): String {
        return TAG_COMMON + ":" + key
    }

    fun buildPluginLogTAG(key: String): String {
        return TAG_GAME_PLUGIN + ":" + key
    }

    fun buildStorageLogTAG(key: String): String {
        return TAG_STORAGE + ":" + key
    }

    fun buildWLCGLogTAG(key: String): String {
        return TAG_WLCG + ":" + key
    }
}
