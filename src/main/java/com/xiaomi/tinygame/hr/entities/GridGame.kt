package com.xiaomi.tinygame.hr.entities

import com.xiaomi.tinygame.proto.page.Page

/**
 * [moduleType]：模块类型
 * [moduleId]: 模块id
 * [position]: 在列表中的位置
 * [itemCount]: 总共有几项
 * [gameItem]: 内部游戏信息
 */
data class GridGame(
    val moduleType: Int,
    val moduleId: Int,
    val moduleName: String?,
    val position: Int,
    val gameItem: Page.GameModuleItem,
    val itemCount: Int,
    val displayTagTypeList: List<Page.DisplayTagType> = ArrayList(),
    val playMethodTagCounts: Int = 1
)
