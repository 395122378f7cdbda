package com.xiaomi.downloader

/**
 * One progress report of a task: progress in percent, status (see database.Status), speed, time
 * left and the reason code (see database.ErrorReason), or null.
 */
data class ProgressInfo(
    val progress: Int,
    val status: String,
    val speed: Long,
    val remainingTime: Long,
    val reason: Int?
)
