/*
 * Holds the logged-in account in a volatile field backed by a per-user store. The token invalidate
 * time lives in the shared store. Writes go to both memory and the store. deleteUserAccount clears
 * memory, calls the API and tracker logouts, then removes the USER_ACCOUNT key.
 */
package com.xiaomi.tinygame.base.account

import com.xiaomi.tinygame.base.mmkv.MMKVManager
import com.xiaomi.tinygame.netapi.ApiService
import com.xiaomi.tinygame.tracker.Tracker

object AccountManager {

    private const val USER_ACCOUNT = "userAccount"
    private const val TOKEN_INVALIDATE_TIME = "tokenInvalidateTime"

    @Volatile
    private var curUserAccount: UserAccount? = null

    /**
     * A stored account loaded here is not kept in curUserAccount, so the load repeats until
     * setUserAccount runs.
     */
    fun getUserAccount(): UserAccount? {
        var userAccount = curUserAccount
        if (null == userAccount) {
            userAccount = MMKVManager.getInstance().getMMKVByUser()?.f(UserAccount::class.java)
        }
        return userAccount
    }

    fun getTokenInvalidateTime() : Long{
         return MMKVManager.getInstance().getMMKV()?.e() ?: 0
    }

    fun getUserId() : Long{
        val userAccount = getUserAccount()
        return userAccount?.uuid ?: 0
    }

    fun hasLogin() : Boolean{
        val userAccount = getUserAccount()
        return userAccount != null
    }

    @Synchronized
    fun setUserAccount(userAccount: UserAccount?) {
        // Null is ignored; clearing goes through deleteUserAccount.
        if (null == userAccount) {
            return
        }
        curUserAccount = userAccount

        val mmkv = MMKVManager.getInstance().getMMKVByUser()
        mmkv?.j(userAccount)
    }

    fun setTokenInvalidateTime(curTime : Long){
        MMKVManager.getInstance().getMMKV()?.i(curTime)
    }

    @Synchronized
    fun deleteUserAccount(){
         curUserAccount = null
         ApiService.linkLogout()
         Tracker.logout()
         MMKVManager.getInstance().getMMKVByUser()?.remove(USER_ACCOUNT)
    }

}
