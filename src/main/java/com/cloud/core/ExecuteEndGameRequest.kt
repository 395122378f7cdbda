/*
 * Builds a JSON body from the common device data, the global session and vendor ids and the
 * current time, then passes it to the repository's end-game call with the given uuid and gId.
 */
package com.cloud.core

import com.cloud.common.net.utils.toRequestBody
import com.cloud.core.request.Repository
import com.cloud.core.utils.RequestUtils
import org.json.JSONObject

/**
 * 发送结束游戏请求
 */
internal suspend fun executeEndGameRequest(uuid: String, gId: String) {
    val bodyJsonObject = JSONObject().apply {
        put("__device__", RequestUtils.getCommonBody())
        put("sessionId", Environment.INSTANCE.mGlobalVariables.sessionId)
        put("vendorId", Environment.INSTANCE.mGlobalVariables.vendorId)
        put("startTimestamp", System.currentTimeMillis())
    }
    Repository.repository.endGame(uuid, gId, bodyJsonObject.toString().toRequestBody())
}
