/*
 * Maps a user-info response to a listener status. A successful response with data records the VIP
 * flag. If the user is VIP or has trial time left, it reports success and moves on to node
 * selection; otherwise it reports no play time. Empty data and network failures are both reported
 * as failed.
 */
package com.cloud.core

import com.cloud.common.net.entity.ApiResponse
import com.cloud.core.bean.UserInfoBean
import com.cloud.core.interfaces.UserStatus
import me.Logger2

/**
 * 处理用户信息回调
 */
internal fun WLEngineImpl.loadGameResult(result: ApiResponse<UserInfoBean>) {
    if (result.isSuccess) {
        // the fallback below also runs when the let block yields null (no listener in the no-play-time case)
        result.data?.let { data ->
            Environment.INSTANCE.isVip = data.isVip
            // Example: a non-VIP user with a trial duration of 0 gets STATUS_NO_PLAY_TIME, while
            // any positive trial duration lets them proceed.
            if (data.isVip || data.getTrailDuration() > 0L) {
                loadGameListener?.onUserStatus(UserStatus.STATUS_SUCCESS, userInfo = data)
                getOptimalNode()
            } else {
                Logger2.setTag("CLOUD_CORE_LIB")
                Logger2.log("当前用户没有可用时长")
                loadGameListener?.onUserStatus(UserStatus.STATUS_NO_PLAY_TIME, userInfo = data)
            }
        } ?: run {
            Logger2.setTag("CLOUD_CORE_LIB")
            Logger2.log("用户信息 data为空")
            loadGameListener?.onUserStatus(UserStatus.STATUS_FAILED, -1, result.message)
        }
    } else {
        Logger2.setTag("CLOUD_CORE_LIB")
        Logger2.log("用户信息 网络请求失败 coed=${result.code} ,message=${result.message}")
        // The server's own code and message are passed through, unlike the empty-data case, which
        // reports -1.
        loadGameListener?.onUserStatus(UserStatus.STATUS_FAILED, result.code, result.message)
    }
}
