/*
 * Wraps a raw string as a LinkData of PageRsp via toLinkPageRsp with the fixed name
 * tinygame.page.navigation.
 */
package com.xiaomi.tinygame.netapi

import com.mi.network.data.LinkData
import com.xiaomi.tinygame.net.entities.PageRsp
import com.xiaomi.tinygame.net.entities.toLinkPageRsp

internal object SearchNavigationLambda : (String) -> LinkData<PageRsp> {
  override fun invoke(params: String): LinkData<PageRsp> {
    return params.toLinkPageRsp("tinygame.page.navigation")
  }
}
