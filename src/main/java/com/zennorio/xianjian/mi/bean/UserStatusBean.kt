/*
 * User id with real-name, adult and banned flags; every flag defaults to false.
 */
package com.zennorio.xianjian.mi.bean

data class UserStatusBean(
    val userId: String = "",
    val realName: Boolean = false,// 是否完成实名认证
    val adult: Boolean = false,
    val banned: Boolean = false
)
