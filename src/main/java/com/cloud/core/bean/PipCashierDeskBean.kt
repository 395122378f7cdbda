package com.cloud.core.bean

/**
 * 收银台通道回执
 */
data class PipCashierDeskBean(
    // 收银台显示状态：true=显示，false=关闭
    val cashierDeskStatus: Boolean = false,
)
