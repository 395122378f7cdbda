/*
 * Sends service-quality events to a OneTrack client at in-app checkpoints such as game start, node
 * speed and login. One lazily created shared instance holds the client. init must run first,
 * because report and the privacy call go through a nullable client and do nothing until it is set.
 * Each report is addressed to a fixed scheme, host and port, with the event name as its path. It
 * carries zero timings and code 200 on success, or code 500 on failure.
 */
package com.cloud.common.net.track

import android.content.Context
import com.xiaomi.onetrack.Configuration
import com.xiaomi.onetrack.OneTrack
import com.xiaomi.onetrack.ServiceQualityEvent
import java.util.concurrent.atomic.AtomicBoolean

class AppMonitorControlTrack private constructor() {

    private var oneTrack: OneTrack? = null
    /**
     * Makes init create the client only on the first call. Later calls skip creation, so the first
     * channel and instance id stay in effect.
     */
    private val initLock = AtomicBoolean(false)

    companion object {
        val INSTANCE: AppMonitorControlTrack by lazy(mode = LazyThreadSafetyMode.SYNCHRONIZED) { AppMonitorControlTrack() }
        private const val APP_ID = "YOUR_ONETRACK_APP_ID"//云游戏业务埋点ID

        const val EVENT_GAME_START = "wl_game_start"
        const val EVENT_NODE_SPEED = "node_speed"
        const val EVENT_AUTH_LOGIN = "auth_login"
    }

    fun init(context: Context, Channel: String, serverInstanceId: String?) {
        if (initLock.compareAndSet(false, true)) {
            val build = Configuration.Builder()
                .setAppId(APP_ID)
                .setInternational(false)
                .setMode(OneTrack.Mode.SDK)
                .setChannel(Channel)
                .build()
            oneTrack = OneTrack.createInstance(context, build)
            serverInstanceId?.let {
                oneTrack?.setInstanceId(serverInstanceId)
            }
        }
        // Runs on every init call, repeated ones included, so consent is reapplied to whichever
        // client exists.
        setCustomPrivacyPolicyAccepted(true)
    }

    fun report(eventName: String, isSuccess: Boolean, netState: OneTrack.NetType) {
        val tmpEvent = ServiceQualityEvent.Builder()
            .setScheme("https")
            .setHost("cloud.plugin")
            .setPort(443)
            .setPath(eventName)
            .setIps()
            .setDuration(0)
        // The success branch fills every timing with zero. This is a marker event, not a measured
        // request.
        if (isSuccess) {
            tmpEvent.setDnsLookupTime(0)
                .setTcpConnectTime(0)
                .setHandshakeTime(0)
                .setRequestDataSendTime(0)
                .setReceiveFirstByteTime(0)
                .setReceiveAllByteTime(0)
                .setIps(null)
                .setRequestNetType(netState)
                .setResponseCode(200)
                .setResultType(ServiceQualityEvent.ResultType.SUCCESS)
                .setRequestTimestamp(System.currentTimeMillis())
                .setNetSdkVersion("4.9.3")
        } else {
            tmpEvent.setIps(null)
                .setRequestNetType(netState)
                .setResponseCode(500)
                .setRequestTimestamp(System.currentTimeMillis())
                .setResultType(ServiceQualityEvent.ResultType.FAILED)
                .setRequestTimestamp(System.currentTimeMillis())
                .setNetSdkVersion("4.9.3")
        }
        // Before init, oneTrack is null and the built event is dropped without any error.
        oneTrack?.trackServiceQualityEvent(tmpEvent.build())
    }

    private fun setCustomPrivacyPolicyAccepted(isAccepted: Boolean) {
        oneTrack?.setCustomPrivacyPolicyAccepted(isAccepted)
    }
}
