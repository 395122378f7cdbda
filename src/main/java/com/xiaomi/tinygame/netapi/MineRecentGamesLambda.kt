/*
 * Converts a raw string into a LinkData of RecentlyGameResp by passing it to
 * toLinkRecentlyGameResp with tinygame.game.recently.
 */
package com.xiaomi.tinygame.netapi

import com.mi.network.data.LinkData
import com.xiaomi.tinygame.net.entities.toLinkRecentlyGameResp
import com.xiaomi.tinygame.proto.game.c2s.GameC2S

internal object MineRecentGamesLambda : (String) -> LinkData<GameC2S.RecentlyGameResp> {
  override fun invoke(params: String): LinkData<GameC2S.RecentlyGameResp> {
    return params.toLinkRecentlyGameResp("tinygame.game.recently")
  }
}
