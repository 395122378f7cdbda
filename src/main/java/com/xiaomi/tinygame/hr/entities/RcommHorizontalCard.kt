/*
 * Immutable module value with a type, an id, a nullable name and game items.
 */
package com.xiaomi.tinygame.hr.entities

import com.xiaomi.tinygame.proto.page.Page

data class RcommHorizontalCard(
    val moduleType: Int,
    val moduleId: Int,
    val moduleName: String?,
    val gameItems: List<Page.GameModuleItem>
)
