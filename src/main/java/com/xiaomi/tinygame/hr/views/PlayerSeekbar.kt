/*
 * A custom View that draws a playback progress bar and lets the user drag it to seek. A linear
 * ValueAnimator stands in for the media clock: its play time is treated as the position, and each
 * update converts that time into dragX, the pixel where the played part ends. onMeasure builds a
 * bold band and a thin band placed by gravity, and a second animator moves the bar between them
 * when a drag starts or stops. Touch events turn x into a position and notify listeners on start,
 * move and stop. A stop that is not canceled moves the progress animator to the dragged position.
 * Positions passed to seekTo before a duration is known are held until setDuration or
 * setDurationIfUnSet supplies one.
 */
package com.xiaomi.tinygame.hr.views

import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Point
import android.graphics.Rect
import android.util.AttributeSet
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.view.animation.LinearInterpolator
import com.blankj.utilcode.util.SizeUtils
import com.google.android.exoplayer2.C
import com.google.android.exoplayer2.util.Util
import com.xiaomi.tinygame.hr.R
import java.util.concurrent.CopyOnWriteArraySet

class PlayerSeekbar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    /**
     * Pixel x where the played part ends and the thumb sits. Touch handling and onMeasure write it
     * through positionToDrag, and playback writes it through updateProgress.
     */
    private var dragX = 0
    private var isDragging = false
    /**
     * Spans the full measured height between the horizontal paddings, so a touch in the vertical
     * padding still starts a drag.
     */
    private val seekbarTouchBound = Rect()
    private val seekbarBounds = Rect()
    /**
     * The last position reported to listeners, in the same units as duration.
     */
    private var draggingPosition: Long = 0
    private val normalBounds = Rect()
    private var duration: Long = C.TIME_UNSET
    /**
     * A seek requested while duration was unset or zero. It is applied when a duration arrives and
     * then reset to 0, so a pending value of 0 is never replayed.
     */
    private var currentPosition: Long = 0

    private val touchPoint by lazy { Point() }

    /**
     * Anchor for fine dragging. Fine mode moves a third of the way from here, so with anchor 300
     * and the finger at 390 the bar goes to 300 + 90 / 3 = 330.
     */
    private var lastCoarseDragXPosition = 0

    // When the finger is dragged this far above the view, dragging switches to fine (1/3 speed) mode
    private var fineDragYThreshold = SizeUtils.dp2px(-50.0F)

    /**
     * Height animator, created once and reused. startHeight and finalHeight are set before each
     * transition, and onDraw reads currentHeight and currentCenterY.
     */
    private var valueAnimator: ValueAnimator? = null
    private var startHeight: Int = 0
    private var finalHeight: Int = 0
    private var currentHeight: Int = 0
    private var currentCenterY: Int = 0

    companion object {
        private const val DEFAULT_ANIM_DURATION = 100L
        /**
         * STATE_STOP makes the next startPlay restart from zero; the other states let it resume.
         */
        private const val STATE_START = 1
        private const val STATE_PAUSE = 2
        private const val STATE_STOP = 3
    }

    private var playedColor = Color.WHITE
    private var unPlayedColor = Color.BLACK

    private var gravity = Gravity.CENTER_HORIZONTAL or Gravity.CENTER_VERTICAL

    private val playedPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val unPlayedPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    /**
     * A copy-on-write set lets a listener add or remove listeners from inside a callback without
     * breaking the loop, and it ignores duplicates.
     */
    private val listeners = CopyOnWriteArraySet<OnSeekbarChangedListener>()
    private var progressAnimator: ValueAnimator? = null
    private var currentPlayState = STATE_STOP

    private var seekThumbSize = SizeUtils.dp2px(4.0F)
    private var seekBoldHeight = SizeUtils.dp2px(10.0F)
    private var seekNormalHeight = SizeUtils.dp2px(3.33F)

    /**
     * gravity is later compared by equality, so only an exact TOP or BOTTOM gets special
     * placement. The default CENTER_HORIZONTAL or CENTER_VERTICAL, like any other combined value,
     * falls to centering.
     */
    init {
        if (attrs != null) {
            val a = context.obtainStyledAttributes(attrs, R.styleable.PlayerSeekbar)
            seekThumbSize =
                a.getDimensionPixelSize(R.styleable.PlayerSeekbar_psb_thumbSize, SizeUtils.dp2px(4.0F))
            seekBoldHeight =
                a.getDimensionPixelSize(R.styleable.PlayerSeekbar_psb_boldHeight, SizeUtils.dp2px(10.0F))
            seekNormalHeight =
                a.getDimensionPixelSize(R.styleable.PlayerSeekbar_psb_normalHeight, SizeUtils.dp2px(3.33F))

            playedColor = a.getColor(R.styleable.PlayerSeekbar_psb_playedColor, Color.WHITE)
            unPlayedColor = a.getColor(R.styleable.PlayerSeekbar_psb_unPlayedColor, Color.BLACK)

            gravity = a.getInt(R.styleable.PlayerSeekbar_android_gravity, gravity)

            a.recycle()
        }

        playedPaint.color = playedColor
        unPlayedPaint.color = unPlayedColor

        // The bar starts thin; currentCenterY stays 0 until the first measure.
        currentHeight = seekNormalHeight
    }

    /**
     * The update listener reads currentPlayTime and ignores the 0..1 animated value, so play time
     * in ms is the position. If duration is unset, the animator keeps ValueAnimator's default
     * length until updateProgressAnimatorDuration sets one.
     */
    private fun ensureProgressAnimator() {
        if (progressAnimator == null) {
            progressAnimator = ValueAnimator.ofFloat(0F, 1F).apply {
                addUpdateListener {
                    updateProgress(it.currentPlayTime)
                }
                if (this@PlayerSeekbar.duration != C.TIME_UNSET) {
                    setDuration(this@PlayerSeekbar.duration)
                }
                interpolator = LinearInterpolator()
            }
        }
    }

    /**
     * Example: left 20, width 400, duration 60000 and dragX 220 give 200 * 60000 / 400 = 30000. It
     * returns 0 before a measure or while duration is unset.
     */
    private val draggingPositionFromXPosition: Long
        get() {
            if (seekbarBounds.width() <= 0 || duration == C.TIME_UNSET) {
                return 0
            }
            return (dragX - seekbarBounds.left) * duration / seekbarBounds.width()
        }

    /**
     * Reuses one Point instead of allocating per event, so the next call overwrites the returned
     * object.
     */
    private fun resolveRelativeTouchPosition(motionEvent: MotionEvent): Point {
        touchPoint[motionEvent.x.toInt()] = motionEvent.y.toInt()
        return touchPoint
    }

    private fun startDragging(position: Long) {
        draggingPosition = position
        isDragging = true
        isPressed = true
        // Keeps a scrolling parent from taking over the gesture while the finger drags
        // horizontally.
        parent?.requestDisallowInterceptTouchEvent(true)
        startHeight = normalBounds.height()
        finalHeight = seekbarBounds.height()
        startDraggingAnim()

        for (listener in listeners) {
            listener.onStartDragging(position)
        }
    }

    /**
     * When dragging, the center moves from the thin band's center toward the bold band's center;
     * otherwise it moves back. isDragging is checked on each frame, so the direction follows the
     * current state.
     */
    private fun startDraggingAnim() {
        if (valueAnimator == null) {
            valueAnimator = ValueAnimator.ofInt(startHeight, finalHeight).apply {
                duration = DEFAULT_ANIM_DURATION
                addUpdateListener { animation ->
                    currentHeight = animation.animatedValue as Int
                    if (!isDragging) {
                        currentCenterY = when (gravity) {
                            Gravity.TOP -> {
                                (seekbarBounds.centerY() - animation.animatedFraction * (seekbarBounds.centerY() - normalBounds.centerY())).toInt()
                            }
                            Gravity.BOTTOM -> {
                                (seekbarBounds.centerY() + (normalBounds.centerY() - seekbarBounds.centerY()) * animation.animatedFraction).toInt()
                            }
                            else -> seekbarBounds.centerY()
                        }
                    } else {
                        currentCenterY = when (gravity) {
                            Gravity.TOP -> {
                                (normalBounds.centerY() + (seekbarBounds.centerY() - normalBounds.centerY()) * animation.animatedFraction).toInt()
                            }
                            Gravity.BOTTOM -> {
                                (normalBounds.centerY() - animation.animatedFraction * (normalBounds.centerY() - seekbarBounds.centerY())).toInt()
                            }
                            else -> seekbarBounds.centerY()
                        }
                    }
                    invalidate()
                }
            }
        }
        // Cancels any running transition first, so the new one starts from the full startHeight.
        valueAnimator?.cancel()
        valueAnimator?.setIntValues(startHeight, finalHeight)
        valueAnimator?.start()
    }

    /**
     * Grows the bar back to thin only after a measure has made both heights positive.
     */
    private fun stopDragging(isCanceled: Boolean) {
        isDragging = false
        isPressed = false
        parent?.requestDisallowInterceptTouchEvent(false)
        startHeight = seekbarBounds.height()
        finalHeight = normalBounds.height()
        if (startHeight > 0 && finalHeight > 0) {
            startDraggingAnim()
        }
        invalidate()

        for (listener in listeners) {
            listener.onStopDragging(draggingPosition, isCanceled)
        }

        ensureProgressAnimator()
        // Setting currentPlayTime runs updateProgress, which now applies because isDragging is
        // false, so playback continues from the dropped position. A canceled drag leaves the
        // animator where it was.
        if (!isCanceled) {
            progressAnimator?.currentPlayTime = draggingPosition
        }
    }

    private fun updateDragging(position: Long) {
        // Skips listeners when the position is unchanged, such as a move within the same pixel or
        // past a clamped end.
        if (draggingPosition == position) {
            return
        }
        draggingPosition = position
        for (listener in listeners) {
            listener.onUpdateDragging(position)
        }
    }

    private fun updateProgress(progress: Long) {
        // Ignored while dragging so playback does not pull the bar away from the finger; the zero
        // check avoids dividing by zero. Example: left 20, width 400, progress 15000 and duration
        // 60000 give 20 + 100 = 120.
        if (isDragging || duration == 0L) {
            return
        }
        dragX = seekbarBounds.left + ((seekbarBounds.width() * progress) / duration).toInt()
        invalidate()
    }

    private fun updateProgressAnimatorDuration(duration: Long) {
        ensureProgressAnimator()
        // Unset or non-positive durations leave the animator's existing duration.
        if (duration != C.TIME_UNSET && duration > 0) {
            progressAnimator?.duration = duration
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        progressAnimator?.cancel()
        // Dropped so the next play call builds a fresh animator; STATE_STOP makes startPlay start
        // it rather than resume it.
        progressAnimator = null
        currentPlayState = STATE_STOP
    }

    override fun onDraw(cv: Canvas?) {
        super.onDraw(cv)
        cv ?: return
        val halfThumb = seekThumbSize / 2
        val left = seekbarBounds.left.toFloat()
        val top = (currentCenterY - currentHeight / 2).toFloat()
        val bottom = (currentCenterY + currentHeight / 2).toFloat()
        val right = seekbarBounds.right.toFloat()

        // Keeps at least half a thumb of played bar when dragX is below halfThumb.
        val end: Float = if (dragX < halfThumb) halfThumb.toFloat() else dragX.toFloat()

        cv.drawRect(left, top, right, bottom, unPlayedPaint)
        cv.drawRoundRect(left, top, end, bottom, currentHeight / 8F, currentHeight / 8F, playedPaint)

        // The thumb is hidden while dragging and, when shown, sits on the bold band's center.
        if (!isDragging) {
            val cx = dragX.toFloat()
            val cy = seekbarBounds.centerY().toFloat()
            cv.drawCircle(cx, cy, seekThumbSize / 2F, playedPaint)
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // Always asks for the bold height, so the thin bar has room to grow without a new layout.
        val desiredHeight = seekBoldHeight + paddingBottom + paddingTop
        setMeasuredDimension(
            resolveSize(suggestedMinimumWidth, widthMeasureSpec),
            resolveSize(desiredHeight, heightMeasureSpec)
        )

        val left = paddingLeft
        val top = paddingTop
        val right = measuredWidth - paddingRight
        val bottom = top + seekBoldHeight

        // Operator form of Rect.set(left, top, right, bottom).
        seekbarBounds[left, top, right] = bottom

        seekbarTouchBound[left, 0, measuredWidth - paddingRight] = measuredHeight

        val normalTop = when (gravity) {
            Gravity.TOP -> {
                when {
                    // When the thumb is taller than the thin bar, the bar is inset by half the
                    // difference so the thumb stays inside the bold band. For BOTTOM with bottom
                    // 40, thin 9 and thumb 12, top = 40 - 9 - 1 = 30.
                    seekThumbSize > seekNormalHeight -> paddingTop + (seekThumbSize - seekNormalHeight) / 2
                    else -> paddingTop
                }
            }
            Gravity.BOTTOM -> {
                when {
                    seekThumbSize > seekNormalHeight -> seekbarBounds.bottom - seekNormalHeight - (seekThumbSize - seekNormalHeight) / 2
                    else -> seekbarBounds.bottom - seekNormalHeight
                }
            }
            else -> {
                seekbarBounds.centerY() - seekNormalHeight / 2
            }
        }

        normalBounds[left, normalTop, right] = normalTop + seekNormalHeight
        // A measure keeps the bar bold during a drag and keeps the shown position, clamped into the
        // new bounds; before the first measure dragX is 0, which clamps to seekbarBounds.left.
        currentCenterY = if (isDragging) seekbarBounds.centerY() else normalBounds.centerY()
        positionToDrag(dragX)
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(ev: MotionEvent?): Boolean {
        ev ?: return false
        // With no positive duration, touches cannot map to positions and are not consumed.
        if (!isEnabled || duration <= 0) {
            return false
        }
        val point = resolveRelativeTouchPosition(ev)
        val x = point.x
        val y = point.y
        // Only a DOWN inside the touch bounds and a MOVE during a drag return true. A DOWN
        // elsewhere returns false, so the rest of that gesture goes elsewhere.
        when (ev.action) {
            MotionEvent.ACTION_DOWN -> {
                if (inSeekbar(x, y)) {
                    positionToDrag(x)
                    startDragging(draggingPositionFromXPosition)
                    invalidate()
                    return true
                }
            }
            MotionEvent.ACTION_MOVE -> {
                if (isDragging) {
                    // Fine mode applies while the finger is above the threshold.
                    if (y < fineDragYThreshold) {
                        positionToDrag(lastCoarseDragXPosition + (x - lastCoarseDragXPosition) / 3)
                    } else {
                        // Coarse moves carry the anchor, so switching to fine mode starts from the
                        // current finger position.
                        lastCoarseDragXPosition = x
                        positionToDrag(x)
                    }
                    updateDragging(draggingPositionFromXPosition)
                    invalidate()
                    return true
                }
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                if (isDragging) {
                    stopDragging(isCanceled = (ev.action == MotionEvent.ACTION_CANCEL))
                }
            }
        }
        return false
    }

    /**
     * Has no effect while stopped, so a pause never turns a stopped bar into a resumable one.
     */
    fun pausePlay() {
        ensureProgressAnimator()
        if (currentPlayState == STATE_STOP) {
            return
        }
        progressAnimator?.pause()
        currentPlayState = STATE_PAUSE
    }

    fun replay() {
        ensureProgressAnimator()
        // start() runs from the beginning whatever the current state.
        progressAnimator?.start()
        currentPlayState = STATE_START
    }

    fun seekTo(currentPosition: Long) {
        ensureProgressAnimator()
        // With a usable duration, moving play time redraws through updateProgress; otherwise the
        // position waits in currentPosition.
        if (duration != C.TIME_UNSET && duration != 0L) {
            progressAnimator?.currentPlayTime = currentPosition
        } else {
            this.currentPosition = currentPosition
        }
    }

    fun setDuration(duration: Long) {
        this.duration = duration
        updateProgressAnimatorDuration(duration)
        invalidate()
        // An unset duration cancels an active drag, since positions can no longer be computed from
        // x.
        if (this.duration == C.TIME_UNSET && isDragging) {
            stopDragging(isCanceled = true)
        }
        if (duration != C.TIME_UNSET && currentPosition > 0) {
            progressAnimator?.currentPlayTime = currentPosition
            currentPosition = 0
        }
    }

    fun setDurationIfUnSet(duration: Long) {
        // Replaces only an unset or zero duration. Any drag in progress is canceled even if the
        // new duration is valid.
        if (this.duration == C.TIME_UNSET || this.duration == 0L) {
            this.duration = duration
            invalidate()
            if (isDragging) {
                stopDragging(isCanceled = true)
            }
            updateProgressAnimatorDuration(duration)
            if (currentPosition > 0) {
                progressAnimator?.currentPlayTime = currentPosition
                currentPosition = 0
            }
        }
    }

    fun startPlay() {
        ensureProgressAnimator()
        if (currentPlayState != STATE_STOP) {
            // Resumes a paused animator; once stopped, it is restarted from zero instead.
            progressAnimator?.resume()
        } else {
            progressAnimator?.cancel()
            progressAnimator?.start()
        }
        currentPlayState = STATE_START
    }

    private fun inSeekbar(x: Int, y: Int): Boolean {
        return seekbarTouchBound.contains(x, y)
    }

    private fun positionToDrag(x: Int) {
        // Clamps into the bold band, so positions stay between 0 and duration.
        dragX = Util.constrainValue(x, seekbarBounds.left, seekbarBounds.right)
    }

    fun addListener(listener: OnSeekbarChangedListener?) {
        // Null is ignored; the set drops a listener that is added twice.
        listener ?: return
        listeners.add(listener)
    }

    fun removeListener(listener: OnSeekbarChangedListener?) {
        listener ?: return
        listeners.remove(listener)
    }

    /**
     * All callbacks receive positions computed from dragX in duration units; onStopDragging
     * reports whether the gesture was canceled.
     */
    interface OnSeekbarChangedListener {

        fun onStartDragging(currentPosition: Long)

        fun onStopDragging(currentPosition: Long, isCanceled: Boolean)

        fun onUpdateDragging(currentPosition: Long)
    }
}
