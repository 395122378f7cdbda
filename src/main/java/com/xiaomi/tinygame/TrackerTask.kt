/*
 * Defines a startup task, run off the main thread, that starts the tracker and sends two monitor
 * reports. It does this only if CTA agreement is already stored; otherwise it does nothing.
 */
package com.xiaomi.tinygame

import android.app.Application
import com.xiaomi.tinygame.base.report.MonitorReport
import com.xiaomi.tinygame.cta.utils.CtaUtils
import com.xj.anchortask.library.AnchorTask

class TrackerTask(
    private val application: Application
) : AnchorTask("TASK_TRACKER") {

    override fun isRunOnMainThread(): Boolean {
        return false
    }

    override fun run() {
        if (CtaUtils.getCtaAgree()) {
            AppInitTask.initTracker(application)
            MonitorReport.drariroReport()
            MonitorReport.okhttpReport()
        }
    }
}
