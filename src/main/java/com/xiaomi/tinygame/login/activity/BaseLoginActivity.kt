/*
 * Base class for login screens, which also receive TinyAccountInfo as a ValueCallback.
 * onReceiveValue starts any intent carried by the info for request 1201. If the service token is
 * non-empty, it calls loginViewModel.miSsoLogin with the parsed user id and loginType; otherwise
 * it reports a failure. onActivityResult restarts the fetch through
 * LoginManager.fetchTinyAccountAsync after an OK result for 1201. The LiveData observer set in
 * bindListener ends the flow: success records speed timings and a tracker event, and failure
 * reports, closes the dialog and shows a toast. Subclasses supply getLoginMethod, getCurPageName
 * and loginType.
 */
package com.xiaomi.tinygame.login.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import androidx.viewbinding.ViewBinding
import autospeed.AutoSpeedManager
import com.blankj.utilcode.util.ToastUtils
import com.miui.webkit_api.ValueCallback
import com.xiaomi.tinygame.base.base.BaseBindingActivity
import com.xiaomi.tinygame.base.mvvm.BaseViewModel
import com.xiaomi.tinygame.base.mvvm.State
import com.xiaomi.tinygame.login.R
import com.xiaomi.tinygame.login.utils.LoginManager
import com.xiaomi.tinygame.login.viewmodel.LoginViewModel
import com.xiaomi.tinygame.net.entities.TinyAccountInfo
import com.xiaomi.tinygame.tracker.Tracker
import app.log.TinyGameLog

abstract class BaseLoginActivity<T: ViewBinding> : BaseBindingActivity<T>(),
    ValueCallback<TinyAccountInfo> {
    /**
     * One LoginViewModel per activity, created on first use and exposed as viewModel.
     */
    private val loginViewModel by lazy {
        LoginViewModel()
    }

    open fun getLoginMethod(): Int {
        return Tracker.LoginMethod.AUTH_LOGIN.ordinal
    }

    open fun getCurPageName(): String {
        return ""
    }

    /**
     * Defaults to PHONE; subclasses overwrite it in initData before any login starts.
     */
    var loginType = Tracker.LoginType.PHONE

    override val viewModel: BaseViewModel
        get() = loginViewModel

    override fun bindListener(savedInstanceState: Bundle?) {
        super.bindListener(savedInstanceState)
        loginViewModel.getLoginLiveData().observe(this) {
            if (it.state == State.SUCCESS) {
                // All four calls use the same "SOSLoginDuration" key, in this order.
                AutoSpeedManager.SingletonHolder.instance.apply {
                    onApiSuccess("SOSLoginDuration")
                    recordPreDrawTime("SOSLoginDuration")
                    recordDrawStartTime("SOSLoginDuration")
                    finishPage("SOSLoginDuration")
                }
                Tracker.loginSuccess(getCurPageName(), "login_method" to getLoginMethod())
            } else {
                loginFailedReport(it.errorMsg)
                loginFailed()
            }
        }
    }

    fun loginFailedReport(failInfo: String?) {
        // A null failInfo is sent as "" so the event always carries login_failinfo.
        Tracker.loginFailed(getCurPageName(), "login_method" to getLoginMethod(), "login_failinfo" to (failInfo ?: ""))
    }

    override fun onDestroy() {
        // The loading dialog is closed before the base teardown runs.
        closeLoadingDialog()
        super.onDestroy()
    }

    override fun onReceiveValue(tinyAccountInfo: TinyAccountInfo?) {
        tinyAccountInfo?.let {
            // Starting the intent does not stop the method; the service-token check below still
            // runs.
            act.let { activity ->
                it.intent?.let { intent ->
                    activity.startActivityForResult(intent, 1201)
                }
            }

            if (!TextUtils.isEmpty(it.serviceToken)) {
                TinyGameLog.debug(TAG, "开始调用 miSsoLogin：" + System.currentTimeMillis())
                // userId stays 0 when useId is null or fails to parse; for example, "abc" throws,
                // gets logged, and 0 is sent.
                var userId = 0L
                try {
                    val useId = it.useId
                    if (useId != null) {
                        userId = useId.toLong()
                    }
                } catch (e: Exception) {
                    TinyGameLog.error(TAG, Log.getStackTraceString(e))
                }
                // The token is non-empty at this point, so the "" fallback is not reached.
                loginViewModel.miSsoLogin(userId, it.serviceToken ?: "", loginType)
            } else {
                loginFailedReport("getServiceToken()方法获取的serviceToken为空")
                loginFailed()
            }
        } ?: run {
            loginFailedReport("getServiceToken()方法获取的tinyAccountInfo为空")
            loginFailed()
        }
    }

    private fun loginFailed() {
        closeLoadingDialog()
        ToastUtils.showShort(R.string.login_fail)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only request 1201 with RESULT_OK fetches again and shows the dialog; any other result
        // does nothing here.
        val showLoading = if (requestCode == 1201 && resultCode == Activity.RESULT_OK) {
            LoginManager.fetchTinyAccountAsync(this@BaseLoginActivity)
            true
        } else {
            false
        }
        if (showLoading) {
            showLoadingDialog()
        }
    }
}
