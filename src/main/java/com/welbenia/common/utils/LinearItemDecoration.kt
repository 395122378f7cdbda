package com.welbenia.common.utils

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * A gap of dividerSize after each item of a linear list, filled with the divider colour from
 * marginStart on; hideLastDivider leaves the last item without one.
 */
class LinearItemDecoration private constructor(builder: Builder) : RecyclerView.ItemDecoration() {

    private val dividerSize = builder.dividerSize
    private val marginStart = builder.marginStart
    private val hideLastDivider = builder.hideLastDivider
    private val paint = Paint().apply { color = builder.color }

    private fun hasDivider(parent: RecyclerView, view: View): Boolean {
        val position = parent.getChildAdapterPosition(view)
        val count = parent.adapter?.itemCount ?: 0
        return position != RecyclerView.NO_POSITION && !(hideLastDivider && position == count - 1)
    }

    private fun isVertical(parent: RecyclerView): Boolean {
        val layoutManager = parent.layoutManager as? LinearLayoutManager ?: return true
        return layoutManager.orientation == RecyclerView.VERTICAL
    }

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        if (!hasDivider(parent, view)) {
            outRect.set(0, 0, 0, 0)
        } else if (isVertical(parent)) {
            outRect.set(0, 0, 0, dividerSize)
        } else {
            outRect.set(0, 0, dividerSize, 0)
        }
    }

    override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        if (dividerSize <= 0 || paint.color == Color.TRANSPARENT) {
            return
        }
        val vertical = isVertical(parent)
        for (i in 0 until parent.childCount) {
            val child = parent.getChildAt(i)
            if (!hasDivider(parent, child)) {
                continue
            }
            if (vertical) {
                val top = child.bottom.toFloat()
                c.drawRect((parent.paddingLeft + marginStart).toFloat(), top,
                        (parent.width - parent.paddingRight).toFloat(), top + dividerSize, paint)
            } else {
                val left = child.right.toFloat()
                c.drawRect(left, (parent.paddingTop + marginStart).toFloat(),
                        left + dividerSize, (parent.height - parent.paddingBottom).toFloat(), paint)
            }
        }
    }

    class Builder {
        internal var color = Color.TRANSPARENT
        internal var dividerSize = 0
        internal var marginStart = 0
        internal var hideLastDivider = false

        fun color(color: Int) = apply { this.color = color }

        fun dividerSize(size: Int) = apply { this.dividerSize = size }

        fun marginStart(margin: Int) = apply { this.marginStart = margin }

        fun hideLastDivider() = apply { this.hideLastDivider = true }

        fun build() = LinearItemDecoration(this)
    }
}
