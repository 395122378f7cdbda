/*
 * Extension helpers on RequestService that build JSON request bodies from key-value pairs and read
 * device info and OAID from the RxFastNet client, returning empty strings when any link is null.
 */
package com.xiaomi.tinygame.netapi

import android.util.Log

import com.mi.network.rx.RxFastNet

import org.json.JSONObject

const val TAG = "RequestService"

const val MEDIA_TYPE = "application/json; charset=utf-8"

const val HAS_HTTP_BACKUP = "HTTP"

/**
 * 协议参数转成json
 */
fun RequestService.jsonOf(vararg pairs: Pair<String, Any>): JSONObject {
    return JSONObject().apply {
        try {
            pairs.forEach {
                put(it.first, it.second)
            }
        } catch (e: Exception) {
            // A failing put stops the loop, so the object returned keeps only the pairs added
            // before the failure.
            Log.d(TAG, "json of method error.", e)
        }
    }
}

/**
 * 协议参数转成json string
 */
fun RequestService.jsonStringOf(vararg pairs: Pair<String, Any>): String {
    return jsonOf(*pairs).toString()
}

fun RequestService.deviceInfo() = RxFastNet.drariroClient()?.proxy?.deviceInfo.orEmpty()
fun RequestService.oaid() = RxFastNet.drariroClient()?.proxy?.dataHelper?.idProvider?.oaid.orEmpty()
