package com.cloud.core.interfaces

/** Outcome of the user check before a game, handed to ILoadGameListener.onUserStatus. */
enum class UserStatus {
    STATUS_SUCCESS,
    STATUS_FAILED,
    STATUS_NO_PLAY_TIME
}
