package com.cloud.core.bean

/**
 * 服务端下发的用户登录cmd信息
 */
data class PipeLoginDataBean(
    // 用户唯一标识
    val fUid: Long,
    // 设备mid
    val mid: String?,
    // 用户登录token
    val serviceToken: String?,
    // 运行平台
    val platform: String?,
    // 本地信息
    val localInfo: String?
)
