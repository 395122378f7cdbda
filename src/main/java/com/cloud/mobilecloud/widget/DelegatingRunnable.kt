/*
 * Runs one of two calls on its turn, picked by mode, casting the three untyped fields to the
 * argument types that call expects: mode 0 passes them to
 * LoadingRemainTimeView.runFillRemainTimeView, and any other mode passes them to
 * SuperDownload.insertTaskAndHeaders.
 */
package com.cloud.mobilecloud.widget

import androidx.fragment.app.FragmentManager
import com.xiaomi.downloader.SuperDownload
import com.xiaomi.downloader.SuperRequest
import com.xiaomi.downloader.database.SuperTask
import kotlin.jvm.internal.Ref

class DelegatingRunnable(
    val target: Any,
    val arg1: Any,
    val arg2: Any,
    val mode: Int
) : Runnable {
    override fun run() {
        // The casts are checked only here, so arguments that don't match the chosen mode throw
        // ClassCastException on whichever thread runs this.
        when (mode) {
            0 ->
                LoadingRemainTimeView.runFillRemainTimeView(
                    target as LoadingRemainTimeView,
                    arg1 as FragmentManager,
                    arg2 as String
                )
            else ->
                SuperDownload.insertTaskAndHeaders(
                    target as Ref.LongRef,
                    arg1 as SuperTask,
                    arg2 as SuperRequest
                )

        }
    }
}
