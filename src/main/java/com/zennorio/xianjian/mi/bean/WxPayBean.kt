/*
 * Immutable data class holding two strings, mwebUrl and referer, compared by value.
 */
package com.zennorio.xianjian.mi.bean

data class WxPayBean(
        val mwebUrl: String,
        val referer: String
)
