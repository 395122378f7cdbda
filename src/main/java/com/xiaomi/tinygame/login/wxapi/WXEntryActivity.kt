package com.xiaomi.tinygame.login.wxapi

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.viewbinding.ViewBinding
import app.log.TinyGameLog
import app.ui.AccountApi
import com.blankj.utilcode.util.ThreadUtils
import com.blankj.utilcode.util.ToastUtils
import com.blankj.utilcode.util.c0_2
import com.xiaomi.accountsdk.account.data.AccountInfo
import com.xiaomi.passport.snscorelib.internal.entity.SNSBindParameter
import com.xiaomi.passport.snscorelib.internal.entity.SNSLoginParameter
import com.xiaomi.passport.uicontroller.i_2
import com.xiaomi.tinygame.login.R
import com.xiaomi.tinygame.login.activity.BaseLoginActivity
import com.xiaomi.tinygame.login.utils.LoginManager
import com.xiaomi.tinygame.login.utils.SilentLoginTask
import com.xiaomi.tinygame.login.utils.WXOAuth
import com.xiaomi.tinygame.router.Router
import snslogin.CodeLoginCallback
import snslogin.CodeLoginRequest
import snslogin.ThreadPools
import snslogin.TokenLoginCallback
import snslogin.TokenLoginRequest

class WXEntryActivity : BaseLoginActivity<ViewBinding>(), v4.d_2 {
    override fun createViewBinding(layoutInflater: LayoutInflater): ViewBinding {
        return object : ViewBinding {
            override fun getRoot(): View = FrameLayout(this@WXEntryActivity)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        WXOAuth.getInstance().handleIntent(this.intent, this)
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        WXOAuth.getInstance().handleIntent(intent, this)
    }

    // 微信发送请求到第三方应用时，会回调到该方法
    override fun onReq(baseReq: r4.a_2) {
        TinyGameLog.debug(TAG, "code=" + baseReq.b)
        when (baseReq) {
            is t4.e_2 -> TinyGameLog.debug(TAG, "SendMessageToWX.Req")
            is t4.c_2 -> TinyGameLog.debug(TAG, "SendAuth.Req")
        }
    }

    // 第三方应用发送到微信的请求处理后的响应结果，会回调到该方法
    override fun onResp(baseResp: r4.b_2) {
        TinyGameLog.debug(TAG, "err code=${baseResp.a}")
        when (baseResp.a) {
            0 -> {
                if (baseResp is t4.d_2) {
                    if (TextUtils.equals(baseResp.e, "tiny_wx_login")) {
                        TinyGameLog.debug(TAG, "code=<hidden>")
                        login(baseResp)
                    }
                } else {
                    finish()
                }
            }
            -2 -> finish()
            -4 -> {
                if (baseResp is t4.d_2) {
                    ToastUtils.d(R.string.login_user_reject)
                }
                finish()
            }
            else -> {
                ToastUtils.d(R.string.login_fail)
                finish()
            }
        }
    }

    override fun initData(savedInstanceState: Bundle?) {
    }

    override fun initView(savedInstanceState: Bundle?) {
    }

    override fun startDo(savedInstanceState: Bundle?) {
    }

    private fun login(resp: t4.d_2) {
        showLoadingDialog()
        val builder = SNSLoginParameter.b_2()
        builder.a = resp.d
        builder.c = "YOUR_WX_APP_ID"
        builder.e = resp.c
        builder.b = "tinygame"
        val parameters = builder.a()
        val threadPools = ThreadPools()
        val listener: ThreadPools.Listener =
            object : ThreadPools.Listener {
                override fun onNeedLoginForBind(snsBindParameter: SNSBindParameter) {
                    ToastUtils.f("请绑定您的小米账号")
                    ThreadUtils.b(SilentLoginTask())
                    Router.navigation(this, "/login/phoneLoginActivity")
                    finish()
                }

                // 因为绑定人数过多，本次绑定不成功
                override fun onBindLimit() {
                    ToastUtils.d(R.string.login_err_wx_bind_limit)
                    finish()
                }

                override fun onNeedNotificationException(sid: String, notificationUrl: String) {
                    LoginManager.startPassportActivity(this@WXEntryActivity, notificationUrl)
                    finish()
                }

                override fun onNetWorkErrorException() {
                    TinyGameLog.debug(TAG, "wx login 网络异常")
                    ToastUtils.d(R.string.login_err_network_exception)
                }

                override fun onRedirectToWebLogin(snsBindParameter: SNSBindParameter) {
                    val bundle = Bundle()
                    bundle.putParcelable("snsBindParameter", snsBindParameter)
                    Router.navigation(this, "/login/wxBindActivity", bundle)
                    finish()
                }

                // 微信登录失败
                override fun onSnsLoginFailed(code: Int, message: String) {
                    TinyGameLog.debug(TAG, "wx login onSnsLoginFailed:$message$code")
                    ToastUtils.d(R.string.login_err_wx_login_fail)
                    finish()
                }

                override fun onSnsLoginSucess(accountInfo: AccountInfo?) {
                    if (accountInfo != null) {
                        try {
                            AccountApi.saveAccountInfo(c0_2.a(), accountInfo)
                        } catch (e: Exception) {
                        }
                        LoginManager.refreshAccount(this@WXEntryActivity)
                    } else {
                        ToastUtils.d(R.string.login_unknown)
                        finish()
                    }
                }
            }

        val enToken = parameters.enToken
        val token = parameters.token
        val code = parameters.code
        if (TextUtils.isEmpty(enToken) && TextUtils.isEmpty(token)) {
            require(!TextUtils.isEmpty(code)) { "code and enToken parameters is null" }
            val callback = CodeLoginCallback(threadPools, listener)
            val future = i_2(CodeLoginRequest(parameters), callback)
            ThreadPools.executor.submit(future)
        } else {
            val callback = TokenLoginCallback(threadPools, listener)
            val future = i_2(TokenLoginRequest(parameters), callback)
            ThreadPools.executor.submit(future)
        }
    }

    override fun finish() {
        super.finish()
        closeLoadingDialog()
    }

    override fun onBackPressed() {
        super.onBackPressed()
        if (WXOAuth.getInstance().isWxLogining) {
            finish()
        }
    }
}
