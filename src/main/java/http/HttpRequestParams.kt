/*
 * A mutable holder for per-client OkHttp settings. The three timeouts default to 2000 each, and
 * retry on connection failure is on by default. The event listener, tag, interceptor and DNS stay
 * null until they are set.
 */
package http

import okhttp3.Dns
import okhttp3.EventListener
import okhttp3.Interceptor

class HttpRequestParams {

    /**
     * 连接超时时间
     */
    var timeoutConnect: Long = 2000

    /**
     * 读取超时时间
     */
    var timeoutRead: Long = 2000

    /**
     * 写入超时时间
     */
    var timeoutWrite: Long = 2000

    /**
     * 是否启用重试机制
     */
    var retryOnConnectionFailure: Boolean = true

    /**
     * 事件回调监听器
     * see[okhttp3.EventListener]
     */
    var eventListener: EventListener? = null

    /**
     * Tag
     */
    var tag: String? = null

    /**
     * OkHttp自定义拦截器
     */
    var customInterceptor: Interceptor? = null

    /**
     * DNS
     */
    var customDns: Dns? = null

    /**
     * Prints every setting, and null fields appear as "null".
     */
    override fun toString(): String {
        return "CustomizeHttpRequestParams{" +
                "timeout_connect=" + timeoutConnect +
                ", timeout_read=" + timeoutRead +
                ", timeout_write=" + timeoutWrite +
                ", retryOnConnectionFailure=" + retryOnConnectionFailure +
                ", eventListener=" + eventListener +
                ", tag='" + tag + '\'' +
                ", customInterceptor=" + customInterceptor +
                ", customDns=" + customDns +
                '}'
    }
}
