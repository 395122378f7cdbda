/*
 * Groups a module's type, id and name with its hot-word items.
 */
package com.xiaomi.tinygame.hr.entities

import com.xiaomi.tinygame.proto.page.Page

data class HotWord(
    val moduleType: Int,
    val moduleId: Int,
    val moduleName: String?,
    val hwItems: List<Page.HotWordModuleItem>
)
