/*
 * Converts a raw string into a LinkData of TinyGameSearchRsp with toLinkTinyGameSearchRsp, whose
 * fixed name migame.search.tinyGame has a migame prefix.
 */
package com.xiaomi.tinygame.netapi

import com.mi.network.data.LinkData
import com.xiaomi.tinygame.net.entities.toLinkTinyGameSearchRsp
import com.xiaomi.tinygame.proto.search.Search

internal object SearchResultLambda : (String) -> LinkData<Search.TinyGameSearchRsp> {
  override fun invoke(params: String): LinkData<Search.TinyGameSearchRsp> {
    return params.toLinkTinyGameSearchRsp("migame.search.tinyGame")
  }
}
