package com.welbenia.common.mvvm

import android.os.Bundle
import android.os.SystemClock
import android.util.TypedValue
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager

/**
 * Base of the cloud plugin's dialogs: size in dp (0 keeps wrap_content), dim amount, outside-touch
 * cancel, and an anti-shake time within which a second show() is ignored. setMatchWidth and
 * setWrapHeight override the dp sizes; setGravity places the window.
 */
open class GameBaseDialog : DialogFragment() {

    private var requestId = 0
    private var widthDp = 0f
    private var heightDp = 0f
    private var dimAmount = -1f
    private var canceledOnTouchOutside = false
    private var antiShakeDuration = 500L
    private var lastShowTime = 0L
    private var matchWidth = false
    private var wrapHeight = false
    private var fullscreen = false
    private var usedCustomHeight = false
    protected var windowGravity: Int? = null

    fun setRequestId(requestId: Int) {
        this.requestId = requestId
    }

    fun getRequestId(): Int = requestId

    /** Whether the dialog's window is on screen. */
    val isShowing: Boolean
        get() = dialog?.isShowing == true

    fun setWidth(widthDp: Float) {
        this.widthDp = widthDp
    }

    fun setHeight(heightDp: Float) {
        this.heightDp = heightDp
    }

    fun setMatchWidth() {
        matchWidth = true
    }

    fun setWrapHeight() {
        wrapHeight = true
    }

    fun setGravity(gravity: Int) {
        windowGravity = gravity
    }

    fun setDimAmount(dimAmount: Float) {
        this.dimAmount = dimAmount
    }

    fun setCanceledOnTouchOutside(cancel: Boolean) {
        canceledOnTouchOutside = cancel
    }

    /**
     * Makes the window fill the screen; with isUsedCustomHeight the height from setHeight or
     * setWrapHeight stays.
     */
    open fun setFullscreen(fullscreen: Boolean, isUsedCustomHeight: Boolean = false) {
        this.fullscreen = fullscreen
        this.usedCustomHeight = isUsedCustomHeight
    }

    fun setAntiShakeDuration(duration: Long) {
        antiShakeDuration = duration
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        dialog?.setCanceledOnTouchOutside(canceledOnTouchOutside)
    }

    override fun onStart() {
        super.onStart()
        val window = dialog?.window ?: return
        val metrics = resources.displayMetrics
        val width = if (matchWidth || fullscreen) ViewGroup.LayoutParams.MATCH_PARENT
        else if (widthDp > 0) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, widthDp, metrics).toInt()
        else ViewGroup.LayoutParams.WRAP_CONTENT
        val height = if (fullscreen && !usedCustomHeight) ViewGroup.LayoutParams.MATCH_PARENT
        else if (wrapHeight) ViewGroup.LayoutParams.WRAP_CONTENT
        else if (heightDp > 0) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, heightDp, metrics).toInt()
        else ViewGroup.LayoutParams.WRAP_CONTENT
        window.setLayout(width, height)
        if (dimAmount >= 0f) window.setDimAmount(dimAmount)
        windowGravity?.let { window.setGravity(it) }
    }

    /** Shows the dialog under its class name, unless it was shown within the anti-shake time. */
    open fun show(manager: FragmentManager) {
        val now = SystemClock.elapsedRealtime()
        if (lastShowTime != 0L && now - lastShowTime < antiShakeDuration) return
        lastShowTime = now
        show(manager, javaClass.name)
    }

    /** Like show(manager), but commits even after the host saved its state. */
    open fun showAllowingStateLoss(manager: FragmentManager) {
        val now = SystemClock.elapsedRealtime()
        if (lastShowTime != 0L && now - lastShowTime < antiShakeDuration) return
        lastShowTime = now
        manager.beginTransaction().add(this, javaClass.name).commitAllowingStateLoss()
    }
}
