package com.cloud.core.bean

/**
 * 管道通信基础json数据
 */
data class PipeBaseDataBean(
    // 消息命令
    val cmd: String,
    // 当前流追踪id
    val sid: String?,
    // 当前时间戳
    val ts: Long,
    // 当前消息对应的数据包信息，为json格式
    val data: String?
)
