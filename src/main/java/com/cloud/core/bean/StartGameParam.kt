/*
 * Immutable holder of an SDK message, config and screen type; only screenType has a default, which
 * is 0.
 */
package com.cloud.core.bean

data class StartGameParam(
    val sdkMsg: String?,
    val configInfo: ConfigInfoParam?,
    val screenType: Int = 0,
)
