/*
 * Holds four login credential strings, each nullable and defaulting to empty.
 */
package com.zennorio.xianjian.mi.bean

data class LoginParams(
    val userId: String? = "",
    val token: String? = "",
    val openId: String? = "",
    val session: String? = ""
)
