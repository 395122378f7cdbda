/*
 * Carries a real-name registration reply with its return code, message, adult flag, age, identity
 * and name. Age defaults to -1 when it is not set.
 */
package com.zennorio.xianjian.mi.bean

data class RealNameRegisterBean(
    val retCode: Int = 0,
    val msg: String = "",
    val adult: Boolean = false,
    val age: Long = -1,
    val identity: String = "",
    val name: String = ""
)
