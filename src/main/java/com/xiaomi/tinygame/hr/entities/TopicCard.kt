/*
 * Groups a list of Page.GameModuleItem under one module's type, id, name, description and nullable
 * action title and URL.
 */
package com.xiaomi.tinygame.hr.entities

import com.xiaomi.tinygame.proto.page.Page

data class TopicCard(
    val moduleType: Int,
    val moduleId: Int,
    val moduleName: String?,
    val moduleDesc: String?,
    val actTitle: String?,
    val actUrl: String?,
    val gameItems: List<Page.GameModuleItem>
)
