/*
 * A game's trial durations and per-minute cost. Every field defaults to empty or zero.
 */
package com.cloud.core.bean

data class GameStrategyInfo(
    val gameId: String = "",
    val freeTrialDuration: Long = 0L,
    val remainingTrialDuration: Long = 0L,
    val tokenCostPerMinute: Int = 0,
)
