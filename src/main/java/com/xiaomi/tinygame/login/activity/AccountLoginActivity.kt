/*
 * Runs the account-and-password login screen. login() checks the agreement and the network, reads
 * the trimmed account and password, and cancels any earlier LoginManager request. It then posts a
 * loading runnable to the UI thread and stores the new AccountApi.loginByPassword request in
 * LoginManager.accountRequest. The LoginListener built there closes the loading dialog on captcha,
 * failure or a null result. A non-null AccountInfo goes to LoginManager.deliverTinyAccountInfo
 * together with this activity, which BaseLoginActivity makes a ValueCallback<TinyAccountInfo>.
 * Text and focus callbacks enable the login button and swap the forget-password link with the
 * password clear icon, and keyboard changes move the root's top padding.
 */
package com.xiaomi.tinygame.login.activity

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.EditText
import com.alibaba.android.arouter.facade.annotation.Route
import com.blankj.utilcode.util.NetworkUtils
import com.blankj.utilcode.util.ThreadUtils
import com.blankj.utilcode.util.ToastUtils
import com.blankj.utilcode.util.Utils
import com.blankj.utilcode.util.BarUtils
import com.blankj.utilcode.util.SizeUtils
import com.blankj.utilcode.util.ScreenUtils
import com.xiaomi.accountsdk.account.data.AccountInfo
import com.xiaomi.tinygame.base.utils.DeviceInfo2
import com.xiaomi.tinygame.base.utils.imageload.ImageLoad
import com.xiaomi.tinygame.environment.EnvironmentManager
import com.xiaomi.tinygame.login.R
import com.xiaomi.tinygame.login.databinding.ActivityAccountLoginBinding
import com.xiaomi.tinygame.login.utils.LoginFailedRunnable
import com.xiaomi.tinygame.login.utils.LoginLoadingRunnable
import com.xiaomi.tinygame.login.utils.LoginManager
import com.xiaomi.tinygame.router.Router
import com.xiaomi.tinygame.tracker.Tracker
import app.log.TinyGameLog
import app.ui.AccountApi
import app.ui.LoginIntents

/**
 * ARouter registers the activity under this path; switchLogin uses the same path scheme to open
 * the phone login page.
 */
@Route(path = "/login/accountLoginActivity")
class AccountLoginActivity : CommonLoginActivity<ActivityAccountLoginBinding>() {

    /**
     * Computed once on first use, so it reads the layout as it is then and never updates after. It
     * is the root height minus the bottom offset of the login button and a margin of SizeUtils.dp2px(20.0f).
     */
    private val height by lazy {
        // Example: a root height of 2000, a value of 300 from getBottomHeight and a margin of 60
        // px give 1640; a 900 px keyboard then yields a top padding of 740 in onSoftInputChanged.
        binding.llRoot.height - getBottomHeight(binding.tvLogin) - SizeUtils.dp2px(20.0f)
    }

    override fun login() {
        // super.login() runs before the agreement check, so the base class sees every tap even
        // when this method returns early.
        super.login()

        if (!hasAgree()) {
            return
        }

        if (!NetworkUtils.isConnected()) {
            ToastUtils.showShort(R.string.login_no_network)
            return
        }

        // Both values are trimmed before sending, while editTextChanged only tests them with
        // isBlank, so surrounding spaces never reach the request.
        val account = binding.etPhone.text.toString().trim()
        val password = binding.etPwd.text.toString().trim()

        val callback = object : LoginManager.LoginListener {
            override fun onLoginLoading() {
                TinyGameLog.debug(TAG, "loading login...")
                showLoadingDialog()
            }

            // Only the dialog is closed here: no captcha input is shown, no failure is reported
            // and no toast appears.
            override fun onNeedCaptchaCode() {
                TinyGameLog.debug(TAG, "login need captcha code.")
                closeLoadingDialog()
            }

            override fun onLoginSuccess(accountInfo: AccountInfo?) {
                // With debug enabled, the whole AccountInfo is logged; otherwise only whether it
                // was non-null.
                if (EnvironmentManager.isDebugEnabled()) {
                    TinyGameLog.debug(TAG, "login success account info:$accountInfo")
                } else {
                    TinyGameLog.info(TAG, "login success has account:" + (accountInfo != null))
                }

                accountInfo?.let {
                    // Passing this activity routes the result to BaseLoginActivity.onReceiveValue,
                    // which continues the login there.
                    LoginManager.deliverTinyAccountInfo(it, this@AccountLoginActivity)
                } ?: run {
                    loginFailedReport("accountLogin() 获取accountInfo为空")
                    closeLoadingDialog()
                    ToastUtils.showShort(R.string.login_err_login_exception)
                }
            }

            override fun onLoginFailed(msg: String?) {
                TinyGameLog.debug(TAG, "login failed:$msg")
                // msg may be null; loginFailedReport turns a null into "" for the tracker.
                loginFailedReport(msg)
                ToastUtils.showShort(msg)
                closeLoadingDialog()
            }
        }

        // When Utils.getApp() is null, no request is sent and the callback gets the failed path.
        if (Utils.getApp() == null) {
            ThreadUtils.runOnUiThread(LoginFailedRunnable(callback))
        } else {
            // Earlier requests are cancelled before the new one replaces
            // LoginManager.accountRequest.
            LoginManager.cancelRequests()
            ThreadUtils.runOnUiThread(LoginLoadingRunnable(callback))
            LoginManager.accountRequest = AccountApi.loginByPassword(
                account,
                password,
                "",
                "tinygame",
                null,
                null,
                LoginManager.LoginHandler(account, password, callback)
            )
        }
    }

    override fun initData(savedInstanceState: Bundle?) {
        // BaseLoginActivity passes this loginType to miSsoLogin once a service token arrives.
        loginType = Tracker.LoginType.XIAOMI
    }

    override fun bindListener(savedInstanceState: Bundle?) {
        super.bindListener(savedInstanceState)

        // Each field is wired with its container and clear icon; clicks on the icons are handled
        // in onClick.
        addTextChangedListener(binding.llPhone, binding.etPhone, binding.ivClearPhone)
        binding.etPhone.hint = getString(R.string.login_hint_input_user_id)
        binding.ivClearPhone.setOnClickListener(this)

        addTextChangedListener(binding.llPwd, binding.etPwd, binding.ivClearPwd)
        binding.ivClearPwd.setOnClickListener(this)
        binding.etPwd.setOnClickListener(this)
        binding.tvForgetPwd.setOnClickListener(this)

        binding.tvLogin.setOnClickListener(this)
        binding.ivPhoneLogin.setOnClickListener(this)
        binding.ivWxLogin.setOnClickListener(this)
    }

    /**
     * 控件是否获取到焦点
     */
    override fun dealFocusChange(curEditText: EditText, hasFocus: Boolean) = super.dealFocusChange(curEditText, hasFocus).apply {
        when (curEditText) {
            // Only the password field gets extra handling: its clear icon shows only while it has
            // focus and holds non-blank text.
            binding.etPwd -> {
                dealPwdView(hasFocus && binding.etPwd.text.trim().isNotBlank())
            }
        }
    }

    /**
     * 文本框内容修改监听
     */
    override fun editTextChanged(curEditText: EditText) {
        val isPhoneEmpty = binding.etPhone.text.toString().isBlank()
        val showIvClearPwd = binding.etPwd.text.toString().isNotBlank()

        // Example: an account of "  " with a password of "x" keeps the button disabled, because
        // both fields must be non-blank.
        binding.tvLogin.isEnabled = !isPhoneEmpty && showIvClearPwd
        // Unlike dealFocusChange, this path ignores focus and looks only at whether the password
        // text is blank.
        dealPwdView(showIvClearPwd)
    }

    override fun onClick(v: View?) {
        super.onClick(v)

        when (v?.id) {
            R.id.iv_clear_pwd -> binding.etPwd.setText("")

            R.id.iv_clear_phone -> binding.etPhone.setText("")

            R.id.tv_forget_pwd -> {
                // Opening the forget-password flow also finishes this screen, so going back does
                // not return here.
                startActivity(LoginIntents.forgetPasswordIntent(this, null))
                finish()
            }
        }
    }

    override fun onSoftInputChanged(keyboardHeight: Int) {
        // The keyboard counts as shown only above a fifth of ScreenUtils.getScreenHeight(). For example, with ScreenUtils.getScreenHeight() =
        // 2400 the threshold is 480, and smaller heights reset padding to 0.
        val softInputVisible = keyboardHeight > ScreenUtils.getScreenHeight() / 5
        val paddingTop = if (softInputVisible) {
            height - keyboardHeight
        } else {
            0
        }
        changePaddingTopValue(binding.llRoot, paddingTop)
    }

    /**
     * Exactly one of the forget-password link and the clear icon is visible at any time.
     */
    private fun dealPwdView(showIvClearPwd: Boolean) = if (showIvClearPwd) {
        binding.tvForgetPwd.visibility = View.GONE
        binding.ivClearPwd.visibility = View.VISIBLE
    } else {
        binding.tvForgetPwd.visibility = View.VISIBLE
        binding.ivClearPwd.visibility = View.GONE
    }

    private fun switchToMiLogin() {
        changeTvTitleStr(binding.tvTitle, getString(R.string.login_title_account_title))
        binding.llPhone.visibility = View.VISIBLE
        binding.llPwd.visibility = View.VISIBLE
        binding.agreementView.fillAgreement()
        // The login button starts disabled, and only editTextChanged enables it once both fields
        // have text.
        binding.tvLogin.isEnabled = false
        setTvLoginText(binding.tvLogin, getString(R.string.login_login))
        binding.ivPhoneLogin.setImageResource(com.xiaomi.tinygame.base.R.drawable.phone_login)
    }

    override fun switchLogin() {
        // The phone login page opens and this activity finishes, so the two screens replace each
        // other.
        with(Router) { this@AccountLoginActivity.navigation("/login/phoneLoginActivity") }
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        BarUtils.transparentStatusBar(window)
    }

    override fun hasAgree(): Boolean = binding.agreementView.hasAgree()

    override fun getLoginMethod(): Int {
        // BaseLoginActivity reports this ordinal as login_method for both success and failure
        // events.
        return Tracker.LoginMethod.ACCOUNT_LOGIN.ordinal
    }

    override fun getCurPageName(): String {
        return "LoginAccount"
    }

    override fun initView(savedInstanceState: Bundle?) {
        Tracker.pv("LoginAccount")
        // getScreenSizeType() picks the header image: 1 loads the wide drawable, 2 the narrow one,
        // and any other value the normal one.
        when(DeviceInfo2.getScreenSizeType()) {
            1 ->{
                ImageLoad.loadImage(binding.ivHeaderBg, R.drawable.bg_login_header_wide)
            }
            2 -> {
                ImageLoad.loadImage(binding.ivHeaderBg, R.drawable.bg_login_header_narrow)
            }
            else -> {
                ImageLoad.loadImage(binding.ivHeaderBg, R.drawable.bg_login_header_normal)
            }
        }
        // Runs after the header is loaded, and resets the title, fields, agreement and button to
        // their starting state.
        switchToMiLogin()
    }

    override fun startDo(savedInstanceState: Bundle?) {
    }

    override fun createViewBinding(layoutInflater: LayoutInflater): ActivityAccountLoginBinding {
        return ActivityAccountLoginBinding.inflate(layoutInflater)
    }
}
