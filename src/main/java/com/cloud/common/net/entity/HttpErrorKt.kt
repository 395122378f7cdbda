/*
 * Maps a caught Throwable to an HttpError: a Retrofit HttpException keeps its HTTP status code and
 * message, the listed exception types map to HttpExp entries, and anything else becomes a server
 * error.
 */
@file:JvmName("HttpErrorKt")

package com.cloud.common.net.entity

import com.google.gson.JsonParseException

import java.net.SocketTimeoutException
import java.net.UnknownHostException
import java.util.concurrent.CancellationException

import retrofit2.HttpException

/**
 * 异常解析
 */
fun handlingExceptions(e: Throwable): HttpError {
    val ex: HttpError
    if (e is HttpException) {
        // For example, a 404 response gives HttpError(404, its reason text).
        ex = HttpError(e.code(), e.message())
    } else if (e is UnknownHostException) {
        ex = HttpError(HttpExp.HTTP_UNKNOWN_HOST)
    } //当协程被取消时，也会捕捉到异常
    else if (e is CancellationException) {
        ex = HttpError(HttpExp.HTTP_CANCELLATION)
    } else if (e is SocketTimeoutException) {
        ex = HttpError(HttpExp.HTTP_TIMEOUT)
    } else if (e is JsonParseException) {
        ex = HttpError(HttpExp.HTTP_JSON_PARSE_ERROR)
    } else {
        // Fallback for unmatched exceptions: code 34.
        ex = HttpError(HttpExp.HTTP_SERVER_ERROR)

    }
    return ex
}
