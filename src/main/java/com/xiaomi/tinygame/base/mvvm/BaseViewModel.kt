/*
 * Base ViewModel that turns UI requests into BaseActionEvent objects on actionLiveData, for an
 * observing view to handle by action code. Each sender uses safeSet, so calls work from the main
 * thread or a background thread.
 */
package com.xiaomi.tinygame.base.mvvm

import androidx.annotation.StringRes
import androidx.lifecycle.MutableLiveData

import com.blankj.utilcode.util.Utils
import com.xiaomi.tinygame.base.mvvm.BaseActionEvent.Companion.FINISH_ACTIVITY
import com.xiaomi.tinygame.base.mvvm.BaseActionEvent.Companion.HIDDEN_LOADING_DIALOG
import com.xiaomi.tinygame.base.mvvm.BaseActionEvent.Companion.SHOW_LOADING_DIALOG
import com.xiaomi.tinygame.base.mvvm.BaseActionEvent.Companion.SHOW_TOAST
import com.xiaomi.tinygame.net.RxViewModel

/**
 * ViewModel 基类
 */
open class BaseViewModel : RxViewModel() {

    /**
     * 处理事件行为
     */
    val actionLiveData: MutableLiveData<BaseActionEvent> = MutableLiveData()

    /**
     * 显示文字
     */
    fun showToast(@StringRes msgId: Int) {
        // Resolves the id through the application, then reuses the String overload.
        showToast(Utils.getApp().getString(msgId))
    }

    /**
     * 显示文字
     */
    fun showToast(message: String?) {
        // A null message is dropped, and no event is emitted.
        message ?: return
        // Only SHOW_TOAST events carry a message; the other senders pass just the action code.
        actionLiveData.safeSet(BaseActionEvent(SHOW_TOAST).apply {
            this.message = message
        })
    }


    /**
     * 隐藏全局 Loading 弹窗
     */
    fun closeLoadingDialog() {
        // Off the main thread this posts, and LiveData delivers only the latest of several quickly
        // posted values.
        actionLiveData.safeSet((BaseActionEvent(HIDDEN_LOADING_DIALOG)))
    }

    /**
     * 关闭当前页面
     */
    fun finish() {
        actionLiveData.safeSet((BaseActionEvent(FINISH_ACTIVITY)))
    }

    /**
     * 显示全局 Loading 弹窗
     */
    fun showLoadingDialog() {
        actionLiveData.safeSet((BaseActionEvent(SHOW_LOADING_DIALOG)))
    }

}
