/*
 * Runs the game SDK init on the IntentService worker thread. Callers start it through the
 * companion startService.
 */
package com.cloud.platform

import android.app.IntentService
import android.content.Context
import android.content.Intent
import com.blankj.utilcode.util.ProcessUtils
import me.Logger2

class MiCommplatformService : IntentService("MiCommplatform") {
    override fun onHandleIntent(intent: Intent?) {
        // Only logs which process this is; the init below runs in either process.
        if (ProcessUtils.isMainProcess()) {
            Logger2.d("当前是主进程")
        } else {
            Logger2.d("当前是子进程")
        }
        com.xiaomi.gamecenter.sdk.GameSdk.instance.init(this)
    }

    companion object {
        fun startService(context: Context) {
            try {
                val intent = Intent(context, MiCommplatformService::class.java)
                context.startService(intent)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }
}
