/*
 * Holds a user's mid, name and avatar, each nullable.
 */
package com.zennorio.xianjian.mi.bean

data class MiTVInfoBean(
    val mid: String?, val userName: String?, val avatar: String?
)
