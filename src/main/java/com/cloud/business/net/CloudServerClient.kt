/*
 * Sets up the business HTTP client. Its base address comes from a system property or from the
 * build environment. It exposes one IApi service, created lazily through CloudServiceProvider.
 * handleBuilder adds an interceptor to the OkHttp builder that supplies common headers and query
 * parameters. base_url is fixed when the object initializes, so it is in place before the lazy
 * service first reads it.
 */
package com.cloud.business.net

import android.text.TextUtils
import android.util.ArrayMap
import com.blankj.utilcode.util.AppUtils
import com.cloud.business.net.util.RequestUtils
import com.cloud.common.net.base.BaseRetrofitClient
import com.cloud.common.net.base.ParamInterceptor
import com.welbenia.common.Constants
import com.welbenia.common.RpcType
import com.welbenia.common.manager.DrariroAccount
import me.Logger2
import okhttp3.OkHttpClient

object CloudServerClient : BaseRetrofitClient() {
    //打印服务的tag
    const val TAG = "HTTP_LOG"
    /**
     * 远端地址。
     */
    // 正式环境地址
    private const val URL_GAME_BASE_INFO_ONLINE = "https://api-online.games.example/"
    // 测试环境地址
    private const val URL_GAME_BASE_INFO_PREVIEW = "https://api-test.games.example/"
    // 预发环境地址
    private const val URL_GAME_BASE_INFO_STAGING = "https://api-staging.games.example/"
    /**
     * The when has no else branch, so any new RpcType value needs its own branch here.
     */
    // The setting tinygame.server.base (for example http://127.0.0.1:8090) points it at that server.
    internal val base_url = System.getProperty("tinygame.server.base")?.trimEnd('/')?.plus("/") ?: when (Constants.env) {
        // The environment is used only when the property is absent. A property value has all
        // trailing slashes stripped and exactly one added back, so relative paths append under it.
        RpcType.ONLINE -> URL_GAME_BASE_INFO_ONLINE
        RpcType.STAGING -> URL_GAME_BASE_INFO_STAGING
        RpcType.PREVIEW -> URL_GAME_BASE_INFO_PREVIEW
    }

    /**
     * Built on first read by CloudServiceProvider and reused afterwards, using Kotlin's default
     * synchronized lazy mode.
     */
    val service by lazy(CloudServiceProvider)

    override fun handleBuilder(builder: OkHttpClient.Builder) {
        // 公共参数拦截器
        val paramInterceptor = ParamInterceptor().apply {
            paramProvider = object : ParamInterceptor.ParamProvider {
                override fun paramsMap(): Map<String, String> {
                    return ArrayMap()
                }

                override fun headerParamsMap(): Map<String, String> {
                    val map = ArrayMap<String, String>()
                    // The common body is serialized into a single header value each time this
                    // method runs, rather than being cached.
                    map["c-device-info"] = RequestUtils.getCommonBody().toString()
                    return map
                }

                override fun queryParamsMap(): Map<String, String> {
                    // A new map is built on every call, so the account values, including a
                    // refreshed token, are read at that moment.
                    val param: MutableMap<String, String> = HashMap()
                    val platformId = "mobile"
                    param["platformId"] = platformId
                    val userId = DrariroAccount.getInstance().base64Uuid
                    param["userId"] = userId
                    val token = DrariroAccount.getInstance().serviceToken
                    param["token"] = token
                    val packageName = AppUtils.getAppPackageName()
                    param["packageName"] = packageName
                    Logger2.setTag(TAG)
                    // token 不写入日志
                    Logger2.print(param.filterKeys { it != "token" }.toString())
                    return param
                }
            }

        }
        // addInterceptor registers an OkHttp application interceptor, which runs once per call
        // ahead of retries and network interceptors.
        builder.addInterceptor(paramInterceptor)
    }

    override fun allowHttpLog(): Boolean {
        return Constants.isTestChannel() && TextUtils.equals("mobile", "mobile")
    }

    /**
     * Returns the shared mutable list itself, so any caller that changes it changes it for every
     * later call.
     */
    override fun apiPathList(): MutableList<String> {
        return HttpConstant.Path.apiPathList
    }
}
