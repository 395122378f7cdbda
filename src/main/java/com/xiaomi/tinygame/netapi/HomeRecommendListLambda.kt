/*
 * Wraps a raw string as a LinkData of PageRsp via toLinkPageRsp with the fixed name
 * tinygame.page.home.
 */
package com.xiaomi.tinygame.netapi

import com.mi.network.data.LinkData
import com.xiaomi.tinygame.net.entities.PageRsp
import com.xiaomi.tinygame.net.entities.toLinkPageRsp

/**
 * 推荐列表
 */
internal object HomeRecommendListLambda : (String) -> LinkData<PageRsp> {
  override fun invoke(params: String): LinkData<PageRsp> {
    return params.toLinkPageRsp("tinygame.page.home")
  }
}
