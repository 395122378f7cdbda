/*
 * Returns true only when the current thread's Looper is the main Looper.
 */
package com.xiaomi.tinygame.base.mvvm

import android.os.Looper

/**
 * 判断当前是否处于 主线程
 */
fun isMainThread(): Boolean {
    return Looper.myLooper() == Looper.getMainLooper()
}
