/*
 * Takes freshly fetched user info and, when it marks the user as VIP, replaces the cached bean in
 * UserInfoManager and posts a BuyVipSuccessEvent on the "buy_vip" RxBus tag.
 */
package com.cloud.mobilecloud.activity

import com.hwangjr.rxbus.RxBus
import com.cloud.business.net.manager.UserInfoManager
import com.cloud.core.bean.UserInfoBean
import com.zennorio.xianjian.mi.bean.event.BuyVipSuccessEvent
import me.Logger2

internal object BuyVipListener : (UserInfoBean?) -> Unit {
    override fun invoke(userInfoBean: UserInfoBean?) {
        if (null != userInfoBean && userInfoBean.isVip) {
            // The event fires only on a change from non-VIP to VIP; null input, non-VIP input and
            // repeat calls post nothing.
            if (!UserInfoManager.instance.isVip) {
                Logger2.d("更新会员状态")
                UserInfoManager.instance.userInfoBean = userInfoBean
                RxBus.get().post("buy_vip", BuyVipSuccessEvent())
            }
        }
    }
}
