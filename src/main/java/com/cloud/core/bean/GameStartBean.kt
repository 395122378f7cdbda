/*
 * Start-of-game data. spendingRight and durationMessage lack defaults, so every constructor call
 * must supply them.
 */
package com.cloud.core.bean

data class GameStartBean(
    val gameId: String = "",
    val spendingRight: SpendingRight?,
    val availablePlayMinutes: Int = 0,
    val availablePlaySeconds: Long = 0L,
    val message: String = "",
    val userId: String = "",
    val durationMessage: DurationMessage?
)
