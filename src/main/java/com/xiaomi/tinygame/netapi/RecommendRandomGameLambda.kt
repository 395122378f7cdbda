/*
 * Converts a raw string into a LinkData of GetRandGameRsp by passing it to toLinkGetRandGameRsp
 * with tinygame.page.randgame.
 */
package com.xiaomi.tinygame.netapi

import com.mi.network.data.LinkData
import com.xiaomi.tinygame.net.entities.toLinkGetRandGameRsp
import com.xiaomi.tinygame.proto.page.c2s.PageC2S

internal object RecommendRandomGameLambda : (String) -> LinkData<PageC2S.GetRandGameRsp> {
  override fun invoke(params: String): LinkData<PageC2S.GetRandGameRsp> {
    return params.toLinkGetRandGameRsp("tinygame.page.randgame")
  }
}
