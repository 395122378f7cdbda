/*
 * OkHttp interceptor that re-runs a tagged request while proceeding throws IOException, up to
 * maxRequestTimes attempts. Untagged requests pass through once, and other exception types
 * propagate without retry.
 */
package com.xiaomi.tinygame.netapi

import app.log.TinyGameLog

import com.xiaomi.tinygame.environment.EnvironmentManager

import java.io.IOException

import okhttp3.Interceptor
import okhttp3.Response

class RetryInterceptor(private val maxRequestTimes: Int = 2) : Interceptor {

    companion object {
        private const val TAG = "RetryInterceptor"
    }

    override fun intercept(chain: Interceptor.Chain): Response {
        if (chain.request().tag() == null) {
            return chain.proceed(chain.request())
        }
        var retryNum = 0
        while (true) {
            try {
                if (EnvironmentManager.isDebugEnabled()) {
                    TinyGameLog.debug(TAG, "retry interceptor start.")
                }
                val response: Response = chain.proceed(chain.request())
                if (EnvironmentManager.isDebugEnabled()) {
                    TinyGameLog.debug(TAG, "retry interceptor success:" + (retryNum + 1))
                }
                return response
            } catch (e: IOException) {
                retryNum += 1
                // maxRequestTimes counts all attempts, not extra ones. With the default of 2, the
                // first IOException leads to one more call and a second IOException is rethrown. A
                // value of 1 or less rethrows on the first failure.
                if (retryNum >= maxRequestTimes) {
                    if (EnvironmentManager.isDebugEnabled()) {
                        TinyGameLog.debug(TAG, "retry interceptor error.$e")
                    }
                    throw e
                }
            }
        }
    }
}
