/*
 * Item decoration for LinearLayoutManager lists that leaves a gap after each item and can paint a
 * drawable centred in it. The gap goes below items in vertical lists and to the right in
 * horizontal ones. getItemOffsets reserves the gap and onDraw paints it over each visible child.
 * Both read the gap size the same way: a per-view-type entry first, otherwise size. The Builder
 * collects every setting before build, and addTo attaches the decoration.
 */
package com.xiaomi.tinygame.base.utils

import android.graphics.Canvas
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.util.ArraySet
import android.util.SparseIntArray
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import kotlin.math.roundToInt

/**
 * 分割线Item间距
 */
class LinearItemDecoration private constructor(builder: Builder) : RecyclerView.ItemDecoration() {

    /**
     * When divider is null, gaps are still reserved but nothing is painted.
     */
    val divider: Drawable?
    val size: Int
    /**
     * View types listed here get neither a gap nor a drawn divider.
     */
    private val hideItemTypes: ArraySet<Int>
    /**
     * View types listed here keep their gap but have no divider drawn in it.
     */
    private val hideDividerItemTypes: ArraySet<Int>
    /**
     * Maps a view type to its own gap size. Lookups default to -1, meaning "use size", so a type
     * mapped to 0 gets no gap.
     */
    private val itemTypeSizeArray: SparseIntArray
    private val showLastDivider: Boolean

    /**
     * Reused for every child in the draw loops instead of allocating a new Rect.
     */
    private val bounds = Rect()

    init {
        this.divider = builder.divider
        this.size = builder.size
        this.hideItemTypes = builder.hideItemTypes
        this.hideDividerItemTypes = builder.hideDividerItemTypes
        this.itemTypeSizeArray = builder.itemTypeSizeArray
        this.showLastDivider = builder.showLastDivider
    }

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val linearLayoutManager = parent.layoutManager as? LinearLayoutManager

        // A size of 0 or less removes all gaps, even for types given their own size, because this
        // check comes before the per-type lookup.
        if (linearLayoutManager == null || size <= 0) {
            outRect.set(0, 0, 0, 0)
            return
        }

        val itemViewType = linearLayoutManager.getItemViewType(view)
        val itemIndex = parent.getChildLayoutPosition(view)
        val itemCount = linearLayoutManager.itemCount

        // && binds tighter than ||, so this means a hidden type, or the last item while
        // showLastDivider is off. For example, with 5 items, index 4 gets no gap.
        if (hideItemTypes.contains(itemViewType) || !showLastDivider && itemIndex == itemCount - 1) {
            outRect.set(0, 0, 0, 0)
            return
        }

        // For example, with size 8 and addItemTypeSize(2, 20), type 2 items get 20 px and all
        // others get 8 px.
        var itemSize = itemTypeSizeArray.get(itemViewType, -1)

        if (itemSize < 0) {
            itemSize = size
        }

        if (linearLayoutManager.orientation == RecyclerView.VERTICAL) {
            outRect.set(0, 0, 0, itemSize)
        } else {
            outRect.set(0, 0, itemSize, 0)
        }
    }

    override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        val layoutManager = parent.layoutManager
        if (layoutManager !is LinearLayoutManager) {
            return
        }

        // onDraw paints beneath the item views, so the divider only shows where the gap leaves
        // space.
        val drawable = divider ?: return

        if (layoutManager.orientation == RecyclerView.VERTICAL) {
            drawVertical(c, parent, layoutManager, drawable)
        } else {
            drawHorizontal(c, parent, layoutManager, drawable)
        }
    }

    private fun drawHorizontal(canvas: Canvas, parent: RecyclerView, layoutManager: LinearLayoutManager, dividerDrawable: Drawable) {
        canvas.save()

        val top: Int
        val bottom: Int
        // With clipToPadding, the divider spans only the padded height and drawing is clipped to
        // the padded area; otherwise it spans the full height.
        if (parent.clipToPadding) {
            top = parent.paddingTop
            bottom = parent.height - parent.paddingBottom
            canvas.clipRect(parent.paddingLeft, top,
                    parent.width - parent.paddingRight, bottom)
        } else {
            top = 0
            bottom = parent.height
        }

        val childCount = parent.childCount
        for (i in 0 until childCount) {
            val child = parent.getChildAt(i)
            val itemViewType = layoutManager.getItemViewType(child)
            val itemIndex = parent.getChildLayoutPosition(child)
            val itemCount = layoutManager.itemCount

            // Skips the same cases as getItemOffsets, plus hideDividerItemTypes, whose gap stays
            // but is left unpainted.
            if (hideItemTypes.contains(itemViewType) || hideDividerItemTypes.contains(itemViewType) || !showLastDivider && itemIndex == itemCount - 1) {
                continue
            }

            var itemSize = itemTypeSizeArray.get(itemViewType, -1)

            if (itemSize < 0) {
                itemSize = size
            }

            // The bounds include the decoration and margins, so bounds.right is the outer edge of
            // this item's gap.
            layoutManager.getDecoratedBoundsWithMargins(child, bounds)
            // Adding translationX makes the divider move with an item while it animates.
            val right = bounds.right + child.translationX.roundToInt()

            // A negative intrinsic width, as with a plain colour drawable, fills the whole gap;
            // otherwise the width is capped at the gap.
            val dividerWidth = if (dividerDrawable.intrinsicWidth < 0) itemSize else Math.min(dividerDrawable.intrinsicWidth, itemSize)

            // Centres the drawable in the gap. For a 20 px gap and a 4 px drawable, offset is 8,
            // so it spans right-12 to right-8.
            val offset = ((itemSize - dividerWidth).toFloat() / 2f).roundToInt()
            val left = right - dividerWidth - offset
            dividerDrawable.setBounds(left, top, right - offset, bottom)
            dividerDrawable.draw(canvas)
        }

        canvas.restore()
    }

    private fun drawVertical(canvas: Canvas, parent: RecyclerView, layoutManager: LinearLayoutManager, dividerDrawable: Drawable) {
        canvas.save()

        val left: Int
        val right: Int

        if (parent.clipToPadding) {
            left = parent.paddingLeft
            right = parent.width - parent.paddingRight
            canvas.clipRect(left, parent.paddingTop, right,
                    parent.height - parent.paddingBottom)
        } else {
            left = 0
            right = parent.width
        }

        val childCount = parent.childCount
        for (i in 0 until childCount) {
            val child = parent.getChildAt(i)
            val itemViewType = layoutManager.getItemViewType(child)
            val itemIndex = parent.getChildLayoutPosition(child)
            val itemCount = layoutManager.itemCount

            if (hideItemTypes.contains(itemViewType) || hideDividerItemTypes.contains(itemViewType) || !showLastDivider && itemIndex == itemCount - 1) {
                continue
            }

            var itemSize = itemTypeSizeArray.get(itemViewType, -1)

            if (itemSize < 0) {
                itemSize = size
            }

            layoutManager.getDecoratedBoundsWithMargins(child, bounds)
            val bottom = bounds.bottom + child.translationY.roundToInt()
            val dividerHeight = if (dividerDrawable.intrinsicHeight < 0) itemSize else Math.min(dividerDrawable.intrinsicHeight, itemSize)
            // Odd leftovers round up toward the bottom. For a 5 px gap and a 2 px drawable, offset
            // is round(1.5)=2, giving 1 px above and 2 px below.
            val offset = ((itemSize - dividerHeight).toFloat() / 2f).roundToInt()
            val top = bottom - dividerHeight - offset

            dividerDrawable.setBounds(left, top, right, bottom - offset)
            dividerDrawable.draw(canvas)
        }

        canvas.restore()
    }

    /**
     * Removing first means calling this twice does not add the decoration twice. A null view does
     * nothing.
     */
    fun addTo(recyclerView: RecyclerView?) {
        recyclerView?.removeItemDecoration(this)
        recyclerView?.addItemDecoration(this)
    }

    /**
     * build hands these very sets and this size array to the decoration, not copies.
     */
    class Builder {
        internal var divider: Drawable? = null
        internal var size: Int = 0
        internal var hideItemTypes: ArraySet<Int> = ArraySet()
        internal var hideDividerItemTypes: ArraySet<Int> = ArraySet()
        internal var itemTypeSizeArray: SparseIntArray = SparseIntArray()
        internal var showLastDivider = false

        fun dividerDrawable(divider: Drawable?): Builder {
            this.divider = divider
            return this
        }

        fun size(size: Int): Builder {
            this.size = size
            return this
        }

        /**
         * Because these are sets, repeated types are stored once.
         */
        fun hideDividerItemTypes(vararg itemTypes: Int): Builder {
            for (itemType in itemTypes) {
                hideDividerItemTypes.add(itemType)
            }
            return this
        }

        fun hideItemTypes(vararg itemTypes: Int): Builder {
            for (itemType in itemTypes) {
                hideItemTypes.add(itemType)
            }
            return this
        }

        /**
         * A later call for the same itemType replaces the earlier size.
         */
        fun addItemTypeSize(itemType: Int, size: Int): Builder {
            itemTypeSizeArray.put(itemType, size)
            return this
        }

        fun showLastDivider(): Builder {
            showLastDivider = true
            return this
        }

        fun build(): LinearItemDecoration {
            return LinearItemDecoration(this)
        }
    }
}
