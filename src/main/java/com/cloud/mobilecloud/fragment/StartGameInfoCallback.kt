/*
 * Parses an optional JSON message into a RemoteCameraMsg on the caller's context, then passes it
 * to the fragment's camera setup on the main dispatcher. Null or malformed input skips the setup.
 */
package com.cloud.mobilecloud.fragment

import com.blankj.utilcode.util.GsonUtils
import com.zennorio.xianjian.mi.bean.RemoteCameraMsg
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun runGameInfoCallback(
    fragment: GameRunningFragment,
    message: String?,
) {
    val msg = message?.let {
        GsonUtils.getGson()
        try {
            GsonUtils.fromJson(it, RemoteCameraMsg::class.java)
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }
    // The fragment call runs on Main.
    withContext(Dispatchers.Main) {
        msg?.let(fragment::makeCameraWithConfig)
    }
}
