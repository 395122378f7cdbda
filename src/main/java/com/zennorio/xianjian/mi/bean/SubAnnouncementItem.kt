package com.zennorio.xianjian.mi.bean

// 订阅公告
data class SubAnnouncementItem(
    val startTime: Long = 0,
    val id: Int = 0,
    val endTime: Long = 0,
    val title: String = "",
    val content: String = "",
    val notifyTag: Int = 0
)
