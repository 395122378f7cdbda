/*
 * Single-method callback contract that LoginSuccessManager stores and hands back.
 */
package com.xiaomi.tinygame.router.utils

interface LoginSuccess {
    fun loginSuccess()
}
