/*
 * Holds the object-storage details for one file (bucket, object key, URLs, ACL and upload/download
 * domains) as a Parcelable, so it can be passed between Android components.
 */
package com.xiaomi.tinygame.net.entities

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * Every field defaults to an empty string, so it can be built with no arguments.
 */
@Parcelize
data class FileInfo(
    var bucket: String = "",
    var objectKey: String = "",
    var url: String = "",
    /**
     * ACL接口协议
     */
    var acl: String = "",

    /**
     * 对象存储下载链接
     */
    var download_url: String = "",
    /**
     * 对象存储上传链接
     */
    var upload_url: String = "",
    /**
     * 对象存储下载域名
     */
    var download_domain: String = "",
    /**
     * 对象存储上传域名
     */
    var upload_domain: String = "",
) : Parcelable
