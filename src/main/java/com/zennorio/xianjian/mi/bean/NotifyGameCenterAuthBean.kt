package com.zennorio.xianjian.mi.bean

/**
 * @prop authCodeId 用户code
 */
data class NotifyGameCenterAuthBean(
    var authCodeId: String?,
)
