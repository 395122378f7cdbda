/*
 * Listener interface with one method that takes the chosen history string.
 */
package com.xiaomi.tinygame.hr.utils

/**
 * 点击搜索历史的回调
 */
interface OnSearchNavHistoryClickListener {

    fun onHistoryClick(history: String)
}
