/*
 * Second callback type with the identical click signature for search history entries.
 */
package com.xiaomi.tinygame.hr.adapter.items

import android.view.View

interface OnSearchHistoryClickListener2 {

    fun onSearchHistoryClick(view: View, text: String, position: Int) //搜索历史item点击
}
