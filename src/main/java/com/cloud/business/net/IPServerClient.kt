/*
 * Holds one lazily built IApi service bound to a fixed IP-lookup base URL, with no builder changes
 * and an empty path list.
 */
package com.cloud.business.net

import com.cloud.common.net.base.BaseRetrofitClient

import okhttp3.OkHttpClient

object IPServerClient : BaseRetrofitClient() {
    private const val IP_URL = "https://api.bilibili.com/"

    override fun handleBuilder(builder: OkHttpClient.Builder) {

    }

    override fun apiPathList(): List<String> {
        return ArrayList()
    }

    /**
     * Built on first access and then reused, using lazy's default synchronized initialisation.
     */
    val ipService: IApi by lazy {
        getService(IApi::class.java, IP_URL)
    }
}
