/*
 * Exposes a lazily built IApi service for the same online login host as PcServerClient, but built
 * through getScalarsConverterService, suited to bare String results such as ssoLoginToken.
 */
package com.cloud.business.net

import com.cloud.common.net.base.BaseRetrofitClient

import okhttp3.OkHttpClient

object SsoLoginServerClient : BaseRetrofitClient() {
    private const val BASE_PC_ONLINE = "https://login.gameportal.example"

    private const val BASE_PC_STAGGING = "http://10.38.164.178:8890"

    override fun handleBuilder(builder: OkHttpClient.Builder) {

    }

    override fun apiPathList(): List<String> {
        return ArrayList()
    }

    /**
     * Built once on first use, then shared by all callers.
     */
    val ssoLoginService: IApi by lazy {
        getScalarsConverterService(IApi::class.java, BASE_PC_ONLINE)
    }
}
