/*
 * Callback that receives the Mi account lookup result, which may be null.
 */
package com.xiaomi.tinygame.login.utils

import android.accounts.Account

/**
 * 获取小米账号监听器
 *
 */

interface GetMiAccountListener {
    fun getMiAccount(miAccount: Account?)
}
