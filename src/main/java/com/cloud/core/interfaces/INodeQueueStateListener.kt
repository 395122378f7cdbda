/*
 * Receives the queue state of nodes as a mutable NodeResultItem list.
 */
package com.cloud.core.interfaces

import com.cloud.core.bean.NodeResultItem

interface INodeQueueStateListener {

    fun onNodeQueueState(nodeList :MutableList<NodeResultItem>)
}
