/*
 * Receives success and failure callbacks for DrariRo records and HTTP monitor beans through two
 * listener interfaces, and forwards each one to a single strategy. A callback whose record or
 * state is null is dropped without any report. Callers register their own report blocks with
 * applyHttpReport and applyDrariRoReport, which return this reporter so the calls can be chained.
 * They pass the DrariRo server status through setDrariRoServerStatus.
 */
package com.xiaomi.tinygame.netapi

import com.ellelor.apimonitor.bean.ApiMonitorDataBean
import com.ellelor.apimonitor.bean.NetState
import com.mi.drariro.core.bean.NetState as DrariRoNetState
import com.mi.drariro.monitor.bean.DrariRoMonitorData
import com.mi.drariro.sdk.data.ServerStatus

import app.monitor.MonitorListener
import netmonitor.NetMonitorListener

class RequestReporter : MonitorListener, NetMonitorListener {

    /**
     * Created on first access by any callback or setter. All four report paths and every setter
     * share this one instance.
     */
    private val requestReportStrategy: RequestReportStrategy by lazy { CombineRequestReportStrategy() }

    override fun onFailReport(drariroMonitorData: DrariRoMonitorData?, state: DrariRoNetState?) {
        if (drariroMonitorData == null) return
        if (state == null) return
        requestReportStrategy.drariRoFailedReport(drariroMonitorData, state)
    }

    override fun onSuccessReport(drariroMonitorData: DrariRoMonitorData?, state: DrariRoNetState?) {
        if (drariroMonitorData == null) return
        if (state == null) return
        requestReportStrategy.drariRoSuccessReport(drariroMonitorData, state)
    }

    /**
     * The overloads are told apart only by parameter type: DrariRoMonitorData with the DrariRo
     * NetState, or ApiMonitorDataBean with the HTTP NetState. Both kinds apply the same null
     * filtering.
     */
    override fun onFailReport(apiMonitorData: ApiMonitorDataBean?, state: NetState?) {
        if (apiMonitorData == null) return
        if (state == null) return
        requestReportStrategy.httpFailedReport(apiMonitorData, state)
    }

    override fun onSuccessReport(apiMonitorData: ApiMonitorDataBean?, state: NetState?) {
        if (apiMonitorData == null) return
        if (state == null) return
        requestReportStrategy.httpSuccessReport(apiMonitorData, state)
    }

    //提供对http的上报
    fun applyHttpReport(block: ((ApiMonitorDataBean, NetState, Boolean) -> Unit)?): RequestReporter {
        // Returns this so it can be chained with applyDrariRoReport.
        requestReportStrategy.setHttpReportListener(block)
        return this
    }

    //提供对milink的上报
    fun applyDrariRoReport(block: ((DrariRoMonitorData, DrariRoNetState, Boolean) -> Unit)?): RequestReporter {
        // A null block is accepted and handed to the strategy unchanged.
        requestReportStrategy.setDrariRoReportListener(block)
        return this
    }

    //设置milink服务状态
    fun setDrariRoServerStatus(status: ServerStatus) {
        // Only forwarded. The strategy decides what isDrariRoServerAvailable reports from it.
        requestReportStrategy.setDrariRoServerStatus(status)
    }

    /**
     * Returns the same fixed address on every call; nothing here changes it at runtime.
     */
    override fun getPingDomain(): String {
        return "https://www.baidu.com"
    }
}
