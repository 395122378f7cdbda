package com.cloud.mobilecloud.manager

/**
 * The state of the game that the suspension ball shows while the app is in the background.
 */
enum class GameStatus {
    LOADING,
    QUEUE,
    QUEUE_FINISH,
    DISCONNECT,
    RUNNING
}
