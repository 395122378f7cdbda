/*
 * Provides the default OkHttpClient, built from the shared builder under the "DefaultRequest" tag
 * with two-second connect, read and write timeouts.
 */
package http

import okhttp3.OkHttpClient
import java.util.concurrent.TimeUnit

class DefaultHttpRequest : AbstractHttpClient() {
    /**
     * 构建OkHttpClient
     * @return OkHttpClient
     */
    override fun createOkHttpClient(): OkHttpClient {
        return createOkHttpBuilder("DefaultRequest")
            .connectTimeout(2, TimeUnit.SECONDS)
            .readTimeout(2, TimeUnit.SECONDS).writeTimeout(2, TimeUnit.SECONDS)
            .build()
    }
}
