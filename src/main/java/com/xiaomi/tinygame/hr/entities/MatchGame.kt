/*
 * Holds one game item from a page module, with the module's type, id, name, position and item
 * count; tags default to empty and the tag count to one.
 */
package com.xiaomi.tinygame.hr.entities

import com.xiaomi.tinygame.proto.page.Page

data class MatchGame(
    val moduleType: Int,
    val moduleId: Int,
    val moduleName: String?,
    val position: Int,
    val gameItem: Page.GameModuleItem,
    val itemCount: Int,
    val displayTagTypeList: List<Page.DisplayTagType> = mutableListOf(),
    val playMethodTagCounts: Int = 1
)
