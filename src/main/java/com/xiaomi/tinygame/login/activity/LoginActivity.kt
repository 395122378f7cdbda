/*
 * Login entry screen that looks for a Xiaomi system account and either offers it in an
 * authorization dialog or sends the user to phone-number login. initData reads the page name and
 * id from the intent, startDo asks LoginManager for the account, and dealAccount routes the
 * result. A missing or nameless account leads to phone login and closes this screen; otherwise the
 * account is stored and a dialog shows its masked name. Choosing login in the dialog runs miLogin,
 * which checks the login state on a background thread and then either fetches the tiny account or
 * falls back to phone login, with AutoSpeedManager marking timing points throughout.
 */
package com.xiaomi.tinygame.login.activity

import android.accounts.Account
import android.content.pm.ActivityInfo
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.LayoutInflater
import autospeed.AutoSpeedManager
import com.alibaba.android.arouter.facade.annotation.Route
import com.blankj.utilcode.util.ThreadUtils
import com.blankj.utilcode.util.BarUtils
import com.miui.webkit_api.ValueCallback
import com.xiaomi.tinygame.login.databinding.ActivityLoginBinding
import com.xiaomi.tinygame.login.dialog.AccountAuthDialog
import com.xiaomi.tinygame.login.utils.LoginManager
import com.xiaomi.tinygame.login.utils.LoginStateCheckTask
import com.xiaomi.tinygame.login.utils.SilentLoginTask
import com.xiaomi.tinygame.router.Router
import com.xiaomi.tinygame.tracker.Tracker
import app.log.TinyGameLog

/**
 * Route this screen is registered under; gotoPhoneLogin navigates to a sibling route in the same
 * way.
 */
@Route(path = "/login/loginActivity")
class LoginActivity : BaseLoginActivity<ActivityLoginBinding>() {

    private var pageName: String = ""
    private var pageId: String = ""
    /**
     * Created once per activity, so each call to showMiLoginDialog reuses the same dialog and
     * replaces its listener.
     */
    private val mAccountAuthDialog: AccountAuthDialog by lazy { AccountAuthDialog() }
    /**
     * Set only by dealAccount when the name is non-empty; showMiLoginDialog reads it.
     */
    private var mAccount: Account? = null

    override fun initData(savedInstanceState: Bundle?) {
        pageName = intent.getStringExtra("pageName") ?: ""
        pageId = intent.getStringExtra("pageId") ?: ""
        loginType = Tracker.LoginType.XIAOMI
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The screen is locked to portrait on every version except API 26.
        if(Build.VERSION.SDK_INT != Build.VERSION_CODES.O) {
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        }
        AutoSpeedManager.SingletonHolder.instance.onPageCreate("AuthRender")
    }

    override fun initView(savedInstanceState: Bundle?) {
        BarUtils.transparentStatusBar(window)
    }

    override fun startDo(savedInstanceState: Bundle?) {
        // An exception thrown while starting the lookup is logged and treated as no account, so
        // the user still lands on phone login.
        try {
            AutoSpeedManager.SingletonHolder.instance.onApiLoadStart("AuthRender")
            getMiAccount()
        } catch (exception: Exception) {
            TinyGameLog.error(TAG, Log.getStackTraceString(exception))
            dealAccount(null)
        }
    }

    override fun getLoginMethod(): Int {
        return Tracker.LoginMethod.AUTH_LOGIN.ordinal
    }

    override fun getCurPageName(): String {
        return pageName
    }

    override fun createViewBinding(layoutInflater: LayoutInflater): ActivityLoginBinding {
        return ActivityLoginBinding.inflate(layoutInflater)
    }

    private fun getMiAccount() {
        LoginManager.getXiaomiAccount { account -> dealAccount(account) }
    }

    //处理账号
    private fun dealAccount(account: Account?) {
        // A null account and an account with an empty name both count as no account.
        if (account == null || TextUtils.isEmpty(account.name)) {
            gotoPhoneLogin()
            finish()
        } else {
            mAccount = account
            AutoSpeedManager.SingletonHolder.instance.onApiSuccess("AuthRender")
            showMiLoginDialog()
        }
    }


    //脱敏
    private fun getPrivateName(name: String?): String {
        // Examples: an 11-character "13800001111" becomes "138****1111", "abcde" becomes "a**de",
        // "abc" becomes "a**", "ab" becomes "a*", and null, empty or one-character names give "".
        var privateName = ""
        if (name != null && name.isNotEmpty()) {
            val length = name.length
            privateName = if (length >= 7) {
                name.replaceRange(3, 7, "****")
            } else if (length >= 3) {
                name.replaceRange(1, 3, "**")
            } else if (length == 2) {
                name.replaceRange(1, 2, "*")
            } else {
                ""
            }
        }
        return privateName
    }

    //跳转手机号登录
    private fun gotoPhoneLogin() {
        // A SilentLoginTask is queued on the CPU pool before the phone login screen is opened.
        ThreadUtils.executeByCpu(SilentLoginTask())
        with(Router) { this@LoginActivity.navigation("/login/phoneLoginActivity") }
    }

    //判断快速登录
    private fun miLogin() {
        val autoSpeedManager = AutoSpeedManager.SingletonHolder.instance
        autoSpeedManager.onPageClick("SOSLoginDuration")
        showLoadingDialog()
        autoSpeedManager.onPageCreate("SOSLoginDuration")
        TinyGameLog.debug("登录时间", "开始 signIn：" + System.currentTimeMillis())
        // Only true proceeds to fetch the tiny account, keeping this screen open; false or null
        // sends the user to phone login and finishes.
        val task = LoginStateCheckTask(ValueCallback<Boolean> { isLogin ->
            if (isLogin == true) {
                AutoSpeedManager.SingletonHolder.instance.onApiLoadStart("SOSLoginDuration")
                LoginManager.fetchTinyAccountAsync(this@LoginActivity)
            } else {
                gotoPhoneLogin()
                finish()
            }
        })
        ThreadUtils.executeByCpu(task)
    }

    private fun showMiLoginDialog() {
        if (mAccount == null) {
            return
        }
        val privateName = getPrivateName(mAccount!!.name)
        // Nothing is shown if the account arrives after the activity has started finishing or has
        // been destroyed.
        if (isFinishing || isDestroyed) {
            return
        }
        mAccountAuthDialog.setData(privateName, pageName, pageId)
        mAccountAuthDialog.show(act.supportFragmentManager)
        // Login keeps this screen open for miLogin, the other-login option opens phone login and
        // finishes, and cancel simply finishes.
        mAccountAuthDialog.setAuthClickListener(object : AccountAuthDialog.AuthClickListener {
            override fun login() {
                miLogin()
            }

            override fun otherLogin() {
                gotoPhoneLogin()
                finish()
            }

            override fun cancel() {
                finish()
            }
        })
    }
}
