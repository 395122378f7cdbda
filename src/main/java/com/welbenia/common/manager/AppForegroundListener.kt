package com.welbenia.common.manager

/**
 * 应用前后台切换监听
 */
interface AppForegroundListener {
    /**
     * 应用前后台状态变化
     * @param isForeground 前台标识
     */
    fun onAppStateChanged(isForeground: Boolean)
}
