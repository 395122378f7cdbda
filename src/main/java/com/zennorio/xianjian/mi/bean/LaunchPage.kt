/*
 * Pairs an integer type with a URL; both fields are required and non-null.
 */
package com.zennorio.xianjian.mi.bean

data class LaunchPage(
    val type: Int,
    val url: String
)
