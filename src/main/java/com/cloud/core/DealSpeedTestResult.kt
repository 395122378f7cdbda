/*
 * Turns a speed-test result into the next step. When nodes are found, it reports success to the
 * monitor and completion to the listener. Then, based on the first node's ping, it asks the user
 * to pick a node, warns about high delay, or starts queueing on that node. With no nodes, it
 * reports an empty-node status and a failure carrying the given error code.
 */
package com.cloud.core

import android.util.ArrayMap
import com.cloud.core.bean.NodeBodyList
import com.cloud.core.interfaces.SpeedStatus
import com.cloud.core.utils.AppActivityManager
import me.Logger2

internal suspend fun dealSpeedTestResult(
    impl: WLEngineImpl,
    result: NodeBodyList,
    message: String,
    errorCode: Int
) {
    val nodeList = impl.dealNodeList(result)
    if (nodeList.isNotEmpty()) {
        impl.mMonitor.endGetNode(ArrayMap<String, String>().apply {
            put("is_success", "1")
            put("error_code", "0")
            put("speed_jump", "1")
        })
        impl.switchStatusManager()

        Logger2.setTag("CLOUD_CORE_LIB")
        Logger2.log("测速完成 选择最优节点 nodeList = ${nodeList}}")
        impl.loadGameListener?.onSpeedTestStatus(SpeedStatus.CODE_SPEED_COMPLETE, nodeList = nodeList, selectNode = nodeList[0])

        val bestNode = nodeList[0]
        val minPing = bestNode.pingResult
        // Example: a best ping of 120 with three nodes in the foreground shows the selection list.
        // A ping of 400 with only one node, or in the background, falls through to the high-delay
        // check.
        if (minPing >= 100 && nodeList.size > 1 && AppActivityManager.instance.isForeground()) {
            Logger2.setTag("CLOUD_CORE_LIB")
            Logger2.log("最优节点延迟高 弹出节点选择弹窗")
            impl.loadGameListener?.onSpeedTestStatus(
                SpeedStatus.CODE_SHOW_SELECT_LIST,
                nodeList = nodeList,
                selectNode = bestNode
            )
            return
        }
        // Reached only when the list branch did not fire, so a ping between 100 and 350 with a
        // single node or in the background still goes straight to queueing.
        if (minPing > 350) {
            Logger2.setTag("CLOUD_CORE_LIB")
            Logger2.log("最优节点延迟高 弹高延迟弹窗")
            impl.loadGameListener?.onSpeedTestStatus(
                SpeedStatus.CODE_NODE_HIGH_DELAY,
                nodeList = nodeList,
                selectNode = bestNode
            )
            return
        }
        impl.loadGameListener?.onSpeedTestStatus(SpeedStatus.CODE_SPEED_BEST_NODE_QUEUE, selectNode = bestNode)
        impl.startQueue(bestNode)
    } else {
        Logger2.setTag("CLOUD_CORE_LIB")
        Logger2.log("测速失败 节点列表为空")
        impl.loadGameListener?.onSpeedTestStatus(SpeedStatus.CODE_SPEED_EMPTY_NODE, message = message)
        impl.mMonitor.endGetNode(ArrayMap<String, String>().apply {
            put("is_success", "0")
            put("error_code", errorCode.toString())
            put("speed_jump", "1")
        })
    }
}
