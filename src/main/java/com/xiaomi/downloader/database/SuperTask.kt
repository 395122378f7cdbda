/*
 * Holds one download task as a Room row, together with in-memory state that the download engine
 * uses while the task runs, such as locks, cached fragments, network flags and range flags.
 * Constructor fields not marked @Ignore are written back through update(), which passes the whole
 * object to superTaskDao. Byte ranges for fragments are planned from totalBytes, currentBytes and
 * rangeSupportChange, and amendDownloadPosition rebuilds currentBytes from the saved fragments.
 * Progress reaches the UI as a ProgressInfo posted on the main looper to the listener registered
 * for this taskId in SuperDownload.refreshListenerMap.
 */
package com.xiaomi.downloader.database

import android.annotation.SuppressLint
import android.content.Context
import android.net.Uri
import android.net.wifi.WifiManager
import android.os.Handler
import android.os.Looper
import android.os.PowerManager
import android.os.StatFs
import android.util.Log
import androidx.room.Entity
import androidx.room.Ignore
import androidx.room.PrimaryKey
import com.xiaomi.downloader.MediaType
import com.xiaomi.downloader.ProgressInfo
import com.xiaomi.downloader.SuperDownload
import com.xiaomi.downloader.connectivity.NetworkChange
import com.xiaomi.downloader.service.DownloadConfig
import com.xiaomi.downloader.service.RangeSupport
import com.xiaomi.downloader.service.RangeSupportChange
import okhttp3.Call
import java.io.File
import java.util.concurrent.ConcurrentHashMap

/**
 * 下载任务实体，同时挂载了一些任务级别的与下载逻辑强相关的属性
 */
@Entity
data class SuperTask(
    var uri: String? = null,
    var localFileUri: String? = null, // 文件保存路径
    var allowedOverMetered: Boolean = true, // 是否允许计费网络下载
    var mimeType: String = "application/vnd.android.package-archive", // 文件类型
    var totalBytes: Long = 0, // 任务总字节数
    @Volatile var currentBytes: Long = 0, // 任务已下载字节数
    var notificationVisibility: Boolean = true, // 通知是否可见

    var fileIconUri: String? = null, // 文件icon Uri
    var title: String? = null,
    var description: String? = null,
    var packageName: String? = null, // 外部调用者的包名

    @Volatile var status: String = "pending", // 任务状态
    var reason: Int? = null, // 任务状态附带原因
    @Ignore @Volatile var deletedByUser: Boolean = false, // 是否被用户删除
    @Ignore @Volatile var deletedMsgSent: Boolean = false, // 删除消息是否发送
    @Volatile var pausedByUser: Boolean = false, // 是否被用户暂停
    @Ignore @Volatile var pausedMsgSent: Boolean = false, // 暂停消息是否发送
    @Ignore @Volatile var resuming: Boolean = false, // 恢复中
    @Ignore @Volatile var validFile: Boolean = true, // 文件是否有效（未被删除）
    @Ignore @Volatile var validSpace: Boolean = true, // 空间是否足够
    @Ignore @Volatile var invalidFileRefreshed: Boolean = false, // 文件被意外删除是否已经刷新过
    @Ignore @Volatile var invalidSpaceRefreshed: Boolean = false, // 空间不足是否已经刷新过
    var visibleInDownloadsUi: Boolean = true, // 是否展示于系统下载列表


    var lastModifyTimeStamp: Long = 0, // 最近一次变更的时间戳

    /* ----- 进程内生效的字段（不持久化）---- */
    @Ignore var originRangeSupport: RangeSupport = RangeSupport.UNKNOWN, // 服务器是否支持断点续传
    @Ignore var threadCount: Int = DownloadConfig.THREAD_COUNT_PER_TASK, // 线程数
    @Ignore var fragmentCount: Int = threadCount, // fragment个数
    @Ignore var cachedFragmentList: List<Fragment> = listOf(), // 分片缓存列表
    @Ignore var lastNetworkType: Int = -1, // 前一次的网络类型
    @Ignore var networkChange: NetworkChange = NetworkChange.UNKNOWN, // 网络变化类型
    @Ignore val subCallMap: ConcurrentHashMap<Long, Call> = ConcurrentHashMap(), // fragment与call的映射表
    @Ignore var notifyLastProgress: Int = 0, // 用于判断arrive status时通知是否变化
    @Ignore var notifyId: Int = 0, // 通知ID
    @Ignore var wakeLock: PowerManager.WakeLock? = null, // 唤醒锁
    @Ignore var wifiLock: WifiManager.WifiLock? = null, // WiFi锁
    @Ignore var speed: Long = 0, // 下载速度
    @Ignore var startTime: Long = 0, // 下载开始时间 ts
    @Ignore var endTime: Long = 0, // 下载结束时间 ts
    @Ignore @Volatile var exceptionRefreshed: Boolean = false, // 服务器异常是否已经刷新
    @Ignore var rangeDetectCount: Int = 0, // range判断次数
    @Ignore @Volatile var fragmentFailCount: Int = 0, // fragment错误次数
    @Ignore var rangeSupportChange: RangeSupportChange = RangeSupportChange.UNCHANGED // 下载过程中range支持状态
) {
    // Declared in the class body, so taskId is not part of the data class's equals, hashCode or
    // copy. It stays 0 until Room assigns an id on insert, and a file name built before then gets
    // the prefix "0".
    @PrimaryKey(autoGenerate = true)
    var taskId: Long = 0

    // Uses the app-specific external files dir, or filesDir when that is null, and mkdir creates
    // only the last "super_download" level. The path is stored in localFileUri and persisted, so
    // later reads of localStorageFileUri reuse it. For example, taskId 42 and a uri ending in
    // "app.apk" give ".../super_download/42_app.apk".
    private fun getDefaultStorageFileUri(): String {
        val parentDir = (SuperDownload.context.getExternalFilesDir(null) ?: SuperDownload.context.filesDir!!).absolutePath + "/super_download"
        Log("getDefaultStorageFileUri(), parentDir = $parentDir")
        val parentFile = File(parentDir)
        if (!parentFile.exists()) {
            parentFile.mkdir()
        }
        // lastPathSegment can be null, for example when the path is empty, and then the file name
        // is the bare taskId.
        val uniqueName = Uri.parse(uri).lastPathSegment
        // 文件名前面加上任务ID
        val newFileName = getNewFileName("$taskId", uniqueName)
        localFileUri = "$parentDir/$newFileName"
        update()
        return  "$parentDir/$newFileName"
    }

    private fun getNewFileName(prefix: String, fileName: String?): String {
        // 如果无法获取到文件名，则以任务ID作为文件名
        if (fileName == null) {
            return prefix.getSafeFileName()
        }
        return "${prefix}_${fileName}".getSafeFileName()
    }

    // An extension is added only when the name has no dot at all. "42_app.apk" is kept as it is,
    // while "42" gets the extension that MediaType.sMimeTypeMap maps to mimeType, or stays without
    // one, with an error logged, if the mime type is not in that map.
    private fun String.getSafeFileName(): String {
        var fileName = this // 使用新的变量 fileName，避免直接修改形参
        if (!fileName.contains(".")) {
            // 如果文件名没有扩展名，尝试根据 mimeType 添加扩展名
            val extension = mimeType.run { MediaType.sMimeTypeMap[this] }
            if (extension != null) {
                fileName += ".$extension"
            } else {
                Log("getSafeFileName() unknown mimeType", Log.ERROR)
            }
        }
        return fileName
    }

    // Gives the byte span that getFragmentList divides: only the remaining bytes after a switch to
    // range support, otherwise the full totalBytes.
    private fun getTotalBytesLeft(): Long {
        return when (rangeSupportChange) {
            RangeSupportChange.UNCHANGED, RangeSupportChange.TO_NOT_SUPPORT -> totalBytes
            RangeSupportChange.TO_SUPPORT -> totalBytes - currentBytes
        }
    }

    // Inside this method, Log.v and the other calls resolve to android.util.Log. A level outside
    // the five listed is dropped without output.
    fun Log(msg: String, level: Int = Log.INFO) {
        when (level) {
            Log.VERBOSE -> Log.v("SuperDownload", "taskId = $taskId, $msg")
            Log.DEBUG -> Log.d("SuperDownload", "taskId = $taskId, $msg")
            Log.INFO -> Log.i("SuperDownload", "taskId = $taskId, $msg")
            Log.WARN -> Log.w("SuperDownload", "taskId = $taskId, $msg")
            Log.ERROR -> Log.e("SuperDownload", "taskId = $taskId, $msg")
        }
    }

    // Idempotent: the lock is created and acquired only while wakeLock is null. It has no timeout,
    // so it is held until releaseWakeLock.
    fun acquireWakeLock() {
        if (wakeLock == null) {
            val powerManager = SuperDownload.context.getSystemService(Context.POWER_SERVICE) as PowerManager
            wakeLock = powerManager.newWakeLock(
                PowerManager.ON_AFTER_RELEASE or PowerManager.PARTIAL_WAKE_LOCK,
                "DownloadService:"
            )
            wakeLock?.apply {
                acquire()
            }
        }
    }

    // 需要权限 <uses-permission android:name="android.permission.WAKE_LOCK" />
    @SuppressLint("WifiManagerLeak")
    fun acquireWifiLock() {
        if (wifiLock == null) {
            val wifiManager =
                SuperDownload.context.getSystemService(Context.WIFI_SERVICE) as WifiManager
            wifiLock = wifiManager.createWifiLock(WifiManager.WIFI_MODE_FULL_HIGH_PERF, "DownloadService")
            wifiLock?.apply {
                acquire()
            }
        }
    }

    // endPosition is inclusive, so a finished fragment adds one extra byte. Fragments 0..99 with
    // current 99 and 100..199 with current 150 give 100 + 50 = 150 bytes, which is then persisted.
    fun amendDownloadPosition() {
        val fragmentList = SuperDownload.fragmentDao.getFragmentList(taskId)
        var latestBytes = 0L
        fragmentList.forEach { frag ->
            val fragIncrement = frag.currentPosition - frag.startPosition + (if (frag.currentPosition >= frag.endPosition) 1 else 0)
            latestBytes += fragIncrement
        }
        currentBytes = latestBytes
        update()
        return
    }

    // Reads reason from the stored row, not from this object. The codes 1007 and 1008 are those
    // set by checkSpaceEnough and checkFileExists. If the row is missing, only the network check
    // decides, and a DAO exception gives false.
    fun canResueStream(): Boolean {
        val latestTask = try {
            SuperDownload.superTaskDao.getTaskById(taskId)
        } catch (e: Exception) {
            Log("getTaskById exception = ${e.message}" + "!", Log.ERROR)
            return false
        }
        val networkNoChange = networkChange == NetworkChange.NO_CHANGE
        val fileNotExist = (latestTask?.reason == 1008)
        val spaceNotEnough = (latestTask?.reason == 1007)
        return !fileNotExist && !spaceNotEnough && networkNoChange
    }

    // 检查文件是否存在（文件有可能被用户删除）
    // 如果有外部访问/修改文件行为，建议定时检查文件
    fun checkFileExists(): Boolean {
        // validFile latches: once the file was found missing, later calls return false without
        // touching the disk.
        if (!validFile) {
            return false
        }
        val localFileExists = File(localFileUri.toString()).exists()
        // These field changes are made only in memory; nothing here persists them or notifies
        // listeners.
        if (!localFileExists) {
            Log("localFileUri = $localFileUri" + " does not exists!", Log.ERROR)
            status = "failed"
            reason = 1008
            currentBytes = 0
            validFile = false
        }
        return validFile
    }

    // 检查空间是否足够
    // 如果有外部访问/修改文件行为，建议定时检查
    fun checkSpaceEnough(): Boolean {
        // validSpace latches like validFile, so a single failed check keeps this method returning
        // false.
        if (!validSpace) {
            return false
        }
        val enough = enoughSpace()
        // Unlike the missing-file case, currentBytes is left unchanged.
        if (!enough) {
            Log("not enough disk space!", Log.ERROR)
            status = "failed"
            reason = 1007
            validSpace = false
        }
        return validSpace
    }

    // Deletes by id only; failures are logged and swallowed, and the in-memory fields are kept.
    fun delete() {
        try {
            SuperDownload.superTaskDao.delete(taskId)
        } catch (e: Exception) {
            Log("superTask delete exception = ${e.message}", Log.ERROR)
        }
    }

    // Compares free space with the full totalBytes, not the remaining bytes, and needs strictly
    // more. Reading localStorageFileUri may create and persist the default path. Any exception
    // counts as not enough space.
    fun enoughSpace(): Boolean {
        return try {
            val localPath = File(localStorageFileUri).parent!!
            val localDir = File(localPath)
            if (!localDir.exists()) {
                localDir.mkdir()
            }
            StatFs(localPath).availableBytes > totalBytes
        } catch (e: Exception) {
            Log("enoughSpace() exception = ${e.message}", Log.ERROR)
            false
        }
    }

    // Linear search of the in-memory list; it returns null when the id is not cached.
    fun getCachedFragment(fragId: Long): Fragment? {
        return cachedFragmentList.find { it.fragmentId == fragId }
    }

    // Equal slices with the remainder in the last one: totalBytes 1000, currentBytes 0 and 3
    // fragments give 0-332, 333-665 and 666-999. For TO_SUPPORT with currentBytes 400, 2 fragments
    // cover 400-699 and 700-999. reqFragmentCount must be positive, because 0 throws
    // ArithmeticException at the division.
    fun getFragmentList(reqFragmentCount: Int = fragmentCount): List<Fragment> {
        val fragList = mutableListOf<Fragment>()
        val singleFragIncrement = getTotalBytesLeft()/ reqFragmentCount
        for (i in 0 until reqFragmentCount) {
            val currentPos = i * singleFragIncrement + currentBytes
            val endPos = (i + 1) * singleFragIncrement + currentBytes - 1
            val fixedEndPos = if (i == reqFragmentCount - 1) {
                totalBytes - 1
            } else {
                endPos
            }
            val newFrag = Fragment().apply {
                this.taskId = this@SuperTask.taskId
                startPosition = currentPos
                currentPosition = currentPos
                endPosition = fixedEndPos
                lastModifyTimeStamp = System.currentTimeMillis()
            }
            fragList.add(newFrag)
        }
        return fragList
    }

    // The getter has side effects: it may create directories (mkdirs here, so the whole chain) or
    // generate and persist a default path. parent!! throws for a path without a parent directory.
    val localStorageFileUri: String get() {
        val taskLocalFileUri = if (localFileUri.isNullOrEmpty()) {
            getDefaultStorageFileUri()
        } else {
            val localPath = File(localFileUri.toString()).parent!!
            val localDir = File(localPath)
            if (!localDir.exists()) {
                localDir.mkdirs()
            }
            localFileUri.toString()
        }
        return taskLocalFileUri
    }

    // Uses status "deleted" and reason 1009 without changing or persisting this task. If no
    // listener is registered, the post does nothing.
    fun notifyDeleted() {
        val listener = SuperDownload.refreshListenerMap[taskId]
        val info = ProgressInfo(progress, "deleted", speed, 0, 1009)
        Handler(Looper.getMainLooper()).post {
            listener?.onRefresh(info)
        }
    }

    // Sets the fields, then the default preAction of the other overload persists them before the
    // UI is notified.
    fun refreshUiProgress(downloadBytes: Long, updateStatus: String) {
        currentBytes = downloadBytes
        status = updateStatus
        lastModifyTimeStamp = System.currentTimeMillis()
        refreshUiProgress()
    }

    // Nulling the field lets a later acquireWakeLock create a new lock.
    fun releaseWakeLock() {
        if (wakeLock != null) {
            wakeLock?.release()
            wakeLock = null
        }
    }

    fun releaseWifiLock() {
        if (wifiLock != null) {
            wifiLock?.release()
            wifiLock = null
        }
    }

    // Room matches the row by taskId, and errors are only logged, so callers cannot tell that the
    // write failed.
    fun update() {
        try {
            SuperDownload.superTaskDao.updateTask(this)
        } catch (e: Exception) {
            Log("superTask update exception = ${e.message}", Log.ERROR)
        }
    }

    // Pass a no-op preAction to notify without a database write. Even if preAction throws, the
    // notification is still sent. The ProgressInfo values are taken at call time, before the post
    // runs.
    fun refreshUiProgress(reason: Int? = null, preAction: () -> Unit = ::update) {
        try {
            preAction()
        } catch (e: Exception) {
            Log("superTask preAction exception = ${e.message}", Log.ERROR)
        }
        val listener = SuperDownload.refreshListenerMap[taskId]
        val info = ProgressInfo(progress, status, speed, 0, reason)
        Handler(Looper.getMainLooper()).post {
            listener?.onRefresh(info)
        }
    }

    // Truncates: 250 of 1000 bytes gives 25. With totalBytes 0, the division gives NaN (0 bytes),
    // which becomes 0, or Infinity, which becomes Int.MAX_VALUE.
    val progress: Int
        get() = (currentBytes * 1.0 / totalBytes * 100).toInt()

    // UNKNOWN counts as not supported.
    fun ifSupportRange(): Boolean {
        return originRangeSupport == RangeSupport.SUPPORT
    }

}
