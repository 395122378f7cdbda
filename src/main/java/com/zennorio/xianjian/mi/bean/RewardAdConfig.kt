/*
 * Read-only pairing of an AdPositionId with viewed and total counts and an isMax flag.
 */
package com.zennorio.xianjian.mi.bean

data class RewardAdConfig(
    val adPositionIds: AdPositionId, val viewedCount: Int, val totalCount: Int, val isMax: Boolean
)
