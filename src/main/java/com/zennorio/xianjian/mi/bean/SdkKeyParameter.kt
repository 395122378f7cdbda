package com.zennorio.xianjian.mi.bean

/**
 * Every field has a default, so a no-argument instance can be built.
 */
data class SdkKeyParameter( // 基本接口地址
    val baseUrl: String = "",
    // 租户id
    val tenantKey: String = "",
    // 供应商 id
    val vendorId: Int = 0,
    // 客户端密钥
    val clientSecret: String = ""
)
