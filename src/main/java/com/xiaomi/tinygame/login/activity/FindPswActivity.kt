/*
 * Runs password recovery inside a passport hybrid web view that loads the forgetPassword path
 * under c_2.d. When the page reports login completion, the user ID and pass token are packed into
 * an AccountInfo and saved. RESULT_OK is then set, a tiny account fetch starts asynchronously, and
 * the activity finishes. A re-login request shows a toast and finishes instead, and
 * releaseResource tears the view down.
 */
package com.xiaomi.tinygame.login.activity

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import com.alibaba.android.arouter.facade.annotation.Route
import com.blankj.utilcode.util.ToastUtils
import com.xiaomi.accountsdk.account.c_2
import com.xiaomi.accountsdk.account.data.AccountInfo
import com.xiaomi.passport.widget.PassportHybridView
import com.xiaomi.tinygame.login.R
import com.xiaomi.tinygame.login.databinding.ActivityFindPswBinding
import com.xiaomi.tinygame.login.utils.LoginManager
import app.ui.AccountApi

/**
 * 找回密码页面
 * */
@Route(path = "/login/findPswActivity")
class FindPswActivity : BaseLoginActivity<ActivityFindPswBinding>() {

    private val passwordRecoveryUrl = "${c_2.d}/forgetPassword"
    private var webView: PassportHybridView? = null

    override fun startDo(savedInstanceState: Bundle?) {
    }

    override fun initView(savedInstanceState: Bundle?) {
        webView = object : PassportHybridView(this) {
            override fun onLoginEnd(userId: String?, passToken: String?): Boolean {
                val builder = AccountInfo.b_2()
                // The user ID goes into field a and the pass token into field c before builder.a()
                // builds the AccountInfo.
                builder.a = userId
                builder.c = passToken
                AccountApi.saveAccountInfo(act, builder.a())
                // The result is set before finish so that the caller receives RESULT_OK.
                setResult(Activity.RESULT_OK)
                LoginManager.fetchTinyAccountAsync(this@FindPswActivity)
                finish()
                return true
            }

            // No result is set here, so the caller gets the default canceled result.
            override fun onNeedReLogin(): Boolean {
                ToastUtils.showShort(R.string.login_unknown)
                finish()
                return true
            }
        }

        // The view is attached to the frame before loading, and the non-null assertion relies on
        // the assignment just above.
        binding.frameLayout.addView(webView)
        webView!!.loadUrl(passwordRecoveryUrl)
    }

    override fun releaseResource() {
        super.releaseResource()
        // Children are removed and the frame is emptied before destroy, and the field is nulled so
        // that no later call reaches a destroyed view.
        webView?.removeAllViews()
        binding.frameLayout.removeAllViews()
        webView?.destroy()
        webView = null
    }

    override fun createViewBinding(inflater: LayoutInflater): ActivityFindPswBinding {
        return ActivityFindPswBinding.inflate(inflater)
    }

    override fun initData(savedInstanceState: Bundle?) {
    }
}
