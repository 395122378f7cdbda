/*
 * Reports changed search text with a quick-search flag, and reports changed search ids.
 */
package com.xiaomi.tinygame.hr.utils

// 通知搜索框文字变化的监听器
interface OnSearchTextChangedListener {

    /**
     * @param isQuickSearch : 是否是快速搜索
     */
    fun onSearchTextChanged(text: String, isQuickSearch: Boolean)

    fun onSearchIdChanged(searchId: String)
}
