/*
 * Logs out the app user when an account-change broadcast reports update type 1 for an account of
 * the expected type, provided n_2.u(context) returns true and a cached user account exists.
 */
package com.xiaomi.tinygame.login

import android.accounts.Account
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.text.TextUtils
import android.util.Log
import com.xiaomi.tinygame.base.utils.logout
import com.xiaomi.tinygame.cache.AccountCacheManager
import com.xiaomi.passport.accountmanager.n_2
import logging.AppLogger

class AccountChangeReceiver : BroadcastReceiver() {

    companion object {
        private const val TAG = "AccountChangeReceiver"
    }

    override fun onReceive(context: Context, intent: Intent) {
        // The fallback of -1 applies when the extra is absent, so a missing type can never match
        // 1.
        val updateType = intent.getIntExtra("extra_update_type", -1)
        val account = intent.getParcelableExtra<Account>("extra_account")
        // A null account, or one of any other type, returns without touching the session.
        if (account == null || !TextUtils.equals(account.type, "com.xiaomi")) {
            return
        }

        try {
            // Logout runs only for update type 1, when the system account is in use and a user
            // account is cached.
            if (updateType == 1 && n_2.u(context)) {
                if (AccountCacheManager.getUserAccount() != null) {
                    logout()
                }
            }
        } catch (e: Throwable) {
            AppLogger.e(TAG, Log.getStackTraceString(e))
        }
    }
}
