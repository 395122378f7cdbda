/*
 * Handles a subscribe (预约) response: on success it shows a short toast and marks the current game
 * as subscribed in GameInfoManager.
 */
package com.cloud.mobilecloud.activity

import com.blankj.utilcode.util.ToastUtils
import com.cloud.business.net.manager.GameInfoManager
import com.zennorio.xianjian.mi.bean.SubscribeMakeResponse

/**
 * 预约回调
 */
internal object GameContainerSubscribeCallback : (SubscribeMakeResponse) -> Unit {
    override fun invoke(
        response: SubscribeMakeResponse,
    ) {
        // Any nonzero errCode is ignored, with no toast and no change to the subscribe flag.
        if (response.errCode == 0) {
            ToastUtils.showShort("预约成功")
            GameInfoManager.instance.setGameSubscribe(true)
        }
    }
}
