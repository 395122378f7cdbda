/*
 * Hands out shared HTTP clients, one per timeout profile. Each getter checks its field, builds the
 * client on the first call and returns that cached instance afterwards. The fields are public
 * `var`s, so a caller can preset or clear one. A cleared field makes the next getter call build a
 * fresh client.
 */
package com.obrevo.http

import com.obrevo.utils.WLCGTAGUtils
import com.obrevo.utils.log.WLLog
import http.DefaultHttpRequest
import http.DnsTimeoutRequest
import http.LongTimeoutHttpClient
import http.ShortTimeoutHttpClient

object HttpRequestFactory {

    val TAG = WLCGTAGUtils.buildHttpLogTAG("HttpFactory")

    var isDebugMode = false

    var mShortTimeoutHttpRequest: HttpRequestProtocol? = null

    var mLongTimeoutHttpRequest: HttpRequestProtocol? = null

    var mDefaultTimeoutHttpRequest: HttpRequestProtocol? = null

    var m1SecConnectTimeoutHttpRequest: HttpRequestProtocol? = null

    /**
     * Typed as `CustomizeHttpRequestImpl`, but its getter returns it as `HttpRequestProtocol`
     * through `AbstractHttpClient`.
     */
    var mWorkManagerHttpRequest: CustomizeHttpRequestImpl? = null

    /**
     * Runs once, on first access to this object.
     */
    init {
        WLLog.d(TAG, "httpVersion=1.0.1")
    }


    /**
     * 短超时 请求
     *
     * @return HttpRequestProtocol
     */
    fun getShortTimeoutHttpRequest(): HttpRequestProtocol {
        // On the first call `mShortTimeoutHttpRequest` is null, so a `ShortTimeoutHttpClient` is
        // created; later calls skip this branch and reuse it.
        if (mShortTimeoutHttpRequest == null) {
            mShortTimeoutHttpRequest = ShortTimeoutHttpClient()
        }
        return mShortTimeoutHttpRequest!!
    }

    /**
     * 长超时 请求
     *
     * @return HttpRequestProtocol
     */
    fun getLongTimeoutHttpRequest(): HttpRequestProtocol {
        if (mLongTimeoutHttpRequest == null) {
            mLongTimeoutHttpRequest = LongTimeoutHttpClient()
        }
        return mLongTimeoutHttpRequest!!
    }

    /**
     * 通用请求
     *
     * @return HttpRequestProtocol
     */
    fun getDefaultTimeoutHttpRequest(): HttpRequestProtocol {
        if (mDefaultTimeoutHttpRequest == null) {
            mDefaultTimeoutHttpRequest = DefaultHttpRequest()
        }
        return mDefaultTimeoutHttpRequest!!
    }

    /**
     * 强制一秒超时
     *
     * @return HttpRequestProtocol
     */
    fun get1SecTimeoutHttpRequest(): HttpRequestProtocol {
        if (m1SecConnectTimeoutHttpRequest == null) {
            m1SecConnectTimeoutHttpRequest = DnsTimeoutRequest()
        }
        return m1SecConnectTimeoutHttpRequest!!
    }

    fun getWorkManagerHttpRequest(): HttpRequestProtocol {
        if (mWorkManagerHttpRequest == null) {
            // Only retry and tag are set here, so the timeouts are whatever `HttpRequestParams`
            // starts with, and there is no custom DNS, interceptor or listener.
            mWorkManagerHttpRequest = CustomizeHttpRequestImpl.Builder()
                .retryOnConnectionFailure(false)
                .setTag("WorkManagerHttpRequest")
                .create()
        }
        return mWorkManagerHttpRequest!!
    }

}
