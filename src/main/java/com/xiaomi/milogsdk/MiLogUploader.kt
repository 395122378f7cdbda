/*
 * Holds the application and the extra log paths for the log uploader. init sets both under
 * initLock, so a receiver waiting on initLockCondition wakes only once both are in place.
 */
package com.xiaomi.milogsdk

import android.app.Application
import android.util.Log
import app.tracking.OneTrackHolder
import java.util.concurrent.locks.Condition
import java.util.concurrent.locks.ReentrantLock
import kotlin.concurrent.withLock

object MiLogUploader {

    var context: Application? = null
        private set

    val pkgName get() = context?.packageName

    var additionalLogPaths: List<String>? = null

    val initLock: ReentrantLock = ReentrantLock()
    val initLockCondition: Condition = initLock.newCondition()

    public fun init(application: Application, logPathList: List<String>) {

        initLock.withLock {
            MiLogUploader.context = application
            MiLogUploader.additionalLogPaths = logPathList
            Log.d("MiLogUploader", "MiLogUploader init.")

            // Wakes every receiver blocked in await; calling init again replaces both fields and
            // signals again.
            initLockCondition.signalAll()
        }
        OneTrackHolder.oneTrack.track("init", null)
    }
}
