/*
 * Converts a raw string into a LinkData of GetRankDataListResp by calling
 * toLinkGetRankDataListResp with the fixed name tinygame.rank.datalist.
 */
package com.xiaomi.tinygame.netapi

import com.mi.network.data.LinkData
import com.xiaomi.tinygame.net.entities.toLinkGetRankDataListResp
import com.xiaomi.tinygame.proto.rank.c2s.RankC2S

internal object RankingListByTypeLambda  : (String) -> LinkData<RankC2S.GetRankDataListResp> {
  override fun invoke(params: String): LinkData<RankC2S.GetRankDataListResp> {
    return params.toLinkGetRankDataListResp("tinygame.rank.datalist")
  }
}
