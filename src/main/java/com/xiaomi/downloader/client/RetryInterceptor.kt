/*
 * Resends a request with no pause between tries until it gets a usable answer or fails thirty
 * times.
 */
package com.xiaomi.downloader.client

import android.util.Log
import java.io.IOException
import okhttp3.Interceptor
import okhttp3.Response

class RetryInterceptor : Interceptor {


    companion object {
        // 最大重试次数
        private const val MAX_HTTP_RETRY_COUNT = 30
    }


    override fun intercept(chain: Interceptor.Chain): Response {
        // 拿到当前请求
        val originalRequest = chain.request()
        // 作为最后一次请求result
        var response: Response? = null
        // 尝试请求的次数
        var tryCount = 0
        while (true) {
            var ret: Response? = null
            try {
                // 开始尝试请求
                ret = chain.proceed(originalRequest)
                // 当成功返回
                if (ret.isSuccessful) {
                    return ret
                }
                val code = ret.code
                // A 4xx is returned at once; any other unsuccessful code, such as 503, is kept as
                // the last response and thrown as an IOException so the catch counts it as a
                // failed try.
                if (code in 400..499) {
                    return ret
                }
                response = ret
                throw IOException("response error")
            } catch (e: IOException) {
                // 只捕获了IO异常
                // 更新重试次数
                tryCount++
                Log.e("SuperDownload", "retryNum = $tryCount")
                // After thirty failures, such as thirty 503 replies, the last kept response is
                // returned, or the exception is rethrown if no try got one.
                if (tryCount >= MAX_HTTP_RETRY_COUNT) {
                    // 没有任何响应时抛出最后一次异常
                    return response ?: throw e
                }
                // 走到这里，说明这次发送了无效请求，关闭这次请求
                ret?.close()
            }
        }
    }


}
