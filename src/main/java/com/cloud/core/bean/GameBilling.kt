/*
 * Billing state for one game. spendingRight, durationMessage and kickUserMsg have no defaults, so
 * every constructor call must pass them, possibly as null.
 */
package com.cloud.core.bean

data class GameBilling(
    val gameId: String = "",
    val spendingRight: SpendingRight?,
    val availablePlayMinutes: Int = 0,
    val availablePlaySeconds: Long = 0L,
    val leftMillis: Int = -1,
    val message: String? = "",
    val userId: String = "",
    val durationMessage: DurationMessage?,
    val kickUserMsg: String?
)
