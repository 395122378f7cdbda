/*
 * A view click handler that ignores the clicked view and posts a DrawerLayoutCloseEvent on the
 * RxBus tag "drawer_close".
 */
package com.cloud.mobilecloud.fragment

import android.view.View
import com.hwangjr.rxbus.RxBus
import com.zennorio.xianjian.mi.bean.event.DrawerLayoutCloseEvent

private object GameFloatWindowBindListenerDrawerClose : (View) -> Unit {

    override fun invoke(view: View) {
        RxBus.get().post("drawer_close", DrawerLayoutCloseEvent())
    }
}
