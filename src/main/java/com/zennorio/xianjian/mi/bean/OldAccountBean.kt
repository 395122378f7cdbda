/*
 * Holds one account's uid, service token, profile fields and where it logged in from.
 */
package com.zennorio.xianjian.mi.bean

data class OldAccountBean(
    val uid: Long,
    val mid:String?,
    val serviceToken : String?,
    val avatar:String?,
    val nickName:String?,
    val autoLogin:Boolean?,
    var loginFrom : Int = LOGIN_FROM_GAMECENTER_QR,
    var loginWay : Int = LOGIN_FROM_GAMECENTER_QR){

    companion object{
        /**
         * Default for both loginFrom and loginWay.
         */
        const val LOGIN_FROM_GAMECENTER_QR = 0
        const val LOGIN_FROM_MITV = 1
    }
}
