/*
 * Holds one protobuf video module item with module identity, its position and the item count.
 */
package com.xiaomi.tinygame.hr.entities

import com.xiaomi.tinygame.proto.page.Page

data class SquareVideo(
    val moduleType: Int,
    val moduleId: Int,
    val moduleName: String?,
    val position: Int,
    val videoItem: Page.GameVideoModuleItem,
    val itemCount: Int)
