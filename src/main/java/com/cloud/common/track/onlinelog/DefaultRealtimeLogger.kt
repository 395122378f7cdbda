/*
 * Writes tagged logs to files through the shared RuntimeLogger instance. init must run first: it
 * sets the log directory and provider and raises the initialized flag, and without that flag start
 * and append do nothing. start registers a LogWriter for a tag in the writers map and runs it on
 * the writer executor. append queues messages on that writer, and end marks it finished and
 * removes it from the map.
 */
package com.cloud.common.track.onlinelog

import android.content.Context
import android.text.TextUtils
import com.xiaomi.gamecenter.sdk.onlinelog.RuntimeLogger
import app.image2.AppInfoProvider
import app.image2.LogCleanupTask
import app.image2.LogWriter
import app.image2.SingletonHolder
import app.image2.WeakCache
import java.io.File

class DefaultRealtimeLogger : IRealtimeLogger {
    companion object {
        const val TAG = "RealtimeLogger"
    }

    override fun start(tag: String) {
        log("[Start] tag : $tag")
        val runtimeLogger = RuntimeLogger.instance
        if (runtimeLogger.initialized) {
            val separator = File.separator
            // With logDir "/c/runtime" and tag "T", files go in "/c/runtime/default/T"; a start at
            // millis 12345 writes "/c/runtime/default/T/12345.log".
            val dirPath = runtimeLogger.logDir + separator + "default" + separator + tag
            val dir = File(dirPath)
            if (!dir.exists()) {
                dir.mkdirs()
            }
            // one log file per start, named by its start time
            val logPath = StringBuilder().append(dirPath).append(separator)
                .append(System.currentTimeMillis()).append(".log").toString()
            val writer = LogWriter(logPath, tag, runtimeLogger.provider)
            // A second start for the same tag overwrites this map entry, so append and end then
            // reach only the newest writer.
            runtimeLogger.writers[runtimeLogger.writerKey(tag)] = writer
            runtimeLogger.writerExecutor.execute(writer)
        }
    }

    override fun end(tag: String) {
        log("[end] tag : $tag")
        val runtimeLogger = RuntimeLogger.instance
        // This lookup runs even before init; a tag that was never started or has already ended is
        // ignored.
        val writer = runtimeLogger.writers[runtimeLogger.writerKey(tag)]
        if (writer != null) {
            writer.finished = true
            runtimeLogger.writers.remove(runtimeLogger.writerKey(tag))
        }
    }

    override fun append(tag: String, message: String) {
        log("[append] tag : $tag,message : $message")
        val runtimeLogger = RuntimeLogger.instance
        if (runtimeLogger.initialized) {
            if (TextUtils.isEmpty(tag)) {
                // an empty tag sends the message to every open log
                try {
                    for (writer in runtimeLogger.writers.values) {
                        writer.queue.offer(message)
                    }
                } catch (e: Exception) {
                }
            } else {
                val writer = runtimeLogger.writers[runtimeLogger.writerKey(tag)]
                // Messages for a tag with no open writer are dropped.
                writer?.queue?.offer(message)
            }
        }
    }

    fun init(context: Context, provider: AppInfoProvider) {
        log("init")
        val runtimeLogger = RuntimeLogger.instance
        // Falls back to the internal cache when there is no external cache, giving
        // "<cache>/runtime".
        runtimeLogger.logDir = "${context.externalCacheDir ?: context.cacheDir}${File.separator}runtime"
        runtimeLogger.provider = provider
        SingletonHolder.getInstance().cache = WeakCache(provider)
        // Set only after logDir and provider, because start builds paths and writers from both.
        runtimeLogger.initialized = true
        runtimeLogger.taskExecutor.submit(LogCleanupTask(runtimeLogger, 0))
    }

    private fun log(log: String) {
    }
}
