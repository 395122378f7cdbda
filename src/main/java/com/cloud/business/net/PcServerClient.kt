/*
 * Exposes one lazily built IApi service aimed at the online login host; the builder hook adds
 * nothing and the path list is empty.
 */
package com.cloud.business.net

import com.cloud.common.net.base.BaseRetrofitClient

import okhttp3.OkHttpClient

object PcServerClient : BaseRetrofitClient() {
    private const val BASE_PC_ONLINE = "https://login.gameportal.example"

    private const val BASE_PC_STAGGING = "http://10.38.164.178:8890"

    override fun handleBuilder(builder: OkHttpClient.Builder) {

    }

    override fun apiPathList(): List<String> {
        return ArrayList()
    }

    /**
     * Created once on first access, and every caller then shares the same instance.
     */
    val pcService: IApi by lazy {
        getService(IApi::class.java, BASE_PC_ONLINE)
    }
}
