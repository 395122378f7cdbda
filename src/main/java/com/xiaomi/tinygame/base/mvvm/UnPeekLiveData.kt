/*
 * Sets the value synchronously on the main thread and posts it from any other thread.
 */
package com.xiaomi.tinygame.base.mvvm

import androidx.lifecycle.MutableLiveData

/**
 * 线程安全的 set 方法
 */
fun <T> MutableLiveData<T>.safeSet(value: T?) {
    if (isMainThread()) setValue(value)
    else postValue(value)
}
