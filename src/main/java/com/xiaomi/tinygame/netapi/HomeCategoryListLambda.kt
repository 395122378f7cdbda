/*
 * Converts a raw string into a LinkData of GetCategoryListRsp by calling toLinkGetCategoryListRsp
 * with the fixed name tinygame.category.categorylist.
 */
package com.xiaomi.tinygame.netapi

import app.log.TinyGameLog
import com.mi.network.data.LinkData
import com.xiaomi.tinygame.environment.EnvironmentManager
import com.xiaomi.tinygame.net.entities.toLinkGetCategoryListRsp
import com.xiaomi.tinygame.proto.common.CategoryOuterClass

/**
 * 大厅分类列表
 */
internal object HomeCategoryListLambda : (String) -> LinkData<CategoryOuterClass.GetCategoryListRsp> {
  override fun invoke(params: String): LinkData<CategoryOuterClass.GetCategoryListRsp> {
    // The input is logged with the RequestService tag only in debug mode, and the conversion runs
    // either way.
    if (EnvironmentManager.isDebugEnabled()) {
      TinyGameLog.debug("RequestService", "categoryList:$params")
    }
    return params.toLinkGetCategoryListRsp("tinygame.category.categorylist")
  }
}
