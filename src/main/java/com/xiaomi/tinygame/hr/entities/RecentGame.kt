/*
 * Groups a module's identity with its list of recent game entries.
 */
package com.xiaomi.tinygame.hr.entities

data class RecentGame(
        val moduleType: Int,
        val moduleId: Int,
        val moduleName: String?,
        val gameItems: List<RecentGameItem>        // 小游戏列表
)
