package com.xiaomi.downloader.service

/**
 * The commands DownloadService takes; value travels as the "command_type" intent extra.
 */
enum class COMMAND(val value: Int) {
    START(0),
    PAUSE(1),
    RESUME(2),
    DELETE(3),
    PAUSE_ALL(4),
    RESUME_ALL(5),
    DELETE_ALL(6)
}
