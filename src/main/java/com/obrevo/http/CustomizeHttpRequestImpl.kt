/*
 * Builds an OkHttp client from settings collected in a `HttpRequestParams`. The nested `Builder`
 * fills one params object through chained setters, and `create()` hands that same object to a new
 * instance. `createOkHttpClient` then copies the retry flag, the three timeouts and the optional
 * DNS, interceptor and event listener onto the base builder from `createOkHttpBuilder`. Because
 * the params are read only when the client is built, setters called on the `Builder` after
 * `create()` still affect the created instance.
 */
package com.obrevo.http

import com.obrevo.utils.WLCGTAGUtils
import com.obrevo.utils.log.WLLog
import http.AbstractHttpClient
import http.HttpRequestParams
import java.util.concurrent.TimeUnit
import okhttp3.Dns
import okhttp3.EventListener
import okhttp3.Interceptor
import okhttp3.OkHttpClient

class CustomizeHttpRequestImpl private constructor(private val mRequestParams: HttpRequestParams) : AbstractHttpClient() {

    private val TAG = WLCGTAGUtils.buildHttpLogTAG("CustomRequest")

    override fun createOkHttpClient(): OkHttpClient {

        WLLog.d(TAG, "createOkHttpClient: $mRequestParams")

        // These values are set after whatever `createOkHttpBuilder` configured, so OkHttp keeps
        // these for retry and timeouts.
        val builder = createOkHttpBuilder("CustomRequest").apply {

            retryOnConnectionFailure(mRequestParams.retryOnConnectionFailure)

            // All three are in milliseconds, so 15000 means 15 s; in OkHttp, 0 means no timeout.
            connectTimeout(mRequestParams.timeoutConnect, TimeUnit.MILLISECONDS)
            readTimeout(mRequestParams.timeoutRead, TimeUnit.MILLISECONDS)
            writeTimeout(mRequestParams.timeoutWrite, TimeUnit.MILLISECONDS)

            //自定义dns 为空时使用默认
            mRequestParams.customDns?.let {
                dns(it)
            }

            // `addInterceptor` appends an application interceptor after any interceptors the base
            // builder already holds.
            mRequestParams.customInterceptor?.let { addInterceptor(it) }

            // OkHttp keeps a single event listener, so this replaces any listener set on the base
            // builder.
            mRequestParams.eventListener?.let { eventListener(it) }

        }

        return builder.build()
    }

    class Builder {

        /**
         * Every setter mutates this one object, and it is not copied on `create()`.
         */
        private val mRequestParams = HttpRequestParams()

        fun setTag(tag: String?): Builder {
            mRequestParams.tag = tag
            return this
        }

        fun setTimeout_connect(timeout_connect: Long): Builder {
            mRequestParams.timeoutConnect = timeout_connect
            return this
        }

        fun setTimeout_read(timeout_read: Long): Builder {
            mRequestParams.timeoutRead = timeout_read
            return this
        }

        fun setTimeout_wirte(timeout_write: Long): Builder {
            mRequestParams.timeoutWrite = timeout_write
            return this
        }

        fun setDns(dns: Dns?): Builder {
            mRequestParams.customDns = dns
            return this
        }

        //添加自己的拦截器 最后一位
        fun setCustomInterceptor(customInterceptor: Interceptor?): Builder {
            mRequestParams.customInterceptor = customInterceptor
            return this
        }

        fun setListener(listener: EventListener): Builder {
            mRequestParams.eventListener = listener
            return this
        }

        fun retryOnConnectionFailure(retryOnConnectionFailure: Boolean): Builder {
            mRequestParams.retryOnConnectionFailure = retryOnConnectionFailure
            return this
        }

        /**
         * Calling `create()` twice yields two clients that share the same params object.
         */
        fun create(): CustomizeHttpRequestImpl {
            return CustomizeHttpRequestImpl(mRequestParams)
        }

    }


}
