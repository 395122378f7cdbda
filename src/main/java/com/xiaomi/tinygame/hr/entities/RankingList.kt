/*
 * Carries a list of items of any type, so readers must check each item's type.
 */
package com.xiaomi.tinygame.hr.entities

data class RankingList(
    val compose: Boolean, //是否合成一组
    val dataList: List<Any>
)
