/*
 * Pairs monitor data with a start time and a timeout to form one report entry.
 */
package com.xiaomi.tinygame.net.entities

import com.mi.drariro.monitor.bean.DrariRoMonitorData

/**
 * Unlike its sibling entities, it is neither Parcelable nor mutable.
 */
data class ReportItem(
    val start: Long,
    val monitorData: DrariRoMonitorData,
    val timeout: Int,
)
