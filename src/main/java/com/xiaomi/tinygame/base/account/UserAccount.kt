/*
 * Parcelable account record in which only uuid is required; every other field defaults to empty
 * text or zero, except recommend, which defaults to 1. The companion holds the regStatus values 1
 * and 3.
 */
package com.xiaomi.tinygame.base.account

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class UserAccount(
    var uuid: Long,
    var h5ServiceToken: String = "",
    var serviceToken: String = "",
    var securityKey: String = "",
    var passToken: String = "",
    var nickName: String = "",
    var headImgUrl: String = "",
    var sex: Int = 0,
    var phoneNum: String = "",
    var regStatus: Int = 0,
    var recommend: Int = 1
) : Parcelable {
    companion object{
        const val REG_STATUS_ING = 1
        const val REG_STATUS_SUCCESS = 3
    }
}
