/*
 * Contract that ForegroundService implements: two builders for the downloading and complete
 * notifications, plus the two entry points that post them.
 */
package com.xiaomi.downloader.service

import android.app.Notification
import com.xiaomi.downloader.database.SuperTask

interface IForegroundService {
    fun getCompleteNotification(superTask: SuperTask) : Notification
    fun getDownloadingNotification(
        superTask: SuperTask,
        max: Int = 100,
        progress: Int = superTask.progress
    ): Notification

    fun notifyDownloadProgress(superTask: SuperTask)
    fun notifyDownloadComplete(superTask: SuperTask)
}
