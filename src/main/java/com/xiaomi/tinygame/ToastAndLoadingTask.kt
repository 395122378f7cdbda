/*
 * Defines a startup task, run off the main thread, that turns StatusViews off and gives it a
 * LoadingStatusViewCreator as its creator. It then reads two colour resources and converts a dp
 * size.
 */
package com.xiaomi.tinygame

import android.app.Application
import android.util.Log
import com.blankj.utilcode.util.SizeUtils
import com.xiaomi.tinygame.base.R
import com.xj.anchortask.library.AnchorTask
import app.loading.LoadingStatusViewCreator
import app.loading.StatusViews
import app.log.TinyGameLog

class ToastAndLoadingTask(
    private val application: Application
) : AnchorTask("TASK_TOAST_LOADING") {

    override fun isRunOnMainThread(): Boolean {
        return false
    }

    override fun run() {

        StatusViews.enabled = false
        val statusViewCreator = LoadingStatusViewCreator()
        StatusViews.instance().creator = statusViewCreator

        // Any exception here is logged with its stack trace rather than rethrown, so the task
        // still completes.
        try {
            application.getColor(R.color.color_f4f4f4)
            application.getColor(R.color.color_black_80)

            SizeUtils.dp2px(93F)

        } catch (e: Exception) {
            TinyGameLog.error("AnchorTask", Log.getStackTraceString(e))
        }
    }
}
