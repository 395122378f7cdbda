/*
 * Immutable value pairing a rank type and name with a list of untyped entries.
 */
package com.xiaomi.tinygame.hr.entities

data class RankingPage(
    val rankType: Int,
    val name: String,
    val rankList: List<Any>,
)
