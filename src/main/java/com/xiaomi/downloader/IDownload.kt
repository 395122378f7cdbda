package com.xiaomi.downloader

import com.xiaomi.downloader.database.SuperTask

/**
 * The download commands SuperDownload offers; each task command reaches DownloadService as a
 * COMMAND.
 */
interface IDownload {
    fun enqueue(superRequest: SuperRequest): Long
    fun pauseDownload(taskId: Long)
    fun resumeDownload(taskId: Long)
    fun deleteDownload(taskId: Long)
    fun pauseAll()
    fun resumeAll()
    fun deleteAll()
    fun cancelAllDownload()
    fun autoResumePaused()
    fun getAllTask(): List<SuperTask>?
    fun getSuperTask(taskId: Long): SuperTask?
}
