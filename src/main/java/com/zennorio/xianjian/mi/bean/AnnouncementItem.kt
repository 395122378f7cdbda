/*
 * Read-only announcement with a title, activation type, start and end times, an id and a nullable
 * list of sub-announcements.
 */
package com.zennorio.xianjian.mi.bean

data class AnnouncementItem(
    val title: String = "",
    val activateType: Int = 0,
    val startTime: Long = 0L,
    val id: Int = 0,
    val endTime: Long = 0L,
    val subAnnouncement: List<SubAnnouncementItem>?,
)
