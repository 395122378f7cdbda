/*
 * Reloads the shared DrariroAccount instance on an IntentService worker thread and logs the
 * instance before and after. Callers start it through sync, which only prints a failure to start
 * the service.
 */
package com.cloud.mobilecloud.services

import android.app.IntentService
import android.content.Context
import android.content.Intent
import com.welbenia.common.manager.DrariroAccount
import me.Logger2

class SyncAccountService : IntentService("Sync Account") {

    override fun onHandleIntent(intent: Intent?) {
        Logger2.log("主进程刷新前 milink实例: ${DrariroAccount.getInstance()}")
        DrariroAccount.getInstance().reload()
        Logger2.log("主进程刷新后 milink实例: ${DrariroAccount.getInstance()}")
    }

    companion object {

        const val TAG = "SyncAccountService"

        fun sync(context: Context) {
            try {
                // startService can throw, for example when background starts are not allowed, so
                // the exception is printed and the reload is skipped.
                context.startService(Intent(context, SyncAccountService::class.java))
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }
}
