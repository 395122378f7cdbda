/*
 * A vertical tab list drawn entirely on a Canvas: it holds label strings stacked at a fixed
 * itemHeight, scrolls them vertically, and marks one selected row. Selection always goes through
 * select(), which is reached from a tap, from the bound ViewPager2's page callback and from
 * selectItem. select() stores the index, redraws and notifies the listener. Scrolling runs from
 * the GestureDetector into updateScrollYAndInvalidate, and flings continue frame by frame through
 * OverScroller and computeScroll. onDraw paints overlay blocks above and below the selected row, a
 * line on its left edge and then every label, all shifted up by scrollY.
 */
package com.xiaomi.tinygame.hr.views

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.util.AttributeSet
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View
import android.widget.OverScroller

import androidx.core.view.GestureDetectorCompat
import androidx.core.view.ViewCompat
import androidx.viewpager2.widget.ViewPager2

import com.xiaomi.tinygame.base.utils.TypefaceUtils
import com.xiaomi.tinygame.hr.R

import kotlin.jvm.JvmOverloads

/**
 * The view is its own OnGestureListener, so the detector field forwards gestures straight to the
 * overrides below.
 */
class ClassificationTabView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr), GestureDetector.OnGestureListener {
    interface OnTabSelectedListener {
        /**
         * 选择的index
         */
        fun onTabSelected(index: Int)
    }

    /**
     * Only one listener is stored; both setter styles replace whatever was there.
     */
    private var onTabSelectedListener: OnTabSelectedListener? = null

    /**
     * 当前滑动到的位置，滑动是需要修改此值，并重绘界面
     */
    private var scrollY: Int = 0

    /**
     * Kept so a tap can move the pager and so the callback can be unregistered when another pager
     * is bound.
     */
    private var viewPager2: ViewPager2? = null

    private val items: MutableList<String> = mutableListOf()
    private var selectedTextColor: Int = Color.BLACK
    private var selectedTextSize: Float = 10F
    private var unselectedTextColor: Int = Color.BLACK
    private var unselectedTextSize: Float = 10F
    private var selectedLineColor: Int = Color.BLACK
    private val selectedTextPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val unselectedTextPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val overlayPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val selectedLinePaint = Paint(Paint.ANTI_ALIAS_FLAG)
    /**
     * -1 means nothing is selected, and onDraw then covers the whole view with a single overlay.
     */
    private var currentSelectedIndex: Int = -1
    private val overlayTopPath: Path by lazy {
        Path()
    }
    private val overlayBottomPath: Path by lazy {
        Path()
    }
    /**
     * This path calls only select(), never setCurrentItem, so pager and tabs cannot loop; the
     * equality check in select() also drops the echo that a tap's setCurrentItem produces.
     */
    private val pageChangeCallback = object : ViewPager2.OnPageChangeCallback() {
        override fun onPageSelected(position: Int) {
            super.onPageSelected(position)
            select(position)
        }
    }

    /**
     * Left at 0 when the attribute is missing, in which case onDraw draws nothing.
     */
    private var itemHeight: Float = 0f
    private var selectedLineWidth: Float = 0f
    private var selectedLineHeight: Float = 0f
    private var cornerRadius: Float = 0f
    private var unselectedOverlayColor: Int = 0

    /**
     * Paints are set up after the attribute block, so without attrs they use the field defaults;
     * later changes to the colour or size fields do not reach the paints.
     */
    init {
        if (attrs != null) {
            val ta = context.obtainStyledAttributes(
                attrs,
                R.styleable.ClassificationTabView
            )
            itemHeight = ta.getDimension(R.styleable.ClassificationTabView_ctv_itemHeight, 0f)
            selectedTextColor =
                ta.getColor(R.styleable.ClassificationTabView_ctv_selectedTextColor, Color.BLACK)
            selectedTextSize =
                ta.getDimension(R.styleable.ClassificationTabView_ctv_selectedTextSize, 10f)
            unselectedTextColor =
                ta.getColor(R.styleable.ClassificationTabView_ctv_unselectedTextColor, Color.BLACK)
            unselectedTextSize =
                ta.getDimension(R.styleable.ClassificationTabView_ctv_unselectedTextSize, 10f)
            selectedLineWidth =
                ta.getDimension(R.styleable.ClassificationTabView_ctv_selectedLineWidth, 0f)
            selectedLineHeight =
                ta.getDimension(R.styleable.ClassificationTabView_ctv_selectedLineHeight, 0f)
            selectedLineColor =
                ta.getColor(R.styleable.ClassificationTabView_ctv_selectedLineColor, Color.BLACK)
            cornerRadius = ta.getDimension(R.styleable.ClassificationTabView_ctv_cornerRadius, 0f)
            unselectedOverlayColor =
                ta.getColor(R.styleable.ClassificationTabView_ctv_unselectedOverlayColor, Color.TRANSPARENT)
            ta.recycle()
        }
        selectedTextPaint.color = selectedTextColor
        selectedTextPaint.textSize = selectedTextSize
        selectedTextPaint.style = Paint.Style.FILL
        // The selected label uses the medium font and every other label uses the default font.
        selectedTextPaint.typeface =
            TypefaceUtils.createTypeface(com.xiaomi.tinygame.base.R.string.base_font_medium, 0)
        unselectedTextPaint.color = unselectedTextColor
        unselectedTextPaint.textSize = unselectedTextSize
        unselectedTextPaint.style = Paint.Style.FILL
        unselectedTextPaint.typeface = TypefaceUtils.getFontTypeface()
        overlayPaint.color = unselectedOverlayColor
        overlayPaint.style = Paint.Style.FILL
        selectedLinePaint.color = selectedLineColor
        selectedLinePaint.style = Paint.Style.FILL
    }

    /**
     * Draws one label centred in its row. Rows entirely outside the viewport are skipped: with
     * itemHeight 100, height 500 and scrollY 250, row 1 (bottom 200) and row 8 (top 550 on screen)
     * are skipped, and row 2 is drawn at screen top -50.
     */
    private fun drawItemText(
        canvas: Canvas?,
        paint: Paint,
        index: Int,
        item: String
    ) {
        val itemTop: Float = itemHeight * index
        if ((index + 1) * itemHeight < scrollY || itemTop - scrollY > height) {
            return
        }

        val textWidth = paint.measureText(item)
        // ascent is negative, so this sum makes the baseline below the exact one that centres the
        // descent-to-ascent box inside the row.
        val textHeight = paint.descent() + paint.ascent()

        canvas?.drawText(
            item,
            (width - textWidth) / 2F,
            itemTop + (itemHeight - textHeight) / 2F - scrollY,
            paint
        )
    }

    /**
     * y must already be in content coordinates. With itemHeight 100, a tap at content y 330
     * selects row 3 and moves the pager without animation.
     */
    private fun findTapItem(x: Float, y: Float) {
        if (x < 0 || x > width) {
            return
        }
        val index = (y / itemHeight).toInt()
        if (checkIndexValid(index)) {
            select(index)
            viewPager2?.setCurrentItem(index, false)
        }
    }

    /**
     * Reuses overlayTopPath to cover everything from the content top down to the larger of content
     * height and view height. The only rounded corner is the top-right one, drawn with an arc in a
     * cornerRadius-wide oval that starts at -90° and sweeps 90°.
     */
    private fun generateNoSelectPath() {
        overlayTopPath.reset()
        overlayTopPath.moveTo(0F, -scrollY.toFloat())
        overlayTopPath.lineTo(width.toFloat() - cornerRadius, -scrollY.toFloat())
        overlayTopPath.arcTo(width.toFloat() - cornerRadius, -scrollY.toFloat(),
            width.toFloat(), cornerRadius - scrollY, -90F, 90F, false)
        val top = maxOf(itemHeight * items.size, height.toFloat())
        overlayTopPath.lineTo(width.toFloat(), top)
        overlayTopPath.lineTo(0F, top)
        overlayTopPath.lineTo(0F, -scrollY.toFloat())
        overlayTopPath.close()
    }

    /**
     * Covers the area from the bottom edge of the selected row downward, with a rounded top-right
     * corner. It stays empty when that edge is already below the viewport.
     */
    private fun generateOverlayBottomPath(top: Float) {
        overlayBottomPath.reset()
        if (top - scrollY > height) {
            return
        }

        overlayBottomPath.moveTo(0F, top - scrollY)
        overlayBottomPath.lineTo(width.toFloat() - cornerRadius, top - scrollY)
        overlayBottomPath.arcTo(width.toFloat() - cornerRadius, top - scrollY,
            width.toFloat(), top - scrollY + cornerRadius, -90F, 90F, false)
        val bottom = maxOf(itemHeight * items.size, height.toFloat())
        overlayBottomPath.lineTo(width.toFloat(), bottom)
        overlayBottomPath.lineTo(0F, bottom)
        overlayBottomPath.lineTo(0F, top - scrollY)
        overlayBottomPath.close()
    }

    /**
     * Covers rows above the selection, with both right corners rounded, so the selected row shows
     * as a gap between two rounded blocks. It stays empty for row 0, where drawHeight is 0, and
     * when scrolled past drawHeight.
     */
    private fun generateOverlayTopPath(drawHeight: Float, isInvalid: Boolean) {
        overlayTopPath.reset()
        if (drawHeight <= 0F) {
            return
        }

        if (scrollY > drawHeight) {
            return
        }

        overlayTopPath.moveTo(0F, -scrollY.toFloat())
        overlayTopPath.lineTo(width.toFloat() - cornerRadius, -scrollY.toFloat())
        overlayTopPath.arcTo(width.toFloat() - cornerRadius, -scrollY.toFloat(),
            width.toFloat(), cornerRadius - scrollY, -90F, 90F, false)
        overlayTopPath.lineTo(width.toFloat(), drawHeight - cornerRadius - scrollY)
        overlayTopPath.arcTo(width.toFloat() - cornerRadius, drawHeight - cornerRadius - scrollY,
            width.toFloat(), drawHeight - scrollY, 0F, 90F, false)
        overlayTopPath.lineTo(0F, drawHeight - scrollY)
        overlayTopPath.lineTo(0F, -scrollY.toFloat())
        overlayTopPath.close()
    }

    /**
     * Out-of-range indices and repeats of the current index do nothing, so the listener fires once
     * per actual change.
     */
    private fun select(index: Int) {
        if (checkIndexValid(index) && currentSelectedIndex != index) {
            currentSelectedIndex = index
            invalidate()
            onTabSelectedListener?.onTabSelected(index)
        }
    }

    /**
     * For example, 10 rows of 100 in a 500-high view give 500.
     */
    private fun maxScrollY(): Int {
        return (itemHeight * items.size - height).toInt()
    }

    private fun updateScrollYAndInvalidate(scrollY: Int) {
        // Clamps to the range 0 to maxScrollY. Callers only get here when content is taller than
        // the view, so that range is non-empty.
        this.scrollY = minOf(maxScrollY(), maxOf(scrollY, 0))
        // Posting an animation frame makes computeScroll run again, which keeps an active fling
        // going.
        ViewCompat.postInvalidateOnAnimation(this)
    }

    /**
     * Runs during drawing. While the fling is unfinished, each frame pulls the scroller's position
     * and posts the next frame.
     */
    override fun computeScroll() {
        super.computeScroll()
        if (scroller.computeScrollOffset()) {
            updateScrollYAndInvalidate(scroller.currY)
        }
    }

    /**
     * 重绘逻辑：
     * 1. 有选中项时，绘制选中项上方和下方两块遮罩，并在两者之间绘制选择线：
     *      * 矩形的left == 0,
     *      * right == selectedLineWidth
     *      * 上下各留出 (itemHeight - selectedLineHeight) / 2F
     * 2. 没有选中项时，绘制一整块遮罩
     * 3. 遍历绘制各个item的文字
     */
    override fun onDraw(canvas: Canvas?) {
        super.onDraw(canvas)

        if (itemHeight <= 0F) {
            return
        }

        // draw overlay path
        if (checkSelectedIndexValid()) {
            // The top overlay ends where the selected row starts, and the bottom overlay begins
            // where it ends.
            val overlayTop = itemHeight * currentSelectedIndex
            val overlayBottom = itemHeight * (currentSelectedIndex + 1)
            generateOverlayTopPath(overlayTop, false)
            canvas?.drawPath(overlayTopPath, overlayPaint)

            // draw selected line
            val lineTop = overlayTop + (itemHeight - selectedLineHeight) / 2F - scrollY
            val lineBottom = overlayBottom - (itemHeight - selectedLineHeight) / 2F - scrollY
            canvas?.drawRect(0F, lineTop, selectedLineWidth, lineBottom, selectedLinePaint)

            // draw bottom overlay
            generateOverlayBottomPath(overlayBottom)
            canvas?.drawPath(overlayBottomPath, overlayPaint)
        } else {
            generateNoSelectPath()
            canvas?.drawPath(overlayTopPath, overlayPaint)
        }

        // Labels are drawn last so they sit on top of the overlays and the line.
        for ((index, item) in items.withIndex()) {
            if (index == currentSelectedIndex) {
                drawItemText(canvas, selectedTextPaint, index, item)
            } else {
                drawItemText(canvas, unselectedTextPaint, index, item)
            }
        }
    }

    /**
     * Neither object is used in init, so declaring them after it is fine.
     */
    private val detector = GestureDetectorCompat(context, this)
    private val scroller = OverScroller(context)

    /**
     * Stopping a running fling lets a touch catch the list. Returning true lets the detector
     * receive the rest of the gesture.
     */
    override fun onDown(e: MotionEvent): Boolean {
        if (!scroller.isFinished) {
            scroller.forceFinished(true)
        }
        return true
    }

    override fun onShowPress(e: MotionEvent) {

    }

    override fun onSingleTapUp(e: MotionEvent): Boolean {
        // Converts the touch point to content coordinates before hit-testing.
        findTapItem(e.x, e.y + scrollY)
        return true
    }

    private fun canScroll(): Boolean {
        return items.size * itemHeight > height
    }

    override fun onScroll(
        e1: MotionEvent,
        e2: MotionEvent,
        distanceX: Float,
        distanceY: Float
    ): Boolean {
        if (canScroll()) {
            // distanceY is the previous y minus the current y, so dragging the finger up increases
            // scrollY.
            updateScrollYAndInvalidate((scrollY + distanceY).toInt())
            return true
        }
        return false
    }

    override fun onLongPress(e: MotionEvent) {

    }

    override fun onFling(
        e1: MotionEvent,
        e2: MotionEvent,
        velocityX: Float,
        velocityY: Float
    ): Boolean {
        if (canScroll()) {
            // Velocity is negated because a downward finger fling must scroll toward the top. The
            // y range is limited to 0 to maxScrollY, and x is fixed at 0.
            scroller.fling(0, scrollY, (-velocityX).toInt(), (-velocityY).toInt(), 0, 0, 0,
                maxScrollY())
            return true
        }
        return false
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent?): Boolean {
        // Since onDown returns true, the detector normally handles the event, and super only sees
        // events it rejects.
        event?.let {
            val handled = detector.onTouchEvent(event)
            if (handled) {
                return true
            }
        }
        return super.onTouchEvent(event)
    }

    private fun checkIndexValid(index: Int): Boolean {
        return index in items.indices
    }

    private fun checkSelectedIndexValid(): Boolean {
        return checkIndexValid(currentSelectedIndex)
    }

    /**
     * Neither the selection nor scrollY is reset. If the old index is beyond the new list, onDraw
     * falls back to the full overlay.
     */
    fun setDataList(dataList: List<String>?) {
        items.clear()
        if (dataList != null) {
            items.addAll(dataList)
        }
        ViewCompat.postInvalidateOnAnimation(this)
    }

    fun setupWithViewPager2(viewPager2: ViewPager2?) {
        // The old pager is unregistered first so it stops driving this view; passing null simply
        // detaches.
        this.viewPager2?.unregisterOnPageChangeCallback(pageChangeCallback)
        this.viewPager2 = viewPager2
        this.viewPager2?.registerOnPageChangeCallback(pageChangeCallback)
    }

    fun setOnTabSelectedListener(onTabSelectedListener: OnTabSelectedListener?) {
        this.onTabSelectedListener = onTabSelectedListener
    }

    /**
     * Wraps the lambda in an OnTabSelectedListener, replacing any existing listener.
     */
    fun onTabSelectedListener(listener: (Int) -> Unit) {
        onTabSelectedListener = object : OnTabSelectedListener {
            override fun onTabSelected(index: Int) {
                listener.invoke(index)
            }
        }
    }

    /**
     * Updates the highlight and notifies the listener but does not move the bound pager.
     */
    fun selectItem(index: Int) {
        select(index)
    }
}
