/*
 * Posts a RedDotEvent on the RxBus tag "announcement_red_dot", with its flag chosen by
 * AnnouncementManager.needShowRedDot().
 */
package com.cloud.mobilecloud.fragment

import com.hwangjr.rxbus.RxBus
import com.cloud.business.net.manager.AnnouncementManager
import com.zennorio.xianjian.mi.bean.event.RedDotEvent

private object GameFloatWindowInitDataRedDot : () -> Unit {

    override fun invoke() {
        // The posted flag is the inverse of needShowRedDot: true there posts RedDotEvent(false).
        if (AnnouncementManager.needShowRedDot()) {
            RxBus.get()
                .post("announcement_red_dot", RedDotEvent(false))
        } else {
            RxBus.get()
                .post("announcement_red_dot", RedDotEvent(true))
        }
    }
}
