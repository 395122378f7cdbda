/*
 * Wraps one lazily created WeChat API client so the app can start an OAuth authorization and route
 * the returned intents to a listener. Building the singleton runs init, which calls launchUrl and
 * so forces the client to be created first. oAuthByWeiXin raises a flag that isWxLogining reports
 * until setWxLoinState changes it.
 */
package com.xiaomi.tinygame.login.utils

import android.content.Intent
import com.blankj.utilcode.util.ToastUtils
import com.blankj.utilcode.util.Utils
import com.xiaomi.tinygame.login.R
import wechat.auth.SnsAuthReq
import wechat.api.WxEventListener
import app.report4.ApiFactory
import kotlin.LazyThreadSafetyMode

class WXOAuth private constructor() {

    companion object {
        const val APP_ID = "YOUR_WECHAT_APP_ID"
        const val WX_LOGIN_STATE = "tiny_wx_login"
        const val WX_REQ_SCOPE = "snsapi_userinfo"

        /**
         * Synchronized lazy init, so only one WXOAuth and one client are built even when several
         * threads ask at once.
         */
        val instance by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            WXOAuth()
        }
    }

    private val mWxApi by lazy {
        ApiFactory.create(Utils.getApp(), APP_ID)
    }

    init {
        mWxApi.launchUrl(APP_ID)
    }

    private var mWxLogin: Boolean = false

    /**
     * Returns false and shows a toast when the app is unavailable, and sends nothing. Otherwise it
     * sends a user-info scope request carrying the given state, which may be null, and returns
     * true.
     */
    fun oAuthByWeiXin(state: String?): Boolean {
        if (!isWxAppInstalled()) {
            ToastUtils.showShort(R.string.login_install_wx)
            return false
        } else {
            val req = SnsAuthReq()
            req.scope = WX_REQ_SCOPE
            req.state = state
            mWxApi.dispatchRequest(req)
            mWxLogin = true
        }
        return true
    }

    fun handleIntent(intent: Intent?, handler: WxEventListener?) {
        mWxApi.handleIntent(intent, handler)
    }

    fun isWxAppInstalled(): Boolean = mWxApi.isAvailable()

    fun isWxLogining(): Boolean = mWxLogin

    /**
     * This is the only way the flag is cleared, so the caller must reset it once the login flow
     * ends.
     */
    fun setWxLoinState(login: Boolean) {
        mWxLogin = login
    }
}
