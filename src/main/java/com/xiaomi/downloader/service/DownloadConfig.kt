/*
 * Holds the download tuning values; the var fields can be changed at runtime, but the service's
 * thread pool reads CORE_THREAD_SIZE only once, when it is created.
 */
package com.xiaomi.downloader.service

class DownloadConfig {
    companion object {
        internal const val MIN_PROGRESS_TIME: Long = 1000
        var THREAD_COUNT_PER_TASK = 3
        var FRAGMENT_COUNT_PER_TASK = 3
        internal const val MAX_RUNNING_TASK_COUNT = 2
        var CORE_THREAD_SIZE = 3 * 2

        internal const val KEEP_ALIVE_SECONDS = 30L
    }
}
