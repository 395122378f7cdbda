/*
 * Helpers for the report strategies. One merges an HTTP monitor bean into a DrariRo record. One
 * maps the HTTP monitor's network state onto the DrariRo enum. Two stamp a ReportItem and test it
 * against the clock. toReportItem stores SystemClock.elapsedRealtime() as the start, and isTimeout
 * later compares that same clock with start plus timeout. Both sides therefore use one monotonic
 * clock, which keeps counting through deep sleep and is not moved by wall-clock changes.
 */
package com.xiaomi.tinygame.netapi

import android.os.SystemClock

import com.ellelor.apimonitor.bean.ApiMonitorDataBean
import com.ellelor.apimonitor.bean.NetState as ApiNetState
import com.mi.drariro.core.bean.NetState as DrariRoNetState
import com.mi.drariro.monitor.bean.DrariRoMonitorData
import com.xiaomi.tinygame.net.entities.ReportItem

/**
 * Merges two records into one. The request identity (id, app, user, host, path, ip, versions)
 * comes from the DrariRo record, and the timings, result and errors come from this HTTP bean.
 */
fun ApiMonitorDataBean.composeTo(drariRoMonitorData: DrariRoMonitorData): DrariRoMonitorData {
    return DrariRoMonitorData.Builder(drariRoMonitorData.id).also { builder ->
        builder.setAppId(drariRoMonitorData.appId)
        builder.setUserId(drariRoMonitorData.userId)
        builder.setChannel(drariRoMonitorData.channel)
        builder.setAppVersionCode(drariRoMonitorData.appVersionCode)
        builder.setRequest(drariRoMonitorData.request)
        builder.setHost(drariRoMonitorData.host)
        // The port is copied only when the DrariRo record has one; for a null port setPort is
        // never called.
        drariRoMonitorData.port?.also { builder.setPort(it) }
        builder.setPath(drariRoMonitorData.path)
        builder.setIp(drariRoMonitorData.ip)
        builder.setSdkVersionCode(drariRoMonitorData.sdkVersionCode)
        // Each timing phase is added only when the HTTP bean holds it, so a null phase is skipped
        // rather than passed to the builder.
        this.connect?.also { builder.addConnect(it) }
        this.requestDataSend?.also { builder.addRequestDataSend(it) }
        this.responseAllByte?.also { builder.addResponseAllByte(it) }
        this.responseFirstByte?.also { builder.addResponseFirstByte(it) }
        allDuration?.also { builder.setAllDuration(it) }
        // Date, success flag and error texts always come from the HTTP bean, even when the DrariRo
        // record carries its own.
        builder.setDateTime(this.dateTime)
        builder.setSuccess(this.isSuccess)
        builder.setErrorMsg(this.errorMsg)
        builder.setErrorMsgDesc(this.errorMsgDesc)
        // netCode is set only when non-null, unlike the error texts above, which are passed
        // through as they are.
        netCode?.also { builder.setNetCode(it) }
    }.build()
}

/**
 * Names map one to one, except NOT_CONNECTED, which becomes NONE; any value not listed also falls
 * to UNKNOWN.
 */
fun ApiNetState.toDrariRoNetState(): DrariRoNetState {
    return when (this) {
        ApiNetState.NOT_CONNECTED -> DrariRoNetState.NONE
        ApiNetState.MOBILE_2G -> DrariRoNetState.MOBILE_2G
        ApiNetState.MOBILE_3G -> DrariRoNetState.MOBILE_3G
        ApiNetState.MOBILE_4G -> DrariRoNetState.MOBILE_4G
        ApiNetState.MOBILE_5G -> DrariRoNetState.MOBILE_5G
        ApiNetState.WIFI -> DrariRoNetState.WIFI
        ApiNetState.ETHERNET -> DrariRoNetState.ETHERNET
        ApiNetState.UNKNOWN -> DrariRoNetState.UNKNOWN
        else -> DrariRoNetState.UNKNOWN
    }
}

/**
 * A null item counts as timed out, so a missing item is handled like an expired one. Example:
 * start 10,000 with timeout 120,000 is timed out once the clock reaches 130,000, that instant
 * included.
 */
fun ReportItem?.isTimeout(): Boolean {
    return if (this == null) true else (SystemClock.elapsedRealtime() >= this.start + this.timeout)
}

/**
 * The default timeout is 2 * 60 * 1000 = 120,000 ms. The start is read at this call, so the window
 * opens when the item is built, not when the request ran.
 */
fun toReportItem(monitorData: DrariRoMonitorData, timeout: Int = 2 * 60 * 1000): ReportItem {
    return ReportItem(SystemClock.elapsedRealtime(), monitorData, timeout)
}
