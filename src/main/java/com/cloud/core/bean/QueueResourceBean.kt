/*
 * Holds one queue entry's ids, queue lengths, wait estimates, ticket and connection details.
 * Position, wait estimate and state are vars so they can be updated in place.
 */
package com.cloud.core.bean

data class QueueResourceBean(
    val gameId: String = "",
    var queueLength: Int = 0,  //实际队列长度
    val memberQueueLength: Int = 0,  //头等舱队列长度
    var approximationWaitingSeconds: Long?,
    val memberSavedSeconds: Long?,
    val ticket: String = "",
    val vendorId: Int = 0,  //代理商标识
    val connectionId: String = "",
    val customData: CustomData?,
    var state: String = "", //用户状态
    val userId: String = "",
    var queue: Int = 0,  //SDK专用队列顺位
    val sdkParams: SdkParams?,
    val queueFrom: String? = "0" //排队页面来源
){

    /**
     * Folds all fourteen properties in declaration order, multiplying by 31 each step and adding 0
     * for nulls; e.g. gameId "" gives 0, then queueLength 2 gives 31*0+2=2. The vars are included,
     * so mutating one changes the hash.
     */
    override fun hashCode(): Int {
        var result = gameId.hashCode()
        result = 31 * result + queueLength
        result = 31 * result + memberQueueLength
        result = 31 * result + (approximationWaitingSeconds?.hashCode() ?: 0)
        result = 31 * result + (memberSavedSeconds?.hashCode() ?: 0)
        result = 31 * result + ticket.hashCode()
        result = 31 * result + vendorId
        result = 31 * result + connectionId.hashCode()
        result = 31 * result + (customData?.hashCode() ?: 0)
        result = 31 * result + state.hashCode()
        result = 31 * result + userId.hashCode()
        result = 31 * result + queue
        result = 31 * result + (sdkParams?.hashCode() ?: 0)
        result = 31 * result + (queueFrom?.hashCode() ?: 0)
        return result
    }

    /**
     * The state field defaults to an empty string, which matches none of these.
     */
    companion object {
        const val STATE_GR_QUEUE = "GR_QUEUE"
        const val STATE_GR_PLAYING = "GR_PLAYING"
        const val STATE_GR_STOP_WAIT = "GR_STOP_WAIT"
        const val STATE_GR_START_WAIT = "GR_START_WAIT"
    }
}
