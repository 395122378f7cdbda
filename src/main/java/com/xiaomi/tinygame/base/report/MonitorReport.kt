/*
 * Turns network-monitoring callbacks from two sources into OneTrack service-quality events and
 * sends them through Tracker. drariroReport and okhttpReport register the identity values and a
 * reporter lambda with each monitor. When a request finishes, the lambda calls
 * trackServiceQualityEvent or trackHttpServiceQualityEvent. Those functions copy the timing fields
 * into a ServiceQualityEvent.Builder, map the network state with the matching netStateChange
 * overload, and hand the event to Tracker. Neither path reports anything until its setup function
 * has run.
 */
package com.xiaomi.tinygame.base.report

import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.Utils
import com.ellelor.apimonitor.bean.ApiMonitorDataBean
import com.google.gson.Gson
import com.mi.drariro.core.bean.NetState
import com.xiaomi.onetrack.OneTrack
import com.xiaomi.onetrack.ServiceQualityEvent
import com.xiaomi.tinygame.cache.AccountCacheManager
import com.xiaomi.tinygame.environment.EnvironmentManager
import com.xiaomi.tinygame.netapi.ApiService
import com.xiaomi.tinygame.netapi.RequestReporter
import com.xiaomi.tinygame.tracker.Tracker
import app.netmonitor2.ApiMonitorManager
import app.log.TinyGameLog
import milinkmonitor.MonitorConfig

class MonitorReport {
    companion object {

        /**
         * Shared tag for the setup error log and both debug dumps below.
         */
        private const val TAG = "MonitorReport"

        /**
         * NetSDK Monitor
         */
        @JvmStatic
        fun drariroReport() {
            // User id, device id and channel are read once here and stored as values on the
            // config. Changes after this call are not picked up unless drariroReport runs again.
            val monitorConfig = MonitorConfig.getInstance()
            Utils.getApp()
            val uid = AccountCacheManager.getUserId().toString()
            val deviceId = AppUtils.getAppVersionCode()
            val channel = EnvironmentManager.channel
            // Each callback passes its monitor data, net state and success flag unchanged to
            // trackServiceQualityEvent, which builds and sends the event.
            val reporter: RequestReporter =
                ApiService.drariRoReporter { drariRoMonitorData, netState, isSuccess ->
                    trackServiceQualityEvent(drariRoMonitorData, netState, isSuccess)
                }
            // The same fixed app id string is passed in initOkHttpReport, so both monitors report
            // under one id.
            monitorConfig.mAppId = "NET_SDK_APP_ID_PLACEHOLDER"
            monitorConfig.mUId = uid
            monitorConfig.mDeviceId = deviceId
            monitorConfig.mChannel = channel
            monitorConfig.mDrariroReporter = reporter
        }

        /**
         * OKHttp Monitor
         */
        @JvmStatic
        fun okhttpReport() {
            // Catching Throwable rather than Exception means any failure inside initOkHttpReport,
            // errors included, is logged and never reaches the caller; the HTTP monitor then
            // simply stays uninitialised.
            try {
                initOkHttpReport()
            } catch (t: Throwable) {
                TinyGameLog.errorWithThrowable(TAG, "okhttpreport error:", t)
            }
        }

        /**
         * Only reached through okhttpReport, so anything it throws is caught there. The arguments
         * go in the order context, app id, user id, version code, channel and reporter lambda.
         */
        private fun initOkHttpReport() {
            // As in drariroReport, the identity values are read once at init time and passed by
            // value.
            ApiMonitorManager.getInstance().init(
                Utils.getApp(),
                "NET_SDK_APP_ID_PLACEHOLDER",
                AccountCacheManager.getUserId().toString(),
                AppUtils.getAppVersionCode(),
                EnvironmentManager.channel,
                ApiService.httpReporter { apiMonitorDataBean, netState, isSuccess ->
                    trackHttpServiceQualityEvent(apiMonitorDataBean, netState, isSuccess)
                }
            )
        }

        /**
         * 网络状态转换 NetSdk -> Tracker
         */
        private fun netStateChange(netState: NetState?): OneTrack.NetType? {
            // Converts the NetSDK state for the DrariRo path. Both null and any value not listed
            // give null, so the event carries no net type. VPN, ETHERNET and UNKNOWN all map to
            // ETHERNET, and CELLULAR maps to MOBILE_5G.
            return when (netState) {
                null -> null
                NetState.NONE -> {
                    OneTrack.NetType.NOT_CONNECTED
                }

                NetState.WIFI -> {
                    OneTrack.NetType.WIFI
                }

                NetState.MOBILE_2G -> {
                    OneTrack.NetType.MOBILE_2G
                }

                NetState.MOBILE_3G -> {
                    OneTrack.NetType.MOBILE_3G
                }

                NetState.MOBILE_4G -> {
                    OneTrack.NetType.MOBILE_4G
                }

                NetState.MOBILE_5G -> {
                    OneTrack.NetType.MOBILE_5G
                }

                NetState.VPN, NetState.ETHERNET, NetState.UNKNOWN -> {
                    OneTrack.NetType.ETHERNET
                }

                NetState.CELLULAR -> {
                    OneTrack.NetType.MOBILE_5G
                }

                else -> null
            }
        }


        /**
         * 网络状态转换 Monitor -> Tracker
         */
        private fun netStateChange(netState: com.ellelor.apimonitor.bean.NetState?)
                : OneTrack.NetType? {
            // Overload picked by the static type of the argument: trackHttpServiceQualityEvent
            // passes the monitor's NetState and lands here. Only six values are mapped; any other
            // value gives null.
            return when (netState) {
                null -> null
                com.ellelor.apimonitor.bean.NetState.NOT_CONNECTED -> {
                    OneTrack.NetType.NOT_CONNECTED
                }

                com.ellelor.apimonitor.bean.NetState.WIFI -> {
                    OneTrack.NetType.WIFI
                }

                com.ellelor.apimonitor.bean.NetState.MOBILE_2G -> {
                    OneTrack.NetType.MOBILE_2G
                }

                com.ellelor.apimonitor.bean.NetState.MOBILE_3G -> {
                    OneTrack.NetType.MOBILE_3G
                }

                com.ellelor.apimonitor.bean.NetState.MOBILE_4G -> {
                    OneTrack.NetType.MOBILE_4G
                }

                com.ellelor.apimonitor.bean.NetState.MOBILE_5G -> {
                    OneTrack.NetType.MOBILE_5G
                }

                else -> null
            }
        }

        /**
         * 上报HTTP请求耗时
         */
        internal fun trackHttpServiceQualityEvent(
            apiMonitorDataBean: ApiMonitorDataBean,
            netState: com.ellelor.apimonitor.bean.NetState,
            isSuccess: Boolean
        ) {
            // Unlike the DrariRo path, the HTTP result type follows isSuccess alone, whatever
            // netCode holds.
            val event: ServiceQualityEvent = ServiceQualityEvent.Builder()
                .setScheme(apiMonitorDataBean.scheme)
                .setHost(
                    apiMonitorDataBean.host
                )
                .setPort(apiMonitorDataBean.port)
                .setPath(apiMonitorDataBean.path)
                .setIps(*(apiMonitorDataBean.ips?.toTypedArray() ?: arrayOf()))
                .setResponseCode(apiMonitorDataBean.netCode).setResultType(
                    if (isSuccess) ServiceQualityEvent.ResultType.SUCCESS else ServiceQualityEvent.ResultType.FAILED
                )
                .setDnsLookupTime(
                    apiMonitorDataBean.dns
                )
                .setTcpConnectTime(
                    apiMonitorDataBean.connect
                )
                .setExceptionTag(
                    apiMonitorDataBean.errorMsg
                )
                .setHandshakeTime(
                    apiMonitorDataBean.handShake
                )
                .setRequestDataSendTime(
                    apiMonitorDataBean.requestDataSend
                )
                .setReceiveFirstByteTime(
                    apiMonitorDataBean.responseFirstByte
                )
                .setReceiveAllByteTime(
                    apiMonitorDataBean.responseAllByte
                )
                .setDuration(apiMonitorDataBean.allDuration)
                .setNetSdkVersion("4.9.3")
                .setRequestTimestamp(apiMonitorDataBean.dateTime)
                .setRequestNetType(netStateChange(netState))
                .build()
            // The event above copies the bean field for field. A null ips list becomes an empty
            // array, so the spread sets no IPs. The net type comes from the monitor overload of
            // netStateChange. The version string is a constant, not read from any library.
            Tracker.serviceQualityEvent(event)
            // Debug output is written only after the event has reached Tracker. It logs at error
            // level, with a fresh Gson per call, dumping the whole bean plus whether ips was null.
            if (EnvironmentManager.isDebugEnabled()) {
                val gson = Gson()
                TinyGameLog.error(TAG, "trackHttpServiceQualityEvent : ${gson.toJson(apiMonitorDataBean)}")
                TinyGameLog.error(TAG, "trackHttpServiceQualityEvent  ipIsNull : ${apiMonitorDataBean.ips == null}")
            }
        }

        /**
         * 上报MiLink请求耗时
         */
        internal fun trackServiceQualityEvent(
            apiMonitorDataBean: com.mi.drariro.monitor.bean.DrariRoMonitorData,
            netState: NetState,
            isSuccess: Boolean
        ) {
            // Scheme is fixed to https, and DNS lookup and handshake times are always sent as 0. A
            // single ip becomes a one-element array. SUCCESS needs both isSuccess and a netCode
            // equal to 200 after toInt. For example, isSuccess true with netCode 200 gives
            // SUCCESS, isSuccess true with 404 gives FAILED, and a null netCode compares null to
            // 200 and gives FAILED.
            val event: ServiceQualityEvent = ServiceQualityEvent.Builder()
                .setScheme("https")
                .setHost(
                    apiMonitorDataBean.host
                )
                .setPort(apiMonitorDataBean.port)
                .setPath(apiMonitorDataBean.path)
                .setIps(
                    *if (apiMonitorDataBean.ip == null) {
                        // A null ip gives an empty array, so the spread into setIps passes no IPs
                        // at all.
                        arrayOf()
                    } else {
                        arrayOf(apiMonitorDataBean.ip)
                    }
                )
                .setResponseCode(apiMonitorDataBean.netCode).setResultType(
                    if (isSuccess && (apiMonitorDataBean.netCode?.toInt())
                        == 200
                    ) {
                        // Reached only when both checks pass; every other combination, including a
                        // failed call that still got 200, falls to FAILED.
                        ServiceQualityEvent.ResultType.SUCCESS
                    } else {
                        ServiceQualityEvent.ResultType.FAILED
                    }
                )
                .setDnsLookupTime(
                    0
                )
                .setTcpConnectTime(
                    apiMonitorDataBean.connect
                )
                .setExceptionTag(
                    apiMonitorDataBean.errorMsg
                )
                .setHandshakeTime(
                    0
                )
                .setRequestDataSendTime(
                    apiMonitorDataBean.requestDataSend
                )
                .setReceiveFirstByteTime(
                    apiMonitorDataBean.responseFirstByte
                )
                .setReceiveAllByteTime(
                    apiMonitorDataBean.responseAllByte
                )
                .setDuration(apiMonitorDataBean.allDuration)
                .setNetSdkVersion("4.1.0-alpha09")
                .setRequestTimestamp(apiMonitorDataBean.dateTime)
                .setRequestNetType(netStateChange(netState))
                .build()
            // Sent before the debug dump, so the logging below never delays or changes what
            // Tracker receives.
            Tracker.serviceQualityEvent(event)
            
            // 调试模式下记录详细的监控信息
            if (EnvironmentManager.isDebugEnabled()) {
                // Dumps the whole DrariRo monitor bean as JSON at error level, and only when debug
                // is enabled.
                val gson = Gson()
                TinyGameLog.error(TAG, "trackDrariRoServiceQualityEvent : ${gson.toJson(apiMonitorDataBean)}")
            }
        }
    }
}
