package com.xiaomi.tinygame.login.activity

import android.accounts.AccountManager
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.text.TextUtils
import android.view.LayoutInflater
import com.alibaba.android.arouter.facade.annotation.Route
import com.blankj.utilcode.util.ToastUtils
import com.xiaomi.accounts.AccountAuthenticatorResponse
import com.xiaomi.accountsdk.account.data.AccountInfo
import com.xiaomi.passport.LocalFeatures.LocalFeaturesManagerResponse
import com.xiaomi.passport.servicetoken.ServiceTokenUIResponse
import com.xiaomi.passport.widget.PassportHybridView
import com.xiaomi.tinygame.login.R
import com.xiaomi.tinygame.login.databinding.ActivityLoginRiskBinding
import com.xiaomi.tinygame.login.utils.LoginManager
import app.ui.AccountApi
import account.AuthResultBundler

/**
 * 账号登陆风险
 */
@Route(path = "/login/LoginRiskActivity")
class LoginRiskActivity : BaseLoginActivity<ActivityLoginRiskBinding>() {

    /**
     * This is null when the extra is absent, and then no page is loaded.
     */
    var riskUrl: String? = null
    private var webView: PassportHybridView? = null

    override fun initData(savedInstanceState: Bundle?) {
        riskUrl = intent?.getStringExtra("riskUrl")
    }

    override fun bindListener(savedInstanceState: Bundle?) {
    }

    override fun startDo(savedInstanceState: Bundle?) {
    }

    override fun initView(savedInstanceState: Bundle?) {
        webView = object : PassportHybridView(this) {
            override fun onLoginEnd(userId: String?, passToken: String?): Boolean {
                onLoginRiskEnd(userId, passToken)
                return true
            }

            override fun onNeedReLogin(): Boolean {
                this@LoginRiskActivity.onNeedReLogin()
                return true
            }
        }
        // The view already exists at this point, but without an intent the activity closes before
        // the view is attached.
        if (intent == null) {
            finish()
            return
        }
        if (!TextUtils.isEmpty(riskUrl) && (riskUrl!!.startsWith("http://") || riskUrl!!.startsWith(
                "https://"
            ))
        ) {
            webView?.let {
                it.loadUrl(riskUrl)
            }
        }
        binding.frameLayout.addView(webView)
    }

    override fun releaseResource() {
        super.releaseResource()
        webView?.removeAllViews()
        binding.frameLayout.removeAllViews()
        webView?.destroy()
        webView = null
    }

    override fun createViewBinding(inflater: LayoutInflater): ActivityLoginRiskBinding {
        return ActivityLoginRiskBinding.inflate(inflater)
    }

    /**
     * Unlike the password recovery page, this neither finishes the activity nor notifies the
     * response object.
     */
    private fun onNeedReLogin() {
        setResult(RESULT_CANCELED)
        ToastUtils.showShort(R.string.login_unknown)
    }

    private fun onLoginRiskEnd(userId: String?, passToken: String?) {
        val builder = AccountInfo.b_2()
        builder.a = userId
        builder.c = passToken
        val accountInfo = builder.a()
        // Saving is best effort: the bundle is still built and delivered if it throws.
        try {
            AccountApi.saveAccountInfo(this, accountInfo)
        } catch (e: Throwable) {
            // failures while storing the account are ignored
        }

        // The retry flag defaults to false when the intent lacks it.
        val bundle: Bundle = AuthResultBundler.createResultBundle(
            accountInfo,
            intent.getBooleanExtra("need_retry_on_authenticator_response_result", false)

        );
        // The response object is notified before the activity result is set, and both receive the
        // same bundle.
        handleResponse(bundle)
        // This local intent shadows the activity's intent for the rest of the method.
        val intent = Intent()
        intent.putExtras(bundle)
        setResult(RESULT_OK, intent)
        LoginManager.fetchTinyAccountAsync(this)
    }

    /**
     * Delivers the result to the object in the accountAuthenticatorResponse extra, checking three
     * response types in order. A null bundle reports ERROR_CODE_CANCELED with "canceled", while a
     * missing intent, a missing extra or an unmatched type does nothing.
     */
    private fun handleResponse(resultBundle: Bundle?) {
        val paramIntent = intent
        if (paramIntent == null) {
            return
        }
        val localParcelable =
            paramIntent.getParcelableExtra<Parcelable?>("accountAuthenticatorResponse")
        if (localParcelable == null) {
            return
        }
        if (localParcelable is AccountAuthenticatorResponse) {
            val response = localParcelable
            if (resultBundle == null) {
                response.onError(
                    AccountManager.ERROR_CODE_CANCELED,
                    "canceled"
                )
            } else {
                response.onResult(resultBundle)
            }
            return
        }
        if (localParcelable is ServiceTokenUIResponse) {
            val response = localParcelable
            if (resultBundle == null) {
                response.onError(
                    AccountManager.ERROR_CODE_CANCELED,
                    "canceled"
                )
            } else {
                response.onResult(resultBundle)
            }
            return
        }
        if (localParcelable is LocalFeaturesManagerResponse) {
            val response = localParcelable
            if (resultBundle == null) {
                response.onError(
                    AccountManager.ERROR_CODE_CANCELED,
                    "canceled"
                )
            } else {
                response.onResult(resultBundle)
            }
            return
        }
    }
}
