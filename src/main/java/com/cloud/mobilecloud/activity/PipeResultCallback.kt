/*
 * Stores each cashier status reported through the pipe callback in the shared
 * AppGlobal.INSTANCE.cashierDeskStatus flag.
 */
package com.cloud.mobilecloud.activity

import com.cloud.business.net.manager.AppGlobal
import com.cloud.core.pipe.IPipeResultCallback

class PipeResultCallback : IPipeResultCallback {
    override fun onCashierStatus(status: Boolean) {
        AppGlobal.INSTANCE.cashierDeskStatus = status
    }
}
