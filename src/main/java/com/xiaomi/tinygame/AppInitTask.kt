/*
 * Drives app startup. init builds an anchor-task project in which GlobalInitTask runs first and
 * the tracker, router, network, consent and toast tasks are each scheduled after it on the CPU
 * thread pool. Each finished task name is reported to the caller's listener. Consent-gated work,
 * log SDK setup and the upgrade manager, runs either from CTATask when consent is already stored
 * or from initOnCTAAgree. initOnCTAAgree also starts the tracker and the monitor reports on a
 * background thread.
 */
package com.xiaomi.tinygame

import android.app.Application
import android.text.TextUtils
import com.blankj.utilcode.util.ThreadUtils
import com.blankj.utilcode.util.Utils
import com.tencent.tinker.entry.ApplicationLike
import com.xiaomi.milogsdk.MiLogUploader
import com.xiaomi.tinygame.base.report.MonitorReport
import com.xiaomi.tinygame.base.upgrade.UpgradeManager
import com.xiaomi.tinygame.base.utils.DeviceInfo2
import com.xiaomi.tinygame.base.utils.isDarkMode
import com.xiaomi.tinygame.environment.EnvironmentManager
import com.xiaomi.tinygame.tracker.Tracker
import com.xj.anchortask.library.AnchorProject
import com.xj.anchortask.library.OnProjectExecuteListener
import com.xj.anchortask.library.TaskExecutorManager
import app.log.TinyGameLog
import kotlin.jvm.JvmStatic

class AppInitTask {
    companion object {

        private const val TAG: String = "AppInitTask"

        /**
         * Task names passed to each AnchorTask constructor; these are the strings the finish
         * listener receives.
         */
        const val TASK_GLOBAL_INIT: String = "TASK_GLOBAL_INIT"
        const val TASK_TRACKER: String = "TASK_TRACKER"
        const val TASK_ROUTER: String = "TASK_ROUTER"
        const val TASK_NETWORK: String = "TASK_NETWORK"
        const val TASK_CTA: String = "TASK_CTA"
        const val TASK_TOAST_LOADING: String = "TASK_TOAST_LOADING"

        @JvmStatic
        fun initLogSDK(application: Application) {
            // Both paths sit under the app's external files directory. With a directory of
            // /sdcard/A, the list becomes /sdcard/A/log/ then /sdcard/A/drariro/log/0, passed on
            // as additionalLogPaths.
            val phoneLog = "${application.getExternalFilesDir(null)?.absolutePath}/log/"
            val carLog = "${application.getExternalFilesDir(null)?.absolutePath}/drariro/log/0"
            val logPathList = mutableListOf<String>()
            if (!TextUtils.isEmpty(phoneLog)) {
                logPathList.add(phoneLog)
            }
            if (!TextUtils.isEmpty(carLog)) {
                logPathList.add(carLog)
            }
            MiLogUploader.init(application, logPathList)
        }

        @JvmStatic
        fun initOnCTAAgree() {
            ThreadUtils.executeByCpu(object : ThreadUtils.SimpleTask<Boolean>() {
                override fun doInBackground(): Boolean {
                    // Steps run in order on one pooled thread: the tracker first, then the monitor
                    // reports, the log SDK and the upgrade manager; the returned true only feeds
                    // onSuccess.
                    val application = Utils.getApp()

                    initTracker(application)

                    MonitorReport.drariroReport()
                    MonitorReport.okhttpReport()

                    //日志SDK初始化
                    initLogSDK(application)

                    UpgradeManager.init(application)
                    return true
                }

                override fun onSuccess(result: Boolean?) {
                    TinyGameLog.debug(TAG, "initOnCTAAgree success.")
                }
            })
        }

        @JvmStatic
        fun init(appLike: ApplicationLike, application: Application, finishListener: OnAppInitTaskFinishListener?) {
            val globalInitTask: GlobalInitTask = GlobalInitTask(appLike, application)
            val trackerTask: TrackerTask = TrackerTask(application)
            val routerTask: RouterTask = RouterTask(application)
            val networkTask: NetworkTask = NetworkTask(application)
            val ctaTask: CTATask = CTATask(application)
            val toastAndLoadingTask: ToastAndLoadingTask = ToastAndLoadingTask(application)

            // afterTask applies to the task just added, so each of the five depends only on
            // globalInitTask and not on one another.
            val anchorProjectBuilder = AnchorProject.Builder()
                    .setContext(application)
                    .addTask(globalInitTask)
                    .addTask(trackerTask).afterTask(globalInitTask)
                    .addTask(routerTask).afterTask(globalInitTask)
                    .addTask(networkTask).afterTask(globalInitTask)
                    .addTask(ctaTask).afterTask(globalInitTask)
                    .addTask(toastAndLoadingTask).afterTask(globalInitTask)
            anchorProjectBuilder.setThreadPoolExecutor(TaskExecutorManager.getInstance().getCpuThreadPoolExecutor())
            val anchorProject = anchorProjectBuilder.build()

            anchorProject.addListener(object : OnProjectExecuteListener {

                override fun onProjectStart() {
                }

                // Only per-task completion is forwarded; project start and finish are not passed
                // on, and a null listener means no callbacks at all.
                override fun onTaskFinish(taskName: String) {
                    finishListener?.onTaskFinish(taskName)
                }

                override fun onProjectFinish() {
                }
            })

            anchorProject.start()
        }

        @JvmStatic
        fun initTracker(application: Application) {
            // cid is fixed when init runs, while is_dark is given as a lambda so Tracker can read
            // the current dark-mode state itself.
            Tracker.init(application, mapOf("cid" to EnvironmentManager.systemPreinstallChannel)) {
                mapOf("is_dark" to isDarkMode())
            }
            DeviceInfo2.getOaid()
        }

    }
}
