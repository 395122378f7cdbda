/*
 * Converts a raw string into a LinkData of GetCategoryGamesRsp through toLinkGetCategoryGamesRsp,
 * tagged with the fixed name tinygame.category.gamelist.
 */
package com.xiaomi.tinygame.netapi

import app.log.TinyGameLog
import com.mi.network.data.LinkData
import com.xiaomi.tinygame.environment.EnvironmentManager
import com.xiaomi.tinygame.net.entities.toLinkGetCategoryGamesRsp
import com.xiaomi.tinygame.proto.common.CategoryOuterClass

/**
 * 大厅分类下的游戏列表
 */
internal object HomeCategoryGameListLambda : (String) -> LinkData<CategoryOuterClass.GetCategoryGamesRsp> {
  override fun invoke(params: String): LinkData<CategoryOuterClass.GetCategoryGamesRsp> {
    // The raw input is logged under the RequestService tag only when debug is enabled, and always
    // before the conversion.
    if (EnvironmentManager.isDebugEnabled()) {
      TinyGameLog.debug("RequestService", "category game list:$params")
    }
    return params.toLinkGetCategoryGamesRsp("tinygame.category.gamelist")
  }
}
