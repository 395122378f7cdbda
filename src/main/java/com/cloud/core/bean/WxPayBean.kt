package com.cloud.core.bean

/**
 * WxPayBean
 * @property mwebUrl 微信H5支付链接
 */
data class WxPayBean(
    val mwebUrl: String,
    val referer: String,
)
