/*
 * Runs a two-step phone sign-in screen: the user enters a phone number and asks for an SMS code,
 * then types that code to register or log in. The login action checks the number and calls
 * AccountApi.sendPhoneTicket. On success, the listener switches the view to the verify state and
 * starts a countdown driven by delayed handler messages; each message lowers maxTicket until a
 * clickable resend link appears. A completed code input calls AccountApi.registerByPhoneTicket
 * with the stored phoneNumber. getVerifyCodeSuccess is the shared flag that decides how back
 * works, how failures are recovered and how keyboard padding is computed.
 */
package com.xiaomi.tinygame.login.activity

import app.ui.AccountApi
import android.os.Bundle
import android.os.Message
import android.text.method.LinkMovementMethod
import android.view.KeyEvent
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
import com.blankj.utilcode.util.ObjectUtils
import com.blankj.utilcode.util.ScreenUtils
import com.xiaomi.accountsdk.account.data.AccountInfo
import com.xiaomi.tinygame.base.utils.DeviceInfo2
import com.xiaomi.tinygame.base.utils.LinkSpanUtil
import com.xiaomi.tinygame.base.utils.imageload.ImageLoad
import com.xiaomi.tinygame.login.R
import com.xiaomi.tinygame.login.databinding.ActivityPhoneLoginBinding
import com.xiaomi.tinygame.login.utils.LoginManager
import com.xiaomi.tinygame.login.utils.RegisterStatusCallback
import com.xiaomi.tinygame.login.utils.SendingNotifier
import com.xiaomi.tinygame.router.Router
import com.xiaomi.tinygame.tracker.Tracker
import app.log.TinyGameLog

@Route(path = "/login/phoneLoginActivity")
class PhoneLoginActivity : CommonLoginActivity<ActivityPhoneLoginBinding>() {

    /**
     * Top padding worked out while the phone-entry form is shown, then reused unchanged in the
     * verify state.
     */
    private var topHeight = 0
    /**
     * Checked by handleMessage on each tick; countDownFinish clears it, so a tick already queued
     * ends the loop instead of posting another.
     */
    private var countDowning = false
    /**
     * Code length reported by the most recent successful send.
     */
    private var ticketLength: Int = -1
    //验证码发送成功
    private var getVerifyCodeSuccess = false
    //验证码倒计时剩余秒数
    private var maxTicket = FIRST_MAX_TICK
    /**
     * Trimmed number captured when a code is requested; loginByPhone uses this value, not the
     * field text.
     */
    private var phoneNumber = ""

    override fun createViewBinding(layoutInflater: LayoutInflater): ActivityPhoneLoginBinding {
        return ActivityPhoneLoginBinding.inflate(layoutInflater)
    }

    override fun getCurPageName(): String {
        return "LoginPhone"
    }

    /**
     * The tracked value is the enum position, so reordering Tracker.LoginMethod changes what is
     * reported.
     */
    override fun getLoginMethod(): Int {
        return Tracker.LoginMethod.PHONE_LOGIN.ordinal
    }

    override fun initData(savedInstanceState: Bundle?) {
        loginType = Tracker.LoginType.PHONE
    }

    override fun initView(savedInstanceState: Bundle?) {
        Tracker.pv("LoginPhone")
        var imgRes = R.drawable.bg_login_header_normal
        // Screen size type 1 picks the wide header, 2 the narrow one, and any other value keeps
        // the normal image.
        when (DeviceInfo2.getScreenSizeType()) {
            1 -> imgRes = R.drawable.bg_login_header_wide
            2 -> imgRes = R.drawable.bg_login_header_narrow
        }
        ImageLoad.loadImage(binding.ivHeaderBg, imgRes)
        // The screen always opens in the phone-entry state.
        switchToPhoneLogin()
    }

    override fun startDo(savedInstanceState: Bundle?) {
    }

    override fun bindListener(savedInstanceState: Bundle?) {
        super.bindListener(savedInstanceState)
        addTextChangedListener(binding.llPhone, binding.etPhone, binding.ivClearPhone)
        binding.ivClearPhone.setOnClickListener(this)
        binding.tvGetVerifyCode.setOnClickListener(this)
        // loginByPhone reads the code back from the view itself rather than using the string
        // passed here.
        binding.verificationCodeView.setOnInputCompleteListener { checkNetworkAndLogin(it) }
        binding.tvLogin.setOnClickListener(this)
        binding.ivPhoneLogin.setOnClickListener(this)
        binding.ivWxLogin.setOnClickListener(this)
    }

    override fun login() {
        // The agreement must be accepted first; the main button on this screen sends a code rather
        // than logging in.
        if (!hasAgree()) return
        requestVerifyCode()
    }

    override fun switchLogin() {
        // The screen finishes after navigating, so back from the account screen does not return
        // here.
        with(Router) { this@PhoneLoginActivity.navigation("/login/accountLoginActivity") }
        finish()
    }

    override fun onBackPressed() {
        // In the verify state, back returns to phone entry instead of leaving the screen.
        if (getVerifyCodeSuccess) {
            switchToPhoneLogin()
        } else {
            super.onBackPressed()
        }
    }

    override fun handleMessage(msg: Message?) {
        super.handleMessage(msg)
        msg ?: return
        // A countdown started at 60 shows 60, then 59 down to 1 at one-second ticks; the tick that
        // reaches 0 calls countDownFinish and posts nothing more.
        if (msg.what == MSG_COUNT_DOWN) {
            if (!countDowning) return
            maxTicket--
            if (maxTicket == 0) {
                countDownFinish()
            } else {
                setTvGetVerifyCodeText(maxTicket)
                handler.sendEmptyMessageDelayed(msg.what, COUNT_DOWN_INTERVAL)
            }
        }
    }

    override fun onClick(v: View?) {
        super.onClick(v)
        when (v?.id) {
            R.id.iv_clear_phone -> {
                binding.etPhone.setText("")
            }
        }
    }

    override fun editTextChanged(curEditText: EditText) {
        // Only emptiness is checked here; the 11-character check happens later, in
        // requestVerifyCode.
        setTvLoginEnable(!curEditText.text.toString().isBlank())
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // Super is skipped while a code is pending, so default back handling does not also close
        // the screen.
        if (keyCode == KeyEvent.KEYCODE_BACK && getVerifyCodeSuccess) {
            switchToPhoneLogin()
            return false
        }
        return super.onKeyDown(keyCode, event)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        BarUtils.transparentStatusBar(window)
    }

    override fun hasAgree(): Boolean {
        return binding.agreementView.hasAgree()
    }

    /**
     * 切换到手机号登录界面
     */
    private fun switchToPhoneLogin() {
        // The flag is cleared first so back and failure handling return to phone-entry behaviour.
        getVerifyCodeSuccess = false
        binding.llPhoneSend.visibility = View.GONE
        changeTvTitleStr(binding.tvTitle, getString(R.string.login_title_phone_login))
        binding.llPhone.visibility = View.VISIBLE
        // setEtPhoneHint also clears the number field, so the user retypes it after returning.
        setEtPhoneHint(getString(R.string.login_hint_input_phone_number))
        binding.agreementView.fillAgreement()
        binding.agreementView.visibility = View.VISIBLE
        binding.verificationCodeView.visibility = View.GONE
        binding.tvGetVerifyCode.visibility = View.GONE
        binding.tvLogin.visibility = View.VISIBLE
        // The main button is labelled as a code request because login() sends a code.
        setTvLoginText(binding.tvLogin, getString(R.string.login_get_verify_code))
        closeLoadingDialog()
    }

    /**
     * 验证码发送成功后，切换到显示验证码状态
     */
    private fun switchToVerifyStatus(ticketLen: Int) {
        // Setting this flag makes back return to phone entry, failures end the countdown and
        // keyboard padding reuse topHeight.
        getVerifyCodeSuccess = true
        binding.llPhoneSend.visibility = View.VISIBLE
        binding.tvPhone.text = getString(R.string.login_verify_has_send_num, binding.etPhone.text.toString())
        changeTvTitleStr(binding.tvTitle, getString(R.string.login_title_verify_code, ticketLen))
        binding.llPhone.visibility = View.GONE
        binding.agreementView.visibility = View.GONE
        // The code view is resized to the length reported by the send response before its cells
        // are reset.
        binding.verificationCodeView.setVerificationCodeLength(ticketLen)
        // 清空已输入的验证码
        val codeView = binding.verificationCodeView
        // Resetting isComplete and every cell removes digits left from an earlier send.
        codeView.isComplete = false
        if (!ObjectUtils.isEmpty(codeView.wordViews)) {
            for (view in codeView.wordViews) {
                view.editText.setText("")
                codeView.setWordHighlight(view, false)
            }
        }
        binding.verificationCodeView.visibility = View.VISIBLE
        binding.tvGetVerifyCode.visibility = View.VISIBLE
        binding.tvLogin.visibility = View.GONE
    }

    private fun setTvLoginEnable(isEnable: Boolean) {
        binding.tvLogin.isEnabled = isEnable
    }

    private fun setTvGetVerifyCodeText(ticket: Int) {
        // A positive value shows the countdown; zero or less replaces it with the failure text as
        // a link that requests a new code.
        if (ticket > 0) {
            binding.tvGetVerifyCode.text = getString(R.string.login_verify_code_count_down, ticket)
        } else {
            val verifyCodeText = getString(R.string.login_verify_code_failed)
            setSpanListener(verifyCodeText)
        }
    }

    private fun setEtPhoneHint(hint: String) {
        binding.etPhone.hint = hint
        // Any hint change also clears the number typed so far.
        binding.etPhone.text.clear()
    }

    private fun startTicketCountDown() {
        //每次开启倒计时之前必须重置一下倒计时的秒数
        maxTicket = FIRST_MAX_TICK
        binding.tvGetVerifyCode.isEnabled = false
        setTvGetVerifyCodeText(maxTicket)
        // Any pending tick is removed before a new one is posted, so two countdown loops never run
        // at once.
        handler.removeMessages(MSG_COUNT_DOWN)
        handler.sendEmptyMessageDelayed(MSG_COUNT_DOWN, COUNT_DOWN_INTERVAL)
        countDowning = true
    }

    private fun requestVerifyCode() {
        if (!NetworkUtils.isConnected()) {
            ToastUtils.showShort(R.string.login_no_network)
            return
        }
        // Spaces and control characters at both ends are trimmed. Only the length is checked: 11
        // characters pass, while 10 or 12 show the invalid-number toast.
        phoneNumber = binding.etPhone.text.toString().trim { it <= ' ' }
        if (phoneNumber.isEmpty() || phoneNumber.length != PHONE_NUMBER_COUNT) {
            ToastUtils.showShort(R.string.login_err_invalid_phone_number)
            return
        }
        val verifyCodeSendListener = object : LoginManager.CaptchaSendListener {
            override fun onSending() {
                showLoadingDialog()
            }

            override fun onNeedCaptchaCode() {
                closeLoadingDialog()
            }

            // Order matters here: close loading, switch to the verify view, then start the
            // countdown, which needs the resend text view shown there.
            override fun onSendSuccess(ticketLen: Int) {
                ticketLength = ticketLen
                TinyGameLog.debug(TAG, "on verify code send success ticketLen=$ticketLen")
                closeLoadingDialog()
                switchToVerifyStatus(ticketLen)
                startTicketCountDown()
                ToastUtils.showShort(R.string.login_ticket_send_success)
            }

            override fun onSendFailed(errMsg: String?) {
                loginFailedReport(errMsg)
                ToastUtils.showShort(errMsg)
                // getVerifyCodeFailed uses getVerifyCodeSuccess to tell a failed first send from a
                // failed resend.
                getVerifyCodeFailed()
            }
        }
        //停掉之前所有请求
        LoginManager.cancelRequests()
        // The listener is handed to SendingNotifier on the UI thread before the request is issued.
        ThreadUtils.runOnUiThread(SendingNotifier(verifyCodeSendListener))
        val application = Utils.getApp()
        val authKey = LoginManager.getAuthKey()
        // The same authKey goes to the request and to its CaptchaSendHandler; the call's result is
        // kept in LoginManager.captchaRequest.
        LoginManager.captchaRequest = AccountApi.sendPhoneTicket(
            application, "tinygame", phoneNumber, authKey,
            null, null, null,
            LoginManager.CaptchaSendHandler(authKey, phoneNumber, verifyCodeSendListener)
        )
    }

    private fun checkNetworkAndLogin(errorStr: String?) {
        if (!NetworkUtils.isConnected()) {
            ToastUtils.showShort(R.string.login_no_network)
            return
        }
        loginByPhone()
    }

    /**
     * 获取验证码失败后UI恢复处理
     */
    private fun getVerifyCodeFailed(closeLoading: Boolean = true) {
        // A failed resend ends the countdown so the resend link returns; a failed first send
        // re-enables the login button.
        if (getVerifyCodeSuccess) {
            countDownFinish()
        } else {
            setTvLoginEnable(true)
        }
        if (closeLoading) closeLoadingDialog()
    }

    private fun countDownFinish() {
        countDowning = false
        binding.tvGetVerifyCode.isEnabled = true
        setTvGetVerifyCodeText(0)
    }

    private fun loginByPhone() {
        // The number comes from the send step, since the number field is hidden in the verify
        // state.
        val account = phoneNumber
        val verifyCode = binding.verificationCodeView.verifyCode
        val loginListener: LoginManager.LoginListener = object : LoginManager.LoginListener {
            override fun onLoginLoading() {
                showLoadingDialog()
            }

            override fun onLoginFailed(errMsg: String?) {
                loginFailedReport(errMsg)
                closeLoadingDialog()
                ToastUtils.showShort(errMsg)
            }

            override fun onNeedCaptchaCode() {
                closeLoadingDialog()
            }

            override fun onLoginSuccess(account: AccountInfo?) {
                // A success callback with a null account is reported and shown as an unknown
                // failure.
                account?.let {
                    TinyGameLog.debug(TAG, "onlogin success")
                    LoginManager.deliverTinyAccountInfo(it, this@PhoneLoginActivity)
                } ?: run {
                    loginFailedReport("onLoginSuccess:account is null")
                    closeLoadingDialog()
                    ToastUtils.showShort(R.string.login_unknown)
                }
            }
        }
        //停掉之前所有请求
        LoginManager.cancelRequests()
        // The call's result is kept in LoginManager.registerRequest; "sms" and the entered code
        // are passed with the captured number.
        LoginManager.registerRequest = AccountApi.registerByPhoneTicket(
            "tinygame", account, LoginManager.getAuthKey(),
            "sms", verifyCode,
            RegisterStatusCallback(
                Utils.getApp(), loginListener,
                account
            )
        )
    }

    override fun onSoftInputChanged(softInputHeight: Int) {
        var padTopHeight = 0
        // Input is treated as open only when it is taller than a fifth of ScreenUtils.getScreenHeight(). For example,
        // 2400 gives a threshold of 480.
        if (softInputHeight > ScreenUtils.getScreenHeight() / 5) {
            // In phone entry, padding is the lazy height minus the keyboard, for example 1340 −
            // 800 = 540, and it is cached. The verify state reuses that cached value so the layout
            // does not shift.
            if (!getVerifyCodeSuccess) {
                padTopHeight = height - softInputHeight
                this.topHeight = padTopHeight
            } else {
                padTopHeight = this.topHeight
            }
        } else {
            // With the keyboard closed or under the threshold, top padding goes back to zero.
            padTopHeight = 0
        }
        changePaddingTopValue(binding.llRoot, padTopHeight)
    }

    /**
     * Computed once, on first use, so llRoot must already be laid out by then. For example, 1800
     * root minus 400 bottom minus SizeUtils.dp2px(20f) = 60 gives 1340.
     */
    private val height by lazy {
        val rootHeight: Int = binding.llRoot.height
        val bottomHeight: Int = getBottomHeight(binding.tvLogin)
        rootHeight - bottomHeight - SizeUtils.dp2px(20.0f)
    }

    /**
     * 设置点击事件
     */
    private fun setSpanListener(verifyCodeText: String) {
        // LinkMovementMethod is needed for the link span to receive taps.
        binding.tvGetVerifyCode.movementMethod = LinkMovementMethod.getInstance()
        val pTextExt = LinkSpanUtil.adaptLinkStyleAndAction(
            verifyCodeText,
            resources.getColor(com.xiaomi.tinygame.base.R.color.color_ffc041_dn),
            object : LinkSpanUtil.OnSpanLinkClickListener {
                override fun onLinkClicked(view: View?, linkUrl: String?) {
                    // This re-runs the whole request, including the network and length checks on
                    // the hidden number field's text.
                    requestVerifyCode()
                }
            })
        binding.tvGetVerifyCode.text = pTextExt
    }

    companion object {
        /**
         * Only the character count is compared; digits are not validated.
         */
        private const val PHONE_NUMBER_COUNT = 11; //手机号码的长度
        // 验证码倒计时的时间间隔
        private const val COUNT_DOWN_INTERVAL: Long = 1000L
        // 验证码倒计时的秒数
        private const val FIRST_MAX_TICK: Int = 60
        /**
         * The handler message id that handleMessage treats as a countdown tick.
         */
        private const val MSG_COUNT_DOWN = 1
    }
}
