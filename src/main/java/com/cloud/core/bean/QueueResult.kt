package com.cloud.core.bean

import com.cloud.core.interfaces.QueueStatus

/**
 * 排队结果
 *
 * @param status 排队状态
 * @param code 结果错误码
 * @param message 结果描述
 * @param queueResourceBean 排队资源信息
 */
data class QueueResult(
    val status: QueueStatus,
    val code: Int = -1,
    val message: String?,
    val queueResourceBean: QueueResourceBean?
)
