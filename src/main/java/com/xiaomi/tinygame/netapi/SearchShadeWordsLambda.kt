/*
 * Converts a raw string into a LinkData of ShadeWordRsp by calling toLinkShadeWordRsp with
 * migame.search.shadeWord.
 */
package com.xiaomi.tinygame.netapi

import com.mi.network.data.LinkData
import com.xiaomi.tinygame.net.entities.toLinkShadeWordRsp
import com.xiaomi.tinygame.proto.search.Search

internal object SearchShadeWordsLambda : (String) -> LinkData<Search.ShadeWordRsp> {
  override fun invoke(params: String): LinkData<Search.ShadeWordRsp> {
    return params.toLinkShadeWordRsp("migame.search.shadeWord")
  }
}
