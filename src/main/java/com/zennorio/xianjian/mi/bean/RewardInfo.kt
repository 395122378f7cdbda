/*
 * Mutable, Serializable reward state; defaults are zero counts, isMax true and isDealWith false.
 */
package com.zennorio.xianjian.mi.bean

import java.io.Serializable

data class RewardInfo(
    var viewedCount: Int = 0,
    var totalCount: Int = 0,
    var isMax: Boolean = true,
    var gameDuration: Int = 0,
    var from: Int? = 0,
    var remainLengthOfTime: Long = 0,
    var isDealWith: Boolean = false
) : Serializable
