/*
 * Carries one main-list entry: an integer moduleType defaulting to zero, plus six nullable,
 * mutable payload fields, each null until set.
 */
package com.zennorio.xianjian.mi.bean

data class MainItemBean (
    var moduleType: Int = 0,

    var moduleBean: ModuleBean? = null,
    var feedResBean: FeedResBean? = null,
    var gameRecordBean: GameRecordBean? = null,
    var emptyViewBean: EmptyViewBean? = null,
    var horizonTalListHData: List<FeedResBean>? = null,
    var gameRecordItemBean: GameRecordItemBean? = null
)
