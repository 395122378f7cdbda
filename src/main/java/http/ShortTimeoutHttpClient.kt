/*
 * Builds a client with 2-second connect, read and write timeouts. Unlike the base class, it
 * accepts an injected client, and one set before the first request fully replaces the built
 * client.
 */
package http

import java.util.concurrent.TimeUnit

import okhttp3.OkHttpClient

/**
 * 超时时间很短的OkHttp .
 */
class ShortTimeoutHttpClient : AbstractHttpClient() {
    /**
     * 创建OKHttpclient
     */
    override fun createOkHttpClient(): OkHttpClient {
        val builder = createOkHttpBuilder("ShortHttpRequest")
        return builder
            .connectTimeout(2, TimeUnit.SECONDS) //设置连接超时时间 2s
            .readTimeout(2, TimeUnit.SECONDS) //设置读取超时时间 2s
            .writeTimeout(2, TimeUnit.SECONDS) //设置写入超时时间 2s
            .build()
    }

    override fun setOkHttpClient(client: OkHttpClient) {
        this.client = client
    }
}
