/*
 * Groups nullable duration texts: title, description, game duration and isMax flag.
 */
package com.cloud.core.bean

data class DurationMessage(
    val title: String?,
    val desc: String?,
    val gameDuration: String?,
    val isMax: Boolean?
)
