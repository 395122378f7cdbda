/*
 * Pairs a rank with server info and a simple game, using the equality a data class generates.
 */
package com.xiaomi.tinygame.hr.entities

import com.xiaomi.tinygame.proto.common.Common
import com.xiaomi.tinygame.proto.game.Game

data class RankingChild(
    val rank: Int,
    val server: Common.ServerInfo,
    val game: Game.SimpleGame
)
