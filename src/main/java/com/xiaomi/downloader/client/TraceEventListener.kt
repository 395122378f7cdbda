package com.xiaomi.downloader.client

import android.text.TextUtils
import okhttp3.internal.delimiterOffset

fun getDigest(urlString: String): String {
    if (TextUtils.isEmpty(urlString)) {
        return "null"
    }
    val delimiterOffset: Int = urlString.delimiterOffset("?")
    return if (delimiterOffset > -1) urlString.subSequence(0, delimiterOffset).toString() else urlString
}
