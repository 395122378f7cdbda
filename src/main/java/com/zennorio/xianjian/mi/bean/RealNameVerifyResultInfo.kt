/*
 * Holds a real-name check result. Here adult defaults to true while realName defaults to false,
 * and age defaults to -1.
 */
package com.zennorio.xianjian.mi.bean

data class RealNameVerifyResultInfo(
    val realName: Boolean = false,
    val name: String = "",
    val identity: String = "",
    val age: Long = -1,
    val adult: Boolean = true
)
