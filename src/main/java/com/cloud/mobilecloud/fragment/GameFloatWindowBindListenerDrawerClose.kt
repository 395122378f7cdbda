package com.cloud.mobilecloud.fragment

import android.view.View
import app.bus.CommonUtils
import com.zennorio.xianjian.mi.bean.event.DrawerLayoutCloseEvent

/**
 * Click listener that only posts a DrawerLayoutCloseEvent on the "drawer_close" bus channel.
 */
private object GameFloatWindowBindListenerDrawerClose : (View) -> Unit {

    override fun invoke(view: View) {
        CommonUtils.getDefault().postWithTag("drawer_close", DrawerLayoutCloseEvent())
    }
}
