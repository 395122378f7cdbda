/*
 * Sets up both network stacks as an off-main-thread startup task. It first builds the long-lived
 * link client through FastNet.initLink, then hands an OkHttp builder to RxFastNet.initHttp, and
 * finally calls ApiService.initFinished. Between the two, a pending environment switch clears a
 * key-value store, which needs the link client to exist first. Device identifiers are supplied
 * through a callback that checks consent on each call.
 */
package com.xiaomi.tinygame

import android.app.Application
import com.mi.drariro.kv.KvStoreImpl
import com.mi.drariro.sdk.data.DrariRoIpConfig
import com.mi.network.FastNet
import com.mi.network.http.converters.GsonHttpResponseConverterFactory
import com.mi.network.rx.RxFastNet
import com.xiaomi.tinygame.base.utils.DeviceInfo2
import com.xiaomi.tinygame.cta.utils.CtaUtils
import com.xiaomi.tinygame.environment.EnvironmentManager
import com.xiaomi.tinygame.net.parse.TGProtoLinkResponseConverterFactory
import com.xiaomi.tinygame.netapi.Api
import com.xiaomi.tinygame.netapi.ApiService
import com.xiaomi.tinygame.netapi.RetryInterceptor
import com.xj.anchortask.library.AnchorTask
import drariro.callback.DeviceIds
import drariro.cache.KvStoreRegistry
import app.log.TinyGameLog
import drariro.client.DrariRoClient
import app.netmonitor3.ApiMonitorEventListenerFactory
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import java.util.concurrent.TimeUnit

class NetworkTask(private val application: Application) : AnchorTask(AppInitTask.TASK_NETWORK) {
    override fun run() {
        initNet()
    }

    override fun isRunOnMainThread(): Boolean {
        return false
    }

    private fun initNet() {
        // Channel and debug flag are read once; debugEnable decides below whether request logging
        // is added.
        val channel = EnvironmentManager.channel
        val debugEnable = EnvironmentManager.isDebugEnabled

        val drariRoBuilder: DrariRoClient.Builder = DrariRoClient.Builder()

        drariRoBuilder.optionsBuilder.setAppId(0)
        drariRoBuilder.optionsBuilder.setAppName("TinyGame")
        drariRoBuilder.optionsBuilder.setPackageName("com.xiaomi.tinygame")
        drariRoBuilder.optionsBuilder.setVersionName(EnvironmentManager.versionName)
        drariRoBuilder.optionsBuilder.setVersionCode(EnvironmentManager.versionCode)
        drariRoBuilder.optionsBuilder.setReleaseChannel(channel)
        drariRoBuilder.optionsBuilder.setLinkMode(0)
        drariRoBuilder.optionsBuilder.setRequestTimeout(15000)
        drariRoBuilder.optionsBuilder.setConnectTimeout(14000)
        drariRoBuilder.optionsBuilder.setHeartInitInterval(60000)
        drariRoBuilder.optionsBuilder.setHeartIncreaseInterval(30000)
        drariRoBuilder.optionsBuilder.setHeartDecreaseInterval(45000)
        drariRoBuilder.optionsBuilder.setBackgroundActivityEnable(false)
        drariRoBuilder.consoleLogEnabled = false
        val drariRoIpConfig: DrariRoIpConfig = Api.getDrariRoIpConfig()
        drariRoBuilder.optionsBuilder.setIpConfig(drariRoIpConfig)
        drariRoBuilder.fileLogEnabled = false
        drariRoBuilder.optionsBuilder.setDeviceInfoFactory(object : DeviceIds {
            // Consent is checked on each call, so the OAID stays null until the user agrees, even
            // though the client was built earlier.
            override fun getOAID(): String? = if (CtaUtils.getCtaAgree()) DeviceInfo2.getOaid() else null

            // GAID is never supplied.
            override fun getGAID(): String? = null

            override fun getIMEI(): String? = if (CtaUtils.getCtaAgree()) "" else null
        })

        // The link client must exist before the store clear below, since that block is skipped
        // when drariroClient() returns null.
        FastNet.initLink(drariRoBuilder, TGProtoLinkResponseConverterFactory.create())

        // Only after an environment switch, and only once the link client exists, is store 0
        // cleared: its pending transaction is marked cleared and applied.
        if (EnvironmentManager.isEnvironmentChanged && FastNet.drariroClient() != null) {
            // Both casts throw ClassCastException if the registry or its editor returns another
            // implementation, so this block assumes KvStoreImpl.
            val preferences = KvStoreRegistry.getStore(0)
            val preferenceImpl = preferences as KvStoreImpl
            val editImpl: KvStoreImpl.EditorImpl = preferenceImpl.edit() as KvStoreImpl.EditorImpl
            // Marked while holding the editor's monitor, as the editor's own clear() does.
            synchronized(editImpl) {
                editImpl.pendingTransaction.clear()
            }
            editImpl.apply();
        }



        var okHttpClientBuilder = OkHttpClient.Builder()
        okHttpClientBuilder.eventListenerFactory(ApiMonitorEventListenerFactory(false, true))
        // Write, read and connect each time out after 10 seconds. Interceptors run in the order
        // added, so RetryInterceptor sits in front of the debug logger.
        okHttpClientBuilder.writeTimeout(10L, TimeUnit.SECONDS)
                .readTimeout(10L, TimeUnit.SECONDS)
                .connectTimeout(10L, TimeUnit.SECONDS)
                .addInterceptor(RetryInterceptor())

        if (debugEnable) {
            // BODY level logs headers and full bodies of every request and response, so it is
            // added only when debug is enabled.
            val loggingInterceptor: HttpLoggingInterceptor = HttpLoggingInterceptor(HttpLoggingInterceptor.Logger { message ->
                TinyGameLog.debug("OkHttp", message)
            })
            loggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BODY)
            okHttpClientBuilder.addInterceptor(loggingInterceptor)
        }

        // initHttp receives the builder rather than a built client, so every interceptor must be
        // added before this call.
        RxFastNet.initHttp(okHttpClientBuilder, GsonHttpResponseConverterFactory.create())
        // Called last, after both the DrariRo and the HTTP clients are set up.
        ApiService.initFinished()
    }
}
