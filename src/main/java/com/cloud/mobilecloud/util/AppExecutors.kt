package com.cloud.mobilecloud.util

import android.os.Handler
import android.os.Looper
import java.util.concurrent.Executor
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

/**
 * The executors the cloud screens post work to: the main thread, background threads for
 * long-running work such as recording (the microphone's read loop keeps its thread while the
 * microphone is open, so the other background tasks get threads of their own), and a pool for
 * short tasks.
 */
object AppExecutors {

    @JvmStatic
    val mainThread: Executor = object : Executor {
        private val handler = Handler(Looper.getMainLooper())

        override fun execute(command: Runnable) {
            if (Looper.myLooper() == Looper.getMainLooper()) command.run() else handler.post(command)
        }
    }

    @JvmStatic
    val background: ExecutorService = Executors.newCachedThreadPool()

    @JvmStatic
    val executor: ExecutorService = Executors.newCachedThreadPool()
}
