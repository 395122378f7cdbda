/*
 * Floating panel that shows the current game's icon near the bottom of an activity's content area
 * and slides half off-screen to the left when idle. The inflated layout sits inside a MoveView.
 * Taps switch between expanded (translationX 0) and collapsed states through startAnimToShow and
 * startAnimToHide. A main-thread handler schedules an automatic collapse 2000 ms after expanding,
 * tapping or dragging. Each transition first cancels the other animation and all pending handler
 * callbacks, so at most one transition runs at a time.
 */
package com.cloud.mobilecloud.widget

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ValueAnimator
import android.app.Activity
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateDecelerateInterpolator
import android.widget.FrameLayout

import com.cloud.mobilecloud.util.IconTransformation

import com.blankj.utilcode.util.SizeUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.cloud.business.net.manager.AnnouncementManager
import com.cloud.business.net.manager.GameInfoManager
import com.cloud.mobilecloud.R
import com.cloud.mobilecloud.databinding.LayoutFloatWindowBinding
import com.welbenia.common.utils.ResourceUtils

class AppWindowView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {
    lateinit var mDataBinding: LayoutFloatWindowBinding
    private val miniAlpha = 0.4f
    /**
     * Set only by release; once true, updateGameIcon returns at once and leaves the icon and
     * backgrounds unchanged.
     */
    private var isDetached = false
    private val moveView by lazy { MoveView(context) }
    private var animSetHide: AnimatorSet? = null
    private var animSetShow: AnimatorSet? = null
    /**
     * Holds only the delayed auto-collapse runnables. removeCallbacksAndMessages(null) clears all
     * of them, so every method that calls it also cancels a pending collapse.
     */
    var uiHandler: Handler? = null
    private var mWindowListener: WindowListener? = null

    lateinit var container: View

    init {
        uiHandler = Handler(Looper.getMainLooper())
        val layoutParams = LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT)
        layoutParams.gravity = Gravity.BOTTOM
        layoutParams.bottomMargin =
            ResourceUtils.getDimensionPixelOffset(R.dimen.cloud_view_dimen_180)
        addView(moveView, layoutParams)
        mDataBinding = LayoutFloatWindowBinding.inflate(LayoutInflater.from(context))
        container = mDataBinding.getRoot()
        moveView.addView(mDataBinding.root)
        updateGameIcon(true)
        moveView.setOnClickListener {
            // A translationX of exactly 0 means expanded. Any other value, including one
            // mid-slide, is treated as collapsed, so a tap during a slide starts expanding.
            if (container.translationX == 0f) {//展开状态
                startAnimToHide()
            } else {//收缩状态
                startAnimToShow()
            }
        }

        moveView.mListener = (object : MoveView.OnTapListener {
            override fun onTap() {
                // In the expanded state a tap notifies the listener and then schedules a collapse
                // 2000 ms later.
                if (container.translationX == 0f) {//展开状态
                    mWindowListener?.onOpen(context)
                    uiHandler?.postDelayed({ startAnimToHide() }, 2000)
                } else {//收缩状态
                    startAnimToShow()
                }
            }

            override fun onDragStart() {
                // Dropping every pending callback keeps the panel from collapsing while the user
                // drags it.
                uiHandler?.removeCallbacksAndMessages(null)
            }

            override fun onDragFinish() {
                uiHandler?.postDelayed({ startAnimToHide() }, 2000)
            }
        })
        startAnimToShow()
        initRedDot()
    }

    companion object {
        @JvmStatic
        fun attachToAct(activity: Activity, appWindowView: AppWindowView) {
            // A view with a parent cannot be added to another ViewGroup, so it is removed from any
            // previous parent first.
            if (appWindowView.parent != null && appWindowView.parent is ViewGroup) {
                (appWindowView.parent as ViewGroup).removeView(appWindowView)
            }
            val window = activity.window
            window?.let { win ->
                val decorView = win.decorView
                decorView?.let { view ->
                    val content = view.findViewById<FrameLayout>(android.R.id.content)
                    content?.let {
                        val params = LayoutParams(
                            LayoutParams.MATCH_PARENT,
                            LayoutParams.MATCH_PARENT
                        )
                        // The view fills the content frame below a 66 dp top margin. The panel's
                        // bottom gravity and margin from init then apply within that area.
                        params.topMargin = SizeUtils.dp2px(66f)
                        it.addView(appWindowView, params)
                    }
                }
            }
        }

        @JvmStatic
        fun disAttachToAct(appWindowView: AppWindowView) {
            if (appWindowView.parent != null && appWindowView.parent is ViewGroup) {
                (appWindowView.parent as ViewGroup).removeView(appWindowView)
            }
        }
    }

    /**
     * Clamps the value into the range from miniAlpha to 1. For example, 1.5 becomes 1, 0.2 becomes
     * 0.4 and 0.7 is kept. The alpha is written only when it changes.
     */
    private fun changeRootViewAlpha(pointY: Float) {
        var alpha = pointY
        if (pointY > 1f) {
            alpha = 1f
        } else if (pointY < miniAlpha) {
            alpha = miniAlpha
        }

        if (moveView.alpha != alpha) {
            moveView.alpha = alpha
        }
    }

    /**
     * Cancels whichever set is still running and clears both references, so each start builds a
     * fresh AnimatorSet.
     */
    private fun releaseAnim() {
        if (animSetHide != null) {
            if (animSetHide!!.isRunning) {
                animSetHide?.cancel()
            }
            animSetHide = null
        }
        if (animSetShow != null) {
            if (animSetShow!!.isRunning) {
                animSetShow?.cancel()
            }
            animSetShow = null
        }
    }

    internal fun startAnimToHide() {
        releaseAnim()
        uiHandler?.removeCallbacksAndMessages(null)
        // Dragging stays disabled while collapsed and is turned back on by startAnimToShow.
        moveView.disableMove = true
        animSetHide = AnimatorSet()
        // The slide starts from the current offset, so an interrupted expansion reverses smoothly.
        // For a panel 200 px wide, the target is -100, leaving half of it visible.
        val outAnim =
            ValueAnimator.ofFloat(container.translationX, -container.measuredWidth / 2f)
                .setDuration(300)
        outAnim.addUpdateListener { animation: ValueAnimator ->
            container.translationX = animation.animatedValue as Float
        }
        outAnim.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                super.onAnimationEnd(animation)
                // The arrow and the collapsed styling are applied only after the slide has
                // finished.
                mDataBinding.ivArrow.visibility = VISIBLE
                updateGameIcon(false)
            }
        })
        animSetHide!!.playSequentially(outAnim)
        animSetHide!!.start()
    }

    internal fun startAnimToShow() {
        releaseAnim()
        uiHandler?.removeCallbacksAndMessages(null)
        moveView.disableMove = false
        animSetShow = AnimatorSet()
        val inAnim =
            ValueAnimator.ofFloat(container.translationX, 0f).setDuration(300)
        inAnim.addUpdateListener { animation: ValueAnimator ->
            container.translationX = animation.animatedValue as Float
        }
        animSetShow!!.playSequentially(inAnim)
        animSetShow!!.interpolator = AccelerateDecelerateInterpolator()
        animSetShow!!.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                super.onAnimationEnd(animation)
                mDataBinding.ivArrow.visibility = INVISIBLE
                updateGameIcon(true)
                // Each finished expansion schedules the next collapse, keeping the show-then-hide
                // cycle going.
                uiHandler?.postDelayed({ startAnimToHide() }, 2000)
            }
        })
        animSetShow!!.start()
    }

    fun initRedDot() {
        // The state is read from AnnouncementManager when this is called. INVISIBLE keeps the
        // dot's layout space, so the panel does not change size.
        if (AnnouncementManager.needShowRedDot()) {
            mDataBinding.ivRedDot.visibility = VISIBLE
        } else {
            mDataBinding.ivRedDot.visibility = INVISIBLE
        }
    }

    fun release() {
        // Once the handler is nulled, every uiHandler?. call is skipped, so no further delayed
        // collapse can be scheduled.
        isDetached = true
        releaseAnim()
        uiHandler?.removeCallbacksAndMessages(null)
        uiHandler = null
    }

    /**
     * Expanded gives a transparent root and a black rounded icon background. Collapsed moves the
     * rounded background to the root instead. When getGameInfo returns null, the icon image is not
     * reloaded.
     */
    fun updateGameIcon(isExpand: Boolean) {
        if (isDetached) return
        if (isExpand) {
            mDataBinding.root.setBackgroundColor(0)
            mDataBinding.flIcon.setBackgroundResource(R.drawable.shape_corner_100_solid_black)
        } else {
            mDataBinding.root.setBackgroundResource(R.drawable.bg_corner_40_1a1c2a_p10)
            mDataBinding.flIcon.setBackgroundColor(0)
        }
        GameInfoManager.instance.getGameInfo()?.let {
            Glide.with(this).load(it.staticIconUrl).apply(
                RequestOptions.bitmapTransform(IconTransformation(0, 0))
            ).into(
                mDataBinding.ivGameIcon
            )
        }
    }

    fun setOnWindowListener(listener: WindowListener) {
        mWindowListener = listener
    }

    fun setRedDotVisible(isVisible: Boolean) {
        mDataBinding.ivRedDot.visibility = if (isVisible) View.VISIBLE else View.INVISIBLE
    }

    /**
     * onOpen is called with the view's context when the expanded panel is tapped.
     */
    interface WindowListener {
        /**
         * 窗体的点击事件
         */
        fun onOpen(context: Context)
    }
}
