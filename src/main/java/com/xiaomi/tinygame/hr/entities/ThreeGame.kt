/*
 * Pairs one Page.GameModuleItem with its module's type, id, name and position; the tag list
 * defaults to empty and the tag count to 1.
 */
package com.xiaomi.tinygame.hr.entities

import com.xiaomi.tinygame.proto.page.Page

data class ThreeGame(
    val moduleType: Int,
    val moduleId: Int,
    val moduleName: String?,
    val position: Int,
    val gameItem: Page.GameModuleItem,
    val itemCount: Int,
    val displayTagTypeList: List<Page.DisplayTagType> = ArrayList(),
    val playMethodTagCounts: Int = 1
)
