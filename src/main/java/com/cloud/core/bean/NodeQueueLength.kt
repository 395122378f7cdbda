/*
 * Immutable snapshot of one node's queue load, split into ordinary and member queues with wait
 * estimates.
 */
package com.cloud.core.bean

data class NodeQueueLength(
    val node: String,
    val waitingNum: Long,
    val ordinaryQueueLength: Long,
    val memberQueueLength: Long,
    val ordinaryNeedWaitSeconds: Long,
    val memberNeedWaitSeconds: Long,
    val nodeDisplayStatus: Int
)
