package com.zennorio.xianjian.mi.bean

/**
 * 空VIEW
 */
data class EmptyViewBean(
    val dividerHeight: Int = 0
)
