/*
 * A RelativeLayout that follows the finger within its parent's area and separates taps from drags
 * with a 2 px movement threshold. ACTION_DOWN records the parent's size and window top, which
 * ACTION_MOVE uses for the bounds check and for clamping. On release after a drag, the view
 * bounces to the left edge if the finger was in the parent's left half, and the listener hears
 * onDragFinish; a release without a drag calls onTap. When disableMove is set, touches go to the
 * default RelativeLayout handling.
 */
package com.cloud.mobilecloud.widget

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.ViewGroup
import android.view.animation.BounceInterpolator
import android.widget.RelativeLayout
import kotlin.math.min

class MoveView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : RelativeLayout(context, attrs, defStyleAttr) {

    /**
     * The last pointer position, updated on each accepted move. The ACTION_UP handler uses it to
     * decide whether to snap left.
     */
    private var mLastRawX: Float = 0.0f

    private var mLastRawY: Float = 0.0f

    /**
     * Becomes true once a single move step exceeds 2 px, and stays true until ACTION_UP or the
     * next ACTION_DOWN.
     */
    private var isDragging: Boolean = false

    private var mRootMeasuredWidth: Float = 0.0f

    private var mRootMeasuredHeight: Float = 0.0f

    /**
     * The parent's top in window coordinates. It is the vertical origin for the bounds check on
     * raw Y.
     */
    private var mRootTopY: Int = 0

    private var isDragEnable: Boolean = false

    var disableMove:Boolean = false

    /**
     * The default listener does nothing; callers may replace it or set it to null.
     */
    var mListener: OnTapListener? = object : OnTapListener {
        override fun onDragStart() = Unit

        override fun onDragFinish() = Unit

        override fun onTap() = Unit
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        if(!disableMove) {
            val action = event.action
            val rawX = event.rawX
            val rawY = event.rawY

            when (action) {
                MotionEvent.ACTION_DOWN -> {
                    isDragging = false
                    mLastRawX = rawX
                    mLastRawY = rawY

                    // Throws ClassCastException if the parent is not a ViewGroup.
                    val parent = parent as ViewGroup

                    val location = IntArray(2)
                    parent.getLocationInWindow(location)

                    mRootMeasuredWidth = parent.measuredWidth.toFloat()
                    mRootMeasuredHeight = parent.measuredHeight.toFloat()
                    mRootTopY = location[1]
                }
                MotionEvent.ACTION_MOVE -> {
                    // A move outside the parent's area is ignored and mLastRawX/Y stay unchanged,
                    // so the next accepted move's delta is measured from the last accepted point.
                    if (rawX >= 0 && rawX <= mRootMeasuredWidth && rawY >= mRootTopY && rawY <= mRootMeasuredHeight + mRootTopY) {

                        val deltaX = rawX - mLastRawX
                        val deltaY = rawY - mLastRawY

                        if (!isDragging) {
                            // Example: a step of (1.5, 1.5) gives a distance of about 2.12, which
                            // is above 2, so dragging starts.
                            val distance = Math.sqrt((deltaX * deltaX + deltaY * deltaY).toDouble())
                            isDragging = distance > 2.0f
                        }

                        if (isDragging) {
                            // Once dragging, onDragStart fires on every accepted move, not just
                            // once. Steps under the threshold still move the view.
                            mListener?.onDragStart()
                        }

                        val rootNewX = x + deltaX
                        val rootNewY = y + deltaY

                        // Example: with a parent 1080 px wide and a view 200 px wide, maxX is 880,
                        // so a new x of 950 becomes 880 and -10 becomes 0.
                        val maxX = mRootMeasuredWidth - width
                        val maxY = mRootMeasuredHeight - height
                        val resultX = when {
                            rootNewX < 0 -> 0f
                            else -> min(rootNewX, maxX)
                        }

                        val resultY = when {
                            rootNewY < 0 -> 0f
                            else -> min(rootNewY, maxY)
                        }
                        x = resultX
                        y = resultY
                        mLastRawX = rawX
                        mLastRawY = rawY
                    }
                }
                MotionEvent.ACTION_UP -> {
                    if (isDragging) {

                        // Only a release in the left half animates to x 0 with a 500 ms bounce; a
                        // release in the right half leaves the view where it was dropped.
                        if (mLastRawX <= mRootMeasuredWidth / 2) {
                            animate()
                                .setInterpolator(BounceInterpolator())
                                .setDuration(500)
                                .x(0f)
                                .start()
                        }

                        mListener?.onDragFinish()
                    } else {
                        mListener?.onTap()
                    }

                    isDragging = false
                }
            }
            // Returning true for every action keeps the rest of the gesture coming to this view.
            return true
        }else{
            return super.onTouchEvent(event)
        }
    }

    /**
     * Receives drag start, drag finish and tap callbacks from onTouchEvent.
     */
    interface OnTapListener {
        fun onDragStart()
        fun onDragFinish()
        fun onTap()
    }
}
