/*
 * Startup task that sets up logging and the runtime environment on a background thread. It
 * initialises MMKV and then picks a debug or release logger from EnvironmentManager's debug flag.
 * It then builds one file logger and registers it with both AppLogger and TinyGameLog, so lines
 * from both go to the same files. Only after the loggers exist does it call initEnvironment, and
 * last it swaps the executor that ThreadUtils delivers results on.
 */
package com.xiaomi.tinygame

import android.app.Application
import app.log.TinyGameLog
import com.blankj.utilcode.util.ThreadUtils
import com.xiaomi.tinygame.cache.mmkv.MMKVManager
import com.xiaomi.tinygame.environment.EnvironmentManager
import com.xj.anchortask.library.AnchorTask
import logger.AppLogger
import logger.ReleaseLogInterceptor
import logger.ReleaseLogger
import logprinter.DebugLogger
import logprinter.FileLogConfig
import java.util.concurrent.Executors

class LogEnvironmentTask(private val application: Application) : AnchorTask("TASK_GLOG_ENVIRONMENT") {

    /**
     * Returning false lets the anchor scheduler run this task off the main thread.
     */
    override fun isRunOnMainThread(): Boolean {
        return false
    }

    override fun run() {
        // MMKV is set up before EnvironmentManager is touched, so everything later in this task
        // runs with MMKV ready.
        MMKVManager.init(application)

        EnvironmentManager.apply {
            val isDebugEnvironment = isDebugEnabled()
            if (isDebugEnvironment) {
                AppLogger.addLogger(DebugLogger())
            } else {
                AppLogger.addLogger(ReleaseLogger())
            }

            // Log files go to a "log" folder under the app's external files directory.
            FileLogConfig(FileLogConfig.Builder(application.getExternalFilesDir(null)!!.absolutePath + "/log/").apply {
                // 8 * 1024 * 1024 = 8,388,608 bytes per file.
                maxFileSize = 8 * 1024 * 1024
                maxBackups = 5
                fileNamePrefix = "tiny_game_log"
                maxAgeDays = 20
                // Only release builds filter lines through ReleaseLogInterceptor; debug builds
                // write with no interceptor.
                if (!isDebugEnvironment) {
                    interceptor = ReleaseLogInterceptor()
                }
            }).let { fileLogConfig ->
                AppLogger.addLogger(fileLogConfig)
                // the app logs through TinyGameLog: its lines go to the same files
                TinyGameLog.LOGGER.addPrinter { level, pid, tid, tag, log -> fileLogConfig.print(level, pid, tid, tag, log) }
            }


            // The loggers are registered first, so anything initEnvironment logs through AppLogger
            // already reaches them.
            initEnvironment(application)
        }
        // Hand ThreadUtils a single-thread executor
        ThreadUtils.setDeliver(Executors.newFixedThreadPool(1))
    }
}
