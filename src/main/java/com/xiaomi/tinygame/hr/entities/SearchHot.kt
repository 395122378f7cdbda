/*
 * Holds module identity plus the protobuf hot-word items; only moduleName is nullable.
 */
package com.xiaomi.tinygame.hr.entities

import com.xiaomi.tinygame.proto.page.Page

data class SearchHot(
        val moduleType: Int,
        val moduleId: Int,
        val moduleName: String?,
        val hotGames: List<Page.HotWordModuleItem>        // 小游戏列表
)
