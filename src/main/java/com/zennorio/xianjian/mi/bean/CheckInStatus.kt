/*
 * Holds one daily check-in flag, which defaults to true when omitted.
 */
package com.zennorio.xianjian.mi.bean

data class CheckInStatus(
    val mediaDailyCheckIn: Boolean = true
)
