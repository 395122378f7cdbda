package com.cloud.core.utils

import android.os.Build

/** Reads system properties (android.os.SystemProperties, through reflection). */
object SystemPropUtils {

    /** The property's value, or "" when it is unset or can't be read. */
    @JvmStatic
    fun getSystemProperty(key: String): String {
        return try {
            val clazz = Class.forName("android.os.SystemProperties")
            val get = clazz.getMethod("get", String::class.java, String::class.java)
            get.invoke(null, key, "") as? String ?: ""
        } catch (e: Throwable) {
            ""
        }
    }

    /** A development (weekly) ROM build: its incremental version reads like 22.3.14. */
    @JvmStatic
    fun isDevelopVersion(): Boolean {
        val incremental = Build.VERSION.INCREMENTAL ?: return false
        return incremental.matches(Regex("\\d+\\.\\d+\\.\\d+(-internal)?"))
    }
}
