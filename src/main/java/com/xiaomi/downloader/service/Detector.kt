/*
 * Sends an HTTP HEAD request to learn whether the server accepts byte ranges, and adjusts the task
 * to download in several fragments or in one. The answer comes from the Accept-Ranges header, and
 * the task's stored originRangeSupport decides whether that answer starts, continues or changes
 * its strategy. A change of strategy deletes the task's fragment rows inside one database
 * transaction. After any HTTP response the detector calls the success callback, even for an error
 * status, and it calls the failure callback only when the request itself fails.
 */
package com.xiaomi.downloader.service

import android.util.Log
import com.xiaomi.downloader.SuperDownload
import com.xiaomi.downloader.client.DownloadClient
import com.xiaomi.downloader.database.Fragment
import com.xiaomi.downloader.database.SuperTask
import com.xiaomi.downloader.service.RangeSupport.NOT_SUPPORT
import com.xiaomi.downloader.service.RangeSupport.SUPPORT
import com.xiaomi.downloader.service.RangeSupport.UNKNOWN
import java.io.File
import java.io.IOException
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Request
import okhttp3.Response

/**
 * Standard HTTP statuses: 206 Partial Content and 416 Range Not Satisfiable.
 */
const val HTTP_RANGE_SUPPORT = 206
const val HTTP_RANGE_NOT_SUPPORT = 416


/**
 * Resets progress and timing and deletes the partly written file, so the next download starts from
 * byte 0.
 */
fun SuperTask.polish() {
    currentBytes = 0
    notifyLastProgress = 0
    speed = 0
    startTime = 0
    endTime = 0

    val file = File(localStorageFileUri)
    if (file.exists()) {
        file.delete()
    }
}


/**
 * Range support was lost: drops the fragment rows, progress and file, and goes on with one
 * fragment. Runs inside the caller's transaction.
 */
fun SuperTask.resetToRangeNotSupport() {
    // A failed delete is only logged, so the counters and range state are still reset.
    try {
        SuperDownload.fragmentDao.delete(taskId)
    } catch (e: Exception) {
        Log("SUPPORT, delete exception = ${e.message}", Log.ERROR)
    }

    // The file must go because one unranged request rewrites the whole body from offset 0.
    polish()
    threadCount = 1
    fragmentCount = 1
    originRangeSupport = NOT_SUPPORT
    rangeSupportChange = RangeSupportChange.TO_NOT_SUPPORT
    update()
}

/**
 * Range support was gained: drops the fragment rows only, and goes on with the configured
 * fragments. Runs inside the caller's transaction.
 */
fun SuperTask.resetToRangeSupport() {
    try {
        SuperDownload.fragmentDao.delete(taskId)
    } catch (e: Exception) {
        Log("NOT_SUPPORT, delete exception = ${e.message}", Log.ERROR)
    }
    // The counts are read from DownloadConfig when this runs, so runtime changes to those fields
    // apply to the next switch.
    threadCount = DownloadConfig.THREAD_COUNT_PER_TASK
    fragmentCount = DownloadConfig.FRAGMENT_COUNT_PER_TASK
    originRangeSupport = SUPPORT
    rangeSupportChange = RangeSupportChange.TO_SUPPORT
    update()
}

/**
 * Moves the task to single-fragment download according to what was recorded before; the first
 * detection writes with a plain update, while a switch away from ranges needs the transaction.
 */
internal fun SuperTask.polish4RangeNotSupport() {
    when (originRangeSupport) {
        UNKNOWN -> {
            Log("start download with RANGE_NOT_SUPPORT!")
            threadCount = 1
            fragmentCount = 1
            originRangeSupport = NOT_SUPPORT
            update()
        }

        SUPPORT -> {
            Log("change from original RANGE_SUPPORT to RANGE_NOT_SUPPORT!", Log.WARN)
            SuperDownload.db.runInTransaction {
                resetToRangeNotSupport()
            }
        }

        NOT_SUPPORT -> {
            Log("continue download with RANGE_NOT_SUPPORT!")
        }

        else -> {
        }
    }
}

/**
 * Mirror of polish4RangeNotSupport for a server that accepts ranges; a task already downloading by
 * ranges is left as it is.
 */
internal fun SuperTask.polish4RangeSupport() {
    when (originRangeSupport) {
        UNKNOWN -> {
            Log("start download with RANGE_SUPPORT!")
            threadCount = DownloadConfig.THREAD_COUNT_PER_TASK
            fragmentCount = DownloadConfig.FRAGMENT_COUNT_PER_TASK
            originRangeSupport = SUPPORT
            update()
        }

        SUPPORT -> {
            Log("continue download with RANGE_SUPPORT!", Log.WARN)
        }

        NOT_SUPPORT -> {
            Log("change from original RANGE_NOT_SUPPORT to RANGE_SUPPORT!", Log.WARN)
            SuperDownload.db.runInTransaction {
                resetToRangeSupport()
            }
        }

        else -> {
        }
    }
}

/**
 * The HEAD call runs asynchronously on OkHttp's dispatcher thread, so both callbacks run there and
 * not on the service's handler threads.
 */
internal fun rangeSupportDetector(
    superTask: SuperTask,
    successFunc: (SuperTask.() -> Unit),
    failFunc: (SuperTask.(fragment: Fragment?, reason: Int) -> Unit)
) {
    val request = Request.Builder()
        .url(superTask.uri!!)
        .method("HEAD", null)
        .build()

    // newBuilder().build() makes a separate client that keeps the shared client's settings.
    DownloadClient.getClient().newBuilder().build().newCall(request).apply {
        enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                superTask.apply {
                    Log("rangeSupportDetector fail! e = ${e.message}", Log.ERROR)
                    // A null fragment tells the failure callback that no fragment was involved; in
                    // the service, refreshFail then fails the whole task with reason 1001.
                    this.failFunc(null, 1001)
                }
            }

            override fun onResponse(call: Call, response: Response) {
                superTask.apply {
                    Log("Range Support Detector, response.code = ${response.code}", Log.WARN)
                    when {
                        // A missing header is null, and null compared with "bytes" is false, so
                        // the support branch needs the literal header value "bytes" whatever the
                        // status code.
                        response.header("Accept-Ranges").equals("bytes") -> {
                            Log("206 Partial Content, server support range! download by multi-fragment!")
                            polish4RangeSupport()
                        }

                        // An error status other than 416 says nothing about ranges, so a task
                        // already downloading by ranges keeps its fragments, progress and file.
                        !response.isSuccessful && response.code != HTTP_RANGE_NOT_SUPPORT &&
                            originRangeSupport == SUPPORT -> {
                            Log("response.code = ${response.code}, keep RANGE_SUPPORT!", Log.WARN)
                        }

                        else -> { // 416 Requested Range Not Satisfiable, 或者其余状态时，保守起见，不分片下载
                            Log("416 Requested Range Not Satisfiable, server do NOT support range!", Log.WARN)

                            polish4RangeNotSupport()
                        }
                    }
                    // The Content-Length of a successful response fills totalBytes only while it
                    // is still 0; a missing header falls back to "0", leaving it 0.
                    if (response.isSuccessful) {
                        if (totalBytes == 0L) {
                            totalBytes = response.header("Content-Length", "0")?.toLong() ?: 0L
                            update()
                        }
                    }
                    // Success runs before the response is closed and on this same thread; in the
                    // service this is prepareDownload, which sizes the file and submits the
                    // fragment downloads.
                    this.successFunc()
                    response.close()
                }
            }
        })
    }
}
