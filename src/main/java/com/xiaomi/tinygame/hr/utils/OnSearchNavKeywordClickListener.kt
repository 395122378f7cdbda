/*
 * Single-method callback that receives the clicked keyword string.
 */
package com.xiaomi.tinygame.hr.utils

interface OnSearchNavKeywordClickListener {

    fun onKeywordClick(keyword: String)
}
