/*
 * Contract for anything that can report a column count.
 */
package com.xiaomi.tinygame.hr.utils

interface ColumnCountable {
    fun getColumnCount(): Int
}
