package com.xiaomi.downloader.service

/**
 * How range support changed between two detections of the same task.
 */
enum class RangeSupportChange {
    UNCHANGED, TO_SUPPORT, TO_NOT_SUPPORT
}
