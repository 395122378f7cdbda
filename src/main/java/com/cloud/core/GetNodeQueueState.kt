/*
 * Appends the new results to the caller's mutable list, then reports the whole accumulated list,
 * not just the new items, to the listener.
 */
package com.cloud.core

import com.cloud.core.bean.NodeResultItem
import com.cloud.core.interfaces.INodeQueueStateListener

internal fun getNodeQueueState(
    nodeResultList: MutableList<NodeResultItem>,
    result: List<NodeResultItem>,
    listener: INodeQueueStateListener
) {
    nodeResultList.addAll(result)
    listener.onNodeQueueState(nodeResultList)
}
