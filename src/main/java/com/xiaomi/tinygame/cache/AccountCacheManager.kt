/*
 * Keeps the signed-in account in a volatile in-memory copy and in the per-user MMKV store, and
 * keeps the token expiry time in the app-wide store through AppCacheManager. Writes and deletes
 * are synchronized and set the memory copy before the store. Reads use the memory copy when it is
 * set and otherwise decode the stored account, so an account saved in an earlier run is still
 * found. Saving or deleting an account also updates DrariroAccount.
 */
package com.xiaomi.tinygame.cache

import android.util.Log
import com.welbenia.common.manager.DrariroAccount
import com.xiaomi.tinygame.cache.mmkv.MMKVManager

/**
 * 账号相关本地缓存管理类
 * 主要是帐号信息和token过期时间
 */
object AccountCacheManager {

    // 帐号信息，和对应mmkv的key
    private const val USER_ACCOUNT = "userAccount"
    private const val TOKEN_INVALIDATE_TIME = "tokenInvalidateTime"

    /**
     * Volatile so the unlocked reads in getUserAccount see the value last written under the lock.
     */
    @Volatile
    private var curUserAccount : UserAccount? = null

    /**
     * 删除用户信息
     */
    @Synchronized
    fun deleteUserAccount() {
        curUserAccount = null
        MMKVManager.getMMKVByUser()?.remove(USER_ACCOUNT)
        // the cloud plug-in's copy of the host account goes with it
        DrariroAccount.resetDrariroAccount()
    }

    /**
     * 获取用户信息
     */
    fun getUserAccount(): UserAccount? {
        return if (curUserAccount != null) {
            curUserAccount
        } else {
            // The decoded account is not put back into curUserAccount, so every call made while it
            // is null decodes again. The result is null when the per-user store is unavailable or
            // holds no account.
            MMKVManager.getMMKVByUser()?.decodeParcelable(USER_ACCOUNT, UserAccount::class.java, null)
        }
    }

    /**
     * 获取token过期时间
     */
    fun getTokenInvalidateTime(): Long {
        // 0 when nothing has been stored or the app-wide store is unavailable. It lives outside
        // the per-user store, so deleteUserAccount and clear leave it untouched.
        return AppCacheManager.decodeLong(TOKEN_INVALIDATE_TIME, 0L)
    }

    /**
     * 获取用户id
     */
    fun getUserId(): Long {
        val userAccount: UserAccount? = getUserAccount()
        return if (userAccount != null) {
            userAccount.uuid
        } else {
            0
        }
    }

    /**
     * 判断是否登录
     */
    fun hasLogin(): Boolean {
        return getUserAccount() != null
    }

    /**
     * 存储用户信息
     *
     * @param userAccount
     */
    @Synchronized
    fun setUserAccount(userAccount: UserAccount?) {
        // A null argument changes nothing; deleteUserAccount is the call that removes an account.
        if (userAccount != null) {
            curUserAccount = userAccount
            Log.d("AccountCacheManager", "user account, uid:${userAccount.uuid}")
            MMKVManager.getMMKVByUser()?.encode(USER_ACCOUNT, userAccount)
            // the cloud plug-in reloads the host account from its own store (GameTransferActivity)
            DrariroAccount.parse(userAccount.uuid.toString(), userAccount.serviceToken, "")
        }
    }

    /**
     * 存储token过期时间
     *
     * @param curTime
     */
    fun setTokenInvalidateTime(curTime: Long) {
        AppCacheManager.encode(TOKEN_INVALIDATE_TIME, curTime)
    }

    @Synchronized
    fun clear() {
        curUserAccount = null
        // Empties the whole per-user store, not only the account key, and unlike deleteUserAccount
        // leaves DrariroAccount as it is.
        MMKVManager.getMMKVByUser()?.clear()
    }
}
