/*
 * Turns a raw string into a LinkData of TinyGameRecommendRsp via toLinkTinyGameRecommendRsp, using
 * the fixed name migame.search.recommendTinyGame.
 */
package com.xiaomi.tinygame.netapi

import com.mi.network.data.LinkData
import com.xiaomi.tinygame.net.entities.toLinkTinyGameRecommendRsp
import com.xiaomi.tinygame.proto.search.Search

internal object SearchSuggestLambda : (String) -> LinkData<Search.TinyGameRecommendRsp> {
  override fun invoke(params: String): LinkData<Search.TinyGameRecommendRsp> {
    return params.toLinkTinyGameRecommendRsp("migame.search.recommendTinyGame")
  }
}
