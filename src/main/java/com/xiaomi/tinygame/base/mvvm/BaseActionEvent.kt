package com.xiaomi.tinygame.base.mvvm

/**
 * 与 LiveData 搭配使用，进行更加健壮的方式处理与 View 有关的操作行为
 * @property action 事件行为
 * @property message 事件信息
 * @property exception 事件异常
 * @property cancelled 事件是否已取消
 */
class BaseActionEvent(val action: Int) {
    /**
     * Receivers compare action against these codes, which start at 4.
     */
    companion object {
        const val SHOW_TOAST = 4
        const val FINISH_ACTIVITY = 5
        const val SHOW_LOADING_DIALOG = 6
        const val HIDDEN_LOADING_DIALOG = 7
    }

    var message: String? = null
    var exception: Throwable? = null
    /**
     * Nullable, so null means never set, apart from true or false.
     */
    var cancelled: Boolean? = null

}
