package com.xiaomi.tinygame.netapi

import com.ellelor.apimonitor.bean.ApiMonitorDataBean
import com.ellelor.apimonitor.bean.NetState
import com.mi.drariro.core.bean.NetState as DrariRoNetState
import com.mi.drariro.monitor.bean.DrariRoMonitorData
import com.mi.drariro.sdk.data.ServerStatus
import com.xiaomi.tinygame.net.entities.ReportItem
import java.util.concurrent.ConcurrentLinkedQueue

/**
 * Reports for CombineRequestStrategy, which sends a request over DrariRo first and over HTTP
 * when that fails. A DrariRo failure is held back for the HTTP request that follows it: the next
 * HTTP report is merged into the held record (composeTo) and reported once, as DrariRo. A held
 * failure that no HTTP report joins within its timeout is reported alone; an HTTP report with
 * nothing held is reported as HTTP.
 */
class CombineRequestReportStrategy : RequestReportStrategy {

    @Volatile
    private var serverStatus: ServerStatus = ServerStatus.UNAVAILABLE

    @Volatile
    private var drariRoReportListener: ((DrariRoMonitorData, DrariRoNetState, Boolean) -> Unit)? = null

    @Volatile
    private var httpReportListener: ((ApiMonitorDataBean, NetState, Boolean) -> Unit)? = null

    private val heldFailures = ConcurrentLinkedQueue<Pair<ReportItem, DrariRoNetState>>()

    override fun setDrariRoServerStatus(status: ServerStatus) {
        serverStatus = status
    }

    override fun setDrariRoReportListener(block: ((DrariRoMonitorData, DrariRoNetState, Boolean) -> Unit)?) {
        drariRoReportListener = block
    }

    override fun setHttpReportListener(block: ((ApiMonitorDataBean, NetState, Boolean) -> Unit)?) {
        httpReportListener = block
    }

    override fun isDrariRoServerAvailable(): Boolean {
        return serverStatus == ServerStatus.AVAILABLE
    }

    override fun drariRoSuccessReport(monitorData: DrariRoMonitorData, netState: DrariRoNetState) {
        reportTimedOut()
        drariRoReportListener?.invoke(monitorData, netState, true)
    }

    override fun drariRoFailedReport(monitorData: DrariRoMonitorData, netState: DrariRoNetState) {
        reportTimedOut()
        heldFailures.add(toReportItem(monitorData) to netState)
    }

    override fun httpSuccessReport(monitorData: ApiMonitorDataBean, netState: NetState) {
        httpReport(monitorData, netState, true)
    }

    override fun httpFailedReport(monitorData: ApiMonitorDataBean, netState: NetState) {
        httpReport(monitorData, netState, false)
    }

    private fun httpReport(monitorData: ApiMonitorDataBean, netState: NetState, success: Boolean) {
        reportTimedOut()
        val held = heldFailures.poll()
        if (held == null) {
            httpReportListener?.invoke(monitorData, netState, success)
        } else {
            drariRoReportListener?.invoke(monitorData.composeTo(held.first.monitorData), netState.toDrariRoNetState(), success)
        }
    }

    /**
     * Reports, as DrariRo failures, the held records whose HTTP request did not come in time.
     */
    private fun reportTimedOut() {
        while (true) {
            val head = heldFailures.peek() ?: return
            if (!head.first.isTimeout()) return
            if (heldFailures.remove(head)) {
                drariRoReportListener?.invoke(head.first.monitorData, head.second, false)
            }
        }
    }
}
