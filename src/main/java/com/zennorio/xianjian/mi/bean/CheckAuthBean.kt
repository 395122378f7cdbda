package com.zennorio.xianjian.mi.bean

/**
 * 校验 云端 (uid, serviceToken) 是否有效
 */
data class CheckAuthBean(
    var status: Int,
    var uid: Long,
    var autoLogin: Boolean,
    var serviceToken: String?
)
