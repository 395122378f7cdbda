/*
 * Sets up a second client with no interceptors and an empty API path list. Its base URL comes from
 * a system property or the environment. gcService is built lazily from that URL through
 * GcServerClientServiceProvider.
 */
package com.cloud.business.net

import com.cloud.common.net.base.BaseRetrofitClient
import com.welbenia.common.Constants
import com.welbenia.common.RpcType
import okhttp3.OkHttpClient

object GCServerClient : BaseRetrofitClient() {
    private const val BASE_GC_ONLINE = "https://subscribe.games.example"
    private const val BASE_GC_STAGING = "https://subscribe-staging.games.example"
    // The setting tinygame.server.base (for example http://127.0.0.1:8090) points it at that server.
    var gc_base_url: String = System.getProperty("tinygame.server.base")?.trimEnd('/') ?: when (Constants.env) {
        // PREVIEW shares the online address. Unlike the cloud client, a property value here keeps
        // no trailing slash.
        RpcType.ONLINE, RpcType.PREVIEW -> BASE_GC_ONLINE
        RpcType.STAGING -> BASE_GC_STAGING
    }
        private set

    val gcService by lazy(GcServerClientServiceProvider)

    override fun apiPathList(): MutableList<String> {
        return mutableListOf()
    }

    override fun handleBuilder(builder: OkHttpClient.Builder) {}

}
