/*
 * Times tracked stages by storing a start timestamp under a category and link key, then, when that
 * stage ends, adding elapsed milliseconds, link name and tip to the caller's map and reporting it.
 * An end with no stored start does nothing, so each start hook must run before its end hook. Some
 * stages also open or close a shared consuming_time trace for their category. Flags mark only the
 * first resource call per queue and report first-frame timing only once per game start. The last
 * trace begun is remembered so that exitGame can close it.
 */
package com.cloud.core.track

import android.os.SystemClock
import android.util.ArrayMap

import com.cloud.common.track.AppEventTrack
import com.cloud.common.track.AppProcessTrack

import kotlin.math.max

import me.Logger2

class Monitor : IMonitorListener {

    companion object {
        const val LINK_SPEED_GET_NODELIST = "get_Nodelist"
        const val LINK_SPEED_INIT_OBREVO_SDK = "init_obrevo_sdk"
        const val LINK_LINEUP_GETSEID = "getSeid"
        const val LINK_LINEUP_STARTQUEUE = "startQueue"
        const val LINK_LINEUP_REPE_RESOURCE_API = "repe_resource_api"
        const val LINK_FIRSTPAGE_STARTGAME_WEKINK = "startGame_wekink"
        const val LINK_FIRSTPAGE_STARTGAME_YUNWAN = "startGame_yunWan"
        const val LINK_CONSUMING_TIME = "consuming_time"
    }

    /**
     * Entries are overwritten on restart but never removed, so a repeated end measures again from
     * the same start.
     */
    private val mRecord = ArrayMap<TraceEvent, Long>()
    private fun traceBegin(eventType: EventType, linkName: String) {
        Logger2.tag("TraceMonitor")
        Logger2.log("traceBegin [${eventType.name}--$linkName]")
        val traceEvent = TraceEvent(eventType, linkName)
        mRecord[traceEvent] = SystemClock.elapsedRealtime()
        // When a start hook begins two traces, this holds the second one, the consuming_time
        // trace.
        mCurrentTraceEvent = traceEvent
        if (linkName != LINK_CONSUMING_TIME) {//判断是否上报apm
            AppProcessTrack.trackStartEvent(transformEvent(eventType), linkName)
        }
    }

    private fun traceEnd(
        eventType: EventType,
        linkName: String,
        params: ArrayMap<String, String>
    ) {
        val traceEvent = TraceEvent(eventType, linkName)
        // Without a matching start, nothing is logged or reported.
        val startTime = mRecord[traceEvent] ?: return
        var delta = SystemClock.elapsedRealtime() - startTime
        // Clamps at zero so that a negative duration is never reported.
        delta = max(delta, 0L)
        val info = "traceEnd [${eventType.name}--$linkName--${
            if (params["is_success"] == "1") "成功" else "失败"
        }]  耗时：$delta"
        Logger2.tag("TraceMonitor")
        Logger2.log(info)
        // These keys are written into the caller's map. When one map goes through two traceEnd
        // calls, the second call overwrites line_duration and link_name after the first report.
        params["line_duration"] = delta.toString()
        params["link_name"] = linkName
        params["tip"] = eventType.tip
        report(eventType, params)
    }

    /**
     * The when covers every enum value, so adding an EventType stops compiling until it is mapped
     * here.
     */
    private fun transformEvent(eventType: EventType): AppProcessTrack.EVENT {
        return when (eventType) {
            EventType.EVENT_LINEUP -> AppProcessTrack.EVENT.EVENT_LINEUP
            EventType.EVENT_SPEED -> AppProcessTrack.EVENT.EVENT_SPEED
            EventType.EVENT_FIRSTPAGE -> AppProcessTrack.EVENT.EVENT_FIRSTPAGE
        }
    }

    override fun startGetNode() {
        traceBegin(EventType.EVENT_SPEED, LINK_SPEED_GET_NODELIST)
        traceBegin(EventType.EVENT_SPEED, LINK_CONSUMING_TIME)

    }

    override fun endGetNode(params: ArrayMap<String, String>) {
        traceEnd(EventType.EVENT_SPEED, LINK_SPEED_GET_NODELIST, params)
        traceEnd(EventType.EVENT_SPEED, LINK_CONSUMING_TIME, params)
    }

    override fun startInitSdk() {
        traceBegin(EventType.EVENT_SPEED, LINK_SPEED_INIT_OBREVO_SDK)
    }

    override fun endInitSdk(params: ArrayMap<String, String>) {
        traceEnd(EventType.EVENT_SPEED, LINK_SPEED_INIT_OBREVO_SDK, params)
    }

    override fun startGetSeid() {
        traceBegin(EventType.EVENT_LINEUP, LINK_LINEUP_GETSEID)
    }

    override fun endGetSeid(params: ArrayMap<String, String>) {
        traceEnd(EventType.EVENT_LINEUP, LINK_LINEUP_GETSEID, params)
        traceEnd(EventType.EVENT_LINEUP, LINK_CONSUMING_TIME, params)
    }

    override fun startQueue() {
        // Reset so that the next resource call in this queue is marked as the first.
        mIsFirstRepo = true
        traceBegin(EventType.EVENT_LINEUP, LINK_LINEUP_STARTQUEUE)
        traceBegin(EventType.EVENT_LINEUP, LINK_CONSUMING_TIME)
    }

    override fun endQueue(params: ArrayMap<String, String>) {
        traceEnd(EventType.EVENT_LINEUP, LINK_LINEUP_STARTQUEUE, params)
    }

    override fun startRepoResourceApi() {
        traceBegin(EventType.EVENT_LINEUP, LINK_LINEUP_REPE_RESOURCE_API)
    }

    private var mIsFirstRepo: Boolean = true

    override fun endRepoResourceApi(params: ArrayMap<String, String>) {
        // For example, the first call after startQueue gets is_first_resource=1 and every later
        // call gets 0 until startQueue runs again.
        if (mIsFirstRepo) {
            params["is_first_resource"] = "1"
            mIsFirstRepo = false
        } else {
            params["is_first_resource"] = "0"
        }
        traceEnd(EventType.EVENT_LINEUP, LINK_LINEUP_REPE_RESOURCE_API, params)
    }

    private var hasReportFirstFrame = false
    override fun startWekink() {
        traceBegin(EventType.EVENT_FIRSTPAGE, LINK_FIRSTPAGE_STARTGAME_WEKINK)
    }

    override fun endWekink(params: ArrayMap<String, String>) {
        // Reports once per startYunWan, because startYunWan clears the flag; repeated calls are
        // ignored.
        if (!hasReportFirstFrame) {
            traceEnd(EventType.EVENT_FIRSTPAGE, LINK_FIRSTPAGE_STARTGAME_WEKINK, params)
            traceEnd(EventType.EVENT_FIRSTPAGE, LINK_CONSUMING_TIME, params)
            hasReportFirstFrame = true
        }
    }

    private var mCurrentTraceEvent: TraceEvent? = null
    override fun startYunWan() {
        hasReportFirstFrame = false
        traceBegin(EventType.EVENT_FIRSTPAGE, LINK_FIRSTPAGE_STARTGAME_YUNWAN)
        traceBegin(EventType.EVENT_FIRSTPAGE, LINK_CONSUMING_TIME)
    }

    override fun endYunWan(params: ArrayMap<String, String>) {
        traceEnd(EventType.EVENT_FIRSTPAGE, LINK_FIRSTPAGE_STARTGAME_YUNWAN, params)
    }

    override fun exitGame() {
        // Once the first frame is reported, nothing is closed. Otherwise the last trace begun ends
        // with is_success=2, which the log labels as failure.
        if (hasReportFirstFrame) return
        mCurrentTraceEvent?.let { traceEvent ->
            traceEnd(
                traceEvent.eventType,
                traceEvent.linkName, ArrayMap<String, String>().apply {
                    put("is_success", "2")
                }
            )

        }

    }

    fun report(event: EventType, params: ArrayMap<String, String>) {
        // Sends the enum name and its tip as the first two track arguments.
        AppEventTrack.getInstance().track(event.name, event.tip, params)
    }


}
