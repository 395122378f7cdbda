/*
 * Reports a tapped search history entry's view, text and list position.
 */
package com.xiaomi.tinygame.hr.adapter.items

import android.view.View

interface OnSearchHistoryClickListener {

    fun onSearchHistoryClick(view: View, text: String, position: Int) //搜索历史item点击
}
