/*
 * Parcelable node entry: the text, ping and bandwidth fields have defaults, but queue number, wait
 * seconds and display status must always be passed in.
 */
package com.cloud.core.bean

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class NodeResultItem(
    val nodeName: String = "",
    val provide: String = "",
    val nodeAlias: String = "",
    val pingResult: Int = 0,
    val lineId: String = "",
    val type: String = "",
    var nodeId: String = "",
    var bandwidth: Double = 0.0,
    var queueNumber: Int,
    var needWaitSeconds: Long,
    var nodeDisplayStatus: Int
) : Parcelable {

    /**
     * Prints only the id, queue number, wait seconds and ping result, leaving the other fields
     * out.
     */
    override fun toString(): String {
        return "NodeResultItem(nodeId='$nodeId', queueNumber=$queueNumber, needWaitSeconds=$needWaitSeconds), pingResult=$pingResult)"
    }
}
