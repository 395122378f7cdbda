/*
 * Pairs a global game id with a cloud channel id.
 */
package com.cloud.core.bean

data class PipeParams(
    // 全局游戏id
    val globalId: String,
    // 云通道id
    val cloudChannelId: String,
)
