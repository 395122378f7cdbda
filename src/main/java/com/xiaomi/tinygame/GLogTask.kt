/*
 * Startup task that initializes the shared AppLog logger with a LogConfig, writing log files under
 * a log folder in the app's external files directory.
 */
package com.xiaomi.tinygame

import android.app.Application
import applog.AppLog
import applog.LogFormatter
import com.xj.anchortask.library.AnchorTask
import logconfig.LogConfig

class GLogTask(private val application: Application) : AnchorTask("TASK_GLOG") {
    override fun run() {
        // Throws if getExternalFilesDir returns null, for example when shared storage is
        // unavailable.
        AppLog.logger.init(LogConfig(LogConfig.Builder(application.getExternalFilesDir(null)!!.absolutePath+"/log/").apply {
            // 1024 * 1024 * 8 = 8,388,608 bytes, which is 8 MiB.
            fileSize = 1024 * 1024 * 8
            backupCount = 5
            name = "tiny_game_log"
            flushInterval = 20
            formatter = LogFormatter()
        }))
    }

    override fun isRunOnMainThread() = false
}
