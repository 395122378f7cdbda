/*
 * Carries game and account fields (ids, tokens, package, channel and nested info objects) and is
 * Parcelable through @Parcelize. Every property has a default, so an empty instance can be built
 * and then filled through its var properties.
 */
package com.cloud.router.mobile

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class SchemeGameBean(
    var fUid: Long = 0,
    var mid: String? = "",
    var serviceToken: String? = "",
    val pkgName: String? = "",
    var gameId: String? = "",
    var appId: String? = "",
    val timestamp: Long = 0,
    val channel: String? = "",
    val fromApp: String? = "",
    var nickName: String? = "",
    var headImgTs: String? = "",
    val dataInfo: DataInfo? = null,
    val gameCenterShortCutInfo: GameCenterShortCutInfo? = null,
    var changeAccount: Boolean = false,
    var openId: String? = "",
    var session: String? = "",
    var configurationProperty : ConfigurationProperty? = null,
    var globalId: String? = "",
    var loginMode: Int = 0
) :
    Parcelable {
    /**
     * These are the values meant for loginMode, and its default of 0 matches neither of them.
     */
    companion object{
        /**
         * 登录方式 MiOAuth
         */
        const val LOGIN_MODE_MIOAUTH = 1

        /**
         * 登录方式 游戏中心
         */
        const val LOGIN_MODE_GAMECENTER = 2
    }

    /**
     * Prints only some of the fields: nickName, headImgTs, gameCenterShortCutInfo,
     * configurationProperty, globalId and loginMode are left out.
     */
    override fun toString(): String {
        return "SchemeGameBean(fUid=$fUid, mid=$mid, serviceToken=$serviceToken, pkgName=$pkgName, gameId=$gameId, appId=$appId, timestamp=$timestamp, channel=$channel, fromApp=$fromApp, dataInfo=$dataInfo, changeAccount=$changeAccount, openId=$openId, session=$session)"
    }

}
