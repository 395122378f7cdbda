/*
 * An OkHttp interceptor that logs each call after it finishes. It reads the request body into a
 * string, times chain.proceed, and then reads the fully buffered response body without consuming
 * it. Method, headers, URL, params, duration, status code and body all go into one debug log
 * entry.
 */
package http

import com.obrevo.utils.WLCGTAGUtils
import com.obrevo.utils.log.WLLog
import okhttp3.Interceptor
import okhttp3.MediaType
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.Response
import okhttp3.ResponseBody
import okio.Buffer
import okio.BufferedSource
import java.io.IOException
import java.nio.charset.Charset
import java.nio.charset.UnsupportedCharsetException
import java.util.concurrent.TimeUnit

internal class HttpLogInterceptor(tag: String?) : Interceptor {
    var logTag = WLCGTAGUtils.buildHttpLogTAG("Log")

    val charset = Charset.forName("UTF-8")

    init {
        // Replaces the default tag with one built from the constructor argument.
        logTag = WLCGTAGUtils.buildHttpLogTAG(tag)
    }

    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        val request: Request = chain.request()
        val requestBody: RequestBody? = request.body

        val bodyParams: String? = if (requestBody != null) {
            val buffer = Buffer()
            requestBody.writeTo(buffer)

            var charsetInner: Charset? = charset
            val contentType: MediaType? = requestBody.contentType()
            if (contentType != null) {
                // Uses the charset from Content-Type if one is given, and UTF-8 otherwise.
                charsetInner = contentType.charset(charset)
            }
            buffer.readString(charsetInner!!)
        } else {
            null
        }
        // The measured time covers only chain.proceed, that is the rest of the chain and the
        // network.
        val startNs = System.nanoTime()
        val response: Response = chain.proceed(request)
        val tookMs: Long = TimeUnit.NANOSECONDS.toMillis(System.nanoTime() - startNs)

        val responseBody: ResponseBody? = response.body
        val source: BufferedSource = responseBody!!.source()
        // The whole body is loaded into the source's buffer. Reading a clone of that buffer leaves
        // the bytes in place, so the caller still receives the full body.
        source.request(Long.MAX_VALUE) // Buffer the entire body.
        val buffer: Buffer = source.buffer

        var charsetInner: Charset? = charset
        val contentType: MediaType? = responseBody.contentType()
        if (contentType != null) {
            try {
                // Here an unsupported charset is caught, and UTF-8 is kept.
                charsetInner = contentType.charset(charset)
            } catch (e: UnsupportedCharsetException) {
                e.printStackTrace()
            }
        }
        val clone: Buffer = buffer.clone()
        val bodyString: String = clone.readString(charsetInner!!)
        val string = """
     -----------Http-debug-Sdk输出-----------
     method：${response.request.method}
     headers：${response.request.headers}
     url：${response.request.url}
     params: $bodyParams
     time：$tookMs
     Code: ${response.code}
     Response: $bodyString
     """.trimIndent()
        WLLog.d(logTag, string)

        return response
    }
}
