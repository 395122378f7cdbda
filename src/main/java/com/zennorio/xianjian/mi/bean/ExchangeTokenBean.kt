/*
 * Holds two immutable Long ids and a non-null gameCenterToken string.
 */
package com.zennorio.xianjian.mi.bean

data class ExchangeTokenBean(
    val fuid: Long,
    val mid: Long,
    val gameCenterToken: String
)
