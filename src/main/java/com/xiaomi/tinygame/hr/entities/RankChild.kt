/*
 * Pairs a rank number with server info and a simple game, with hand-written equals and hashCode
 * over exactly these three fields.
 */
package com.xiaomi.tinygame.hr.entities

import com.xiaomi.tinygame.proto.common.Common
import com.xiaomi.tinygame.proto.game.Game

data class RankChild(
    val rank: Int,
    val server: Common.ServerInfo,
    val game: Game.SimpleGame,
) {
    // Equal only to instances of exactly this class, not subclasses
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // A null other has a null class here, so null returns false before the cast.
        if (javaClass != other?.javaClass) return false
        other as RankChild
        if (rank != other.rank) return false
        if (server != other.server) return false
        if (game != other.game) return false
        return true
    }

    override fun hashCode(): Int {
        // Starts from rank, then folds in server and game with factor 31, so equal instances give
        // equal hashes.
        var result = rank
        result = 31 * result + server.hashCode()
        result = 31 * result + game.hashCode()
        return result
    }
}
