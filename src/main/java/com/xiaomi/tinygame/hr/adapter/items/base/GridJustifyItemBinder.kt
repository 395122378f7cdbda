/*
 * Each item spans spanCount divided by getColumnCount(); for example, a span count of 6 with 3
 * columns gives 2 spans, and the integer division drops any remainder.
 */
package com.xiaomi.tinygame.hr.adapter.items.base

import com.xiaomi.tinygame.hr.utils.ColumnCountable

abstract class GridJustifyItemBinder<T>(from: Int, spanCount: Int, screenType: Int) :
    GridItemBinder<T>(from, spanCount, screenType), ColumnCountable {

    override fun getSpanSize(): Int {
        return spanCount / getColumnCount()
    }
}
