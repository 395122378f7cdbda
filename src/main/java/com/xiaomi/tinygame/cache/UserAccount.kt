/*
 * Holds one account's tokens, profile fields and registration state in a mutable Parcelable data
 * class, so it can pass between Android components.
 */
package com.xiaomi.tinygame.cache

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
    var recommend: Int = 1,
    ):Parcelable {

    companion object {
        /**
         * Known values for regStatus; its default of 0 matches neither.
         */
        const val REG_STATUS_ING = 1
        const val REG_STATUS_SUCCESS = 3
    }
}
