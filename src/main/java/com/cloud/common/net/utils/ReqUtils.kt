/*
 * Provides helpers that wrap a string as an OkHttp request body with a JSON media type in UTF-8.
 */
package com.cloud.common.net.utils

import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody

fun toRequestBody(body: String): RequestBody =
    body.toRequestBody("application/json;charset=utf-8".toMediaType())

@JvmName("stringToRequestBody")
fun String.toRequestBody(): RequestBody = toRequestBody(this)
