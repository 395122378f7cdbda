package com.welbenia.common.mvvm

import android.os.Bundle
import android.os.SystemClock
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentManager
import dialog.BaseDialogFragment

/**
 * Base of the cloud plugin's dialogs, a BaseDialogFragment (request id, dim amount, gravity,
 * setMatchWidth and outside-touch cancel, which is off here): size in dp (0 keeps wrap_content)
 * and an anti-shake time within which a second show() is ignored. setMatchWidth and setWrapHeight
 * override the dp sizes.
 */
open class GameBaseDialog : BaseDialogFragment() {

    private var widthDp = 0f
    private var heightDp = 0f
    private var antiShakeDuration = 500L
    private var lastShowTime = 0L
    private var wrapHeight = false
    private var fullscreen = false
    private var usedCustomHeight = false

    init {
        setCanceledOnTouchOutside(false)
    }

    fun setWidth(widthDp: Float) {
        this.widthDp = widthDp
    }

    fun setHeight(heightDp: Float) {
        this.heightDp = heightDp
    }

    fun setWrapHeight() {
        wrapHeight = true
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

    /** The cloud dialogs build their views in onCreateView; one that has none shows an empty view. */
    override fun onCreateContentView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        View(inflater.context)

    override fun onStart() {
        super.onStart()
        val window = dialog?.window ?: return
        val metrics = resources.displayMetrics
        val width = if (getWidth() == ViewGroup.LayoutParams.MATCH_PARENT || fullscreen) ViewGroup.LayoutParams.MATCH_PARENT
        else if (widthDp > 0) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, widthDp, metrics).toInt()
        else ViewGroup.LayoutParams.WRAP_CONTENT
        val height = if (fullscreen && !usedCustomHeight) ViewGroup.LayoutParams.MATCH_PARENT
        else if (wrapHeight) ViewGroup.LayoutParams.WRAP_CONTENT
        else if (heightDp > 0) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, heightDp, metrics).toInt()
        else ViewGroup.LayoutParams.WRAP_CONTENT
        window.setLayout(width, height)
    }

    /** Shows the dialog under its class name, unless it was shown within the anti-shake time. */
    override fun show(manager: FragmentManager) {
        val now = SystemClock.elapsedRealtime()
        if (lastShowTime != 0L && now - lastShowTime < antiShakeDuration) return
        lastShowTime = now
        show(manager, javaClass.name)
    }

    /** Like show(manager), but commits even after the host saved its state. */
    override fun showAllowingStateLoss(manager: FragmentManager) {
        val now = SystemClock.elapsedRealtime()
        if (lastShowTime != 0L && now - lastShowTime < antiShakeDuration) return
        lastShowTime = now
        manager.beginTransaction().add(this, javaClass.name).commitAllowingStateLoss()
    }
}
