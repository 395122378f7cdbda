/*
 * Hands freeformCallback to MiuiFreeFormManager.c only for miuiFreeformVersion 3 and a non-VIP
 * user.
 */
package com.cloud.mobilecloud.activity

import com.cloud.business.net.manager.UserInfoManager
import miui.app.MiuiFreeFormManager

internal fun GameContainerActivity.freeformVipCheck() {
    if (miuiFreeformVersion == 3 && !UserInfoManager.instance.isVip) {
        MiuiFreeFormManager.c(freeformCallback)
    }
}
