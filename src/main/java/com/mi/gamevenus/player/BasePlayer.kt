/*
 * Tracks a simple playback state and forwards player events to the registered listeners.
 * Subclasses call the notify methods as their engine reports events. The state is used only to
 * suppress repeated loading, start and stop callbacks. Starting playback begins a progress loop on
 * a main-looper handler that reports position about every 300 ms. Pause, stop, completion, error
 * and release cancel that loop.
 */
package com.mi.gamevenus.player

import android.os.Handler
import android.os.Looper
import android.os.SystemClock

import androidx.annotation.CallSuper

abstract class BasePlayer : IPlayer {

    companion object {
        const val DEFAULT_AUDIO_SESSION_ID = 0
        const val DEFAULT_DELAY_DURATION = 300L
        /**
         * Playback states; completion and release both reset the state to STATE_NONE.
         */
        const val STATE_NONE = 0
        const val STATE_LOADING = 1
        const val STATE_STATED = 2
        const val STATE_RESUME = 3
        const val STATE_PAUSED = 4
        const val STATE_STOPPED = 5
    }

    private var playerListener: OnPlayerListener? = null
    private var videoSizeChangedListener: OnVideoSizeChangedListener? = null
    private var currentState = STATE_NONE
    /**
     * Bound to the main looper, so progress ticks and posted runOnUi blocks run on the main
     * thread.
     */
    private val handler by lazy {
        Handler(Looper.getMainLooper())
    }

    private val progressRunnable by lazy {
        Runnable {
            updateProgress()
        }
    }

    /**
     * 通知加载中
     */
    fun notifyOnLoading() {
        // Loading is reported only from none, paused or stopped, never again while loading or
        // playing.
        if (currentState == STATE_LOADING
            || currentState == STATE_RESUME
            || currentState == STATE_STATED) {
            return
        }

        playerListener?.onLoading(this@BasePlayer)
        currentState = STATE_LOADING
    }

    /**
     * 通知加载完毕，可以播放之前
     */
    fun notifyOnPrepared() {
        playerListener?.onPrepared(this@BasePlayer)
    }

    /**
     * 通知播放开始或恢复
     * @param isResume true:恢复，false:开始
     */
    fun notifyOnStarted(isResume: Boolean) {
        // Only a repeat of the same kind is ignored, so a resume after a start still fires.
        if (currentState == STATE_RESUME && isResume
            || currentState == STATE_STATED && !isResume) {
            return
        }

        playerListener?.onStarted(this@BasePlayer, isResume)
        // Reports progress at once and starts the aligned tick loop.
        updateProgress()

        currentState = if (isResume) {
            STATE_RESUME
        } else {
            STATE_STATED
        }
    }

    /**
     * 通知播放暂停或是停止
     * @param isPause true:暂停，false:停止
     */
    fun notifyOnStopped(isPause: Boolean) {
        if (currentState == STATE_PAUSED && isPause
            || currentState == STATE_STOPPED && !isPause) {
            return
        }

        playerListener?.onStopped(this@BasePlayer, isPause)

        // Ends the tick loop so no progress arrives while paused or stopped.
        handler.removeCallbacks(progressRunnable)

        currentState = if (isPause) {
            STATE_PAUSED
        } else {
            STATE_STOPPED
        }
    }

    /**
     * 通知重头播放
     */
    fun notifyOnRepeat() {
        playerListener?.onRepeat(this@BasePlayer)
    }

    /**
     * 通知播放完成
     */
    fun notifyOnCompleted() {
        playerListener?.onCompleted(this@BasePlayer)
        handler.removeCallbacks(progressRunnable)
        // Back to none, so the next loading or start notification fires again.
        currentState = STATE_NONE
    }

    /**
     * 通知播放异常
     */
    fun notifyOnError(throwable: Throwable) {
        playerListener?.onError(this@BasePlayer, throwable)
        // Cancels ticks but leaves the state as it was.
        handler.removeCallbacks(progressRunnable)
    }

    /**
     * 更新播放时间
     */
    fun notifyOnProgress(current: Long, duration: Long) {
        playerListener?.onProgress(this@BasePlayer, current, duration)
    }

    /**
     * 更新视频尺寸
     */
    fun notifyVideoSizeChanged(width: Int, height: Int) {
        videoSizeChangedListener?.onVideoSizeChanged(width, height)
    }

    override fun setOnVideoSizeChangedListener(listener: OnVideoSizeChangedListener?) {
        this.videoSizeChangedListener = listener
    }

    fun runOnUi(block: () -> Unit) {
        // Runs inline on the main thread; any other thread posts the block to the main handler.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            block.invoke()
        } else {
            handler.post { block.invoke() }
        }
    }

    override fun setOnPlayListener(listener: OnPlayerListener?) {
        this.playerListener = listener
    }

    @CallSuper
    override fun release() {
        // Subclasses must call super so the loop stops and the state resets.
        handler.removeCallbacks(progressRunnable)
        currentState = STATE_NONE
    }

    /**
     * SystemClock.uptimeMillis()是系统启动之后到目前的时间差，会一直累积
     * 将uptimeMillis维持在一定频率上才能刷新频率一致
     * 比如delay频率是300ms，刷新时间点为300、600、900的整数倍
     */
    private fun postDelayProgress() {
        // Drops any pending tick so only one is ever queued.
        handler.removeCallbacks(progressRunnable)
        val now = SystemClock.uptimeMillis()
        // Rounds up to the next 300 ms multiple: at 1000 it gives 900 + 300 = 1200, and at exactly
        // 900 it gives 1200.
        val next = now - now % DEFAULT_DELAY_DURATION + DEFAULT_DELAY_DURATION
        handler.postAtTime(progressRunnable, next)
    }

    private fun updateProgress() {
        playerListener?.onProgress(this@BasePlayer, getCurrentPosition(), getDuration())
        // Reschedules itself, so ticks continue until some path removes the runnable.
        postDelayProgress()
    }
}
