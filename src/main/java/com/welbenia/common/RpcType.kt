package com.welbenia.common

/** Server environment the cloud plugin talks to. */
enum class RpcType {
    ONLINE,
    PREVIEW,
    STAGING
}
