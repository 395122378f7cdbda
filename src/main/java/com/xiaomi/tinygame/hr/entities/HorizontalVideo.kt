/*
 * Groups a module's type, id and name with all its video items.
 */
package com.xiaomi.tinygame.hr.entities

import com.xiaomi.tinygame.proto.page.Page

data class HorizontalVideo(
    val moduleType: Int,
    val moduleId: Int,
    val moduleName: String?,
    val videoItems: List<Page.GameVideoModuleItem>
)
