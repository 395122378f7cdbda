package com.xiaomi.tinygame.netapi

import com.ellelor.apimonitor.bean.ApiMonitorDataBean
import com.ellelor.apimonitor.bean.NetState
import com.mi.drariro.core.bean.NetState as DrariRoNetState
import com.mi.drariro.monitor.bean.DrariRoMonitorData
import com.mi.drariro.sdk.data.ServerStatus

/**
 * Reporting is split into DrariRo and HTTP paths, each with a success and a failure entry. Each
 * listener setter also accepts null.
 */
interface RequestReportStrategy {
    fun setDrariRoServerStatus(status: ServerStatus)

    fun setDrariRoReportListener(block: ((DrariRoMonitorData, DrariRoNetState, Boolean) -> Unit)?)

    fun setHttpReportListener(block: ((ApiMonitorDataBean, NetState, Boolean) -> Unit)?)

    fun isDrariRoServerAvailable(): Boolean

    fun drariRoSuccessReport(monitorData: DrariRoMonitorData, netState: DrariRoNetState)

    fun drariRoFailedReport(monitorData: DrariRoMonitorData, netState: DrariRoNetState)

    fun httpSuccessReport(monitorData: ApiMonitorDataBean, netState: NetState)

    fun httpFailedReport(monitorData: ApiMonitorDataBean, netState: NetState)
}
