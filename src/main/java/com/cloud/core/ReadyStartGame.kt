/*
 * Handles the start-game response. On success it records the queue result, resets the start flag,
 * cancels queueing and reports success. On failure it logs and reports the code and message.
 * Either way, the monitor's end call gets the success flag and the error code.
 */
package com.cloud.core

import android.util.ArrayMap

import com.cloud.common.net.entity.ApiResponse
import com.cloud.core.bean.CustomData
import com.cloud.core.bean.GameStartBean
import com.cloud.core.interfaces.LoadGameStatus
import com.cloud.core.track.toInt

import me.Logger2

//开始游戏接口返回结果
internal fun WLEngineImpl.readyStartGameResult(
    result: ApiResponse<GameStartBean>,
    data: CustomData,
    vendorSourceId: String
) {
    if (result.isSuccess) {
        //环境设置一下排队结果
        val sessionId = data.weilingSessionId
        //优先使用最优节点，否则使用返回的节点
        val nodeId = bestNode?.nodeId ?: data.weilingNodeId

        Environment.INSTANCE.setQueueResult(sessionId, vendorSourceId, nodeId)
        // startGameReq is cleared before the status switch and the queue cancel that follow.
        startGameReq = false
        switchStatusManager()
        Logger2.tag("CLOUD_CORE_LIB")
        Logger2.log("加载游戏成功，主动取消排队，防止中间过程用户主动切换节点触发排队流程")
        // 如果跳转成功，则自动取消排队
        cancelQueue()
        loadGameListener?.onLoadGameStatus(LoadGameStatus.STATUS_SUCCESS, result.data, data)

    } else {
        Logger2.tag("CLOUD_CORE_LIB")
        Logger2.log("开始游戏接口失败，code = ${result.code},msg = ${result.message}")
        loadGameListener?.onLoadGameStatus(
            LoadGameStatus.STATUS_FAILED,
            code = result.code,
            msg = result.message
        )
    }
    // This runs on both branches, and is_success is stored as the Int form of the Boolean.
    mMonitor.endYunWan(ArrayMap<String, String>().apply {
        put("is_success", result.isSuccess.toInt().toString())
        put("error_code", result.code.toString())
    })
}
