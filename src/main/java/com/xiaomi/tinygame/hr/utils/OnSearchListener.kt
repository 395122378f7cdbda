/*
 * Single-method callback that receives the text to search with.
 */
package com.xiaomi.tinygame.hr.utils

interface OnSearchListener {

    fun onSearch(text: String)
}
