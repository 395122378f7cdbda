/*
 * Works like the progress receiver but for status broadcasts. Each matching intent's statusCode
 * and packageName are posted on RxBus under "game_download_status" as a GameDownloadStatusEvent.
 * register() and unRegister() bracket its life on the application context.
 */
package com.cloud.mobilecloud.util

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Build
import com.hwangjr.rxbus.RxBus
import com.welbenia.common.mvvm.BaseApplication
import com.welbenia.common.utils.GameDownloadStatusEvent

class DirectMailStatusReceiver : BroadcastReceiver() {
    val DM_STATUS = "com.xiaomi.market.DIRECT_MAIL_STATUS"
    override fun onReceive(context: Context?, intent: Intent?) {
        if(intent?.action==DM_STATUS){
            val extra = intent?.extras
            // Absent extras or an absent key yield statusCode 0, which cannot be told apart from a
            // sent 0.
            val statusCode = extra?.getInt("statusCode") ?: 0
            val packageName = extra?.getString("packageName")
            RxBus.get().post("game_download_status",
                    GameDownloadStatusEvent(statusCode,packageName))
        }
    }

    fun register(){
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // API 33 and later require an explicit export flag; exporting lets the broadcasting
            // app reach this receiver.
            BaseApplication.INSTANCE.registerReceiver(this, IntentFilter(DM_STATUS),Context.RECEIVER_EXPORTED)
        } else {
            BaseApplication.INSTANCE.registerReceiver(this,IntentFilter(DM_STATUS))
        }
    }

    fun unRegister(){
        BaseApplication.INSTANCE.unregisterReceiver(this)
    }
}
