package com.obrevo.http

import java.io.File
import okhttp3.OkHttpClient

/**
 * An HTTP client of the SDK (http.AbstractHttpClient and its kinds, made by HttpRequestFactory).
 */
interface HttpRequestProtocol {

    val okHttpClient: OkHttpClient

    fun setOkHttpClient(client: OkHttpClient)

    fun get(url: String, back: HttpCallBack?)

    fun get(url: String, params: Map<String, String>, back: HttpCallBack?)

    fun postParams(url: String, params: Map<String, String>, back: HttpCallBack?)

    fun postJson(url: String, json: String, back: HttpCallBack?)

    fun postJson(url: String, params: Map<String, String>, back: HttpCallBack?)

    fun getWithHeaders(url: String, params: Map<String, String>, headerMap: Map<String, String>, back: HttpCallBack?)

    fun postParamsWithHeaders(url: String, params: Map<String, String>, headers: Map<String, String>, back: HttpCallBack?)

    fun postJsonWithHeaders(url: String, json: String, headers: Map<String, String>, back: HttpCallBack?)

    fun postJsonWithHeaders(url: String, params: Map<String, String>, headers: Map<String, String>, back: HttpCallBack?)

    fun postParamsWithHeadersAndFiles(url: String, TAG: String, params: Map<String, String>, headerMap: Map<String, String>?, fileMap: Map<String, File>, back: HttpCallBack?)
}
