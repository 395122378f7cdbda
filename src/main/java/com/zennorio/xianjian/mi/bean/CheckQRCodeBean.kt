/*
 * Holds the result of a QR-code login poll and is Parcelable through @Parcelize; the companion
 * defines its status and login-way codes, and status starts at STATUS_NO_SCAN. base64Uuid is
 * derived from a user id as URL-safe Base64 without padding or line wraps.
 */
package com.zennorio.xianjian.mi.bean

import android.os.Parcelable
import android.text.TextUtils
import android.util.Base64

import kotlinx.parcelize.Parcelize

@Parcelize
data class CheckQRCodeBean(
    val status: Int = STATUS_NO_SCAN,
    val uid: Long = 0,
    val mid: String? = "",
    val avatar: String = "",
    val nickName: String = "",
    var serviceToken: String = "",
    val autoLogin: Boolean = false,
    var base64Uuid: String = "",
    var loginWay: Int = 0,
    var lastLoginTime: Long = 0
) : Parcelable {
    companion object {
        /**
         * 扫码登录
         */
        //未扫码
        const val STATUS_NO_SCAN = 0

        //已扫码
        const val STATUS_HSA_SCAN = 1

        //已确认
        const val STATUS_CONFIRM = 2

        //已取消
        const val STATUS_CANCEL = 3

        //已过期
        const val STATUS_EXPIRE = 4

        /**
         * 普通手机端扫码
         */
        const val LOGIN_WAY_QR_CODE = 1

        /**
         * tv端 扫码登录
         */
        const val LOGIN_WAY_QR_TV_SYSTEM = 4
    }

    /**
     * Encodes the argument rather than the uid property; for zero or negative input base64Uuid is
     * left unchanged.
     */
    fun base64Uuid(uid: Int) {

        if (uid > 0) {
            base64Uuid = Base64.encodeToString(
                uid.toString().toByteArray(),
                Base64.NO_PADDING or Base64.NO_WRAP or Base64.URL_SAFE
            )
        }
    }

    fun getBase64UuidStr(): String {
        // Fills the stored value only when it is empty and uid is positive, e.g. uid 12 gives
        // "MTI"; with uid 0 and nothing stored it returns an empty string.
        if (TextUtils.isEmpty(base64Uuid)) {
            if (uid > 0) {
                base64Uuid = Base64.encodeToString(
                    uid.toString().toByteArray(),
                    Base64.NO_PADDING or Base64.NO_WRAP or Base64.URL_SAFE
                )
            }
        }
        return base64Uuid
    }

    override fun toString(): String {
        // Omits loginWay and lastLoginTime.
        return "CheckQRCodeBean(status=$status, uid=$uid, mid=$mid, avatar='$avatar', nickName='$nickName', serviceToken='$serviceToken', autoLogin=$autoLogin, base64Uuid='$base64Uuid')"
    }
}
