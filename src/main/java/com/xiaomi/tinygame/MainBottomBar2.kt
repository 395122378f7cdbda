/*
 * Draws a custom bottom navigation bar of five fixed entries, each an icon pair and title loaded
 * from resources, with a pill-shaped indicator behind the selected one. Layout in onMeasure fills
 * each Item's tap rect and indicator rect. onDraw paints the indicator at currentIndicatorX and
 * then the icons, taking the animated or static path according to the animEnabled attribute. A
 * tap, or a call to select, changes selectedItemIndex and, when animating, starts animators that
 * move currentIndicatorX and fade each Item's alpha; these two shared values drive every animated
 * frame. Listeners are told about taps after the selection is applied.
 */
package com.xiaomi.tinygame

import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.animation.DecelerateInterpolator
import androidx.core.content.res.ResourcesCompat

class MainBottomBar2 @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    /**
     * One bar entry. rect is the whole tap area and indicatorRect the indicator-sized box inside
     * it, both filled in onMeasure. alpha runs from 0 to OPAQUE and serves as both the selected
     * icon's opacity and the progress of its slide, so a fresh Item starts fully deselected.
     */
    data class Item(
        val title: String,
        val unselectedIcon: Drawable?,
        val selectedIcon: Drawable?,
        val rect: RectF = RectF(),
        val indicatorRect: RectF = RectF(),
        var alpha: Int = 0
    )

    /**
     * Filled by initBarItems; its size sets the slot count that onMeasure divides the width by.
     */
    private var items = mutableListOf<Item>()
    private var itemWidth = 0F
    /**
     * Starts at 0, so the first entry is selected until a tap or select changes it; reads are
     * guarded by checkSelectedIndexValid.
     */
    private var selectedItemIndex = 0
    /**
     * Left edge where onDraw paints the indicator. Layout and non-animated selection set it
     * directly; otherwise the indicator animator steps it.
     */
    private var currentIndicatorX = 0F
    /**
     * Animators of the current selection change, kept so the next change can cancel them before
     * starting its own.
     */
    private val runningAnims = mutableListOf<ValueAnimator>()

    /**
     * Touch-down point, checked on lift so that a tap counts only when it starts and ends in the
     * same entry.
     */
    private var downX = 0F
    private var downY = 0F

    /**
     * These defaults hold unless obtainStyledAttributes reads a value for the matching attribute.
     */
    private var animEnabled = true
    private var animDuration = 200L

    private var indicatorWidth = 100F
    private var indicatorHeight = 100F
    private var indicatorColor = 0

    private var itemPadding = 0F

    private var titleTextColor = 0xFF000000.toInt()
    private var titleTextSize = 10F

    private var titleMargins = 10F

    private var unselectedIconWidth = 0F
    private var unselectedIconHeight = 0F

    private var selectedIconWidth = 0F
    private var selectedIconHeight = 0F

    private val indicatorPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private var indicatorRect = RectF()

    private val textPaint = Paint(Paint.ANTI_ALIAS_FLAG)

    private var onItemSelectedChangedListener: OnItemSelectedChangedListener? = null
    private var onItemSelectedListener: OnItemSelectedListener? = null

    /**
     * Items are loaded before attributes are read, and the paints are set up only afterwards so
     * they use the attribute colour and text size rather than the field defaults.
     */
    init {
        initBarItems(context)
        obtainStyledAttributes(context, attrs)

        indicatorPaint.color = indicatorColor
        indicatorPaint.style = Paint.Style.FILL

        textPaint.color = titleTextColor
        textPaint.style = Paint.Style.FILL
        textPaint.typeface = Typeface.create(context.getString(R.string.text_font_family_roboto_medium), Typeface.NORMAL)
        textPaint.textSize = titleTextSize
    }

    /**
     * Animates one Item's alpha from the value it holds now, so an interrupted fade resumes from
     * its current point. Each frame requests a redraw, and the animator is tracked so applyAnim
     * can cancel it.
     */
    private fun animateAlpha(item: Item, to: Int) {
        val a = ValueAnimator.ofInt(item.alpha, to)
        a.duration = animDuration
        a.addUpdateListener { animation ->
            item.alpha = animation.animatedValue as Int
            invalidate()
        }
        runningAnims.add(a)
        a.start()
    }

    /**
     * Only records the new indicator position; redraws for it come from the alpha animators
     * started alongside, which call invalidate on each frame.
     */
    private val updateIndicatorX = ValueAnimator.AnimatorUpdateListener {
        currentIndicatorX = it.animatedValue as Float
    }

    /**
     * Starts one selection-change animation: each entry fades toward OPAQUE if selected or
     * TRANSPARENT otherwise, and the indicator slides with deceleration from its current left edge
     * to the selected entry's indicatorRect.left. Running animations are cancelled first so two
     * runs never drive the same alpha or indicator values.
     */
    private fun applyAnim() {
        if (items.isEmpty() || !checkSelectedIndexValid()) {
            return
        }

        runningAnims.forEach { it.cancel() }
        runningAnims.clear()

        items.forEachIndexed { index, item ->
            if (index == selectedItemIndex) {
                animateAlpha(item, OPAQUE)
            } else {
                animateAlpha(item, TRANSPARENT)
            }
        }

        val aX = ValueAnimator.ofFloat(currentIndicatorX, items[selectedItemIndex].indicatorRect.left)
        aX.duration = animDuration
        aX.interpolator = DecelerateInterpolator()
        aX.addUpdateListener(updateIndicatorX)
        runningAnims.add(aX)
        aX.start()
    }

    /**
     * Draws entries using each alpha as progress. offset equals alpha/OPAQUE, so 0 places an icon
     * centred alone and 1 places it at the start of a centred icon-plus-title group. Example:
     * centerX 108, selectedIconWidth 48, title width 60 and titleMargins 10 give a group width of
     * 118, unselectedX 84 and selectedX 49. At alpha 128 the offset is about 0.5 and the icon sits
     * near 66, while the title stays at its final x of 107 and only fades in.
     */
    private fun drawWidthAnim(canvas: Canvas) {
        items.forEachIndexed { index, item ->
            val measureText = textPaint.measureText(item.title)
            val offset = 1 - (OPAQUE - item.alpha) / OPAQUE.toFloat()
            if (index == selectedItemIndex) {
                val selectedBarItemWidth = selectedIconWidth + measureText + titleMargins
                // 选中图标单独居中时的x坐标
                val unselectedX = (item.indicatorRect.centerX() - selectedIconWidth / 2).toInt()
                // 缩小动画状态下的选中图标的x坐标
                val selectedX = (item.indicatorRect.centerX() - selectedBarItemWidth / 2).toInt()
                // 缩小动画中间状态的选中图标的x坐标序列
                val selectedIconX = unselectedX - (unselectedX - selectedX) * offset
                val selectedIconMaxX = (selectedIconX + selectedIconWidth).toInt()
                // 缩小动画中间状态的选中图标的text和margin的起始坐标
                val selectedIconMaxXForAnim = (selectedX + selectedIconWidth).toInt()
                val selectedIconY = item.indicatorRect.centerY() - selectedIconHeight / 2
                // Calling mutate before changing alpha keeps the change from reaching other
                // drawables that share the same loaded state.
                item.selectedIcon?.mutate()
                item.selectedIcon?.setBounds(selectedIconX.toInt(),
                    selectedIconY.toInt(),
                    selectedIconMaxX,
                    (selectedIconY + selectedIconHeight).toInt())
                // The selected icon fades in with the same value that moves it.
                item.selectedIcon?.alpha = item.alpha

                item.selectedIcon?.draw(canvas)
                // ascent is negative, so half of ascent plus descent is the offset from the
                // baseline to the text's middle; subtracting it centres the title vertically.
                // Example: ascent -30 and descent 8 give -11, so the baseline is drawn 11 px below
                // centerY.
                val fontHeight = (textPaint.ascent() + textPaint.descent()) / 2
                textPaint.alpha = item.alpha
                canvas.drawText(item.title, selectedIconMaxXForAnim + titleMargins, item.indicatorRect.centerY() - fontHeight, textPaint)
            } else {
                // A deselected entry runs the same slide in reverse: as its alpha falls to 0, the
                // icon returns from the group start to the centre. The group width here uses the
                // unselected icon width, and no title is drawn for these entries.
                val selectedBarItemWidthForAnim = unselectedIconWidth + measureText + titleMargins
                // 缩小动画开始前的选中图标x坐标
                val selectedX = (item.indicatorRect.centerX() - selectedBarItemWidthForAnim / 2).toInt()
                // 缩小动画状态下的一般图标的x坐标
                val unselectedX = (item.indicatorRect.centerX() - unselectedIconWidth / 2).toInt()
                // 缩小动画中间状态的一般图标的x坐标序列
                val unselectedIconX = unselectedX - (unselectedX - selectedX) * offset
                val unselectedIconY = (item.indicatorRect.centerY() - unselectedIconHeight / 2).toInt()
                item.unselectedIcon?.mutate()
                item.unselectedIcon?.setBounds(unselectedIconX.toInt(),
                    unselectedIconY,
                    (unselectedIconX + unselectedIconWidth).toInt(),
                    (unselectedIconY + unselectedIconHeight).toInt())
                // Inverse opacity, so the plain icon fades in as the entry's selection alpha fades
                // out.
                item.unselectedIcon?.alpha = OPAQUE - item.alpha

                item.unselectedIcon?.draw(canvas)
            }
        }
    }

    /**
     * Static layout with icons at full opacity. The selected entry shows its selected icon at the
     * start of the centred icon-plus-title group, followed by its title after titleMargins; other
     * entries show their plain icon centred. Bounds for both icons are set on every entry, but
     * only one of them is drawn.
     */
    private fun drawNoAnim(canvas: Canvas) {
        items.forEachIndexed { index, item ->
            val measureText = textPaint.measureText(item.title)
            val selectedBarItemWidth = selectedIconWidth + measureText + titleMargins
            // 缩小动画状态下的选中图标的x坐标
            val selectedX = item.indicatorRect.centerX() - selectedBarItemWidth / 2
            // 缩小动画中间状态的选中图标的text和margin的起始坐标
            val selectedIconMaxX = (selectedIconWidth + selectedX).toInt()
            val selectedIconY = item.indicatorRect.centerY() - selectedIconHeight / 2
            val unselectedIconX = (item.indicatorRect.centerX() - unselectedIconWidth / 2).toInt()
            val unselectedIconY = (item.indicatorRect.centerY() - unselectedIconHeight / 2).toInt()
            item.selectedIcon?.mutate()
            item.selectedIcon?.setBounds(selectedX.toInt(), selectedIconY.toInt(), selectedIconMaxX, (selectedIconY + selectedIconHeight).toInt())
            item.unselectedIcon?.mutate()
            item.unselectedIcon?.setBounds(unselectedIconX, unselectedIconY, (unselectedIconX + unselectedIconWidth).toInt(), (unselectedIconY + unselectedIconHeight).toInt())
            if (index == selectedItemIndex) {
                item.selectedIcon?.alpha = OPAQUE
                item.selectedIcon?.draw(canvas)

                val fontHeight = (textPaint.ascent() + textPaint.descent()) / 2
                textPaint.alpha = OPAQUE
                canvas.drawText(item.title, selectedIconMaxX + titleMargins, item.indicatorRect.centerY() - fontHeight, textPaint)
            } else {
                item.unselectedIcon?.alpha = OPAQUE

                item.unselectedIcon?.draw(canvas)
            }
        }
    }

    /**
     * The indicator is painted before the icons so they sit on top of it. Only its x follows the
     * animation; height, top and width come from the selected entry's indicatorRect, and a corner
     * radius of half the height gives it rounded ends.
     */
    override fun onDraw(canvas: Canvas?) {
        super.onDraw(canvas)

        if (items.isEmpty()) {
            return
        }

        if (checkSelectedIndexValid()) {
            val item = items[selectedItemIndex]
            indicatorRect.left = currentIndicatorX
            indicatorRect.top = item.indicatorRect.top
            indicatorRect.right = currentIndicatorX + item.indicatorRect.width()
            indicatorRect.bottom = item.indicatorRect.bottom
            canvas?.drawRoundRect(indicatorRect, indicatorHeight / 2, indicatorHeight / 2, indicatorPaint)
        }

        if (canvas != null) {
            if (animEnabled) {
                drawWidthAnim(canvas)
            } else {
                drawNoAnim(canvas)
            }
        }
    }

    /**
     * Keeps the size chosen by the base View and splits the padded width evenly, with integer
     * division dropping any remainder pixels. Indicators are spread so the first touches its
     * slot's left edge and the last its slot's right edge: the offset reduces to i/(size-1) times
     * (itemWidth - indicatorWidth). Example: 1080 px wide, no padding, five entries and
     * indicatorWidth 100 give itemWidth 216, and entry 2 gets left 432 + 0.5 x 116 = 490.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)

        val size = items.size
        itemWidth = ((measuredWidth - paddingLeft - paddingRight) / size) * 1F
        currentIndicatorX = paddingLeft.toFloat()
        var left = paddingLeft.toFloat()
        var top: Float
        val indicatorDiffWidth = itemWidth - indicatorWidth

        for (i in 0 until size) {
            val item = items[i]
            item.rect.set(left, paddingTop.toFloat(), left + itemWidth, measuredHeight.toFloat() - paddingBottom)
            // The indicator is centred vertically within the padded height.
            top = paddingTop + (measuredHeight - paddingBottom - paddingTop) / 2f - indicatorHeight / 2
            val currentLeft = left + ((size * 1f / (size - 1)) * (i * 1f / size) * indicatorDiffWidth)
            item.indicatorRect.set(currentLeft, top, currentLeft + indicatorWidth, top + indicatorHeight)
            left += itemWidth
        }
        // Puts the indicator directly on the selected slot so that a relayout does not leave it at
        // an old position.
        if (checkSelectedIndexValid()) {
            currentIndicatorX = items[selectedItemIndex].indicatorRect.left
        }
    }

    /**
     * Reads the MainBottomBar2 attributes, each with a fallback for when it is absent. Any
     * exception is swallowed, which leaves the fields read so far set and the rest at their
     * defaults; the array is recycled in every case.
     */
    private fun obtainStyledAttributes(context: Context, attrs: AttributeSet?) {
        val array = context.obtainStyledAttributes(attrs, R.styleable.MainBottomBar2)
        try {
            animEnabled = array.getBoolean(R.styleable.MainBottomBar2_mbb_animEnabled, true)

            indicatorColor = array.getColor(R.styleable.MainBottomBar2_mbb_indicatorColor, android.graphics.Color.TRANSPARENT)
            indicatorWidth = array.getDimension(R.styleable.MainBottomBar2_mbb_indicatorWidth, 100f)
            indicatorHeight = array.getDimension(R.styleable.MainBottomBar2_mbb_indicatorHeight, 100f)

            itemPadding = array.getDimension(R.styleable.MainBottomBar2_mbb_itemPadding, 0f)

            titleTextColor = array.getColor(R.styleable.MainBottomBar2_mbb_titleTextColor, 0xFF000000.toInt())
            titleTextSize = array.getDimension(R.styleable.MainBottomBar2_mbb_titleTextSize, 10f)

            titleMargins = array.getDimension(R.styleable.MainBottomBar2_mbb_titleMargins, 10f)

            unselectedIconWidth = array.getDimension(R.styleable.MainBottomBar2_mbb_unselectedIconWidth, 0f)
            unselectedIconHeight = array.getDimension(R.styleable.MainBottomBar2_mbb_unselectedIconHeight, 0f)

            selectedIconWidth = array.getDimension(R.styleable.MainBottomBar2_mbb_selectedIconWidth, 0f)
            selectedIconHeight = array.getDimension(R.styleable.MainBottomBar2_mbb_selectedIconHeight, 0f)
        } catch (e: Throwable) {

        } finally {
            array.recycle()
        }
    }

    /**
     * Builds the list of five entries in display order, each from a title string and an
     * unselected/selected drawable pair resolved with the current theme. Clearing first means a
     * repeat call replaces the entries instead of appending to them.
     */
    private fun initBarItems(context: Context) {
        items.clear()
        context.resources.let {
            context.theme.let { theme ->
                val title = context.getString(R.string.main_bottom_bar_recommend)
                val unselectedIcon = ResourcesCompat.getDrawable(it, R.drawable.bottom_bar_item_mall_unselected, theme)
                val selectedIcon = ResourcesCompat.getDrawable(it, R.drawable.bottom_bar_item_mall_selected, theme)
                items.add(Item(title, unselectedIcon, selectedIcon))

                val titleBrowseroid = context.getString(R.string.main_bottom_bar_ranking)
                val unselectedIconBrowseroid = ResourcesCompat.getDrawable(it, R.drawable.bottom_bar_item_browser_unselected, theme)
                val selectedIconBrowseroid = ResourcesCompat.getDrawable(it, R.drawable.bottom_bar_item_browser_selected, theme)
                items.add(Item(titleBrowseroid, unselectedIconBrowseroid, selectedIconBrowseroid))

                val titleFeedback = context.getString(R.string.main_bottom_bar_classification)
                val unselectedIconFeedback = ResourcesCompat.getDrawable(it, R.drawable.bottom_bar_item_feedback_unselected, theme)
                val selectedIconFeedback = ResourcesCompat.getDrawable(it, R.drawable.bottom_bar_item_feedback_selected, theme)
                items.add(Item(titleFeedback, unselectedIconFeedback, selectedIconFeedback))

                val titleSettings = context.getString(R.string.main_bottom_bar_video)
                val unselectedIconSettings = ResourcesCompat.getDrawable(it, R.drawable.bottom_bar_item_settings_unselected, theme)
                val selectedIconSettings = ResourcesCompat.getDrawable(it, R.drawable.bottom_bar_item_settings_selected, theme)
                items.add(Item(titleSettings, unselectedIconSettings, selectedIconSettings))

                val titleDownloads = context.getString(R.string.main_bottom_bar_mine)
                val unselectedIconDownloads = ResourcesCompat.getDrawable(it, R.drawable.bottom_bar_item_downloads_unselected, theme)
                val selectedIconDownloads = ResourcesCompat.getDrawable(it, R.drawable.bottom_bar_item_downloads_selected, theme)
                items.add(Item(titleDownloads, unselectedIconDownloads, selectedIconDownloads))
            }
        }
    }

    /**
     * Claiming ACTION_DOWN is what lets the view receive the matching ACTION_UP. On lift, the
     * first entry whose rect holds both the down and up points counts as clicked, so sliding from
     * one entry to another selects nothing; other actions, and the returned result, are left to
     * the base View.
     */
    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent?): Boolean {
        if (event == null) {
            return super.onTouchEvent(event)
        }
        when(event.action) {
            MotionEvent.ACTION_DOWN -> {
                downX = event.x
                downY = event.y
                return true
            }

            MotionEvent.ACTION_UP -> {
                for ((index, item) in items.withIndex()) {
                    if (item.rect.contains(downX, downY) && item.rect.contains(event.x, event.y)) {
                        onItemClick(index, item)
                        break
                    }
                }
            }
        }
        return super.onTouchEvent(event)
    }

    /**
     * The change listener fires only when the selection actually moves, after the new state is
     * applied. The selected listener fires on every tap, including a tap on the entry already
     * selected.
     */
    private fun onItemClick(index: Int, item: Item) {
        if (select(index, item)) {
            onItemSelectedChangedListener?.onItemSelectedChanged(index)
        }
        onItemSelectedListener?.onItemSelected(index)
    }

    /**
     * Returns whether the selection changed; re-selecting the current index does nothing.
     */
    private fun select(index: Int, item: Item) : Boolean {
        if (index != selectedItemIndex) {
            selectIndex(index, item)
            return true
        }
        return false
    }

    /**
     * With animation off, the indicator jumps to its target at once; with it on, applyAnim moves
     * it. Either way a redraw is requested.
     */
    private fun selectIndex(index: Int, item: Item) {
        selectedItemIndex = index

        if (animEnabled) {
            applyAnim()
        } else {
            currentIndicatorX = item.indicatorRect.left
        }

        invalidate()
    }

    fun interface OnItemSelectedChangedListener {
        fun onItemSelectedChanged(index: Int)
    }

    fun interface OnItemSelectedListener {
        fun onItemSelected(index: Int)
    }

    fun setOnItemSelectedChangedListener(listener: OnItemSelectedChangedListener?) {
        onItemSelectedChangedListener = listener
    }

    fun setOnItemSelectedListener(listener: OnItemSelectedListener?) {
        onItemSelectedListener = listener
    }

    /**
     * Wraps the lambda in the fun interface. Both overloads write the same field, so the last
     * listener set replaces any earlier one.
     */
    fun setOnItemSelectedChangedListener(listener: (Int) -> Unit) {
        onItemSelectedChangedListener = OnItemSelectedChangedListener { index ->
            listener(index)
        }
    }

    fun setOnItemSelectedListener(listener: (Int) -> Unit) {
        onItemSelectedListener = OnItemSelectedListener { index ->
            listener(index)
        }
    }

    /**
     * Public selection: out-of-range indices are ignored, and unlike a tap, it notifies neither
     * listener.
     */
    fun select(index: Int) {
        if (checkIndexValid(index)) {
            select(index, items[index])
        }
    }

    private fun checkIndexValid(index: Int): Boolean {
        return index in items.indices
    }

    private fun checkSelectedIndexValid(): Boolean {
        return checkIndexValid(selectedItemIndex)
    }

    /**
     * After a size change the current selection is re-applied. This restarts the fade, so the
     * selected entry's alpha, 0 on a fresh Item, reaches OPAQUE and its icon becomes visible.
     */
    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        if (checkSelectedIndexValid()) {
            selectIndex(selectedItemIndex, items[selectedItemIndex])
        }
    }

    companion object {
        /**
         * Bounds of the 0 to 255 alpha range used by Drawable and Paint.
         */
        private const val OPAQUE = 255
        private const val TRANSPARENT = 0
    }
}
