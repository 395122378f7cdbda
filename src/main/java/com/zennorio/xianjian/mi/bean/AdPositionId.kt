package com.zennorio.xianjian.mi.bean

/**
 * @description 广告位id
 */
data class AdPositionId(
    val loadingPage: PageAdId,
    val menuPage: PageAdId,
    val durationNotEnough: PageAdId,
)
