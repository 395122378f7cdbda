/*
 * Supplies OkHttp call-event logging whose URLs go through getDigest, so the part after the first
 * '?' is left out of the log.
 */
package com.xiaomi.downloader.client

import android.text.TextUtils
import android.util.Log
import java.io.IOException
import okhttp3.Call
import okhttp3.EventListener
import okhttp3.internal.delimiterOffset

fun getDigest(urlString: String): String {
    if (TextUtils.isEmpty(urlString)) {
        return "null"
    }
    val delimiterOffset: Int = urlString.delimiterOffset("?")
    return if (delimiterOffset > -1) urlString.subSequence(0, delimiterOffset).toString() else urlString
}

/**
 * Logs when each download call starts, ends or fails, with the URL cut before its query.
 */
class TraceEventListener : EventListener() {
    override fun callStart(call: Call) {
        Log.i("SuperDownload", "callStart: ${getDigest(call.request().url.toString())}")
    }

    override fun callEnd(call: Call) {
        Log.i("SuperDownload", "callEnd: ${getDigest(call.request().url.toString())}")
    }

    /**
     * Failures are logged at error level with the exception message, which may itself be null.
     */
    override fun callFailed(call: Call, ioe: IOException) {
        Log.e("SuperDownload", "callFailed: ${getDigest(call.request().url.toString())}, e = ${ioe.message}")
    }
}
