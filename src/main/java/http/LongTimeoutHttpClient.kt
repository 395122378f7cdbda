/*
 * Builds the client with 20-second connect, read and write timeouts and a debug log tag. It does
 * not override setOkHttpClient, so an injected client is ignored.
 */
package http

import java.util.concurrent.TimeUnit

import okhttp3.OkHttpClient

/**
 * 超时时间长的OkHttp .
 */
class LongTimeoutHttpClient : AbstractHttpClient() {
    /**
     * 创建OKHttpclient
     */
    override fun createOkHttpClient(): OkHttpClient {
        val builder = createOkHttpBuilder("LongHttpRequest")
        return builder
            .connectTimeout(20, TimeUnit.SECONDS) //设置连接超时时间
            .readTimeout(20, TimeUnit.SECONDS) //设置读取超时时间
            .writeTimeout(20, TimeUnit.SECONDS) //设置写入超时时间
            .build()
    }
}
