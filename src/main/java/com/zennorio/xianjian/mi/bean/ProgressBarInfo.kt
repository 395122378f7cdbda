/*
 * Holds three per-second percentage rates as strings, which callers must parse before use.
 */
package com.zennorio.xianjian.mi.bean

data class ProgressBarInfo(
    val firstPercentPerSecond: String = "4",
    val secondPercentPerSecond: String = "14",
    val thirdPercentPerSecond: String = "4.5"
)
