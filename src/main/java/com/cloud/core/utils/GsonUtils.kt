/*
 * Shares one Gson instance for serialising and parsing JSON, where parse failures are printed and
 * returned as null.
 */
package com.cloud.core.utils

import com.google.gson.Gson

object GsonUtils {

    private val gson: Gson = Gson()

    fun getGson(): Gson {
        return gson
    }

    fun toJson(obj: Any): String {
        return gson.toJson(obj)
    }

    /**
     * getGson is public so that this inline reified function can reach the private instance.
     */
    inline fun <reified T: Any?> fromJson(json: String): T? {
        return try {
            getGson().fromJson(json, T::class.java)
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }
}
