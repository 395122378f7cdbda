/*
 * Receives WeChat callbacks for this app and turns a successful authorization into an account
 * login. onCreate and onNewIntent hand each incoming intent to WXOAuth, with this activity as the
 * listener. An accepted SnsAuthResp carrying the expected state reaches login. login builds SNS
 * login parameters and submits a code or token login request on ThreadPools.executor. Its
 * anonymous listener routes the result to binding, web login, a notification page, an account
 * fetch or an error toast, and most outcomes end with finish, which also closes the loading
 * dialog.
 */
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
import com.blankj.utilcode.util.Utils
import com.xiaomi.accountsdk.account.data.AccountInfo
import com.xiaomi.passport.snscorelib.internal.entity.SNSBindParameter
import com.xiaomi.passport.snscorelib.internal.entity.SNSLoginParameter
import com.xiaomi.passport.uicontroller.CallbackFuture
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
import wechat.api.WxEventListener
import wechat.auth.SnsAuthReq
import wechat.auth.SnsAuthResp
import wechat.message.BaseReq
import wechat.message.BaseResp
import wechat.message.SendMessageReq

class WXEntryActivity : BaseLoginActivity<ViewBinding>(), WxEventListener {
    /**
     * The activity shows no layout of its own; its binding root is a new, empty FrameLayout.
     */
    override fun createViewBinding(layoutInflater: LayoutInflater): ViewBinding {
        return object : ViewBinding {
            override fun getRoot(): View = FrameLayout(this@WXEntryActivity)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        WXOAuth.instance.handleIntent(this.intent, this)
    }

    /**
     * A reused instance processes the callback in a new intent the same way onCreate does.
     */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        WXOAuth.instance.handleIntent(intent, this)
    }

    // 微信发送请求到第三方应用时，会回调到该方法
    override fun onReq(baseReq: BaseReq) {
        TinyGameLog.debug(TAG, "code=" + baseReq.openId)
        when (baseReq) {
            is SendMessageReq -> TinyGameLog.debug(TAG, "SendMessageToWX.Req")
            is SnsAuthReq -> TinyGameLog.debug(TAG, "SendAuth.Req")
        }
    }

    // 第三方应用发送到微信的请求处理后的响应结果，会回调到该方法
    override fun onResp(baseResp: BaseResp) {
        TinyGameLog.debug(TAG, "err code=${baseResp.errCode}")
        // Only errCode 0 on an SnsAuthResp whose state is "tiny_wx_login" starts a login; any
        // other response type or state just closes the activity.
        when (baseResp.errCode) {
            0 -> {
                if (baseResp is SnsAuthResp) {
                    if (TextUtils.equals(baseResp.state, "tiny_wx_login")) {
                        TinyGameLog.debug(TAG, "code=<hidden>")
                        login(baseResp)
                    } else {
                        finish()
                    }
                } else {
                    finish()
                }
            }
            -2 -> finish()
            -4 -> {
                if (baseResp is SnsAuthResp) {
                    ToastUtils.showShort(R.string.login_user_reject)
                }
                finish()
            }
            else -> {
                ToastUtils.showShort(R.string.login_fail)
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

    /**
     * The loading dialog shown here is closed by the overridden finish when a listener branch
     * ends. onSnsLoginSucess with a non-null account is the exception, leaving the activity open
     * while fetchTinyAccountAsync runs.
     */
    private fun login(resp: SnsAuthResp) {
        showLoadingDialog()
        val builder = SNSLoginParameter.b_2()
        builder.a = resp.code
        builder.c = "YOUR_WX_APP_ID"
        builder.e = resp.openId
        builder.b = "tinygame"
        val parameters = builder.a()
        val threadPools = ThreadPools()
        val listener: ThreadPools.Listener =
            object : ThreadPools.Listener {
                // The account needs binding, so a SilentLoginTask starts on a CPU thread and the
                // user is sent to phone login.
                override fun onNeedLoginForBind(snsBindParameter: SNSBindParameter) {
                    ToastUtils.showShort("请绑定您的小米账号")
                    ThreadUtils.executeByCpu(SilentLoginTask())
                    with(Router) { this@WXEntryActivity.navigation("/login/phoneLoginActivity") }
                    finish()
                }

                // 因为绑定人数过多，本次绑定不成功
                override fun onBindLimit() {
                    ToastUtils.showShort(R.string.login_err_wx_bind_limit)
                    finish()
                }

                // Opens the passport page at notificationUrl through LoginManager before closing.
                override fun onNeedNotificationException(sid: String, notificationUrl: String) {
                    LoginManager.startPassportActivity(this@WXEntryActivity, notificationUrl)
                    finish()
                }

                override fun onNetWorkErrorException() {
                    TinyGameLog.debug(TAG, "wx login 网络异常")
                    ToastUtils.showShort(R.string.login_err_network_exception)
                    finish()
                }

                // The bind parameter is passed on as a Parcelable under the key "snsBindParameter"
                // to the bind screen.
                override fun onRedirectToWebLogin(snsBindParameter: SNSBindParameter) {
                    val bundle = Bundle()
                    bundle.putParcelable("snsBindParameter", snsBindParameter)
                    with(Router) { this@WXEntryActivity.navigation("/login/wxBindActivity", bundle) }
                    finish()
                }

                // 微信登录失败
                override fun onSnsLoginFailed(code: Int, message: String) {
                    TinyGameLog.debug(TAG, "wx login onSnsLoginFailed:$message$code")
                    ToastUtils.showShort(R.string.login_err_wx_login_fail)
                    finish()
                }

                // Any exception from saveAccountInfo is caught, and the flow continues to
                // fetchTinyAccountAsync. Unlike the other branches, this one does not call finish.
                override fun onSnsLoginSucess(accountInfo: AccountInfo?) {
                    if (accountInfo != null) {
                        try {
                            AccountApi.saveAccountInfo(Utils.getApp(), accountInfo)
                        } catch (e: Exception) {
                        }
                        LoginManager.fetchTinyAccountAsync(this@WXEntryActivity)
                    } else {
                        ToastUtils.showShort(R.string.login_unknown)
                        finish()
                    }
                }
            }

        val enToken = parameters.enToken
        val token = parameters.token
        val code = parameters.code
        // With neither enToken nor token set, a code login is used and code must be non-empty,
        // otherwise require throws IllegalArgumentException. If either token is present a token
        // login is used, e.g. enToken empty and token "t" gives a TokenLoginRequest.
        if (TextUtils.isEmpty(enToken) && TextUtils.isEmpty(token)) {
            require(!TextUtils.isEmpty(code)) { "code and enToken parameters is null" }
            val callback = CodeLoginCallback(threadPools, listener)
            val future = CallbackFuture(CodeLoginRequest(parameters), callback)
            ThreadPools.executor.submit(future)
        } else {
            val callback = TokenLoginCallback(threadPools, listener)
            val future = CallbackFuture(TokenLoginRequest(parameters), callback)
            ThreadPools.executor.submit(future)
        }
    }

    /**
     * closeLoadingDialog runs after super.finish, so each finish call, including those in the
     * listener branches, removes the dialog opened by login.
     */
    override fun finish() {
        super.finish()
        closeLoadingDialog()
    }

    /**
     * After the default back handling, finish is called again while WXOAuth reports a login in
     * progress, which also closes the loading dialog.
     */
    override fun onBackPressed() {
        super.onBackPressed()
        if (WXOAuth.instance.isWxLogining()) {
            finish()
        }
    }
}
