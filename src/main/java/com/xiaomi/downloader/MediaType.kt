package com.xiaomi.downloader

/**
 * File name extensions by mime type, for downloads whose file name has none.
 */
object MediaType {
    @JvmField
    val sMimeTypeMap: Map<String, String> = mapOf(
        "application/vnd.android.package-archive" to "apk",
        "application/zip" to "zip",
        "application/json" to "json",
        "application/pdf" to "pdf",
        "text/plain" to "txt",
        "text/html" to "html",
        "image/png" to "png",
        "image/jpeg" to "jpg",
        "image/gif" to "gif",
        "image/webp" to "webp",
        "video/mp4" to "mp4",
        "audio/mpeg" to "mp3"
    )
}
