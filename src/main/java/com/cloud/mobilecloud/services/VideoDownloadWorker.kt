/*
 * Downloads one video into the app cache directory through WorkManager. execute checks the URL and
 * any existing file on the caller's side, then enqueues a unique one-time request. doWork fetches
 * the URL with OkHttp, streams the body into a temporary bak.mp4, copies it to the final name and
 * deletes the temporary file. Network and copy failures ask for a retry until the attempt limit is
 * reached. Each outcome is reported as a numbered develop-track event.
 */
package com.cloud.mobilecloud.services

import android.content.Context
import android.text.TextUtils
import androidx.work.Data
import androidx.work.ExistingWorkPolicy
import androidx.work.OneTimeWorkRequest
import androidx.work.Worker
import androidx.work.WorkerParameters
import androidx.work.multiprocess.RemoteWorkManager
import com.blankj.utilcode.util.FileUtils
import com.cloud.common.track.AppEventTrack
import java.io.FileOutputStream
import me.Logger2
import okhttp3.OkHttpClient
import okhttp3.Request

class VideoDownloadWorker(context: Context, workerParameters: WorkerParameters) :
    Worker(context, workerParameters) {

    private val mOkHttpClient = OkHttpClient()

    /**
     * Set to the final cache path at the start of each run, and empty until then.
     */
    private var mFileName: String = ""

    private fun downloadVideoFile(): Result {
        val cacheDirPath = applicationContext.cacheDir.absolutePath
        mFileName = "$cacheDirPath/$VIDEO_FILE_NAME"
        //判断失败重试次数，如果达到3次则不再重试
        if (runAttemptCount >= MAX_RETRY_COUNT) {
            //视频下载失败原因：失败次数超过最大次数
            AppEventTrack.getInstance().trackDevelop(1027)
            // runAttemptCount is 0 on the first run, so runs 0, 1 and 2 try the download, and the
            // fourth run, with count 3, ends as failure.
            return Result.failure()
        }
        //判断下载路径下是否存在视频文件，如果存在直接跳过，不再进行下载
        if (FileUtils.isFileExists(mFileName)) {
            Logger2.log("本地存在超分视频文件，无需下载")
            //视频下载跳过原因：本地存在视频文件
            AppEventTrack.getInstance().trackDevelop(1022)
            return Result.success()
        }
        //开始下载
        val videoUrl = inputData.getString(KEY_URL)
        //判断videoUrl是否为空
        if (videoUrl == null) {
            Logger2.log("video url is empty!")
            //视频下载跳过原因：url为空
            AppEventTrack.getInstance().trackDevelop(1023)
            // A missing URL ends as success, so WorkManager does not retry it.
            return Result.success()
        }
        Logger2.log("video url is $videoUrl!")
        val request = Request.Builder().url(videoUrl).build()
        try {
            // use closes the response on every exit, including the early returns inside the block.
            mOkHttpClient.newCall(request).execute().use { response ->
            if (response.isSuccessful) {
                //开始视频流下载
                val inputStream = response.body?.byteStream()
                if (inputStream == null) {
                    Logger2.log("superResolution video inputStream is null")
                    //视频下载失败原因：inputstream为空
                    AppEventTrack.getInstance().trackDevelop(1024)
                    return Result.retry()
                }
                Logger2.log("视频文件长度: ${response.body?.contentLength().toString()}")
                //将文件保存在临时目中，成功后再转移到正式路径
                val tmpPath = "$cacheDirPath/bak.mp4"
                // The temporary name is fixed and FileOutputStream overwrites, so a later run
                // replaces any partial file left by an earlier one.
                Logger2.log("临时文件路径: $tmpPath")
                FileOutputStream(tmpPath).use { output ->
                    inputStream.copyTo(output)
                }
                //从临时路径转移到目标路径
                val sourceFile = FileUtils.getFileByPath(tmpPath)
                val targetFile = FileUtils.getFileByPath(mFileName)
                // Both branches call the same copy, and a null source gives false, which leads to
                // a retry.
                val copyResult = if (sourceFile == null) false
                else if (sourceFile.isDirectory) FileUtils.copy(sourceFile, targetFile)
                else FileUtils.copy(sourceFile, targetFile)
                Logger2.log("文件 $mFileName 存储是否成功 $copyResult")
                //存储成功删除缓存文件
                if (copyResult) {
                    FileUtils.delete(tmpPath)
                } else {
                    return Result.retry()
                }
            } else {
                Logger2.log("视频下载请求失败: ${response.code}")
                return Result.retry()
            }
            }
        } catch (e: Exception) {
            // Any exception during the call, the streaming or the copy is retried rather than
            // failed, subject to the attempt limit above.
            Logger2.logError("下载失败")
            Logger2.logException(e)
            //视频下载失败原因
            AppEventTrack.getInstance().trackDevelop(1025)
            return Result.retry()
        }
        // Reached only after a successful response and copy.
        AppEventTrack.getInstance().trackDevelop(1021)
        return Result.success()
    }

    companion object {
        const val TAG = "VideoDownloadWorker"

        //传递视频URL的key
        const val KEY_URL = "video_url"

        const val VIDEO_FILE_NAME = "super_video.mp4"

        //重试次数
        private const val MAX_RETRY_COUNT = 3

        fun execute(context: Context, url: String) {
            try {
                //视频下载开始
                AppEventTrack.getInstance().trackDevelop(1020)
                //判断url是否为空
                if (TextUtils.isEmpty(url)) {
                    //视频下载跳过原因：url为空
                    AppEventTrack.getInstance().trackDevelop(1023)
                    return
                }
                //判断下载路径下是否存在视频文件，如果存在直接跳过，不再进行下载
                val path = "${context.cacheDir?.absolutePath}/$VIDEO_FILE_NAME"
                if (FileUtils.isFileExists(path)) {
                    val file = FileUtils.getFileByPath(path)
                    //目录取总大小，文件取长度，不存在的文件为-1
                    val size = if (file == null) 0L
                    else if (file.isDirectory) FileUtils.getLength(file)
                    else if (!(file.exists() && file.isFile)) -1L
                    else file.length()
                    if (size > 0) {
                        Logger2.tag(TAG)
                        Logger2.log("本地存在超分视频文件，无需下载")
                        //视频下载跳过原因：本地存在视频文件
                        AppEventTrack.getInstance().trackDevelop(1022)
                        return
                    }
                }
                //构建输入 Data 对象
                val data = Data.Builder()
                    .putString(KEY_URL, url)
                    .build()
                //构建 OneTimeWorkRequest 对象
                val request = OneTimeWorkRequest.Builder(VideoDownloadWorker::class.java)
                    .setInputData(data)
                    .build()
                //将任务交给 WorkManager 执行
                RemoteWorkManager.getInstance(context)
                    .enqueueUniqueWork("VideoDownload", ExistingWorkPolicy.KEEP, request)
            } catch (e: Exception) {
                // Any failure while checking or enqueuing is only printed and tracked, and the
                // caller never sees an exception.
                e.printStackTrace()
                //视频下载异常
                AppEventTrack.getInstance().trackDevelop(1026)
            }
        }
    }

    override fun doWork(): Result {
        Logger2.log("准备下载视频文件")
        // WorkManager calls this on a background thread, so the blocking OkHttp call and the file
        // copy are allowed here.
        return downloadVideoFile()
    }
}
