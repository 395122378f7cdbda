/*
 * Immutable wrapper around one list of RankingChild entries; equality compares that list.
 */
package com.xiaomi.tinygame.hr.entities

data class RankingTop(
    val items: List<RankingChild>,
)
