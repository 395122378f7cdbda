package com.cloud.core.interfaces

/** Outcome of the node speed test, handed to ILoadGameListener.onSpeedTestStatus. */
enum class SpeedStatus {
    CODE_SPEED_SUCCESS,
    CODE_SPEED_FAIL,
    CODE_SPEED_COMPLETE,
    CODE_SPEED_EMPTY_NODE,
    CODE_SPEED_BEST_NODE_QUEUE,
    CODE_NODE_HIGH_DELAY,
    CODE_SHOW_SELECT_LIST,
    CODE_CACHE_NODE,
    CODE_CANCEL_CACHE_NODE_QUEUE
}
