/*
 * Turns a raw string into a LinkData of GetRankFrameworkResp via toLinkGetRankFrameworkResp, using
 * the fixed name tinygame.rank.framework.
 */
package com.xiaomi.tinygame.netapi

import com.mi.network.data.LinkData
import com.xiaomi.tinygame.net.entities.toLinkGetRankFrameworkResp
import com.xiaomi.tinygame.proto.rank.c2s.RankC2S

internal object RankingTypeListLambda : (String) -> LinkData<RankC2S.GetRankFrameworkResp> {
  override fun invoke(params: String): LinkData<RankC2S.GetRankFrameworkResp> {
    return params.toLinkGetRankFrameworkResp("tinygame.rank.framework")
  }
}
