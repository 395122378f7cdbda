/*
 * A started, never bound, service that keeps the app in the foreground with an ongoing
 * notification while a cloud game runs. Callers start it through startDaeService, which uses
 * startForegroundService from Android 8. onStartCommand passes each intent to a background
 * HandlerThread, whose handler calls startForegroundIfNeeded to create the channel and post the
 * notification. The companion flag foregroundServiceStarted is shared by all instances and lets
 * startForeground run once until stopForeground clears it. onDestroy clears the flag before
 * quitting the looper.
 */
package com.cloud.mobilecloud.util

import android.app.ActivityOptions
import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.Service
import android.content.Context
import android.content.Intent
import android.content.pm.ServiceInfo
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.HandlerThread
import android.os.IBinder
import android.os.Looper
import android.os.Message
import androidx.core.app.NotificationCompat
import com.cloud.business.net.manager.GameInfoManager
import com.cloud.mobilecloud.R
import com.cloud.mobilecloud.activity.GameContainerActivity
import com.welbenia.common.mvvm.BaseApplication
import me.Logger2

class DaeService : Service() {
    companion object {
        private const val CLOUD_GAME_CHANNEL_NAME = "cloud game Notification"
        private const val CLOUD_GAME_CHANNEL_ID = "cloud_game_channel_id"
        private const val NOTIFICATION_ID = 2

        @Volatile
        private var foregroundServiceStarted = false
        /**
         * Set true in onCreate and false in onDestroy, so it shows whether an instance currently
         * exists.
         */
        var serviceIsAlive = false

        private fun registerNotificationChannel() {
            Logger2.debug("registerNotificationChannel: Build.VERSION.SDK_INT = " + Build.VERSION.SDK_INT)
            // Notification channels exist only from Android 8 (API 26), so older versions return
            // here.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                return
            }
            val notificationManager = BaseApplication.INSTANCE
                .getSystemService(NOTIFICATION_SERVICE) as NotificationManager
            // An existing channel keeps the settings it was created with, so it is not created
            // again.
            if (notificationManager.getNotificationChannel(CLOUD_GAME_CHANNEL_ID) != null) {
                return
            }
            val channel = NotificationChannel(
                CLOUD_GAME_CHANNEL_ID,
                CLOUD_GAME_CHANNEL_NAME, NotificationManager.IMPORTANCE_DEFAULT
            )
            // Posting to this channel makes no sound, light, vibration or badge.
            channel.setSound(null, null)
            channel.enableLights(false)
            channel.enableVibration(false)
            channel.setShowBadge(false)
            notificationManager.createNotificationChannel(channel)
        }

        private fun tryStartForegroundService(intent: Intent) {
            Logger2.debug("tryStartForegroundService: Build.VERSION.SDK_INT = " + Build.VERSION.SDK_INT)
            // Before Android 8 a plain startService is enough. From Android 8,
            // startForegroundService requires the service to call startForeground shortly
            // afterwards, which onHandleIntent does. Exceptions are printed and swallowed, so the
            // caller never learns that the start failed.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                BaseApplication.INSTANCE.startService(intent)
            } else {
                try {
                    BaseApplication.INSTANCE.startForegroundService(intent)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }

        fun startDaeService(context: Context, bundle: Bundle) {
            val intent = Intent(context, DaeService::class.java)
            intent.putExtras(bundle)
            tryStartForegroundService(intent)
        }

        /**
         * Returns at once below Android 8 or when the service is already in the foreground. From
         * Android 13 the three-argument call declares the special-use foreground type. The flag is
         * set only after startForeground returns, so a call that throws leaves it false.
         */
        fun startForegroundIfNeeded(service: DaeService) {
            Logger2.debug("start foreground service: " + service.javaClass.simpleName + ", Build.VERSION.SDK_INT = " + Build.VERSION.SDK_INT + ", foregroundServiceStarted = " + foregroundServiceStarted)
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                return
            }
            if (foregroundServiceStarted) {
                return
            }
            registerNotificationChannel()
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
                service.startForeground(NOTIFICATION_ID, service.cloudNotification)
            } else {
                service.startForeground(
                    NOTIFICATION_ID,
                    service.cloudNotification,
                    ServiceInfo.FOREGROUND_SERVICE_TYPE_SPECIAL_USE
                )
            }
            foregroundServiceStarted = true
        }

        /**
         * stopService ends a running instance, whose onDestroy then drops the foreground state.
         */
        fun stopDaeService(context: Context) {
            val intent = Intent(context, DaeService::class.java)
            context.stopService(intent)
        }

        fun stopForeground(service: Service) {

            Logger2.debug("stop foreground service: Build.VERSION.SDK_INT = " + Build.VERSION.SDK_INT)
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                return
            }
            if (!foregroundServiceStarted) {
                return
            }
            // Passing true also removes the notification.
            service.stopForeground(true)
            foregroundServiceStarted = false
        }
    }

    /**
     * Built once by getNotifyBuilder and then reused. Each read of cloudNotification sets the
     * title, text and time on this same builder.
     */
    private var notificationBuilder: NotificationCompat.Builder? = null
    @Volatile
    private lateinit var cmdServiceHandler: CommandServiceHandler
    @Volatile
    private lateinit var cmdServiceLooper: Looper
    override fun onBind(intent: Intent): IBinder? {
        return null
    }

    /**
     * Runs on the "CloudService" HandlerThread, so startForeground is called off the main thread.
     * A msg.obj that is not an Intent arrives as null.
     */
    inner class CommandServiceHandler(looper: Looper) : Handler(looper) {
        override fun handleMessage(msg: Message) {
            onHandleIntent(msg.obj as? Intent)
        }
    }

    override fun onCreate() {
        super.onCreate()
        Logger2.debug("onCreate")
        serviceIsAlive = true
        // The handler must exist before onStartCommand posts to it. The system calls onCreate
        // first, so the lateinit fields are set by then.
        val thread = HandlerThread("CloudService")
        thread.start()
        cmdServiceLooper = thread.looper
        cmdServiceHandler = CommandServiceHandler(cmdServiceLooper)
    }


    override fun onDestroy() {

        Logger2.debug("onDestroy")
        stopForeground(this)
        // quitSafely lets messages that are already due run, then ends the thread so it does not
        // outlive the service.
        cmdServiceLooper.quitSafely()
        serviceIsAlive = false
        super.onDestroy()
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        Logger2.debug("onStartCommand")
        val msg = cmdServiceHandler.obtainMessage()
        msg.obj = intent
        cmdServiceHandler.sendMessage(msg)
        // START_STICKY asks the system to recreate the service after it is killed, with a null
        // intent. That is harmless here because onHandleIntent never reads the intent.
        return START_STICKY
    }

    private fun onHandleIntent(intent: Intent?) {
        // Every start command only makes sure the foreground notification is up, which
        // startForegroundService requires.
        startForegroundIfNeeded(this)
    }

    private fun getNotifyBuilder(): NotificationCompat.Builder {
        if (null == notificationBuilder) {
            val intent = Intent(baseContext, GameContainerActivity::class.java)

            // Android 12 requires an explicit mutability flag, so FLAG_MUTABLE is used there.
            // Older versions use FLAG_CANCEL_CURRENT, which replaces any earlier PendingIntent
            // with request code 100.
            val pendingIntentFlags: Int = when {
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.S -> {
                    PendingIntent.FLAG_MUTABLE
                }

                else -> {
                    PendingIntent.FLAG_CANCEL_CURRENT
                }
            }

            var pendingIntent: PendingIntent? = null
            // On Android 14 the options opt this PendingIntent in to background activity starts,
            // so tapping the notification can open GameContainerActivity.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
                val options = ActivityOptions.makeBasic();
                options.setPendingIntentBackgroundActivityStartMode(ActivityOptions.MODE_BACKGROUND_ACTIVITY_START_ALLOWED);
                pendingIntent = PendingIntent.getActivity(baseContext, 100, intent, pendingIntentFlags, options.toBundle());
            } else {
                pendingIntent = PendingIntent.getActivity(baseContext, 100, intent, pendingIntentFlags);
            }


            // The notification is ongoing, is not cancelled when tapped, alerts only once and is
            // hidden on the lock screen (VISIBILITY_SECRET).
            notificationBuilder = NotificationCompat.Builder(BaseApplication.INSTANCE, CLOUD_GAME_CHANNEL_ID)
                .setOnlyAlertOnce(true)
                .setSmallIcon(R.drawable.ic_stat_name)
                .setPriority(Notification.PRIORITY_DEFAULT)
                .setShowWhen(false)
                .setAutoCancel(false)
                .setContentIntent(pendingIntent)
                .setOngoing(true)
                .setVisibility(NotificationCompat.VISIBILITY_SECRET)

        }
        return notificationBuilder!!
    }

    val cloudNotification: Notification
        get() {
            // If hansName is "A" the title becomes "云玩(A)"; if it is null the title is just "云玩".
            var gameName: String? = GameInfoManager.instance.hansName
            gameName = if (gameName != null) "云玩($gameName)" else "云玩"
            return getNotifyBuilder()
                .setContentTitle(gameName)
                .setContentText("正在运行")
                .setWhen(System.currentTimeMillis())
                .build()
        }
}
