package com.cloud.mobilecloud.fragment

import app.bus.CommonUtils
import com.cloud.business.net.manager.AnnouncementManager
import com.zennorio.xianjian.mi.bean.event.RedDotEvent

private object GameFloatWindowInitDataRedDot : () -> Unit {

    override fun invoke() {
        // An event is posted in both branches; its flag is false exactly when needShowRedDot() is
        // true.
        if (AnnouncementManager.needShowRedDot()) {
            CommonUtils.getDefault()
                .postWithTag("announcement_red_dot", RedDotEvent(false))
        } else {
            CommonUtils.getDefault()
                .postWithTag("announcement_red_dot", RedDotEvent(true))
        }
    }
}
