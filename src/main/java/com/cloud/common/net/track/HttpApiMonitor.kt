/*
 * Connects a network API monitor to OneTrack reporting, and maps concrete request paths back to
 * their configured API templates. initApiMonitorSdk registers a listener whose success and failure
 * callbacks both go through one builder. That builder copies the address, timings and result from
 * the monitor's data bean into a service-quality event. initApiMonitorSdk then initializes the
 * control tracker. transformRequestPath turns the configured path list into regex patterns once
 * and caches them in a thread-safe list shared across calls. It returns the first template whose
 * pattern matches the whole request path.
 */
package com.cloud.common.net.track

import android.content.Context
import app.netmonitor2.ApiMonitorManager
import netmonitor.NetMonitorListener
import com.cloud.common.track.AppEventTrack
import com.ellelor.apimonitor.bean.ApiMonitorDataBean
import com.ellelor.apimonitor.bean.NetState
import com.xiaomi.onetrack.OneTrack
import com.xiaomi.onetrack.ServiceQualityEvent
import java.util.concurrent.CopyOnWriteArrayList
import me.Logger2

class HttpApiMonitor {

    companion object {
        val instance: HttpApiMonitor by lazy(mode = LazyThreadSafetyMode.SYNCHRONIZED) { HttpApiMonitor() }
    }

    /**
     * Filled only while empty, on the first transformRequestPath call. Later calls with a
     * different apiPathList still use the first list's patterns.
     */
    private val mMatchList = CopyOnWriteArrayList<MatchRequestInfo>()

    /**
     * Maps each monitor network state to the OneTrack type of the same name. Null or any other
     * state gives null, which is then passed on as the request net type.
     */
    private fun netStateChange(netState: NetState?): OneTrack.NetType? {
        return when (netState) {
            NetState.NOT_CONNECTED -> OneTrack.NetType.NOT_CONNECTED
            NetState.WIFI -> OneTrack.NetType.WIFI
            NetState.MOBILE_2G -> OneTrack.NetType.MOBILE_2G
            NetState.MOBILE_3G -> OneTrack.NetType.MOBILE_3G
            NetState.MOBILE_4G -> OneTrack.NetType.MOBILE_4G
            NetState.MOBILE_5G -> OneTrack.NetType.MOBILE_5G
            else -> null
        }
    }

    private fun trackHttpServiceQualityEvent(
        apiMonitorDataBean: ApiMonitorDataBean?, netState: NetState?, isSuccess: Boolean
    ) {
        // A null bean produces no event.
        if (apiMonitorDataBean != null) {
            val event = ServiceQualityEvent.Builder()
                .setScheme(apiMonitorDataBean.scheme)
                .setHost(apiMonitorDataBean.host)
                .setPort(apiMonitorDataBean.port)
                .setPath(apiMonitorDataBean.path)
                .setIps(*(apiMonitorDataBean.ips?.toTypedArray() ?: emptyArray()))
                .setResponseCode(apiMonitorDataBean.netCode)
                .setResultType(
                    if (isSuccess) {
                        ServiceQualityEvent.ResultType.SUCCESS
                    } else {
                        ServiceQualityEvent.ResultType.FAILED
                    }
                )
                .setDnsLookupTime(apiMonitorDataBean.dns)
                .setTcpConnectTime(apiMonitorDataBean.connect)
                .setExceptionTag(apiMonitorDataBean.errorMsg)
                .setHandshakeTime(apiMonitorDataBean.handShake)
                .setRequestDataSendTime(apiMonitorDataBean.requestDataSend)
                .setReceiveFirstByteTime(apiMonitorDataBean.responseFirstByte)
                .setReceiveAllByteTime(apiMonitorDataBean.responseAllByte)
                .setDuration(apiMonitorDataBean.allDuration)
                .setNetSdkVersion("3.14.9")
                .setRequestTimestamp(apiMonitorDataBean.dateTime)
                .setRequestNetType(netStateChange(netState))
                .build()
            // Sent through AppEventTrack's tracker, not through the AppMonitorControlTrack client.
            AppEventTrack.getInstance().trackServiceQualityEvent(event)
        }
    }

    fun initApiMonitorSdk(context: Context, uuid: String, appVersionCode: Int, fromApp: String) {
        ApiMonitorManager.getInstance().init(
            context.applicationContext,
            AppEventTrack.ONE_TRACK_APP_ID,
            uuid,
            appVersionCode,
            fromApp,
            object : NetMonitorListener {
                override fun getPingDomain(): String = "https://www.baidu.com"

                override fun onFailReport(
                    apiMonitorDataBean: ApiMonitorDataBean?, netState: NetState?
                ) {
                    trackHttpServiceQualityEvent(apiMonitorDataBean, netState, false)
                }

                override fun onSuccessReport(
                    apiMonitorDataBean: ApiMonitorDataBean?, netState: NetState?
                ) {
                    trackHttpServiceQualityEvent(apiMonitorDataBean, netState, true)
                }
            }
        )

        ApiMonitorManager.debug = false
        // Also creates the AppMonitorControlTrack client. If that client was already initialized,
        // these arguments are ignored.
        AppMonitorControlTrack.INSTANCE.init(context, "DEFAULT_CHANEL", "")
    }

    /**
     * 根据配置的接口地址 和请求地址 返回接口 path
     * @param apiPathList 接口的配置地址
     * @param requestPath api请求接口 path
     */
    fun transformRequestPath(apiPathList: List<String>, requestPath: String): String {
        Logger2.d("匹配 请求的接口地址：$requestPath")
        if (mMatchList.isEmpty()) {
            val tempList = apiPathList.map {
                // Example: the template "user/{userId}/game/{gameId}" becomes the pattern
                // "/user/[a-zA-Z\d+=]+/game/\d+". That pattern matches "/user/ab12=/game/42", so
                // that request returns the template.
                val pathPattern = "[a-zA-Z\\d+=]+" //匹配 path 中的参数
                val transformPath = "/" + it.replace("{userId}", pathPattern)
                    .replace("{gameId}", "\\d+")
                    .replace("{shelfId}", "\\d+")
                MatchRequestInfo(originPath = it, pattern = transformPath)
            }
            mMatchList.addAll(tempList)
        }
        for (item in mMatchList) {
            // matches() requires the whole path to match. Each pattern is recompiled on every
            // call, and list order decides which template wins when several match.
            if (item.pattern.toPattern().matcher(requestPath).matches()) {
                return item.originPath
            }
        }
        // No matching template returns an empty string.
        return ""
    }
}
