/*
 * Immutable holder pairing one protobuf menu item with module identity, position, item count and
 * nullable server info.
 */
package com.xiaomi.tinygame.hr.entities

import com.xiaomi.tinygame.proto.common.Common
import com.xiaomi.tinygame.proto.page.Page

data class RcommMenu(
    val moduleType: Int,
    val moduleId: Int,
    val moduleName: String?,
    val position: Int,
    val menuItem: Page.MenuItem,
    val itemCount: Int,
    val server: Common.ServerInfo?
)
