/*
 * Wraps values in Stateful before publishing them: success and error assign value on the main
 * thread, while the post variants use postValue from any thread.
 */
package com.xiaomi.tinygame.base.mvvm

import androidx.lifecycle.MutableLiveData

/**
 * 通过状态的转换（成功、错误），交互数据和错误信息；可在成功或错误状态下使用不同的布局展示不同的视图
 */
class StateLiveData<T> : MutableLiveData<Stateful<out T>>() {

    fun error(errorMsg: String?, data: T? = null) {
        value = Stateful.error(errorMsg, data)
    }

    /**
     * Lets Java callers call postError with only the message.
     */
    @JvmOverloads
    fun postError(errorMsg: String?, data: T? = null) {
        postValue(Stateful.error(errorMsg, data))
    }

    fun postSuccess(data: T?) {
        postValue(Stateful.success(data))
    }

    fun success(data: T?) {
        value = Stateful.success(data)
    }
}
