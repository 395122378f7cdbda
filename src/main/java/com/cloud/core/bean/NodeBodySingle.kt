/*
 * Holds bandwidth, defaulting to 0.0, with a single nullable node result.
 */
package com.cloud.core.bean

data class NodeBodySingle(
    val bandwidth: Double = 0.0,
    val nodeResult: NodeResultItem?
)
