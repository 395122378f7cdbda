/*
 * Turns a string into an OkHttp request body typed as UTF-8 JSON; the String extension simply
 * delegates to the function.
 */
package com.cloud.business.net.util

import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody

fun toRequestBody(body: String): RequestBody {
    return body.toRequestBody("application/json;charset=utf-8".toMediaType())
}

@JvmName("stringToRequestBody")
fun String.toRequestBody(): RequestBody = toRequestBody(this)
