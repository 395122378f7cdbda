/*
 * Configures the single HTTP client object for the cloud game server. When first used, it fixes
 * the base URL from a system property or from the current environment. It then lazily builds the
 * IApi service on that URL. The OkHttp builder gets one ParamInterceptor whose provider supplies a
 * device-info header, plus user, token and package query values once game load parameters exist.
 * HTTP logging is allowed in staging and preview, or whenever the platform is mobile.
 */
package com.cloud.core.request

import android.text.TextUtils
import android.util.ArrayMap
import com.cloud.common.net.base.BaseRetrofitClient
import com.cloud.common.net.base.ParamInterceptor
import com.cloud.core.CloudConstants
import com.cloud.core.Environment
import com.welbenia.common.RpcType
import com.cloud.core.utils.DeviceIdUtils
import com.cloud.core.utils.RequestUtils
import okhttp3.OkHttpClient

object CloudServerClient : BaseRetrofitClient() {

    const val TAG = "HTTP_LOG"

    private var base_url: String

    init {
        // The setting tinygame.server.base (for example http://127.0.0.1:8090) points it at that server.
        base_url = System.getProperty("tinygame.server.base")?.trimEnd('/')?.plus("/") ?: when (CloudConstants.env) {
            RpcType.STAGING -> {
                "https://staging.zennorio.example/"
            }
            RpcType.PREVIEW -> {
                "https://preview.zennorio.example/"
            }
            RpcType.ONLINE -> {
                "https://online.zennorio.example/"
            }
        }
    }

    /**
     * Built once, on the first getService() call, with the base_url fixed in init. A later change
     * to the property or to the environment does not rebuild it.
     */
    private val apiService: IApi by lazy { getService(IApi::class.java, base_url) }

    fun getService(): IApi = apiService

    override fun allowHttpLog(): Boolean {
        return CloudConstants.env == RpcType.STAGING || CloudConstants.env == RpcType.PREVIEW || TextUtils.equals(
                CloudConstants.platform,
                "mobile")
    }

    override fun handleBuilder(builder: OkHttpClient.Builder) {
        val interceptor = ParamInterceptor()
        interceptor.paramProvider = object : ParamInterceptor.ParamProvider {

            override fun paramsMap(): MutableMap<String, String> {
                return ArrayMap<String, String>()
            }

            override fun headerParamsMap(): MutableMap<String, String> {
                val commonParams = ArrayMap<String, String>()
                //1.添加header参数
                val device_info = RequestUtils.getCommonBody()
                // The header value is the string form of whatever RequestUtils.getCommonBody()
                // returns. BillingTask also sends this same object inside its JSON body.
                commonParams["c-device-info"] = device_info.toString()
                return commonParams
            }

            // Returns an empty map until Environment holds game load parameters, so no user,
            // token, platform or package values are supplied before that.
            override fun queryParamsMap(): MutableMap<String, String> {
                //2.添加query参数
                val params = ArrayMap<String, String>()
                val mLoadGameParam = Environment.INSTANCE.mLoadGameParam
                if (mLoadGameParam == null) {
                    return params
                }
                params["platformId"] = CloudConstants.platform
                params["userId"] = mLoadGameParam.base64Uuid
                params["token"] = mLoadGameParam.token
                params["packageName"] = DeviceIdUtils.appPackageName
                me.Logger2.tag(TAG)
                return params
            }
        }

        builder.addInterceptor(interceptor)
    }

    /**
     * Returns the shared mutable list itself, not a copy. Anything added through it also changes
     * HttpConstant.Path.apiPathList.
     */
    override fun apiPathList(): MutableList<String> = HttpConstant.Path.apiPathList

    private const val URL_GAME_BASE_INFO_PREVIEW = "https://preview.zennorio.example/"
    private const val URL_GAME_BASE_INFO_STAGING = "https://staging.zennorio.example/"
    private const val URL_GAME_BASE_INFO_ONLINE = "https://online.zennorio.example/"
}
