/*
 * Creates Retrofit services that share one lazily built OkHttpClient per client instance. The
 * client logs through Logger2, uses a 5-second connect timeout, and reports network metrics
 * through an event listener whose path resolver maps URLs with HttpApiMonitor and the subclass's
 * apiPathList. Subclasses add their own settings in handleBuilder, which runs after the base
 * settings and before build. The two service methods differ only in their converter, scalars or
 * Gson.
 */
package com.cloud.common.net.base

import android.text.TextUtils
import com.cloud.common.net.track.HttpApiMonitor
import com.google.gson.Gson
import gsonconverter.GsonFactory
import java.util.concurrent.TimeUnit
import me.Logger2
import app.netmonitor3.ApiMonitorEventListenerFactory
import app.netmonitor3.UrlPathResolver
import okhttp3.HttpUrl
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import scalarsconverter.ScalarsFactory

abstract class BaseRetrofitClient {

    companion object CLIENT {
        private const val TIME_OUT = 5

        const val TAG = "HTTP_LOG"

    }


    /**
     * Returning true raises logging from BASIC, which logs only request and response lines, to
     * BODY, which also logs headers and bodies.
     */
    open fun allowHttpLog(): Boolean {
        return false
    }

    private fun getHttpLoggingInterceptor(): HttpLoggingInterceptor {
        val logInterceptor = HttpLoggingInterceptor { message ->
            Logger2.tag(TAG)
            Logger2.d(message)
        }
        if (allowHttpLog()) {
            logInterceptor.level = HttpLoggingInterceptor.Level.BODY
        } else {
            logInterceptor.level = HttpLoggingInterceptor.Level.BASIC
        }
        return logInterceptor
    }

    abstract fun apiPathList(): List<String>

    abstract fun handleBuilder(builder: OkHttpClient.Builder)

    /**
     * A new factory is built on each read of this property, and it is read once, when the client
     * is first built. The resolver reports the transformed path when HttpApiMonitor returns a
     * non-empty one, otherwise the raw encoded path, and the text null when there is no URL.
     */
    private val apiMonitorEventListenerFactory: ApiMonitorEventListenerFactory
        get() {
        val factory=ApiMonitorEventListenerFactory(true,false)
        factory.urlPathResolver = object : UrlPathResolver {
            override fun getUrlPath(httpUrl: HttpUrl?): String {
                if (httpUrl!=null) {
                    var  path:String =HttpApiMonitor.instance.transformRequestPath(apiPathList(), httpUrl.encodedPath)
                    if (!TextUtils.isEmpty(path))
                          return path;
                      else
                        return httpUrl.encodedPath;
                }
                return "null"
            }
        }

        return factory

    }


    /**
     * The client is built on first use, so the subclass overrides apiPathList and handleBuilder
     * run only then, not during construction.
     */
    private val client: OkHttpClient by lazy {
        // 构建okHttpClient

        val builder: OkHttpClient.Builder = OkHttpClient.Builder()
            .addInterceptor(getHttpLoggingInterceptor())
            .connectTimeout(TIME_OUT.toLong(), TimeUnit.SECONDS)
            .eventListenerFactory(apiMonitorEventListenerFactory)//网络指标相关
        handleBuilder(builder)
        builder.build()
    }


    /**
     * Each call builds a new Retrofit, but it reuses the shared client, so connections, timeouts
     * and interceptors are shared across all services.
     */
    open fun <Service> getScalarsConverterService(serviceClass: Class<Service>, baseUrl: String): Service {
        val retrofit = Retrofit.Builder()
            .client(client)
            .addConverterFactory(ScalarsFactory())
            .baseUrl(baseUrl)
            .build()
        return retrofit.create(serviceClass)
    }

    open fun <Service> getService(serviceClass: Class<Service>, baseUrl: String): Service {
        val retrofit = Retrofit.Builder()
            .client(client)
            .addConverterFactory(GsonFactory(Gson()))
            .baseUrl(baseUrl)
            .build()
        return retrofit.create(serviceClass)
    }


}
