/*
 * Builds an OkHttpClient that fails fast. It gets a one-second connect timeout, two-second read
 * and write timeouts, and no retry on connection failure. A ParseIpEventListener is attached, and
 * name lookups go through a TimeOutDns constructed with one second.
 */
package http

import com.obrevo.http.TimeOutDns
import com.obrevo.utils.WLCGTAGUtils
import okhttp3.OkHttpClient
import com.obrevo.http.ParseIpEventListener
import java.util.concurrent.TimeUnit

/**
 * 使用带超时的DNS
 */
class DnsTimeoutRequest : AbstractHttpClient() {
    private val mLogTag = WLCGTAGUtils.buildHttpLogTAG("getIsp")

    /**
     * 构建OkHttpClient
     * @return OkHttpClient
     */
    override fun createOkHttpClient(): OkHttpClient {
        return createOkHttpBuilder("DefaultRequest").connectTimeout(
            1,
            TimeUnit.SECONDS
        ).readTimeout(
            2,
            TimeUnit.SECONDS
        ).writeTimeout(2, TimeUnit.SECONDS)
            .retryOnConnectionFailure(false)
            .eventListener(ParseIpEventListener())
            .dns(TimeOutDns(1, TimeUnit.SECONDS))
            .build()
    }
}
