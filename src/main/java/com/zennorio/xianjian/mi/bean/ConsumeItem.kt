/*
 * Immutable record of one consumption entry.
 */
package com.zennorio.xianjian.mi.bean

/**
 * All fields default to empty or zero, making every argument optional.
 */
data class ConsumeItem(
    val skuName: String = "",
    val gameDuration : Int = 0,
    val resourceId: Int = 0,
    val gameName: String = "",
    val gameIcon: String = "",
    val resourceName: String = "",
    val id: Int = 0,
    val type: Int = 0,
    val value: Int = 0,
    val timestamp: Long = 0L
)
