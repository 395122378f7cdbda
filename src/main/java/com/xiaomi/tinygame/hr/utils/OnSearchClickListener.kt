/*
 * Single-method callback that receives a text string on search click.
 */
package com.xiaomi.tinygame.hr.utils

interface OnSearchClickListener {

    fun onSearchClick(text: String)
}
