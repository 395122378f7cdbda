/*
 * Parcelable login result holding an open id, a session, a status code, a message and the login
 * duration.
 */
package com.zennorio.xianjian.mi.bean

import android.os.Parcelable

import kotlinx.android.parcel.Parcelize

@Parcelize
data class AuthLoginAccount(
    val openId: String? = "",
    val session: String? = "",
    var code: Int = 0,
    var message: String = "",
    var consumeTime: Long = 0L//登录耗时
) : Parcelable {

    // 耗时超过一分钟时按 0 处理
    val loginConsumeTime: Long
        get() = if (consumeTime  > 60 * 1000) 0L else consumeTime

    /**
     * Only code 1000 counts as success, so the default 0 or any other code means failure.
     */
    fun isSuccess() = code == 1000
}
