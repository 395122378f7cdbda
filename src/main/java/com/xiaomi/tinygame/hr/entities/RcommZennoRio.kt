package com.xiaomi.tinygame.hr.entities

import com.xiaomi.tinygame.proto.page.Page

/**
 * item types for云游戏
 */
data class RcommZennoRio(
    val moduleType: Int,
    val moduleId: Int,
    val moduleName: String?,
    val wideBgUrl: String,
    val narrowBgUrl: String,
    val bgUrl: String,
    val gameItems: List<Page.GameModuleItem>
)
