package com.welbenia.common.utils

import android.os.CountDownTimer

/**
 * A countdown that reports the time left (ms) each second and then its end; start cancels a
 * countdown still running.
 */
class CountDownHelper {

    interface CountDownListener {
        fun OnCount(lastTime: Int)

        fun OnFinish()
    }

    private var timer: CountDownTimer? = null

    fun start(totalTime: Int, listener: CountDownListener) {
        start(totalTime.toLong(), listener)
    }

    fun start(totalTime: Long, listener: CountDownListener) {
        cancel()
        timer = object : CountDownTimer(totalTime, 1000L) {
            override fun onTick(millisUntilFinished: Long) {
                listener.OnCount(millisUntilFinished.toInt())
            }

            override fun onFinish() {
                timer = null
                listener.OnFinish()
            }
        }.start()
    }

    fun cancel() {
        timer?.cancel()
        timer = null
    }

    fun stop() {
        cancel()
    }
}
