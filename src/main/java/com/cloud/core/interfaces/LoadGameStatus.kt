package com.cloud.core.interfaces

/** Outcome of loading a game, handed to ILoadGameListener.onLoadGameStatus. */
enum class LoadGameStatus {
    STATUS_SUCCESS,
    STATUS_FAILED
}
