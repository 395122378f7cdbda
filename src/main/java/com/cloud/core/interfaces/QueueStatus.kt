package com.cloud.core.interfaces

/** State of the node queue, handed to ILoadGameListener.onQueueStatus. */
enum class QueueStatus {
    STATE_READY_QUEUE,
    STATE_QUEUING,
    STATE_QUEUE_SUCCESS,
    STATE_QUEUE_NO_TICKET,
    STATE_QUEUE_REQ_FAILURE,
    STATE_QUEUE_CANCEL
}
