/*
 * Adds a reified `just()` to each request builder, so a caller can write `builder.just<User>()`
 * instead of building a type token by hand. Every overload creates an anonymous `DataType<T>`
 * object and forwards it to the builder's own `just(DataType)`. Because `T` is reified, the
 * concrete type argument is written into that anonymous class's signature.
 */
package com.mi.network.rx.ktx

import com.google.protobuf.MessageLite
import com.mi.network.data.DataType
import com.mi.network.data.LinkData
import com.mi.network.data.Upload
import com.mi.network.rx.http.RxDeleteHttpRequest
import com.mi.network.rx.http.RxGetHttpRequest
import com.mi.network.rx.http.RxHeadHttpRequest
import com.mi.network.rx.http.RxPatchHttpRequest
import com.mi.network.rx.http.RxPostHttpRequest
import com.mi.network.rx.http.RxPutHttpRequest
import com.mi.network.rx.http.RxUploadHttpRequest
import com.mi.network.rx.link.RxLinkRequest
import io.reactivex.rxjava3.core.Observable

inline fun <reified T : Any> RxGetHttpRequest.Builder.just(): Observable<T> {
    return just(object : DataType<T> {})
}

inline fun <reified T : Any> RxHeadHttpRequest.Builder.just(): Observable<T> {
    return just(object : DataType<T> {})
}

inline fun <reified T : Any> RxPostHttpRequest.Builder.just(): Observable<T> {
    return just(object : DataType<T> {})
}

inline fun <reified T : Any> RxPutHttpRequest.Builder.just(): Observable<T> {
    return just(object : DataType<T> {})
}

inline fun <reified T : Any> RxPatchHttpRequest.Builder.just(): Observable<T> {
    return just(object : DataType<T> {})
}

inline fun <reified T : Any> RxDeleteHttpRequest.Builder.just(): Observable<T> {
    return just(object : DataType<T> {})
}

/**
 * `T` has no `Any` bound here, so a nullable type is accepted, and each result arrives wrapped in
 * `Upload<T>`.
 */
inline fun <reified T> RxUploadHttpRequest.Builder.just(): Observable<Upload<T>> {
    return just(object : DataType<T> {})
}

/**
 * `T` must be a protobuf `MessageLite`, and each result arrives wrapped in `LinkData<T>`.
 */
inline fun <reified T : MessageLite> RxLinkRequest.Builder.just(): Observable<LinkData<T>> {
    return just(object : DataType<T> {})
}
