package com.cloud.core.bean

/**
 * Describe: 初始化参数实体类
 */
data class InitParamBean(
    val mWLPassUrl: String,
    val mWlTenantKey: String,
    val mWlParameters: String,
    val mVendorSourceId: String,
)
