/*
 * Tracks how the user logged in and keeps the login account in MMKV. The current login type lives
 * only in memory, while the last type, the previous ids and the user info are persisted through
 * the mmkv delegates. saveAccount stores the account together with a timestamp, and getAccount and
 * isValidAccount check that timestamp for a 24-hour expiry. clear removes both keys.
 */
package com.welbenia.common.manager

import com.welbenia.common.mmkv.MMKVOwner
import com.welbenia.common.mmkv.PMMKV
import com.welbenia.common.mmkv.mmkvInt
import com.welbenia.common.mmkv.mmkvLong
import com.welbenia.common.mmkv.mmkvParcelable

import me.Logger2

class AccountManger private constructor() : MMKVOwner {

    /**
     * 登录方式
     */
    var accountLoginType:Int = -1
        private set

    /**
     * 上次登录方式
     */
    var lastLoginType by mmkvInt(1)

    /**
     * 设置账号登录方式
     */
    fun setAccountLoginType(loginType:Int) {
        accountLoginType = loginType
        // Any type other than game center, the cache type included, is recorded as OAuth SDK, so
        // lastLoginType only ever holds one of these two values.
        lastLoginType = if (loginType == TYPE_GAME_CENTER) {
            TYPE_GAME_CENTER
        }else {
            TYPE_OAUTH_SDK
        }
    }

    /**
     * 上次登录方式是游戏中心
     */
    fun isGCLoginTypePre() :Boolean {
        Logger2.debug("上次登录方式 : ${lastLoginType}")
        return lastLoginType == TYPE_GAME_CENTER
    }

    /**
     * 是否是缓存登录
     */
    fun isCacheLoginType() = accountLoginType == TYPE_CACHE

    /**
     * 重置登录方式
     */
    fun resetAccountLoginType() {
        accountLoginType = -1
    }

    /**
     * 上次使用的账号id
     */
    var preFUid by mmkvLong(0, "pre_account_fUid")


    /**
     * 上次游戏中心登录的账号fUid
     */
    var preGCAccount by mmkvLong(0, "pre_gc_account_fUid")

    var preUserInfo by mmkvParcelable<UserInfo>("pre_userinfo")

    fun getAccount() :DrariroAccount? {

        // With no stored timestamp, the age equals the current time, so null is returned. An
        // account saved 25 hours ago also yields null.
        if (System.currentTimeMillis() - (PMMKV.instance.getMMKV()?.decodeLong("login_ts", 0L) ?: 0L) > 24 * 60 * 60 * 1000) {
            return null
        }

        return PMMKV.instance.getMMKV()?.decodeParcelable("login_account", DrariroAccount::class.java, null)
    }

    fun saveAccount(account:DrariroAccount) {
        PMMKV.instance.getMMKV()?.encode("login_account", account)
        PMMKV.instance.getMMKV()?.encode("login_ts", System.currentTimeMillis())
    }

    fun clear()  {
        PMMKV.instance.getMMKV()?.removeValueForKey("login_account")
        PMMKV.instance.getMMKV()?.removeValueForKey("login_ts")
    }

    fun isValidAccount() : Boolean {

        // Returns true only when an unexpired account exists and its uuid is positive.
        return getAccount()?.uuid?.run {
            this > 0
        }  ?: false
    }



    companion object {

        const val TYPE_GAME_CENTER = 0x01

        const val TYPE_OAUTH_SDK = 0x02
        /**
         * 缓存登录
         */
        const val TYPE_CACHE = 0x03

        val INSTANCE by lazy { AccountManger() }
    }
}
