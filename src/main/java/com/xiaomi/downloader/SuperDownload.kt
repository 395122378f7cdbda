/*
 * This object is a process-wide entry point that keeps a download database and sends control
 * commands to a download service. init must run before anything else. It fills the lateinit
 * context and DAOs, then runs start-up checks in one transaction on stored tasks, fragments, the
 * waiting queue, missing files and interrupted tasks, and then starts network monitoring. Each
 * control method builds an Intent with a "command_type" extra, plus "task_id" when one task is
 * meant, and passes it to ForegroundService, so the service does the actual work. enqueue stores
 * the task and its headers first and only then sends START with the new id.
 */
package com.xiaomi.downloader

import android.annotation.SuppressLint
import android.app.Notification
import android.content.Context
import android.content.Intent
import android.util.Log
import com.xiaomi.downloader.connectivity.NetworkMonitor
import com.xiaomi.downloader.connectivity.NetworkType
import com.xiaomi.downloader.database.Fragment
import com.xiaomi.downloader.database.FragmentDao
import com.xiaomi.downloader.database.Header
import com.xiaomi.downloader.database.HeaderDao
import com.xiaomi.downloader.database.SuperDownloadDatabase
import com.xiaomi.downloader.database.SuperTask
import com.xiaomi.downloader.database.SuperTaskDao
import com.xiaomi.downloader.service.COMMAND
import com.xiaomi.downloader.service.DownloadService
import com.xiaomi.downloader.service.ForegroundService
import com.xiaomi.downloader.test.Config
import com.xiaomi.downloader.test.ConfigDao
import java.io.File
import java.io.PrintWriter
import kotlin.jvm.internal.Ref

@SuppressLint("StaticFieldLeak")
object SuperDownload : IDownload {

    const val TAG = "SuperDownload"
    const val FILE_PROVIDER_PATH = "super_download"

    /**
     * Holds the application context set by init. Like the DAOs below, reading it before init
     * throws UninitializedPropertyAccessException.
     */
    lateinit var context: Context
    lateinit var db: SuperDownloadDatabase

    lateinit var superTaskDao: SuperTaskDao
    lateinit var headerDao: HeaderDao
    lateinit var fragmentDao: FragmentDao
    lateinit var configDao: ConfigDao

    //刷新监听器列表
    val refreshListenerMap = mutableMapOf<Long, RefreshListener>()

    //下载中通知
    var downloadingNotification: ((SuperTask) -> (Notification))? = null

    //下载完成通知
    var completeNotification: ((SuperTask) -> (Notification))? = null

    var registerChannel: (() -> (Unit))? = null

    /**
     * Volatile so dump sees the value written under init's lock. It is set only after the start-up
     * transaction ends.
     */
    @Volatile
    private var inited = false

    @Synchronized
    fun init(context: Context) {
        // Repeat calls return here. @Synchronized keeps two threads from both running the setup.
        if (inited) {
            return
        }
        SuperDownload.context = context.applicationContext
        db = SuperDownloadDatabase.getDefault(context.applicationContext)
        db.openHelper.setWriteAheadLoggingEnabled(false)
        superTaskDao = db.superTaskDao
        headerDao = db.headerDao
        fragmentDao = db.fragmentDao
        configDao = db.configDao
        // Starts the executor's core threads before any command reaches the service.
        DownloadService.threadPoolExecutor.prestartAllCoreThreads()
        // The catch sits inside the transaction block, so a failing step does not abort it. Writes
        // from earlier steps still commit, and later steps are skipped.
        db.runInTransaction {
            try {
                superTaskDao.amendTaskDownloading()
                fragmentDao.amendFragmentDownloading()
                initWaitingTaskQueue()
                checkUnCompleteFileExist()
                autoResumePaused()
                Config.initConfig()
            } catch (e: Exception) {
                Log.d(TAG, "SuperDownload init exception = $e")
            }
        }
        // Set even when a start-up step failed, so init is never retried.
        inited = true
        NetworkMonitor.startMonitor()
    }

    //非法的状态修正
    private fun checkUnCompleteFileExist() {
        try {
            // The stored localStorageFileUri string is used as a file path. An in-progress task
            // whose file is gone is deleted.
            superTaskDao.getInprogressTask().filter { !File(it.localStorageFileUri).exists() }
                .forEach { it.delete() }
        } catch (e: Exception) {
            Log.d(TAG, "SuperDownload checkUnCompleteFileExist exception = $e")
        }
    }

    //修正暂停任务的下载位置，并恢复当前网络允许下载的中断任务
    override fun autoResumePaused() {
        try {
            // Paused tasks only have their position amended and stay paused. Only interrupted
            // tasks are resumed, and only those that NetworkType.allowDownload accepts for their
            // allowedOverMetered flag.
            superTaskDao.getPausedTasks().forEach {
                it.amendDownloadPosition()
            }
            superTaskDao.getInterruptTasks()
                .filter { NetworkType.allowDownload(it.allowedOverMetered) }
                .forEach {
                    // Each interrupted task gets its own RESUME intent, so three allowed tasks
                    // start the service three times.
                    resumeDownload(it.taskId)
                }
        } catch (e: Exception) {
            Log.d(TAG, "SuperDownload autoResumePaused exception = $e")
        }
    }

    //将等待中的任务放入等待队列
    private fun initWaitingTaskQueue() {
        superTaskDao.getWaitingTasks().forEach {
            DownloadService.waitingTaskQueue.offer(it)
        }
    }

    /**
     * Private because enqueue is its only caller, once the task row exists.
     */
    private fun startDownload(taskId: Long) {
        val intent = Intent(context, DownloadService::class.java)
        intent.putExtra("command_type", COMMAND.START.value)
        intent.putExtra("task_id", taskId)
        ForegroundService.tryStartForegroundService(intent)
    }

    override fun pauseAll() {
        val intent = Intent(context, DownloadService::class.java)
        intent.putExtra("command_type", COMMAND.PAUSE_ALL.value)
        ForegroundService.tryStartForegroundService(intent)
    }

    override fun pauseDownload(taskId: Long) {
        val intent = Intent(context, DownloadService::class.java)
        intent.putExtra("command_type", COMMAND.PAUSE.value)
        intent.putExtra("task_id", taskId)
        ForegroundService.tryStartForegroundService(intent)
    }

    override fun resumeAll() {
        val intent = Intent(context, DownloadService::class.java)
        intent.putExtra("command_type", COMMAND.RESUME_ALL.value)
        ForegroundService.tryStartForegroundService(intent)
    }

    override fun resumeDownload(taskId: Long) {
        val intent = Intent(context, DownloadService::class.java)
        intent.putExtra("command_type", COMMAND.RESUME.value)
        intent.putExtra("task_id", taskId)
        ForegroundService.tryStartForegroundService(intent)
    }

    /**
     * Unlike the other controls, this sends no command. It stops DownloadService directly.
     */
    override fun cancelAllDownload() {
        val intent = Intent(context, DownloadService::class.java)
        context.stopService(intent)
    }

    override fun deleteAll() {
        val intent = Intent(context, DownloadService::class.java)
        intent.putExtra("command_type", COMMAND.DELETE_ALL.value)
        ForegroundService.tryStartForegroundService(intent)
    }

    override fun deleteDownload(taskId: Long) {
        val intent = Intent(context, DownloadService::class.java)
        intent.putExtra("command_type", COMMAND.DELETE.value)
        intent.putExtra("task_id", taskId)
        ForegroundService.tryStartForegroundService(intent)
    }

    /**
     * A second listener for the same taskId replaces the first. The new listener gets one
     * immediate refresh from the stored row, with 0 in the fourth ProgressInfo field. Nothing is
     * sent if the task is not found.
     */
    fun addProgressListener(taskId: Long, refreshListener: RefreshListener) {
        refreshListenerMap[taskId] = refreshListener
        superTaskDao.getTaskById(taskId)?.let {
            refreshListener.onRefresh(
                ProgressInfo(
                    it.progress, it.status,
                    it.speed, 0, it.reason
                )
            )
        }
    }

    fun unRegisterProgressListener(taskId: Long) {
        refreshListenerMap.remove(taskId)
    }

    override fun enqueue(superRequest: SuperRequest): Long {
        val task = superRequest.convert2Task()

        //启动任务放在事务之外
        val taskId = Ref.LongRef()
        // The lambda cannot return a value, so the new id comes back through the LongRef.
        try {
            db.runInTransaction {
                insertTaskAndHeaders(taskId, task, superRequest)
            }
        } catch (e: Exception) {
            // The transaction is rolled back, so no task is stored and no START command is sent.
            return 0L
        }
        // Sent only after the transaction has committed, so the service can read the task and its
        // headers.
        startDownload(taskId.element)
        return taskId.element
    }

    /**
     * Stores the task and its request headers; enqueue runs it in one transaction and reads the
     * new id from taskId.
     */
    @JvmStatic
    fun insertTaskAndHeaders(taskId: Ref.LongRef, task: SuperTask, superRequest: SuperRequest) {
        try {
            // The DAO returns the row id, and each header is stored under it. With two headers,
            // two Header rows share that taskId.
            taskId.element = superTaskDao.insertOrReplaceTask(task)
            superRequest.headers.forEach {
                headerDao.insertOrReplaceHeader(Header(taskId.element, it.key, it.value))
            }
        } catch (e: Exception) {
            Log.d(TAG, "SuperDownload enqueue exception = $e")
            // Rethrowing makes runInTransaction roll back, which makes enqueue return 0.
            throw e
        }
    }

    override fun getAllTask(): List<SuperTask>? {
        return superTaskDao.getAllTask()
    }

    override fun getSuperTask(taskId: Long): SuperTask? {
        return superTaskDao.getTaskById(taskId)
    }

    //---- dump ---
    fun dump(writer: PrintWriter) {
        // Returns before init so no lateinit DAO is read.
        if (!inited) {
            return
        }
        writer.println()
        writer.println("SuperDownload:")
        writer.println("--------------")
        dumpTasks(writer)
        writer.println()
        dumpFragments(writer)
        writer.println()
    }

    private fun dumpTasks(writer: PrintWriter) {
        val allTasks = getAllTask()
        if (allTasks.isNullOrEmpty()) {
            writer.println("empty Tasks!")
            return
        }
        // Entries are numbered from 1, matching the index + 1 in each line.
        writer.println("1. have " + allTasks.size + " SuperTasks in total:")
        allTasks.forEachIndexed { index, it ->
            writer.println("${index + 1}). taskId = ${it.taskId}, $it")
        }
    }

    private fun dumpFragments(writer: PrintWriter) {
        val allFragments: List<Fragment>? = fragmentDao.getAllFragment()
        if (allFragments.isNullOrEmpty()) {
            writer.println("empty Fragments!")
            return
        }
        writer.println("2. have " + allFragments.size + " Fragments in total:")
        allFragments.forEachIndexed { index, it ->
            writer.println("${index + 1}). $it")
        }
    }

    /**
     * Counts by loading every downloading task and taking the list size.
     */
    fun getDownloadingTaskCount(): Int {
        return superTaskDao.getDownloadingTasks().size
    }

}
