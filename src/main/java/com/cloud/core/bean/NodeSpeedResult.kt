/*
 * Bundles a speed-test outcome: a status, a code defaulting to -1, an optional message, the node
 * list, the chosen node and the raw data.
 */
package com.cloud.core.bean

import com.cloud.core.interfaces.SpeedStatus

data class NodeSpeedResult(
    val statusCode: SpeedStatus,
    val code: Int = -1,
    val message: String?,
    val nodeList: List<NodeResultItem>?,
    val selectNode: NodeResultItem?,
    val originData: String? = ""
)
