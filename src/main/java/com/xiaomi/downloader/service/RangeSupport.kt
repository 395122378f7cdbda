package com.xiaomi.downloader.service

/**
 * Whether the server answers range requests, as found by rangeSupportDetector.
 */
enum class RangeSupport {
    UNKNOWN, SUPPORT, NOT_SUPPORT
}
