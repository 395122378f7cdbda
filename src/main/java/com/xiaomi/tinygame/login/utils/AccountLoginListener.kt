/*
 * Callback pair that reports an account login result: the account info, which may be null, or the
 * exception that caused the failure.
 */
package com.xiaomi.tinygame.login.utils

import com.xiaomi.accountsdk.account.data.AccountInfo

interface AccountLoginListener {
    fun accountLoginSuccess(info: AccountInfo?)
    fun accountLoginFailed(e: Exception)
}
