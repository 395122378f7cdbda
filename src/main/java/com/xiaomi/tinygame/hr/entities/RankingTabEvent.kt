/*
 * Immutable event value carrying a tag, a rank type and optional page info.
 */
package com.xiaomi.tinygame.hr.entities

import com.xiaomi.tinygame.tracker.PageInfo

data class RankingTabEvent(
    val tag: String,
    val rankType: Int,
    val pageInfo: PageInfo?,
)
