/*
 * Pairs a category game ordering type with the games listed under it.
 */
package com.xiaomi.tinygame.hr.entities

import com.xiaomi.tinygame.proto.common.CategoryOuterClass

data class ClassificationGame(
    val orderType: CategoryOuterClass.CategoryGameOrderType,
    val gameList: List<CategoryOuterClass.CategoryGame>
)
