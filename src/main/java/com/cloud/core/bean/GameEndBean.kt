/*
 * End-of-game data with the same core fields as GameStartBean, but with Int seconds and a
 * leftMillis defaulting to 0.
 */
package com.cloud.core.bean

data class GameEndBean(
    val gameId: String = "",
    val spendingRight: SpendingRight?,
    val availablePlayMinutes: Int = 0,
    val availablePlaySeconds: Int = 0,
    val leftMillis: Int = 0,
    val message: String = "",
    val userId: String = ""
)
