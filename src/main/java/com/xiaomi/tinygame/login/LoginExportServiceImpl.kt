/*
 * Routed login service that registers and unregisters one shared AccountChangeReceiver on the
 * application context for the pre-change accounts action. The mReceiverRegistered flag pairs the
 * two calls, so an unregister only happens after a successful register.
 */
package com.xiaomi.tinygame.login

import android.content.Context
import android.content.IntentFilter
import android.os.Build
import com.alibaba.android.arouter.facade.annotation.Route
import com.blankj.utilcode.util.Utils
import com.xiaomi.tinygame.base.iprovider.LoginExportService
import com.xiaomi.tinygame.login.utils.LoginManager

@Route(path = "/login/LoginExportService")
class LoginExportServiceImpl : LoginExportService {

    /**
     * The instance is created lazily on first use and then reused, so unregister removes the same
     * object that was registered.
     */
    private val mAccountChangeReceiver by lazy {
        AccountChangeReceiver()
    }

    private var mReceiverRegistered = false

    override fun init(context: Context?) {

    }

    override fun registerAccountChangeReceiver() {
        // Below Android O nothing is registered and the flag stays false, which makes a later
        // unregister a no-op.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val filter = IntentFilter()
            filter.addAction(LoginManager.LOGIN_ACCOUNTS_PRE_CHANGED)
            Utils.getApp().registerReceiver(mAccountChangeReceiver, filter)
            mReceiverRegistered = true
        }
    }

    override fun unRegisterAccountChangeReceiver() {
        if (!mReceiverRegistered) return
        mReceiverRegistered = false
        Utils.getApp().unregisterReceiver(mAccountChangeReceiver)
    }
}
