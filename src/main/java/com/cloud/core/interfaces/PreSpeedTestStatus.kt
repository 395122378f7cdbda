package com.cloud.core.interfaces

/** State of the speed test that runs ahead of loading a game. */
enum class PreSpeedTestStatus {
    STATUS_DEFAULT,
    STATUS_SUCCESS,
    STATUS_FAILED
}
