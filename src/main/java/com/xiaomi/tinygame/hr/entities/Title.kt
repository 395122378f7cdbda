/*
 * Holds a module's type, id and name, with a nullable action title and URL.
 */
package com.xiaomi.tinygame.hr.entities

data class Title(
    val moduleType: Int,
    val moduleId: Int,
    val moduleName: String?,
    val actTitle: String?,
    val actUrl: String?
)
