/*
 * Carries the settings for one download, with defaults for an APK that may use metered networks
 * and appears in the downloads UI, and copies them into a fresh SuperTask when convert2Task is
 * called. The one-argument constructor takes the package name from SuperDownload.context.
 */
package com.xiaomi.downloader

import android.net.Uri
import com.xiaomi.downloader.database.SuperTask

data class SuperRequest(
    var uri: Uri, //下载目标的uri
    var packageName: String,
    var mimeType: String = "application/vnd.android.package-archive", //目标的mimeType,默认是APK文件
    var destinationUri: Uri? = null, //下载文件的存储位置
    var allowedOverMetered: Boolean = true, //是否允许在网络计费情况下下载,默认允许
    var headers: HashMap<String, String> = HashMap(),
    var title: String? = null,
    var description: String? = null,
    var notificationVisibility: Boolean = false,
    var visibleInDownloadsUi: Boolean = true
) {
    //如果没有Uri 无法创建请求
    constructor(mUri: Uri) : this(mUri, SuperDownload.context.packageName ?: "") {
        uri = mUri
    }

    //add Header
    fun addHeader(header: String, value: String) {
        headers[header] = value
    }

    fun convert2Task(): SuperTask {
        val task = SuperTask()
        task.uri = uri.toString()
        // Only the path part of the destination is kept, so its scheme is dropped; with no
        // destination the task's local file stays null.
        task.localFileUri = destinationUri?.path
        task.allowedOverMetered = allowedOverMetered
        task.packageName = packageName
        task.mimeType = mimeType
        task.notificationVisibility = notificationVisibility
        task.title = title
        task.description = description
        task.visibleInDownloadsUi = visibleInDownloadsUi
        task.lastModifyTimeStamp = System.currentTimeMillis()
        return task
    }
}
