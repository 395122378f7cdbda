/*
 * Parcelable user identity and token result; code and message are var, so they can be set after
 * construction.
 */
package com.zennorio.xianjian.mi.bean

import android.os.Parcelable

import kotlinx.android.parcel.Parcelize

@Parcelize
data class UserResourcesInfo(
    val realName: Boolean = false, // 是否完成实名认证
    val mid: String = "",
    val userId: String = "",
    val token: String = "",
    var code: Int = 0,// 1000即为调用成功
    var message: String = ""
) : Parcelable {
    /**
     * The default code of 0 reads as failure.
     */
    fun isSuccess(): Boolean = code == 1000
}
