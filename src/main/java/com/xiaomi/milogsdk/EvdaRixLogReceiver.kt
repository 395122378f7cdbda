/*
 * Turns an upload-log broadcast into an EvdaRixTask on EvdaRixLogProcessor's executor. It does so
 * only after MiLogUploader has an application context, waiting on the initLock condition that init
 * signals.
 */
package com.xiaomi.milogsdk

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.util.Log
import app.evdarix.EvdaRixLogProcessor
import app.evdarix.EvdaRixTask
import java.util.concurrent.TimeUnit
import kotlin.concurrent.withLock

class EvdaRixLogReceiver : BroadcastReceiver() {

    companion object {
        const val TAG = "EvdaRixLogReceiver"
        private const val UPLOAD_LOG_BY_SDK = "com.xiaomi.milogsdk.UPLOAD_LOG_BY_SDK"
    }

    override fun onReceive(context: Context?, intent: Intent?) {

        if (context == null || intent == null) {
            return
        }

        MiLogUploader.apply {
            // await releases initLock while it waits, which lets init set context and call
            // signalAll; after a timeout context can still be null, hence the check below.
            initLock.withLock {
                if (this.context == null) {
                    // 这里手动控制超时7s
                    initLockCondition.await(7, TimeUnit.SECONDS)
                }
            }

            if (this.context == null) {
                Log.e(TAG, "MiLogUploader is not inited!")
                return
            }
        }
        // Any other action is ignored, and the upload work runs on the executor rather than in
        // onReceive.
        when (intent.action) {
            UPLOAD_LOG_BY_SDK -> {
                Log.i(TAG, "receive broadcast $intent")
                val processor = EvdaRixLogProcessor(intent)
                EvdaRixLogProcessor.executor.execute(EvdaRixTask(processor))
            }
        }
    }
}
