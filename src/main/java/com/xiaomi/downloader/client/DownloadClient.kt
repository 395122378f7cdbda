/*
 * Builds one OkHttpClient on first use and hands the same instance to every later caller of
 * getClient. The client tries HTTP/2 before HTTP/1.1, resolves and traces calls through HttpDns
 * and TraceEventListener, and gives connect, read and write each a ten-second timeout.
 */
package com.xiaomi.downloader.client

import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient
import okhttp3.Protocol

class DownloadClient private constructor() {

    companion object {
        private var mHttpClient: OkHttpClient? = null
        fun getClient(): OkHttpClient {
            if (mHttpClient == null) {
                synchronized(DownloadClient::class) {
                    if (mHttpClient == null) {
                        // OkHttp's own retry on connection failure is off, so repeated attempts
                        // come from RetryInterceptor alone.
                        mHttpClient = OkHttpClient.Builder()
                            .protocols(listOf(Protocol.HTTP_2, Protocol.HTTP_1_1))
                            // 如果不想自动重试就不需要这个拦截器
                            .addInterceptor(RetryInterceptor())
                            // 关闭失败自动重连
                            .retryOnConnectionFailure(false)
                            .dns(HttpDns())
                            // 为OkHttpClient添加EventListener
                            .eventListener(TraceEventListener())
                            .connectTimeout(10, TimeUnit.SECONDS)
                            .readTimeout(10, TimeUnit.SECONDS)
                            .writeTimeout(10, TimeUnit.SECONDS)
                            .build()
                    }
                }
            }
            return mHttpClient!!
        }
    }
}
