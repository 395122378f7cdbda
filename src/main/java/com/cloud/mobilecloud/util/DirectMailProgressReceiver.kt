/*
 * Listens for a download progress broadcast, reads the progress value and package name from its
 * extras, and republishes them on RxBus as a GameDownloadEvent under the "game_download_progress"
 * tag. Call register() before broadcasts are expected and unRegister() when done. Both calls use
 * the application context, so the receiver outlives any single screen until it is unregistered.
 */
package com.cloud.mobilecloud.util

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Build
import com.hwangjr.rxbus.RxBus
import com.welbenia.common.log.Logger
import com.welbenia.common.mvvm.BaseApplication
import com.welbenia.common.utils.GameDownloadEvent

class DirectMailProgressReceiver : BroadcastReceiver() {
    private val DOWNLOAD_PROGRESS = "com.xiaomi.market.DIRECT_MAIL_DOWNLOAD_PROGRESS"
    override fun onReceive(context: Context?, intent: Intent?) {
        if (intent?.action == DOWNLOAD_PROGRESS) {
            val extra = intent?.extras
            Logger.logI(extra.toString())
            // Missing extras give 0, and Bundle.getInt also returns 0 for an absent key, so "no
            // value" and a real 0% look the same.
            val downloadProgress = extra?.getInt("downloadProgress") ?: 0
            val packageName = extra?.getString("packageName")
            Logger.logI("downloadProgress: $downloadProgress,packageName: $packageName")
            RxBus.get().post(
                    "game_download_progress",
                    GameDownloadEvent(
                            downloadProgress,
                            packageName
                    )
            )
        }
    }

    fun register() {
        // From API 33 a receiver for non-system broadcasts needs an export flag; RECEIVER_EXPORTED
        // lets another app's broadcast reach it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            BaseApplication.INSTANCE.registerReceiver(
                    this,
                    IntentFilter(DOWNLOAD_PROGRESS),
                    Context.RECEIVER_EXPORTED
            )
        } else {
            BaseApplication.INSTANCE.registerReceiver(
                    this, IntentFilter(DOWNLOAD_PROGRESS)
            )
        }
    }

    fun unRegister() {
        BaseApplication.INSTANCE.unregisterReceiver(this)
    }
}
