/*
 * Lays out a list of text chips in wrapping rows and caps the number of rows. When the cap is hit,
 * the overflow is replaced by one expand or collapse chip, and clicking that chip switches between
 * the two row caps. Styling and the starting state come from XML attributes read once in init.
 * setData fills items, and onMeasure runs again after every data or state change to compute each
 * chip's rect and text rect and collect the visible ones in drawItems. onDraw and onTouchEvent
 * only read drawItems, so they reflect the last measure pass; plain chip clicks go to
 * OnItemClickListener with their index, state chip clicks go through changeState to
 * OnFoldStateChangedListener.
 */
package com.xiaomi.tinygame.hr.views

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.drawable.Drawable
import android.text.TextPaint
import android.text.TextUtils
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import com.xiaomi.tinygame.base.utils.TypefaceUtils
import com.xiaomi.tinygame.hr.R
import kotlin.jvm.JvmOverloads

class FoldFlowView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    companion object {
        /**
         * TYPE_EXPAND and TYPE_COLLAPSE mark the two state chips and select their paint in
         * drawItems and their action in onItemClick; TYPE_NORMAL marks chips built from setData.
         */
        private const val TYPE_EXPAND = 0
        private const val TYPE_COLLAPSE = 1
        private const val TYPE_NORMAL = 2

        /**
         * getDrawText keeps strings of up to this many characters as they are and shortens longer
         * ones.
         */
        private const val MAX_TEXT_LENGTH = 10 // 文字显示最大长度

        /**
         * 收起
         */
        const val STATE_COLLAPSE = 1

        /**
         * 展开
         */
        const val STATE_EXPAND = 0
    }

    /**
     * 状态
     */
    private var state = STATE_EXPAND

    /**
     * 数据
     */
    private val items by lazy { mutableListOf<Item>() }

    /**
     * 实际绘制数据
     */
    private val drawItems by lazy { mutableListOf<Item>() }

    // ---------------------- 数据模块 ----------------------
    /**
     *  item背景色
     */
    private var itemBgColor: Int = Color.BLACK

    /**
     * item背景圆角大小
     */
    private var itemBgCornerRadius = 0F

    /**
     * item文字色
     */
    private var itemTextColor: Int = Color.BLACK

    /**
     * item文字尺寸
     */
    private var itemTextSize: Float = 10F

    // ---------------展开----------------
    /**
     * 展开：item文字
     */
    private var expandItemText = ""

    /**
     * 展开：文字色
     */
    private var expandItemTextColor: Int = Color.BLACK

    /**
     * 展开：文字大小
     */
    private var expandItemTextSize: Float = 10F

    /**
     * 展开：item ico
     */
    private var expandItemDrawable: Drawable? = null

    // ---------------收起----------------
    /**
     * 收起：item文字
     */
    private var collapseItemText = ""

    /**
     * 收起：文字色
     */
    private var collapseItemTextColor: Int = Color.BLACK

    /**
     * 收起：文字大小
     */
    private var collapseItemTextSize: Float = 10F

    /**
     * 收起：item ico
     */
    private var collapseItemDrawable: Drawable? = null

    // ---------------item----------------
    /**
     * item 间隔
     */
    private var itemHorizontalSpacing = 10F

    /**
     * item 行间隔
     */
    private var itemVerticalSpacing = 10F

    /**
     * item 高度
     */
    private var itemHeight: Float = 30F

    /**
     * item 左右留白位置
     */
    private var itemHorizontalPadding = 10F

    /**
     * expand item 左右留白位置
     */
    private var expandItemHorizontalPadding = 10F

    /**
     * expand item padding
     */
    private var expandItemDrawablePadding = 5F

    /**
     * collapse item 左右留白位置
     */
    private var collapseItemHorizontalPadding = 10F

    /**
     * collapse item padding
     */
    private var collapseItemDrawablePadding = 5F

    // ---------------------- 区域模块 ----------------------
    /**
     * 合并收起最大行数
     */
    private var maxCollapseRows: Int = 3

    /**
     * 展开总行数
     */
    private var maxExpandRows = 10

    // ---------------------- 绘制模块 ----------------------
    private val itemTextPaint = TextPaint(TextPaint.ANTI_ALIAS_FLAG)
    private val itemBgPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    /**
     * Styled in init only when expandItemText is non-empty; otherwise it keeps TextPaint defaults,
     * which expandItemTextHeight still reads.
     */
    private val expandTextPaint by lazy { TextPaint(TextPaint.ANTI_ALIAS_FLAG) }
    private val collapseTextPaint by lazy { TextPaint(TextPaint.ANTI_ALIAS_FLAG) }

    /**
     * Built once in init from the attribute values; onMeasure rewrites the rect and textRect of
     * whichever one the current state shows.
     */
    private var expandItem: Item? = null
    private var collapseItem: Item? = null

    // ---------------------- 点击模块 ----------------------
    private var downX = 0F
    /**
     * The down point is kept so that ACTION_UP counts as a click only when both down and up fall
     * in the same chip.
     */
    private var downY = 0F

    private var foldStateStateListener: OnFoldStateChangedListener? = null
    private var itemClickListener: OnItemClickListener? = null

    /**
     * obtainStyledAttributes must run first, because the Item vals and paint settings below copy
     * the field values at this moment; reading attributes later would leave the defaults in place.
     */
    init {
        obtainStyledAttributes(context, attrs)
        expandItem = Item(
            type = TYPE_EXPAND,
            text = expandItemText,
            drawText = expandItemText.getDrawText(),
            drawable = expandItemDrawable
        )

        // In STATE_COLLAPSE onMeasure shows this chip, and clicking it moves to STATE_EXPAND;
        // expandItem works the other way round.
        collapseItem = Item(
            type = TYPE_COLLAPSE,
            text = collapseItemText,
            drawText = collapseItemText.getDrawText(),
            drawable = collapseItemDrawable
        )

        //item
        itemTextPaint.run {
            textSize = itemTextSize
            color = itemTextColor
            style = Paint.Style.FILL
            typeface = TypefaceUtils.getBaseTypeface()
        }
        itemBgPaint.run {
            color = itemBgColor
            style = Paint.Style.FILL
        }

        //收起
        if (!TextUtils.isEmpty(collapseItemText)) {
            collapseTextPaint.run {
                textSize = collapseItemTextSize
                color = collapseItemTextColor
                style = Paint.Style.FILL
                typeface = TypefaceUtils.getBaseTypeface()
            }
        }
        //展开
        if (!TextUtils.isEmpty(expandItemText)) {
            expandTextPaint.run {
                textSize = expandItemTextSize
                color = expandItemTextColor
                style = Paint.Style.FILL
                typeface = TypefaceUtils.getBaseTypeface()
            }
        }

    }

    /**
     * 改变列表状态
     */
    private fun changeState(state: Int) {
        // Setting the current state again returns here with no relayout and no callback.
        if (this.state == state) {
            return
        }

        this.state = state
        // Both calls are needed because onMeasure rebuilds drawItems for the new row cap and chip,
        // and onDraw then paints that list.
        invalidate()
        requestLayout()
        foldStateStateListener?.onFoldStateChanged(state)
    }

    /**
     * 收起：文字宽度
     */
    private fun collapseItemTextWidth(): Float =
        if (!TextUtils.isEmpty(collapseItemText)) collapseTextPaint.measureText(collapseItemText.getDrawText())
        else 0F

    /**
     * 绘制列表
     */
    private fun drawItems(canvas: Canvas) {
        // Chips draw in drawItems order: a rounded background in itemBgPaint, then text, then an
        // optional icon.
        drawItems.forEach { item ->
            //边框
            canvas.drawRoundRect(
                item.rect, itemBgCornerRadius, itemBgCornerRadius, itemBgPaint
            )

            //文字
            if (!TextUtils.isEmpty(item.drawText)) {
                val paint = when (item.type) {
                    TYPE_EXPAND -> expandTextPaint
                    TYPE_COLLAPSE -> collapseTextPaint
                    else -> itemTextPaint
                }
                // textRect.top holds the baseline y computed in onMeasure, not the top of the
                // glyphs.
                canvas.drawText(item.drawText, item.textRect.left, item.textRect.top, paint)
            }

            //图标
            item.drawable?.let { ico ->
                ico.mutate()

                // The icon starts at the text rect's right edge. For the state chips onMeasure
                // sets that edge past the drawable padding, so the gap comes from there.
                val left = item.textRect.right.toInt()
                // Centres the icon vertically in the chip: with itemHeight 30 and a 12 px icon it
                // sits 9 px below rect.top.
                val top = (item.rect.top + (itemHeight - ico.intrinsicHeight) / 2).toInt()
                ico.setBounds(left, top, left + ico.intrinsicWidth, top + ico.intrinsicHeight)
                ico.draw(canvas)
            }
        }
    }

    /**
     * 展开：文字宽度
     */
    private fun expandItemTextWidth(): Float =
        if (!TextUtils.isEmpty(expandItemText)) expandTextPaint.measureText(expandItemText.getDrawText())
        else 0F

    /**
     * 过长文字截断并补省略号
     */
    private fun String.getDrawText(): String {
        var drawText = this
        // Example: a 12-character string becomes its first 9 characters plus "...", 12 characters
        // in all; a string of exactly 10 characters stays unchanged.
        if (drawText.length > MAX_TEXT_LENGTH) {
            drawText = drawText.substring(0, MAX_TEXT_LENGTH - 1) + "..."
        }

        return drawText
    }

    /**
     * 获取属性
     */
    private fun obtainStyledAttributes(context: Context, attrs: AttributeSet?) {
        // Attributes missing from XML keep the field defaults, with two exceptions: itemBgColor
        // falls back to white and state falls back to STATE_COLLAPSE.
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.FoldFlowView)
        try {
            // view
            itemHeight = typedArray.getDimension(R.styleable.FoldFlowView_ffv_itemHeight, itemHeight)
            itemHorizontalPadding = typedArray.getDimension(
                R.styleable.FoldFlowView_ffv_itemHorizontalPadding,
                itemHorizontalPadding
            )
            expandItemHorizontalPadding = typedArray.getDimension(
                R.styleable.FoldFlowView_ffv_expandItemHorizontalPadding,
                expandItemHorizontalPadding
            )
            collapseItemHorizontalPadding =
                typedArray.getDimension(R.styleable.FoldFlowView_ffv_collapseItemHorizontalPadding, collapseItemHorizontalPadding)
            expandItemDrawablePadding =
                typedArray.getDimension(R.styleable.FoldFlowView_ffv_expandItemDrawablePadding, expandItemDrawablePadding)
            collapseItemDrawablePadding =
                typedArray.getDimension(R.styleable.FoldFlowView_ffv_collapseItemDrawablePadding, collapseItemDrawablePadding)
            itemHorizontalSpacing = typedArray.getDimension(
                R.styleable.FoldFlowView_ffv_itemHorizontalSpacing,
                itemHorizontalSpacing
            )
            itemVerticalSpacing =
                typedArray.getDimension(R.styleable.FoldFlowView_ffv_itemVerticalSpacing, itemVerticalSpacing)
            itemBgColor = typedArray.getColor(R.styleable.FoldFlowView_ffv_itemBackgroundColor, Color.WHITE)
            itemBgCornerRadius =
                typedArray.getDimension(R.styleable.FoldFlowView_ffv_itemBackgroundCornerRadius, itemBgCornerRadius)
            itemTextColor = typedArray.getColor(R.styleable.FoldFlowView_ffv_itemTextColor, itemTextColor)
            itemTextSize = typedArray.getDimension(R.styleable.FoldFlowView_ffv_itemTextSize, itemTextSize)

            // Item
            expandItemText = typedArray.getString(R.styleable.FoldFlowView_ffv_expandItemText) ?: ""
            // A missing text attribute becomes an empty string, which gives that state chip zero
            // text width and no drawPadding in onMeasure.
            collapseItemText = typedArray.getString(R.styleable.FoldFlowView_ffv_collapseItemText) ?: ""

            // Item - Drawable
            expandItemDrawable = typedArray.getDrawable(R.styleable.FoldFlowView_ffv_expandItemDrawable)
            collapseItemDrawable = typedArray.getDrawable(R.styleable.FoldFlowView_ffv_collapseItemDrawable)

            // Item - TextSize
            expandItemTextSize = typedArray.getDimension(R.styleable.FoldFlowView_ffv_expandItemTextSize, expandItemTextSize)
            collapseItemTextSize =
                typedArray.getDimension(R.styleable.FoldFlowView_ffv_collapseItemTextSize, collapseItemTextSize)

            // Item - Color
            expandItemTextColor = typedArray.getColor(R.styleable.FoldFlowView_ffv_expandItemTextColor, expandItemTextColor)
            collapseItemTextColor =
                typedArray.getColor(R.styleable.FoldFlowView_ffv_collapseItemTextColor, collapseItemTextColor)

            // 行
            maxCollapseRows = typedArray.getInt(R.styleable.FoldFlowView_ffv_maxCollapseRows, maxCollapseRows)
            maxExpandRows = typedArray.getInt(R.styleable.FoldFlowView_ffv_maxExpandRows, maxExpandRows)

            // 状态
            state = typedArray.getInt(R.styleable.FoldFlowView_ffv_state, STATE_COLLAPSE)
        } catch (e: Throwable) {
        }
        // Any Throwable while reading is swallowed, so fields read before the failure keep their
        // new values and the rest keep defaults; the array is recycled either way.
        typedArray.recycle()
    }

    /**
     * Item点击事件
     */
    private fun onItemClick(position: Int, item: Item) {
        // Plain chips report their index in drawItems. This equals their index in items, because
        // drawItems holds items in order from the first one, followed by at most the state chip.
        when (item.type) {
            TYPE_EXPAND -> changeState(STATE_COLLAPSE)
            TYPE_COLLAPSE -> changeState(STATE_EXPAND)
            else -> itemClickListener?.onItemClick(position, item.text)
        }
    }

    /**
     * 获取当前显示的 item 数据
     */
    fun getShowItems(): List<String> =
        drawItems.filter { it.type == TYPE_NORMAL }.map { it.text }

    /**
     * 绘制方法
     */
    override fun onDraw(canvas: Canvas?) {
        super.onDraw(canvas)
        canvas ?: return
        drawItems(canvas)
    }

    /**
     * 测量方法
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // Width follows the parent's spec; height is computed below from the number of rows used.
        val width = getDefaultSize(suggestedMinimumWidth, widthMeasureSpec)
        val height = paddingBottom + paddingTop.toFloat()

        // row counts lines in use and starts at 1 when there is any data, so an empty list
        // measures to just the vertical padding.
        var row = if (items.isEmpty()) 0 else 1 //行数
        var top = paddingTop.toFloat()
        var start = paddingStart.toFloat()
        // The state chip's text, icon and padding are chosen for the current state; drawPadding
        // applies only when that chip has text.
        val textWidth = if (state == STATE_COLLAPSE) collapseItemTextWidth() else expandItemTextWidth() //文字宽度
        val textHeight = if (state == STATE_COLLAPSE) collapseItemTextHeight() else expandItemTextHeight() //文字高度
        val drawPadding = if (textWidth > 0) if (state == STATE_COLLAPSE) collapseItemDrawablePadding else expandItemDrawablePadding else 0F
        val iconWidth = if (state == STATE_COLLAPSE) collapseItemDrawableWidth() else expandItemDrawableWidth() //图标宽度
        val expandCollapsePadding = if (state == STATE_COLLAPSE) collapseItemHorizontalPadding else expandItemHorizontalPadding
        // Example: text 40, drawPadding 5, icon 12 and horizontal padding 10 give a chip 40 + 5 +
        // 12 + 20 = 77 wide.
        val expandCollapseWidth = textWidth + drawPadding + iconWidth + expandCollapsePadding * 2
        val expandCollapseItem: Item? = if (state == STATE_COLLAPSE) collapseItem else expandItem

        // STATE_COLLAPSE uses maxCollapseRows and any other state uses maxExpandRows.
        val maxRowCount = if (state == STATE_COLLAPSE) maxCollapseRows else maxExpandRows

        // Cleared on every pass because positions change with width, state or data, and the chips'
        // rects are rewritten in place.
        drawItems.clear()
        for ((index, item) in items.withIndex()) {
            // Plain chips are sized by their shortened text plus itemHorizontalPadding on each
            // side.
            val textW = itemTextPaint.measureText(item.drawText) //文字宽度
            // ascent is negative, so this sum is usually negative; the textTop formula below turns
            // it into a baseline that centres the glyphs.
            val textH = itemTextPaint.run { descent() + ascent() } //文字高度
            val itemWidth = textW + itemHorizontalPadding * 2

            // 是否到最大行数
            if (row < maxRowCount) {
                // 是否到边缘换行
                if (start + itemWidth > width) {
                    // 换行
                    start = paddingStart.toFloat()
                    // Below the cap, an item that would cross the right edge wraps to a new row.
                    // The item that wraps onto the last allowed row is still placed without the
                    // state-chip check, which begins with the next item.
                    top = top + itemHeight + itemVerticalSpacing
                    row++
                }
            } else {
                // 当前索引是否在末尾
                if (isLastItem(index)) {
                    // On the last allowed row, the final item may use the space reserved for the
                    // state chip if it still fits within the width, since no chip is needed once
                    // every item is shown. If it does not reach the reserved space, it drops
                    // through and is placed by the common code below.
                    val isCurrentRow = (start + itemWidth > width - expandCollapseWidth - itemHorizontalSpacing) //是否同一行,是否有充足位置显示展开键
                    // True when the item ends before the view's right edge.
                    val isLastItem = (start + itemWidth < width) //是否在边缘
                    if (isCurrentRow && isLastItem) {
                        item.rect.set(
                            start,
                            top,
                            start + itemWidth,
                            top + itemHeight
                        )

                        val textLeft = start + (itemWidth - textW) / 2
                        val textTop = top + (itemHeight - textH) / 2
                        item.textRect.set(
                            textLeft,
                            textTop,
                            textLeft + textW,
                            textTop + textH,
                        )
                        drawItems.add(item)
                        // Stopping here leaves no state chip on the row.
                        break
                    }
                }

                // 是否到边缘
                if (start + itemWidth > width - expandCollapseWidth - itemHorizontalSpacing) {
                    // 设置边框
                    expandCollapseItem?.rect?.set(
                        start,
                        top,
                        start + expandCollapseWidth,
                        top + itemHeight
                    )

                    // 设置文字大小
                    val textLeft = start + (expandCollapseWidth - textWidth - drawPadding - iconWidth) / 2
                    // The text and icon block is centred. For the 77-wide chip above, textLeft is
                    // start + (77 - 57) / 2 = start + 10, and textRect ends 45 further on (text
                    // plus drawPadding), where drawItems starts the icon, leaving 10 on the right.
                    val textTop = top + (itemHeight - textHeight) / 2
                    expandCollapseItem?.textRect?.set(
                        textLeft,
                        textTop,
                        textLeft + textWidth + drawPadding,
                        textTop + textHeight,
                    )
                    expandCollapseItem?.let {
                        drawItems.add(it)
                    }
                    // Breaking here drops this item and all later ones; the state chip takes this
                    // item's position instead.
                    break
                }
            }

            //设置边框
            item.rect.set(
                start,
                top,
                start + itemWidth,
                top + itemHeight
            )

            // 设置文字
            val textLeft = start + (itemWidth - textW) / 2
            // Example: itemHeight 30, ascent -10 and descent 3 give textH -7, so the baseline
            // lands 18.5 below the chip top.
            val textTop = top + (itemHeight - textH) / 2
            item.textRect.set(
                textLeft,
                textTop,
                textLeft + textW,
                textTop + textH,
            )
            drawItems.add(item)
            // Moves past the chip and the horizontal gap; the next item starts here or wraps. When
            // every item fits within the cap, no state chip is added.
            start += itemWidth + itemHorizontalSpacing
        }

        //设置高度
        val heightSize = height + itemHeight * row + itemVerticalSpacing * (if (row > 0) row - 1 else 0)
        // Example: 3 rows of height 30 with spacing 10 need 30 * 3 + 10 * 2 = 110 plus vertical
        // padding; resolveSize then applies the parent's height spec.
        setMeasuredDimension(width, resolveSize(heightSize.toInt(), heightMeasureSpec))
    }

    /**
     * 触摸事件
     */
    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent?): Boolean {
        // A null event is passed straight to the superclass.
        event ?: return super.onTouchEvent(null)

        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                downX = event.x
                downY = event.y
                // Returning true on DOWN keeps this view receiving the rest of the gesture,
                // including ACTION_UP.
                return true
            }
            MotionEvent.ACTION_UP -> {
                for ((index, item) in drawItems.withIndex()) {
                    // Both points must lie in the same chip rect, so a press that slides off a
                    // chip or onto another chip does nothing; the first matching chip wins.
                    if (item.rect.contains(downX, downY) && item.rect.contains(event.x, event.y)) {
                        onItemClick(index, item)
                        break
                    }
                }
            }
        }

        // After an UP that hit a chip, and for every other action, the result comes from
        // View.onTouchEvent.
        return super.onTouchEvent(event)
    }

    /**
     * 设置文字数据
     */
    fun setData(data: Collection<String>?) {
        // null clears the list. Empty strings are skipped, so click positions count only the
        // strings that were kept.
        items.clear()
        data?.forEach {
            if (!TextUtils.isEmpty(it)) {
                items.add(
                    Item(
                        type = TYPE_NORMAL,
                        text = it,
                        drawText = it.getDrawText()
                    )
                )
            }
        }
        invalidate()
        // Row layout is computed in onMeasure, so new data needs a layout pass as well as a
        // redraw.
        requestLayout()
    }

    /**
     * 状态改变岁监听
     */
    fun setOnFoldStateChangedListener(listener: OnFoldStateChangedListener?) {
        // Passing null here removes the listener.
        this.foldStateStateListener = listener
    }

    /**
     * item 点击监听器
     */
    fun setOnItemClickListener(listener: OnItemClickListener?) {
        this.itemClickListener = listener
    }

    /**
     * 设置状态监听
     */
    fun setOnFoldStateChangedListener(block: ((Int) -> Unit)?) {
        // A listener is installed even when block is null; it then does nothing on state changes.
        this.foldStateStateListener = object : OnFoldStateChangedListener {
            override fun onFoldStateChanged(state: Int) {
                block?.invoke(state)
            }
        }
    }

    /**
     * 设置 item 点击监听
     */
    fun setOnItemClickListener(block: ((Int, String) -> Unit)?) {
        // As above, a null block leaves a listener installed that ignores clicks.
        this.itemClickListener = object : OnItemClickListener {
            override fun onItemClick(position: Int, item: String) {
                block?.invoke(position, item)
            }
        }
    }

    /**
     * 收起：图标宽度
     */
    private fun collapseItemDrawableWidth(): Float =
        if (collapseItemDrawable != null) collapseItemDrawable!!.intrinsicWidth.toFloat()
        else 0F


    /**
     * 收起： 文字高度
     */
    private fun collapseItemTextHeight(): Float =
        collapseTextPaint.run { descent() + ascent() }


    /**
     * 展开：图标宽度
     */
    private fun expandItemDrawableWidth(): Float =
        if (expandItemDrawable != null) expandItemDrawable!!.intrinsicWidth.toFloat()
        else 0F

    /**
     *  展开： 文字高度
     */
    private fun expandItemTextHeight(): Float =
        expandTextPaint.run { descent() + ascent() }

    /**
     * 是否在尾部
     */
    private fun isLastItem(index: Int): Boolean = (index in 0 until items.size) && index == items.size - 1

    /**
     * One chip. text is the full string passed to listeners and getShowItems, and drawText is the
     * shortened form that is measured and drawn; rect and textRect are filled by onMeasure and
     * reused on every pass.
     */
    data class Item(
        val type: Int, //类型
        val text: String,
        val drawText: String,
        val drawable: Drawable? = null,
        val rect: RectF = RectF(), //边框区域
        val textRect: RectF = RectF(), //文字区域
    )

    /**
     * 状态改变监听
     */
    interface OnFoldStateChangedListener {

        /**
         * 状态改变
         */
        fun onFoldStateChanged(state: Int)
    }

    /**
     * Item 点击事件
     */
    interface OnItemClickListener {

        /**
         * item点击事件
         */
        fun onItemClick(position: Int, item: String)
    }
}
