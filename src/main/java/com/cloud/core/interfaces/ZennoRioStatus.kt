package com.cloud.core.interfaces

/** Stage of the cloud game client, from init through speed test and queue to launch. */
enum class ZennoRioStatus {
    DEFAULT,
    INIT,
    SPEED_TEST,
    QUEUE,
    LAUNCHER
}
