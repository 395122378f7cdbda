package com.zennorio.xianjian.mi.bean

/**
 * 时长记录
 */
data class DurationRecordBean(
    val page: Int = 0,
    val totalPage: Int = 0,
    val changes: MutableList<DurationRecordItemBean>?
)
