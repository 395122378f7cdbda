/*
 * Shows download progress in a single notification and, on Android 8.0 and later, promotes the
 * hosting service to the foreground. The companion keeps process-wide state shared by every
 * subclass and task: a started flag, one reused builder and the throttle timestamps.
 * startForegroundIfNeeded registers the channel, either through the host hook
 * SuperDownload.registerChannel or the built-in one, and then calls startForeground; the flag
 * makes later calls skip this until stopForeground clears it. Progress and completion updates are
 * posted through notify, and a notification factory set on SuperDownload takes precedence over the
 * built-in builder. Every task posts under the same id, so each post replaces the one shown
 * before.
 */
package com.xiaomi.downloader.service

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.Service
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.os.Build
import android.util.Log
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import com.xiaomi.downloader.R
import com.xiaomi.downloader.SuperDownload
import com.xiaomi.downloader.database.SuperTask

/**
 * Base for the download service: subclasses supply the Service lifecycle, while these overrides
 * build and post the notifications.
 */
abstract class ForegroundService : Service(), IForegroundService {
    companion object {
        /**
         * Throttle timestamps for progress posts, shared by all instances and all tasks rather
         * than kept per task.
         */
        private var notifyStartTime: Long = 0L
        private var notifyEndTime: Long = 0L
        /**
         * Built lazily by getNotifyBuilder and then reused, so every build call changes the same
         * object.
         */
        var notifyBuilder: NotificationCompat.Builder? = null
        /**
         * Minimum gap in milliseconds between two throttled progress posts.
         */
        private val NOTIFY_INTERVAL = 1000

        const val NOTIFY_PROGRESS_GRANULARITY = 5
        const val SUPER_DOWNLOAD_NOTIFY_ID = 30000
        const val SUPER_DOWNLOAD_CHANNEL_ID = "super_download_channel_id"

        /**
         * Volatile so a value written by startForegroundIfNeeded or stopForeground on one thread
         * is seen on others; while it is true, later tasks skip startForeground.
         */
        @Volatile
        private var foregroundServiceStarted = false

        /**
         * 为服务注册下载通知渠道（仅8.0及以上系统）
         */
        private fun registerNotificationChannel() {
            Log.i("SuperDownload", "registerNotificationChannel: Build.VERSION.SDK_INT = ${Build.VERSION.SDK_INT}")
            // Below Android 8.0 there are no channels, so nothing is created.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                SuperDownload.context.let {
                    val nm = it.getSystemService(
                        Context.NOTIFICATION_SERVICE
                    ) as NotificationManager
                    val channel =
                        nm.getNotificationChannel(SUPER_DOWNLOAD_CHANNEL_ID)
                    // An existing channel is left as it is, so the settings below apply only when
                    // it is first created.
                    if (channel != null) {
                        // already registered.
                        return
                    }
                    val channelName = it.getString(R.string.channel_name)
                    // Default importance, but with sound, lights, vibration and badge all turned
                    // off.
                    NotificationChannel(
                        SUPER_DOWNLOAD_CHANNEL_ID,
                        channelName,
                        NotificationManager.IMPORTANCE_DEFAULT
                    ).also { channel ->
                        channel.setSound(null, null)
                        channel.enableLights(false)
                        channel.enableVibration(false)
                        channel.setShowBadge(false)
                        nm.createNotificationChannel(channel)
                    }
                }
            }
        }

        fun startForegroundIfNeeded(instance: IForegroundService, superTask: SuperTask) {
            superTask.Log("start foreground service: ${instance.javaClass.simpleName}, Build.VERSION.SDK_INT = ${Build.VERSION.SDK_INT}, foregroundServiceStarted = $foregroundServiceStarted")
            // Below Android 8.0 nothing happens here, and the service keeps running as a plain
            // started service.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && !foregroundServiceStarted) {
                // When the host supplies its own registration hook, it replaces the built-in
                // registration entirely.
                val registerChannel = SuperDownload.registerChannel
                if (registerChannel != null) {
                    registerChannel.invoke()
                } else {
                    registerNotificationChannel()
                }

                val notifyId = superTask.getDownloadNotifyId()
                val downloadingNotification = SuperDownload.downloadingNotification
                // The fallback uses the interface defaults, max 100 and progress equal to
                // superTask.progress.
                val notification = downloadingNotification?.invoke(superTask)
                    ?: instance.getDownloadingNotification(superTask)

                (instance as Service).startForeground(notifyId, notification)
                foregroundServiceStarted = true
            }
        }

        fun stopForeground(service: Service) {
            Log.i("SuperDownload", "stop foreground service: ${service.javaClass.simpleName}, Build.VERSION.SDK_INT = ${Build.VERSION.SDK_INT}")
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && foregroundServiceStarted) {
                // Passing true also removes the foreground notification.
                service.stopForeground(true)
                foregroundServiceStarted = false
            }
        }

        /**
         * On Android 8.0 and later, a service started with startForegroundService must call
         * startForeground soon after it starts; startForegroundIfNeeded makes that call.
         */
        fun tryStartForegroundService(intent: Intent): ComponentName? {
            Log.i("SuperDownload", "tryStartForegroundService: Build.VERSION.SDK_INT = ${Build.VERSION.SDK_INT}")
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                return SuperDownload.context.startService(intent)
            } else {
                return SuperDownload.context.startForegroundService(intent)
            }
        }

    }

    /**
     * Built once and reused, so each later call overwrites title, text, progress and ongoing.
     */
    private fun getNotifyBuilder(): NotificationCompat.Builder {
        // Only the first caller configures the builder; VISIBILITY_SECRET keeps the notification
        // off the lock screen.
        if (notifyBuilder == null) {
            notifyBuilder =
                NotificationCompat.Builder(
                    SuperDownload.context.applicationContext,
                    SUPER_DOWNLOAD_CHANNEL_ID
                )
                    .setOnlyAlertOnce(true)
                    .setSmallIcon(R.drawable.download_notify_icon)
                    .setPriority(NotificationCompat.PRIORITY_DEFAULT)
                    .setShowWhen(false)
                    .setAutoCancel(false)
                    .setOngoing(true)
                    .setVisibility(NotificationCompat.VISIBILITY_SECRET)
        }

        return notifyBuilder!!
    }

    override fun getCompleteNotification(superTask: SuperTask): Notification {
        // setOngoing(false) lets the user dismiss the finished notification; the next downloading
        // build sets ongoing back to true on the shared builder.
        return getNotifyBuilder()
            .setContentTitle(superTask.title)
            .setContentText("100%")
            .setProgress(100, 100, false)
            .setOngoing(false)
            .build()
    }

    override fun getDownloadingNotification(
        superTask: SuperTask,
        max: Int,
        progress: Int
    ): Notification {
        // The text always shows superTask.progress, even when a different progress argument is
        // passed for the bar.
        return getNotifyBuilder()
            .setContentTitle(superTask.title)
            .setContentText("${superTask.progress}%")
            .setProgress(max, progress, false)
            .setOngoing(true)
            .build()
    }

    override fun notifyDownloadComplete(superTask: SuperTask) {
        val sdkInt = Build.VERSION.SDK_INT
        superTask.Log("notifyDownloadComplete: Build.VERSION.SDK_INT = ${Build.VERSION.SDK_INT}, notificationVisibility = ${superTask.notificationVisibility}")
        // Completion is posted only on Android 8.0 and later, and only for tasks with
        // notificationVisibility set.
        if (sdkInt >= Build.VERSION_CODES.O && superTask.notificationVisibility) {
            val completeNotification = SuperDownload.completeNotification
            val notification = completeNotification?.invoke(superTask)
                ?: getCompleteNotification(superTask)
            superTask.notify(notification)
        }
    }

    override fun notifyDownloadProgress(superTask: SuperTask) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && superTask.notificationVisibility) {
            notifyEndTime = System.currentTimeMillis()
            // A post goes out on the first update (notifyLastProgress still 0), at 100%, or once
            // more than 1000 ms have passed since the last post; for example, after a post at t=0,
            // an update at t=600 is skipped and one at t=1200 is posted.
            if (superTask.notifyLastProgress == 0
                || superTask.progress == 100                          // 下载完成向前台显示
                || notifyEndTime - notifyStartTime > NOTIFY_INTERVAL  // 大于1s才告知
            ) {
                // Record what was shown and restart the interval from this post.
                superTask.notifyLastProgress = superTask.progress
                notifyStartTime = notifyEndTime

                val downloadingNotification = SuperDownload.downloadingNotification
                val notification = downloadingNotification?.invoke(superTask)
                    ?: getDownloadingNotification(superTask)
                superTask.notify(notification)
            }

        }
    }

}


/**
 * Posts through NotificationManagerCompat under the task's id, which replaces whatever
 * notification currently holds that id.
 */
fun SuperTask.notify(notification: Notification) {
    NotificationManagerCompat.from(SuperDownload.context).notify(getDownloadNotifyId(), notification)
}

/**
 * Every task gets the same id, 30000, so all downloads share one notification slot.
 */
fun SuperTask.getDownloadNotifyId(): Int {
    return ForegroundService.SUPER_DOWNLOAD_NOTIFY_ID
}
