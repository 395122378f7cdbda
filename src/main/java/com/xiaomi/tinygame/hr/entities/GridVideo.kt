/*
 * Wraps one video item with its module's type, id and name, its position and the item count.
 */
package com.xiaomi.tinygame.hr.entities

import com.xiaomi.tinygame.proto.page.Page

data class GridVideo(
    val moduleType: Int,
    val moduleId: Int,
    val moduleName: String?,
    val position: Int,
    val videoItem: Page.GameVideoModuleItem,
    val itemCount: Int
)
