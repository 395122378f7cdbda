package com.xiaomi.tinygame.netapi

import com.mi.network.data.LinkData
import com.xiaomi.tinygame.net.entities.toLinkEventReportRsp
import com.xiaomi.tinygame.proto.eventreport.EventReport

/**
 * @desc : 上报活跃事件返回
 */
internal object ReportActiveEventMapper :
    (String) -> LinkData<EventReport.EventReportRsp> by { source ->
        source.run {
            // Hands the raw string response to the event-report parser along with the command name
            // "tinygame.event.report".
            toLinkEventReportRsp("tinygame.event.report")
        }
    }
