package com.xiaomi.tinygame.login

import android.accounts.Account
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.text.TextUtils
import android.util.Log
import com.xiaomi.tinygame.base.utils.logout
import com.xiaomi.tinygame.cache.AccountCacheManager
import com.xiaomi.tinygame.login.utils.LoginManager
import logging.AppLogger

class AccountChangeReceiver : BroadcastReceiver() {

    companion object {
        private const val TAG = "AccountChangeReceiver"
    }

    override fun onReceive(context: Context, intent: Intent) {
        val updateType = intent.getIntExtra("extra_update_type", -1)
        val account = intent.getParcelableExtra<Account>("extra_account")
        // Only accounts of type "com.xiaomi" are handled; a missing account or any other type
        // makes the broadcast a no-op.
        if (account == null || !TextUtils.equals(account.type, "com.xiaomi")) {
            return
        }

        try {
            // Logout runs only for update type 1, when n() on the account manager is true and a
            // user account is cached.
            if (updateType == 1 && LoginManager.getInstance().mMiAccountManager.n()) {
                if (AccountCacheManager.userAccount != null) {
                    logout()
                }
            }
        } catch (e: Throwable) {
            AppLogger.e(TAG, Log.getStackTraceString(e))
        }
    }
}
