/*
 * An Android service that runs download commands sent as Intents and updates tasks and fragments
 * as they download. Commands are handled one at a time on a command HandlerThread; each fragment
 * downloads on a shared thread pool; the workers report progress, completion, pauses, deletions,
 * exceptions and file or space problems as Messages to a second HandlerThread, which updates the
 * database and the UI. A new task first gets a HEAD range check, then its file is sized and
 * preallocated, its fragments are saved, and up to THREAD_COUNT_PER_TASK of them start; each
 * worker then takes the next unstarted fragment itself. Tasks beyond the two running at once wait
 * in waitingTaskQueue and start when a running task completes, pauses or is deleted. The threads
 * share SuperTask flags such as pausedByUser and deletedByUser, and synchronized(superTask) guards
 * their check-then-set steps.
 */
package com.xiaomi.downloader.service

import android.content.Intent
import android.os.Build
import android.os.Handler
import android.os.HandlerThread
import android.os.IBinder
import android.os.Looper
import android.os.Message
import android.system.ErrnoException
import android.system.Os
import android.system.OsConstants
import android.util.Log
import com.xiaomi.downloader.SuperDownload
import com.xiaomi.downloader.client.DownloadClient
import com.xiaomi.downloader.connectivity.NetworkChange
import com.xiaomi.downloader.connectivity.NetworkMonitor
import com.xiaomi.downloader.connectivity.NetworkType
import com.xiaomi.downloader.database.Fragment
import com.xiaomi.downloader.database.SuperTask
import java.io.File
import java.io.IOException
import java.io.InputStream
import java.io.RandomAccessFile
import java.net.ConnectException
import java.net.SocketException
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.LinkedBlockingDeque
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit
import okhttp3.Call
import okhttp3.Request

class DownloadService : ForegroundService(), NetworkMonitor.NetworkChangeListener {

    /**
     * Set in onCreate, which Android runs before any onStartCommand, so the command handler is
     * always ready when commands arrive.
     */
    @Volatile
    private lateinit var cmdServiceLooper: Looper
    @Volatile
    private lateinit var cmdServiceHandler: CommandServiceHandler
    @Volatile
    private lateinit var msgServiceLooper: Looper
    @Volatile
    private lateinit var msgServiceHandler: Handler

    companion object {
        /**
         * Lives in the companion, so it is shared by all service instances. A deque is needed
         * because a paused task is put back at the head with offerFirst, while a newly waiting
         * task goes to the tail with offer.
         */
        val waitingTaskQueue = LinkedBlockingDeque<SuperTask>()

        /**
         * Core and maximum sizes are equal and the queue is unbounded, so extra fragment jobs
         * queue instead of being rejected and the 30-second keep-alive never retires a thread.
         * With the defaults, two running tasks of three fragment threads each fill all six
         * threads.
         */
        val threadPoolExecutor: ThreadPoolExecutor = ThreadPoolExecutor(
            DownloadConfig.CORE_THREAD_SIZE, DownloadConfig.CORE_THREAD_SIZE,
            30L, TimeUnit.SECONDS,
            LinkedBlockingQueue<Runnable>()
        )

        /**
         * Intent extra keys: the command code and the id of the task it targets.
         */
        const val COMMAND_TYPE    = "command_type"
        const val TASK_ID         = "task_id"

        /**
         * Message.what codes for msgServiceHandler; each message class below sends exactly one of
         * these, except ProgressMsg, which sends IN_PROGRESS or FRAGMENT_COMPLETE.
         */
        const val MSG_TYPE_IN_PROGRESS          = 1
        const val MSG_TYPE_FRAGMENT_COMPLETE    = 2
        const val MSG_TYPE_PAUSE                = 3
        const val MSG_TYPE_DELETE               = 4
        const val MSG_TYPE_FILE_NOT_EXISTS      = 5
        const val MSG_TYPE_NOT_ENOUGH_SPACE     = 6
        const val MSG_TYPE_EXCEPTION            = 7
        const val MSG_TYPE_NETWK_CHG2_WIFI      = 8
        const val MSG_TYPE_NETWK_CHG2_DATA      = 9
        const val MSG_TYPE_NETWK_CHG2_NONE      = 10

        /**
         * What a pause command does to the task, run in one transaction by pauseTask and by
         * DelegateRunnable(task, 0).
         */
        @JvmStatic
        fun markPausedByUser(superTask: SuperTask) {
            // only mark pausedByUser = true, the download threads react on it
            superTask.pausedByUser = true

            // 防止用户快速重复点击暂停和继续下载
            superTask.resuming = false

            // Whatever refreshUiProgress does, it gets the current byte count and the status
            // "paused".
            superTask.refreshUiProgress(superTask.currentBytes, "paused")
            // Recording the network at pause time makes the next network event compute
            // networkChange from this moment.
            superTask.lastNetworkType = NetworkType.getCurNetworkType()
            superTask.networkChange = NetworkChange.NO_CHANGE
            superTask.Log("paused manually, lastNetworkType = ${superTask.lastNetworkType}, reset networkChange to NO_CHANGE!")
        }
    }

    /**
     * The live task objects of this service instance, keyed by taskId and filled by download().
     * Worker threads read the flags on these exact objects, so commands must change the instance
     * here and not a fresh copy from the database; PAUSE looks only here, while RESUME and DELETE
     * fall back to the database.
     */
    private val superTaskMap : ConcurrentHashMap<Long, SuperTask> =
        ConcurrentHashMap<Long, SuperTask>()

    override fun onCreate() {
        super.onCreate()
        Log.i("SuperDownload", "DownloadService onCreate!")

        // listen for network changes to restore or pause tasks accordingly
        NetworkMonitor.listeners.add(this)

        // Commands and worker messages each get their own looper, so a slow command does not delay
        // progress handling and the reverse; each thread handles its own messages strictly in
        // order.
        HandlerThread("DownloadService").apply {
            start()
            cmdServiceLooper = looper
            cmdServiceHandler = CommandServiceHandler(cmdServiceLooper)
        }

        HandlerThread("MsgHandlerThread").apply {
            start()
            msgServiceLooper = looper
            msgServiceHandler = MessageServiceHandler(msgServiceLooper)
        }
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        // commands are handled one by one on the command thread
        val message = cmdServiceHandler.obtainMessage()
        message.obj = intent
        cmdServiceHandler.sendMessage(message)
        // With START_STICKY the system may recreate the service and deliver a null intent, which
        // onHandleIntent ignores.
        return START_STICKY
    }

    /**
     * Started-only service; binding is not supported.
     */
    override fun onBind(intent: Intent): IBinder? {
        return null
    }

    inner class NetworkChangeMsg constructor(private val changeType: Int) {

        fun send(delayMillis: Long? = null) {
            // just return if msgServiceHandler is not initialized yet
            if (!::msgServiceHandler.isInitialized) return

            val msg = Message.obtain()
            msg.what = changeType
            msg.obj  = this
            // Only a positive delay is posted delayed; null or 0 sends at once.
            if (delayMillis != null && delayMillis > 0) {
                msgServiceHandler.sendMessageDelayed(msg, delayMillis)
            } else {
                msgServiceHandler.sendMessage(msg)
            }
        }
    }

    /**
     * State 2 is treated as wifi and 1 as mobile data; any other value means no network and is
     * handled 2000 ms later.
     */
    override fun onNetworkChanged(state: Int) {
        Log.i("SuperDownload", "${"onNetWorkStateChange >>> : "}${NetworkType.getName(state)}")
        when (state) {
            2 -> {
                NetworkChangeMsg(MSG_TYPE_NETWK_CHG2_WIFI).send()
            }

            1 -> {
                NetworkChangeMsg(MSG_TYPE_NETWK_CHG2_DATA).send()
            }

            else -> {
                // no network: handled after a delay
                NetworkChangeMsg(MSG_TYPE_NETWK_CHG2_NONE).send(2000)
            }
        }
    }

    // handle commands posted from onStartCommand
    inner class CommandServiceHandler(looper: Looper) : Handler(looper) {
        override fun handleMessage(msg: Message) {
            // The safe cast turns anything that is not an Intent into null, and null matches no
            // command.
            onHandleIntent(msg.obj as? Intent)
        }
    }

    // handle messages posted from background worker threads
    inner class MessageServiceHandler(looper: Looper) : Handler(looper) {
        override fun handleMessage(msg: Message) {
            when (msg.what) {
                MSG_TYPE_EXCEPTION -> {
                    (msg.obj as ExceptionMsg).let {
                        printExceptionLog(it.superTask, it.exception, it.fragment)

                        handleException(it.superTask, it.fragment, it.exception)

                        // Only a pause-causing exception clears resuming and may put the task back
                        // at the head of the queue; other exceptions leave it to the worker, which
                        // retries.
                        if(it.exception.canCausePause()) {
                            it.superTask.resuming = false
                            synchronized(it.superTask) {
                                handleWaitingQueueAfterPause(it.superTask, true)
                            }
                        }

                        // Marking the fragment done lets a later resumeTask know this fragment's
                        // thread has stopped.
                        it.fragment.actionDoneAfterPaused = true
                    }
                }

                MSG_TYPE_NETWK_CHG2_WIFI -> {
                    handleNetworkChange2Wifi()
                }

                MSG_TYPE_NETWK_CHG2_DATA -> {
                    handleNetworkChange2NoneOrGprs(1)
                }

                MSG_TYPE_NETWK_CHG2_NONE -> {
                    handleNetworkChange2NoneOrGprs(0)
                }

                MSG_TYPE_IN_PROGRESS -> {
                    (msg.obj as ProgressMsg).apply {
                        // While the task's reason is 1008 the bytes are not counted;
                        // downloadByRange clears that reason before opening a new connection.
                        if (this.superTask.reason != 1008) {
                            this.superTask.currentBytes += this.length
                            this.fragment.currentPosition += this.length
                        }
                        // The byte counts are updated on every message; only the refresh is
                        // throttled. With startTime 10000, a chunk at 10800 gives a gap of 800 ms,
                        // at most 1000, so the handler returns; a chunk at 11200 gives 1200 ms, so
                        // startTime becomes 11200 and the task is refreshed.
                        this.superTask.endTime = System.currentTimeMillis()
                        // refresh at most once per second, unless the task is waiting
                        if ((this.superTask.endTime - this.superTask.startTime <= 1000
                                    && this.superTask.status != "waiting")) {
                            // This return leaves handleMessage itself, because apply is inline.
                            return
                        }

                        this.superTask.startTime = this.superTask.endTime

                        refreshDownloadingWithCheck(this.superTask, this.fragment)
                    }
                }

                // FRAGMENT_COMPLETE carries length -1, which this branch never adds, and it always
                // refreshes, so the final state is written even inside the one-second window.
                MSG_TYPE_FRAGMENT_COMPLETE -> {
                    (msg.obj as ProgressMsg).apply {
                        superTask.Log("fragment ${this.fragment.fragmentId} download complete!")
                        refreshDownloadingWithCheck(this.superTask, this.fragment)
                        superTask.Log("fragmentId = ${this.fragment.fragmentId}, fragment download success! set actionDoneAfterPaused = true anyway!", Log.DEBUG)
                        this.fragment.actionDoneAfterPaused = true
                    }
                }

                MSG_TYPE_PAUSE -> {
                    (msg.obj as PauseMsg).apply {
                        // Pause, delete and file or space messages all run here, on the one
                        // message thread, so their state changes are applied in the order the
                        // workers sent them.
                        handlePausedByUser(this.superTask, this.fragment)
                    }
                }

                MSG_TYPE_DELETE -> {
                    (msg.obj as DeleteMsg).superTask.let {
                        deleteTask(it)
                    }
                }

                MSG_TYPE_FILE_NOT_EXISTS -> {
                    (msg.obj as InvalidFileMsg).fragment.apply {
                        handleInvalidFileMsg(this)
                    }
                }

                MSG_TYPE_NOT_ENOUGH_SPACE -> {
                    (msg.obj as InvalidSpaceMsg).fragment.apply {
                        handleInvalidSpaceMsg(this)
                    }
                }
            }
        }
    }

    /**
     * The message classes below are created on worker threads and carry themselves in Message.obj;
     * MessageServiceHandler casts obj back according to the what code.
     */
    inner class DeleteMsg constructor(val superTask: SuperTask) {
        fun send() {
            val msg = Message.obtain()
            msg.what = MSG_TYPE_DELETE
            msg.obj = this
            msgServiceHandler.sendMessage(msg)
        }
    }

    inner class ExceptionMsg constructor(val superTask: SuperTask, val fragment: Fragment, val exception: Exception) {
        fun send() {
            val msg = Message.obtain()
            msg.what = MSG_TYPE_EXCEPTION
            msg.obj = this
            msgServiceHandler.sendMessage(msg)
        }
    }

    /**
     * length is the number of bytes just written, or -1 when sent with MSG_TYPE_FRAGMENT_COMPLETE.
     */
    inner class ProgressMsg constructor(val superTask: SuperTask, val fragment: Fragment, val length: Int) {
        fun send(msgType: Int) {
            val msg = Message.obtain()
            msg.what = msgType
            msg.obj = this
            msgServiceHandler.sendMessage(msg)
        }
    }

    inner class PauseMsg constructor(val superTask: SuperTask, val fragment: Fragment) {
        fun send() {
            val msg = Message.obtain()
            msg.what = MSG_TYPE_PAUSE
            msg.obj = this
            msgServiceHandler.sendMessage(msg)
        }
    }

    inner class InvalidFileMsg constructor(val fragment: Fragment) {
        fun send() {
            val msg = Message.obtain()
            msg.what = MSG_TYPE_FILE_NOT_EXISTS
            msg.obj = this
            msgServiceHandler.sendMessage(msg)
        }
    }

    inner class InvalidSpaceMsg constructor(val fragment: Fragment) {
        fun send() {
            val msg = Message.obtain()
            msg.what = MSG_TYPE_NOT_ENOUGH_SPACE
            msg.obj = this
            msgServiceHandler.sendMessage(msg)
        }
    }

    /**
     * networkType is 1 for mobile data or 0 for none. Only queued tasks that the system paused are
     * updated; user-paused tasks keep their recorded network.
     */
    private fun handleNetworkChange2NoneOrGprs(networkType: Int) {
        // store the latest network type into superTask, and get network change accordingly.
        waitingTaskQueue.filter { it.status == "paused" && !it.pausedByUser }.forEach {
            it.networkChange = NetworkChange.getChange(it.lastNetworkType, networkType)
            it.lastNetworkType = networkType
            it.refreshUiProgress()
            it.Log("lastNetworkType = $networkType, networkChange = ${it.networkChange}")
        }

        // change waiting task status to paused
        if (networkType == 0) {
            // With no network, queued waiting tasks become paused but stay in the queue; since
            // they are not pausedByUser, canAutoResumeFromQueue can still pick them later.
            waitingTaskQueue.filter { it.status == "waiting" }.forEach {
                it.status = "paused"
                it.refreshUiProgress()
            }
        }
    }

    /**
     * Resumes only queued tasks the system paused, not waiting ones.
     */
    private fun handleNetworkChange2Wifi() {
        Log.i("SuperDownload", "continue to download interrupted tasks! waitingTaskQueue size = ${waitingTaskQueue.size}")
        // resume interrupted tasks after switched to wifi (with limit of 2 tasks)

        waitingTaskQueue.filter { it.status == "paused" && !it.pausedByUser }.let {
            it.forEach { superTask ->
                superTask.networkChange = NetworkChange.getChange(superTask.lastNetworkType, 2)
                superTask.lastNetworkType = 2
                superTask.Log("lastNetworkType = wifi, networkChange = ${superTask.networkChange}")
            }

            // One task running gives take(1), and two running gives take(0), which resumes
            // nothing.
            val canResumeTaskCount: Int = 2 - SuperDownload.getDownloadingTaskCount()

            it.take(canResumeTaskCount).forEach { superTask ->
                superTask.Log("continue to download with wifi network!")
                // Passing 2 makes doSafe skip asking for the current network again.
                doSafe(superTask, 2) { resumeTask(superTask) }
            }
        }
    }

    private fun handleInvalidFileMsg(fragment: Fragment) {
        fragment.apply {
            status = "failed"
            // Rewinding to startPosition makes the whole fragment download again, since the bytes
            // written before the file vanished are gone; the space failure below keeps its
            // position.
            currentPosition = startPosition
            update()
        }
    }

    private fun handleInvalidSpaceMsg(fragment: Fragment) {
        fragment.apply {
            status = "failed"
            update()
        }
    }

    /**
     * Picks the first eligible task in deque order, so tasks put back with offerFirst come before
     * newly waiting ones. Passing false sends it through download's full path, range detection
     * included.
     */
    private fun resumeTaskFromWaitingQueue() {
        val toResumeTask = waitingTaskQueue.find {
            it.canAutoResumeFromQueue()
        }

        if (toResumeTask != null) {
            resumeTask(toResumeTask, false)
        }
    }

    /**
     * The space check comes first: a full disk fails the task with reason 1007 even when offline.
     * With no network the block is skipped and the task is left as it is, only logged.
     */
    private fun doSafe(superTask: SuperTask, curNetworkType: Int? = null, block : () -> Unit) {
        when {
            !superTask.enoughSpace() -> {
                superTask.Log("not enough disk space!", Log.ERROR)
                superTask.status = "failed"
                superTask.reason = 1007
                superTask.refreshUiProgress(superTask.reason)
            }

            else -> {
                val network = curNetworkType ?: NetworkType.getCurNetworkType()
                superTask.Log("curNetwork = $network, superTask.networkChange = ${superTask.networkChange}")
                if (network == 0) {
                    superTask.Log("has no network!", Log.ERROR)
                } else {
                    block()
                }
            }
        }
    }

    private fun onHandleIntent(intent: Intent?) {
        // A null intent gives a null subject, which matches no branch.
        when (intent?.getIntExtra(COMMAND_TYPE, -1)) {
            COMMAND.START.value -> {
                val taskId = intent!!.getLongExtra(TASK_ID, -1)
                var superTask : SuperTask? = null
                try {
                    // START always loads a fresh copy from the database; download() then puts that
                    // copy in superTaskMap, replacing any older instance with this id.
                    superTask = SuperDownload.superTaskDao.getTaskById(taskId)
                } catch (e: Exception) {
                    Log.e("SuperDownload", "START exception = ${e.message}")
                }

                superTask?.let {
                    it.Log("START")
                    ForegroundService.startForegroundIfNeeded(this, it)
                    doSafe(it) { download(it) }
                }
            }

            COMMAND.RESUME.value -> {
                val taskId = intent!!.getLongExtra(TASK_ID, -1)
                var superTask : SuperTask? = null
                try {
                    // The in-memory instance is preferred because it holds the cached fragments,
                    // streams and flags the workers use.
                    superTask = superTaskMap.get(taskId)
                    if (superTask == null) {
                        superTask = SuperDownload.superTaskDao.getTaskById(taskId)
                    }
                } catch (e: Exception) {
                    Log.e("SuperDownload", "RESUME exception = ${e.message}")
                }

                superTask?.let {
                    // 防止用户快速重复点击暂停和继续下载
                    if (it.resuming) { return }

                    it.Log("RESUME")
                    ForegroundService.startForegroundIfNeeded(this, it)

                    // lastNetworkType is set on the task's first download, so a task that has run
                    // before resumes with isResume true and skips range detection, reusing its
                    // cached fragments.
                    val ever = it.lastNetworkType != -1
                    doSafe(it) { resumeTask(it, ever) }
                }
            }

            COMMAND.PAUSE.value -> {
                val taskId = intent!!.getLongExtra(TASK_ID, -1)
                // Only a task in superTaskMap can be paused; pauseTask only sets flags, and each
                // worker thread then sees pausedByUser and sends its own PauseMsg.
                superTaskMap.get(taskId)?.let {
                    it.Log("PAUSE")
                    ForegroundService.startForegroundIfNeeded(this, it)
                    pauseTask(it)
                    it.releaseWakeLock()
                    it.releaseWifiLock()
                }
            }

            COMMAND.DELETE.value -> {
                val taskId = intent!!.getLongExtra(TASK_ID, -1)
                var superTask : SuperTask? = null
                try {
                    superTask = superTaskMap.get(taskId)
                    if (superTask == null) {
                        superTask = SuperDownload.superTaskDao.getTaskById(taskId)
                    }
                } catch (e: Exception) {
                    Log.e("SuperDownload", "DELETE exception = ${e.message}")
                }
                superTask?.let {
                    it.Log("DELETE")
                    ForegroundService.startForegroundIfNeeded(this, it)

                    // A running task is only flagged; its worker sends DeleteMsg, so the delete
                    // runs on the message thread once that worker has stopped writing. A task that
                    // is not running is deleted here on the command thread.
                    if (it.status == "downloading" || it.status == "connecting") {
                        it.deletedByUser = true
                    } else  {
                        deleteTask(it)
                    }
                    it.releaseWakeLock()
                    it.releaseWifiLock()
                }
            }

            COMMAND.PAUSE_ALL.value -> {
                try {
                    // An exception part-way through stops the loop at the catch, so the remaining
                    // tasks are not paused.
                    SuperDownload.superTaskDao.getDownloadingTasks().forEach {
                        it.Log("PAUSE")
                        ForegroundService.startForegroundIfNeeded(this, it)
                        pauseTask(it)
                    }
                } catch (e: Exception) {
                    Log.e("SuperDownload", "PAUSE_ALL exception = ${e.message}")
                }
            }

            COMMAND.RESUME_ALL.value -> {
                try {
                    SuperDownload.superTaskDao.getPausedTasks().forEach { t ->
                        val superTask = superTaskMap.get(t.taskId) ?: t

                        superTask.let {
                            // 防止用户快速重复点击暂停和继续下载
                            if (it.resuming) { return@let }

                            it.Log("RESUME")
                            ForegroundService.startForegroundIfNeeded(this, it)

                            val ever = it.lastNetworkType != -1
                            doSafe(it) { resumeTask(it, ever) }
                        }
                    }
                } catch (e: Exception) {
                    Log.e("SuperDownload", "RESUME_ALL exception = ${e.message}")
                }
            }

            COMMAND.DELETE_ALL.value -> {
                try {
                    SuperDownload.superTaskDao.getAllTask().forEach { t ->
                        val superTask = superTaskMap.get(t.taskId) ?: t

                        superTask.let {
                            it.Log("DELETE")

                            ForegroundService.startForegroundIfNeeded(this, it)
                            if (it.status == "downloading" || it.status == "connecting") {
                                it.deletedByUser = true
                            } else  {
                                deleteTask(it)
                            }
                        }
                    }
                } catch (e: Exception) {
                    Log.e("SuperDownload", "DELETE_ALL exception = ${e.message}")
                }
            }
        }
    }

    private fun pauseTask(superTask: SuperTask) {
        // The transaction makes the database writes done inside markPausedByUser commit together.
        SuperDownload.db.runInTransaction {
            markPausedByUser(superTask)
        }
    }

    /**
     * Returns null only for a null task and Unit otherwise. The task is removed from the map and
     * the database before the queue, so the queue result below tells whether it was only waiting.
     */
    private fun deleteTask(superTask: SuperTask?): Unit? {
        if (superTask == null) return null
        superTaskMap.remove(superTask.taskId)
        try {
            superTask.notifyDeleted()
            SuperDownload.superTaskDao.delete(superTask.taskId)
        } catch (e: Exception) {
            superTask.Log("deleteTask exception = ${e.message}", Log.ERROR)
        }
        SuperDownload.unRegisterProgressListener(superTask.taskId)
        val isRemove = waitingTaskQueue.remove(superTask)
        val isTaskSuccessful = superTask.status == "successful"
        val isTaskFailed     = superTask.status == "failed"
        // The condition holds for a task that was running or failed: a downloading task not in the
        // queue gives true, so a queued one is started; a task removed from the queue while
        // waiting gives false; a successful one not queued gives false.
        if (!isRemove && !isTaskSuccessful || isTaskFailed) {
            superTask.Log("deleteTask! title = ${superTask.title}, " +
                    "packageName = ${superTask.packageName}, " +
                    "runningTaskCount = ${SuperDownload.getDownloadingTaskCount()}")
        }
        // 如果没有后台下载任务，则关闭前台服务
        if (SuperDownload.getDownloadingTaskCount() == 0) {
            ForegroundService.stopForeground(this)
        }
        // 需要队列中自动开始一个新任务
        if (!isRemove && !isTaskSuccessful || isTaskFailed) {
            resumeTaskFromWaitingQueue()
        }
        return Unit
    }

    /**
     * quitSafely still handles messages already due, then stops each looper.
     */
    override fun onDestroy() {
        ForegroundService.stopForeground(this)
        cmdServiceLooper.quitSafely()
        msgServiceLooper.quitSafely()
        NetworkMonitor.listeners.remove(this)

        // cancel all running requests
        superTaskMap.forEachValue { task ->
            task.subCallMap.forEachValue {
                it.cancel()
            }
        }
    }

    /**
     * isResume true reuses cachedFragmentList and any open streams; false goes through HEAD
     * detection and file preparation first.
     */
    private fun download(superTask: SuperTask, isResume: Boolean = false) {
        superTask.Log("downloading with superDownload! title = ${superTask.title}, url = ${superTask.uri}")
        superTaskMap.put(superTask.taskId, superTask)

        // These flags may still hold values from an earlier run of the same in-memory instance, so
        // each one is reset before any worker starts.
        superTask.validFile = true
        superTask.validSpace = true
        // reset them, in case restart from old download task instance which is also current memory instance
        superTask.invalidFileRefreshed = false
        superTask.invalidSpaceRefreshed = false
        superTask.exceptionRefreshed = false

        superTask.pausedByUser = false
        superTask.pausedMsgSent = false
        superTask.deletedByUser = false
        superTask.deletedMsgSent = false

        superTask.rangeDetectCount = 0
        superTask.fragmentFailCount = 0

        // 强制最大同时只支持2个任务下载，如果满了，则进入等待缓冲状态
        if (SuperDownload.getDownloadingTaskCount() >= 2) {
            superTask.Log("runningTaskCount = ${SuperDownload.getDownloadingTaskCount()}, waiting in the Queue!")
            superTask.status = "waiting"

            var queued: SuperTask? = null
            // queued stays null unless an entry with this taskId is already in the deque, so this
            // path adds a task at most once.
            waitingTaskQueue.forEach {
                if (it.taskId == superTask.taskId) {
                    queued = it
                    return@forEach
                }
            }
            if (queued == null) {
                // 加入队列中等待下载
                waitingTaskQueue.offer(superTask)
            }
            superTask.update()
            superTask.refreshUiProgress()
        } else {
            superTask.status = "connecting"
            superTask.refreshUiProgress()
            superTask.Log("runningTaskCount = ${SuperDownload.getDownloadingTaskCount()}, start Downloading!")

            // The wake and wifi locks are taken only for a task that really starts; the pause,
            // delete, fail and success paths release them.
            superTask.acquireWakeLock()
            superTask.acquireWifiLock()

            if (isResume) {
                startDownload(superTask, true)
            } else {
                // -1 means no network type recorded yet
                val curNetwork = NetworkType.getCurNetworkType()
                if (superTask.lastNetworkType == -1) {
                    superTask.lastNetworkType = curNetwork
                    superTask.networkChange = NetworkChange.NO_CHANGE
                }
                // prepareDownload becomes the detector's success callback and refreshFail its
                // failure callback, both run on OkHttp's thread.
                rangeSupportDetector(superTask, ::prepareDownload, ::refreshFail)
            }
        }
    }

    /**
     * A resume goes ahead only once every fragment thread has stopped after the pause. If not, the
     * request is only logged and the user must resume again.
     */
    private fun resumeTask(superTask: SuperTask?, isResume: Boolean = true) {
        superTask?.let {
            // all() stops at the first false, so fragments after it are not visited. For fragments
            // [done, busy, no response], the third keeps its flag. An empty list counts as all
            // done.
            val allFragmentsDone: Boolean = it.cachedFragmentList.all { fragment ->
                it.Log("fragmentId = ${fragment.fragmentId}, actionDoneAfterPaused = ${fragment.actionDoneAfterPaused}", Log.DEBUG)
                // a fragment that got no response yet has no pause action to wait for
                if (fragment.response == null) {
                    fragment.actionDoneAfterPaused = true
                    it.Log("fragmentId = ${fragment.fragmentId}, did not get response yet, set actionDoneAfterPaused = true", Log.DEBUG)
                }

                fragment.actionDoneAfterPaused
            }

            if (allFragmentsDone) {
                // 删除等待队列中的该任务
                val queued = waitingTaskQueue.find { waiting ->
                    it.taskId == waiting.taskId
                }
                if (queued != null) {
                    waitingTaskQueue.remove(queued)
                }

                // 防止用户快速重复点击暂停和继续下载
                it.resuming = true

                download(it, isResume)
            } else {
                it.Log("Resume too quick! Pause action was NOT done yet.", Log.WARN)
            }
        }
    }

    private fun startDownload(superTask: SuperTask, isResume: Boolean = false) {
        try {
            if (!isResume) {
                // Fragments still incomplete in the database are used first, so a task that is
                // started again continues from its stored positions.
                var cachedFragmentList: List<Fragment> = SuperDownload.fragmentDao.getUnCompleteFragment(superTask.taskId)
                if (cachedFragmentList.isEmpty()) {
                    // 拿到当前可继续使用的fragment集，一个fragment占用一个线程下载
                    cachedFragmentList = superTask.getFragmentList()

                    // 将fragment全部保存到数据库中
                    SuperDownload.db.runInTransaction {
                        cachedFragmentList.forEach {
                            // Each fragment is saved in one transaction, and save() returns its
                            // row id, which becomes its fragmentId.
                            it.fragmentId = it.save()
                        }
                    }
                }
                superTask.cachedFragmentList = cachedFragmentList
            }

            // 逐个下载每一个fragment，使用线程池
            superTask.cachedFragmentList.subList(0, superTask.cachedFragmentList.size.coerceAtMost(DownloadConfig.THREAD_COUNT_PER_TASK)).forEach {
                threadPoolExecutor.submit {
                    downloadByRange(superTask, it, isResume)
                }
            }
        } catch (e: Exception) {
            superTask.Log("startDownload exception = ${e.message}", Log.ERROR)
            // A failure here has no fragment, so refreshFail fails the whole task.
            refreshFail(superTask, null, e.getErrorReason())
        }
    }

    /**
     * Runs on OkHttp's callback thread as the detector's success callback. File() never returns
     * null, so the let block always runs.
     */
    private fun prepareDownload(superTask: SuperTask) {
        superTask.Log("packageName = ${superTask.packageName}, mTotal = ${superTask.totalBytes}")
        val localStorageFile: File? = File(superTask.localStorageFileUri)
        localStorageFile?.let {
            if (!localStorageFile.exists()) {
                localStorageFile.createNewFile()
            }

            // "rwd" mode writes file content synchronously to storage. The length is totalBytes,
            // which is 0 when the size is still unknown.
            val randomAccessFile = RandomAccessFile(localStorageFile, "rwd")
            try {
                randomAccessFile.setLength(superTask.totalBytes)
                randomAccessFile.preAllocateSpace(superTask)
            } finally {
                randomAccessFile.close()
            }
            startDownload(superTask)
        }
    }

    // this can only run in background worker thread since it blocks for some time.
    private fun downloadByRange(superTask: SuperTask, fragment: Fragment, isResume: Boolean = false) {
        synchronized(superTask) {
            // Several fragment threads can see the deletion; deletedMsgSent, checked under the
            // lock, makes only one of them send DeleteMsg.
            if (superTask.deletedByUser && !superTask.deletedMsgSent) {
                superTask.deletedMsgSent = true
                DeleteMsg(superTask).send()
                return
            }
        }

        if (superTask.status == "paused") {
            superTask.status = "connecting"
            superTask.refreshUiProgress()
        }

        // false marks this fragment as busy, so resumeTask waits until the thread marks it done
        // again.
        fragment.actionDoneAfterPaused = false
        fragment.status = "connecting"
        fragment.update()
        superTask.Log("threadId = ${Thread.currentThread().id}, fragment with fragmentId = ${fragment.fragmentId}...")

        // 断点下载，一个fragment对应一个下载线程
        val request = Request.Builder().url(superTask.uri!!).apply {
            addHeader("Connection", "keep-alive")

            if (superTask.ifSupportRange()) {
                // HTTP byte ranges include both ends: currentPosition 1000 and endPosition 1999
                // ask for "bytes=1000-1999", which is 1000 bytes.
                addHeader("range", "bytes=${fragment.currentPosition}-${fragment.endPosition}")
            }

            // A failed header lookup is only logged; the request goes out without those headers.
            try {
                // 添加header信息
                SuperDownload.headerDao.getHeaders(superTask.taskId)?.forEach {
                    addHeader(it.header, it.value)
                }
            } catch (e: Exception) {
                superTask.Log("add headers exception = ${e.message}", Log.ERROR)
            }
        }.build()

        val call: Call = DownloadClient.getClient().newCall(request)
        // Checked after the call is built but before it runs, so a pause made while the job waited
        // in the pool opens no connection.
        if (superTask.pausedByUser) {
            superTask.Log("fragmentId = ${fragment.fragmentId}, pausedByUser before network request!", Log.DEBUG)
            PauseMsg(superTask, fragment).send()
            return
        }

        try {
            // reuse the cached inputStream and randomAccessFile when resuming
            val cachedFragment = superTask.getCachedFragment(fragment.fragmentId)
            // On resume, the stream of the earlier connection is read further with no new request,
            // as long as canResueStream allows it and the cached fragment still has one.
            if (isResume && superTask.canResueStream() && cachedFragment?.inputStream != null) {
                superTask.Log("resume with same inputStream!")
                doOnSuccess(superTask, cachedFragment, cachedFragment.inputStream!!, cachedFragment.randomAccessFile!!)
            } else {
                if (superTask.reason == 1008) { superTask.reason = null }

                //获得Response对象
                val response = call.execute()
                fragment.response = response

                //处理Response对象
                if (response.isSuccessful) {
                    superTask.Log("threadId = ${Thread.currentThread().id}, fragment with fragmentId = ${fragment.fragmentId}, get response!")

                    // fill in the file size for a single fragment, single thread download
                    if (superTask.totalBytes == 0L && superTask.fragmentCount == 1 && superTask.threadCount == 1) {
                        superTask.Log("totalBytes = 0, both fragmentCount and threadCount = 1, fill file size before real download!")
                        superTask.totalBytes = response.header("Content-Length", "0")?.toLong() ?: 0
                        superTask.update()
                    }

                    // Stored so onDestroy can cancel this call.
                    superTask.subCallMap.put(fragment.fragmentId, call)

                    //将返回结果转化为流，并写入文件
                    val inputStream = response.body?.byteStream()!!
                    // Each fragment opens its own RandomAccessFile on the same path, so each
                    // thread can seek on its own.
                    val randomAccessFile = RandomAccessFile(File(superTask.localStorageFileUri), "rwd")
                    fragment.inputStream = inputStream
                    fragment.randomAccessFile = randomAccessFile

                    doOnSuccess(superTask, fragment, inputStream, randomAccessFile)
                } else {
                    if (response.code == 416) {
                        superTask.Log("threadId = ${Thread.currentThread().id}, fragmentId = ${fragment.fragmentId}, response code = ${response.code}, do nothing", Log.WARN)
                        // A 416 is neither counted as a failure nor retried; only the fragment is
                        // marked done.
                        fragment.actionDoneAfterPaused = true
                    } else {
                        superTask.Log("threadId = ${Thread.currentThread().id}, fragmentId = ${fragment.fragmentId}, response code = ${response.code}", Log.ERROR)
                        refreshFail(superTask, fragment, 1002)
                        fragment.actionDoneAfterPaused = true
                    }
                    response.close()
                }
            }
        } catch (e: Exception) {
            // The exception is always reported to the message thread, which sets statuses; this
            // thread decides only whether to keep going.
            ExceptionMsg(superTask, fragment, e).send()

            if (superTask.canContinueDownload() && !e.canCausePause()) {
                // A non-pausing error retries the same fragment on this thread, or moves to the
                // next one if this fragment is already successful; otherwise the thread ends and
                // the locks are released.
                downloadNextFragment(superTask, if (fragment.status == "successful") null else fragment)
            } else {
                superTask.releaseWakeLock()
                superTask.releaseWifiLock()
            }
        }
    }

    /**
     * Runs on the current worker thread, so one thread works through fragments one after another.
     * With null, the next fragment to start comes from the database.
     */
    private fun downloadNextFragment(superTask: SuperTask, fragment: Fragment? = null) {
        val nextFragment: Fragment? = synchronized(superTask) {
            try {
                fragment ?: SuperDownload.fragmentDao.get1st2StartFragment(superTask.taskId)
            } catch (e: Exception) {
                superTask.Log("get1st2StartFragment exception = ${e.message}", Log.ERROR)
                null
            }
        }

        // Null means nothing is left to start, or the lookup failed; either way this thread ends.
        if (nextFragment == null) {
            superTask.Log("threadId = ${Thread.currentThread().id}, found no next fragment to download!")
        } else {
            superTask.Log("threadId = ${Thread.currentThread().id}, continue next fragment ${nextFragment.fragmentId}, fragment.status = ${nextFragment.status}...")
            downloadByRange(superTask, nextFragment)
        }
    }

    // runs on a background worker thread, since reading the stream blocks.
    private fun doOnSuccess(superTask: SuperTask, fragment: Fragment,
                            inputStream: InputStream, randomAccessFile: RandomAccessFile) {
        // 由于存在在连接过程中进行暂停操作，需要先判断该fragment的状态
        synchronized(superTask) {
            try {
                // The database row is read again because a pause or another thread may have
                // changed the fragment since the request went out. A missing row ends the method,
                // and `return` inside the try leaves doOnSuccess.
                val targetFragment = SuperDownload.fragmentDao.getFragmentById(fragment.fragmentId, superTask.taskId)
                    ?: return
                // A row already downloading or successful belongs to another thread or is
                // finished. A paused task writes nothing, and only a user pause is reported with
                // PauseMsg.
                if (targetFragment.status == "downloading" || targetFragment.status == "successful"
                    || superTask.status == "paused") {
                    if (superTask.status == "paused" && superTask.pausedByUser) {
                        superTask.Log("fragmentId = ${fragment.fragmentId}, pausedByUser in while start!", Log.DEBUG)
                        PauseMsg(superTask, fragment).send()
                        return
                    }
                    superTask.Log("threadId = ${Thread.currentThread().id}, superTask.status = ${superTask.status}, fragment.status = ${fragment.status}, do nothing for doOnSuccess!")
                    return
                }
                superTask.status = "downloading"
                superTask.refreshUiProgress()

                fragment.status = "downloading"
                fragment.update()
            } catch (e: Exception) {
                superTask.Log("getFragmentById exception! fragment.fragmentId = ${fragment.fragmentId}, e = ${e.message}")
            }
        }

        var len: Int
        val buffer = ByteArray(8192)
        // Each fragment writes at its own offset, so fragment threads share one file without
        // overlapping.
        randomAccessFile.seek(fragment.currentPosition) //随机写，实现多线程同时写

        len = inputStream.read(buffer)
        // Starts the one-second window the message thread uses to throttle refreshes.
        superTask.startTime = System.currentTimeMillis()
        // no content, fragment is complete
        if (len == -1) {
            ProgressMsg(superTask, fragment, len).send(MSG_TYPE_FRAGMENT_COMPLETE)
            downloadNextFragment(superTask)
        } else {
            // Before each write the loop checks, in order, deletion, invalid file, invalid space,
            // user pause and the waiting state; each of these ends the loop after at most one more
            // chunk.
            while (len > 0) {
                if (superTask.deletedByUser) {
                    synchronized(superTask) {
                        if (!superTask.deletedMsgSent) {
                            superTask.deletedMsgSent = true
                            DeleteMsg(superTask).send()
                        }
                        return
                    }
                }

                if (!superTask.validFile) {
                    InvalidFileMsg(fragment).send()
                    return
                }
                if (!superTask.validSpace) {
                    InvalidSpaceMsg(fragment).send()
                    return
                }

                // write the chunk already read, then stop for the pause
                if (superTask.pausedByUser) {
                    superTask.Log("fragmentId = ${fragment.fragmentId}, pausedByUser in while start!", Log.DEBUG)
                    // The chunk already read is written and counted before stopping; otherwise its
                    // bytes would be lost, since currentPosition advances only through
                    // ProgressMsg.
                    randomAccessFile.write(buffer, 0, len)
                    ProgressMsg(superTask, fragment, len).send(MSG_TYPE_IN_PROGRESS)
                    PauseMsg(superTask, fragment).send()
                    return
                }

                // A task moved back to waiting keeps the chunk and stops its thread.
                if (superTask.status == "waiting") {
                    randomAccessFile.write(buffer, 0, len)

                    ProgressMsg(superTask, fragment, len).send(MSG_TYPE_IN_PROGRESS)
                    return
                }

                randomAccessFile.write(buffer, 0, len)

                ProgressMsg(superTask, fragment, len).send(MSG_TYPE_IN_PROGRESS)

                // A read of 0 would also end the while loop, but only -1 sends completion and
                // starts the next fragment.
                len = inputStream.read(buffer)
                if (len == -1) {
                    ProgressMsg(superTask, fragment, len).send(MSG_TYPE_FRAGMENT_COMPLETE)
                    downloadNextFragment(superTask)
                }
            }
        }
    }

    /**
     * Runs on the message thread under the task lock and inside one transaction, so the task and
     * fragment statuses change together.
     */
    private fun handleException(superTask: SuperTask, fragment: Fragment?, exception: Exception) {
        synchronized(superTask) {
            SuperDownload.db.runInTransaction {
                when {
                    exception.canCausePause() || superTask.pausedByUser
                    -> {
                        superTask.status = "paused"
                    }

                    else -> {
                        // A non-pausing error leaves the task running, since its worker retries,
                        // and a waiting task stays waiting.
                        superTask.status = if (superTask.status == "waiting") {
                            "waiting"
                        } else {
                            "downloading"
                        }
                    }
                }

                superTask.reason = exception.getErrorReason()
                // exceptionRefreshed is set once and never cleared here; refreshDownloading then
                // shows the task as paused. download() resets it.
                if (!superTask.exceptionRefreshed && exception.canCausePause()) {
                    superTask.exceptionRefreshed = true
                }
                superTask.refreshUiProgress()

                fragment?.let {
                    // The fragment is marked failed, or waiting, for an error that is retried, and
                    // paused when the task is pausing.
                    it.status = if (!exception.canCausePause() && !superTask.pausedByUser) {
                        if (superTask.status == "waiting") "waiting" else "failed"
                    } else {
                        "paused"
                    }
                    it.reason = exception.getErrorReason()
                    it.save()
                }
            }
        }
    }

    private fun printExceptionLog(superTask: SuperTask, exception: Exception, fragment: Fragment?) {
        superTask.Log("exception! networkType = ${NetworkType.getCurrntNetworkName()}", Log.ERROR)
        // The order matters: ConnectException is a SocketException, which is an IOException, so
        // the more specific cases must come first.
        when (exception) {
            is ConnectException -> {
                superTask.Log("ConnectException = ${exception.message}", Log.ERROR)
            }
            is SocketException -> {
                // 手动停止了请求，或者请求过程中网络断开
                superTask.Log("SocketException = ${exception.message} due to pause/cancel the request" +
                        " by manually or network issue! fragmentId = ${fragment?.fragmentId}", Log.ERROR)
            }
            is IOException -> {
                superTask.Log("IOException = ${exception.message}, fragmentId = ${fragment?.fragmentId}", Log.ERROR)
            }
            else -> {
                superTask.Log("Exception = ${exception.message}", Log.ERROR)
            }
        }
        exception.printStackTrace()
    }


    // 刷新进度或者状态
    private fun refreshDownloading(superTask: SuperTask, fragment: Fragment) {
        // Called only from refreshDownloadingWithCheck on the message thread.
        synchronized(superTask) {
            SuperDownload.db.runInTransaction {
                if (superTask.currentBytes >= superTask.totalBytes) {
                    // The status check makes the success steps run only once, even though later
                    // fragment messages arrive after currentBytes reaches totalBytes.
                    if (superTask.status != "successful") {
                        superTask.refreshUiProgress(superTask.totalBytes, "successful")
                        superTask.Log("task download successful! runningTaskCount = ${SuperDownload.getDownloadingTaskCount()}")

                        // 看队列中是否还有下载任务
                        resumeTaskFromWaitingQueue()
                        notifyDownloadComplete(superTask)

                        superTask.releaseWakeLock()
                        superTask.releaseWifiLock()
                    }
                } else {
                    notifyDownloadProgress(superTask)

                    // A user pause or an exception pause keeps the UI at paused even while the
                    // last chunks are still being counted.
                    if (superTask.pausedByUser || superTask.exceptionRefreshed) {
                        superTask.refreshUiProgress(superTask.currentBytes, "paused")
                    } else {
                        superTask.refreshUiProgress(superTask.currentBytes, "downloading")
                    }
                }

                // Because of the decrement, a fragment spanning 0..999 whose 1000 bytes have all
                // arrived has currentPosition 1000, which is stored as 999.
                if (fragment.currentPosition >= fragment.endPosition) {
                    // fragment下载完毕
                    fragment.currentPosition--
                    fragment.status = "successful"
                } else {
                    fragment.status = "downloading"
                }

                // 无论有没有下载完成都需要更新一下这个
                fragment.lastModifyTimeStamp = System.currentTimeMillis()
                fragment.update()
            }
        }
    }

    private fun refreshDownloadingWithCheck(superTask: SuperTask, fragment: Fragment) {
        // 下载过程中手动删除了文件
        if (superTask.status != "failed" && (!superTask.checkFileExists()) && !superTask.invalidFileRefreshed) {
            superTask.invalidFileRefreshed = true
            superTask.refreshUiProgress(superTask.currentBytes, "failed")
            // 下载过程中手动清理了空间
        } else if (superTask.status != "failed" && (!superTask.checkSpaceEnough()) && !superTask.invalidSpaceRefreshed) {
            superTask.invalidSpaceRefreshed = true
            superTask.refreshUiProgress(superTask.currentBytes, "failed")
        } else if (superTask.status == "failed") {
            superTask.Log("receiving subsequent fragment failed message, ignore!")
        } else if (superTask.status == "waiting") {
            // Progress is still counted, but the status stays waiting.
            superTask.Log("receive fragment ${fragment.fragmentId} is still downloading in waiting status, might be a quick pause/resume case!", Log.WARN)
            notifyDownloadProgress(superTask)
            superTask.refreshUiProgress(superTask.currentBytes, "waiting")
        } else {
            // 没有异常情况下的正常刷新
            refreshDownloading(superTask, fragment)
        }
    }

    // 更新fragment为失败状态，失败的fragment足够多时任务也失败
    private fun refreshFail(superTask: SuperTask, fragment: Fragment?, reason: Int) {
        // Failures are counted even with a null fragment, such as a failed HEAD request or a
        // startDownload exception.
        synchronized(superTask) {
            SuperDownload.db.runInTransaction {
                fragment?.let {
                    it.status = "failed"
                    it.reason = reason
                    it.save()
                }
                superTask.fragmentFailCount++

                // other fragments may still succeed while connecting
                if (superTask.fragmentFailCount < superTask.fragmentCount && superTask.status == "connecting" && reason == 1002) {
                    superTask.Log("${superTask.fragmentFailCount} fragment failed in total, still have chance to download success ...", Log.WARN)
                } else {
                    if (reason == 1002) {
                        superTask.Log("${superTask.fragmentFailCount} fragment failed in total! current task status = ${superTask.status}, refreshFail superTask!", Log.ERROR)
                    }

                    superTask.status = "failed"
                    superTask.reason = reason
                    superTask.refreshUiProgress(reason)

                    superTask.releaseWakeLock()
                    superTask.releaseWifiLock()
                }
            }
        }
    }

    private fun handlePausedByUser(superTask: SuperTask, fragment: Fragment) {
        synchronized(superTask) {
            SuperDownload.db.runInTransaction {
                fragment.status = "paused"
                fragment.update()

                // Every fragment thread sends its own PauseMsg; pausedMsgSent lets only the first
                // do the queue handling. download() resets it.
                if (!superTask.pausedMsgSent) {
                    superTask.pausedMsgSent = true
                    handleWaitingQueueAfterPause(superTask)
                }

                // The fragment counts as done only after its status is stored, so resumeTask
                // cannot start again before that.
                fragment.actionDoneAfterPaused = true
                superTask.Log("fragmentId = ${fragment.fragmentId}, pausedByUser in while end!", Log.DEBUG)
            }
        }
    }

    private fun handleWaitingQueueAfterPause(superTask: SuperTask, exceptionCausePause: Boolean = false) {
        var notExist = true
        if (!waitingTaskQueue.isNullOrEmpty()) {
            waitingTaskQueue.forEach {
                if (it.taskId == superTask.taskId) {
                    notExist = false
                    return@forEach
                }
            }
        }

        // A task already in the queue is not added twice; otherwise a user-paused task, a task the
        // network no longer allows, or one paused by an exception goes to the head.
        if (notExist && superTask.needPush2WaitQueue(exceptionCausePause)) {
            waitingTaskQueue.offerFirst(superTask)
            superTask.Log("handleWaitingQueueAfterPause runningTaskCount = ${SuperDownload.getDownloadingTaskCount()}")
        }

        // 看队列中是否还有下载任务
        if (superTask.pausedByUser) {
            resumeTaskFromWaitingQueue()
        }
    }
}


/**
 * A task is eligible if the system paused it or it is waiting, and only while the current network
 * fits allowedOverMetered.
 */
fun SuperTask.canAutoResumeFromQueue(): Boolean {
    return ((status == "paused" && !pausedByUser) || status == "waiting")
            && NetworkType.allowDownload(allowedOverMetered)
}

/**
 * Decides whether a worker retries after an exception; a user pause or a network that is not
 * allowed ends the thread.
 */
fun SuperTask.canContinueDownload(): Boolean {
    return !pausedByUser &&
            NetworkType.allowDownload(allowedOverMetered) &&
            (status == "paused" || status == "downloading")
}

/**
 * The network is read at each call, so the same exception can be classed differently by the worker
 * and by the message thread if the network changes in between.
 */
fun Exception.canCausePause(): Boolean {
    return if (message == null) {
        false
    } else {
        // On wifi (2) no exception counts as pause-causing, so all errors are retried while
        // canContinueDownload holds. On other networks "Unable to resolve host" returns true, for
        // example, and the task pauses.
        when (NetworkType.getCurNetworkType()) {
            2 -> {
                false
            }

            else -> {
                when {
                    message!!.contains("stream was reset: CANCEL")
                            || message!!.contains("Software caused connection abort")
                            || message!!.contains("Failed to connect to")
                            || message!!.contains("Unable to resolve host")
                            || message!!.contains("ETIMEDOUT")
                            || message!!.contains("I/O error during system call")
                    -> {
                        true
                    }
                    else -> {
                        false
                    }
                }
            }
        }
    }
}

/**
 * Iterates the live values view; ConcurrentHashMap iterators never throw
 * ConcurrentModificationException and may or may not see changes made during the loop.
 */
fun <K, V> ConcurrentHashMap<K, V>.forEachValue(action: (value: V) -> Unit) {
    for (value in values) {
        action(value)
    }
}

fun Exception.getErrorReason(): Int {
    // Same order as printExceptionLog: a ConnectException maps to 1004, not to 1005 or 1006.
    return when (this) {
        is ConnectException -> {
            1004
        }

        is SocketException -> {
            1005
        }

        is IOException -> {
            1006
        }

        else -> {
            1000
        }
    }
}

@Throws(IOException::class)
fun RandomAccessFile.preAllocateSpace(superTask: SuperTask) {
    val fileSize = length()
    try {
        // posix_fallocate reserves disk blocks for bytes 0 to fileSize, so running out of space
        // shows up now and not part-way through a download.
        Os.posix_fallocate(this.fd, 0, fileSize)
    } catch (e: Throwable) {
        if (e is ErrnoException) {
            // If the kernel or filesystem lacks fallocate, ftruncate at least sets the size,
            // though it reserves no blocks.
            if (e.errno == OsConstants.ENOSYS
                || e.errno == OsConstants.ENOTSUP
            ) {
                superTask.Log(
                    "fallocate() not supported; falling back to ftruncate()",
                    Log.WARN
                )
                try {
                    Os.ftruncate(this.fd, fileSize)
                } catch (e1: Throwable) {
                    superTask.Log(
                        "It can't pre-allocate length($fileSize) on the sdk version(${Build.VERSION.SDK_INT}), because of ${e1.message}",
                        Log.ERROR
                    )
                }
            } else {
                superTask.Log(
                    "It can't pre-allocate length($fileSize) on the sdk version(${Build.VERSION.SDK_INT}), because of ${e.message}",
                    Log.ERROR
                )
            }
        } else {
            // Every failure is only logged; nothing is rethrown, so preparation goes on without
            // preallocated space.
            superTask.Log(
                "It can't pre-allocate length($fileSize) on the sdk version(${Build.VERSION.SDK_INT}), because of ${e.message}",
                Log.ERROR
            )
        }
    }
}

/**
 * True if the user paused, the current network is not allowed for this task, or an exception
 * caused the pause.
 */
fun SuperTask.needPush2WaitQueue(exceptionCausePause: Boolean = false): Boolean {
    return pausedByUser || !NetworkType.allowDownload(allowedOverMetered) || exceptionCausePause
}

