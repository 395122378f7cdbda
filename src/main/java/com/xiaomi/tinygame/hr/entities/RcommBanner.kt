/*
 * Immutable module value holding game items, where the width and height ratios are -1 unless
 * supplied.
 */
package com.xiaomi.tinygame.hr.entities

import com.xiaomi.tinygame.proto.page.Page

data class RcommBanner(
    val moduleType: Int,
    val moduleId: Int,
    val moduleName: String?,
    val gameItems: List<Page.GameModuleItem>,
    val widthRatio: Int = -1,
    val heightRatio: Int = -1
)
