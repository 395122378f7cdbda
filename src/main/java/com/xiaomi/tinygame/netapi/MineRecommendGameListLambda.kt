/*
 * Turns a raw string into a LinkData of GetRecommendGameListResp through
 * toLinkGetRecommendGameListResp, using the fixed name tinygame.recommend.gamelist.
 */
package com.xiaomi.tinygame.netapi

import com.mi.network.data.LinkData
import com.xiaomi.tinygame.net.entities.toLinkGetRecommendGameListResp
import com.xiaomi.tinygame.proto.recommend.c2s.RecommendC2S

internal object MineRecommendGameListLambda : (String) -> LinkData<RecommendC2S.GetRecommendGameListResp> {
  override fun invoke(params: String): LinkData<RecommendC2S.GetRecommendGameListResp> {
    return params.toLinkGetRecommendGameListResp("tinygame.recommend.gamelist")
  }
}
