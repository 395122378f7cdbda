package com.xiaomi.downloader

/**
 * Gets the progress and status of one task, on the main thread.
 */
interface RefreshListener {
    fun onRefresh(progressInfo: ProgressInfo)
}
