/*
 * Shows a web bind page in a WebView that is created in code, then closes once cookies show the
 * bind has finished or been cancelled. initData reads the SNSBindParameter from the intent.
 * initView then seeds its token and openId as cookies and loads its bind URL, so it relies on
 * initData having run first. On each navigation the client checks the target URL's cookies, saves
 * account info from passToken and userId, and starts an account fetch. releaseResource tears the
 * WebView down.
 */
package com.xiaomi.tinygame.login.activity

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.webkit.CookieManager
import android.webkit.CookieSyncManager
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import com.alibaba.android.arouter.facade.annotation.Route
import com.blankj.utilcode.util.Utils
import com.xiaomi.accountsdk.account.data.AccountInfo
import com.xiaomi.accountsdk.utils.r_2
import com.xiaomi.passport.snscorelib.internal.entity.SNSBindParameter
import com.xiaomi.tinygame.login.databinding.ActivityWxBindBinding
import com.xiaomi.tinygame.login.utils.LoginManager
import app.ui.AccountApi
import java.util.HashMap
import java.util.Locale
import java.util.concurrent.ExecutorService
import app.executor.ThreadPools
import cookies.CookieParser

@Route(path = "/login/wxBindActivity")
class WxBindActivity : BaseLoginActivity<ActivityWxBindBinding>() {

    /**
     * Kept nullable so releaseResource can destroy it and clear the reference.
     */
    private var mWebView: WebView? = null
    private val mWebViewClient: WebViewClient = object : WebViewClient() {
        override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
            val cookie = CookieManager.getInstance().getCookie(url)
            if (!TextUtils.isEmpty(cookie)) {
                // Plain substring checks on the whole cookie string. "bind-finish" and
                // "bind-cancel" lead down the same path, so a cancelled bind also saves whatever
                // passToken and userId are present.
                if (cookie.contains("sns-bind-step")
                    && (cookie.contains("bind-finish") || (cookie.contains("bind-cancel")))
                ) {
                    val passToken = CookieParser.getValue(cookie, "passToken")
                    val id = CookieParser.getValue(cookie, "userId")
                    val builder = AccountInfo.b_2()
                    builder.a = id
                    builder.b = "tinygame"
                    builder.c = passToken
                    val accountInfo = builder.a()
                    // An exception while saving is dropped, so the fetch and finish below still
                    // run.
                    try {
                        AccountApi.saveAccountInfo(Utils.getApp(), accountInfo)
                    } catch (e: Exception) {
                    }
                    LoginManager.fetchTinyAccountAsync(this@WxBindActivity)
                    finish()
                    // Returning true stops the WebView from loading this URL. Returning false lets
                    // navigation go on normally.
                    return true
                }
            }
            return false
        }
    }
    /**
     * Null when the intent has no "snsBindParameter" extra. Both cookie values then fall back to
     * empty strings.
     */
    private var snsBindParameter: SNSBindParameter? = null

    override fun initView(savedInstanceState: Bundle?) {
        val webView = WebView(this)
        this.mWebView = webView
        // Added to frameLayout so releaseResource can remove it again.
        binding.frameLayout.addView(webView)

        webView.webViewClient = mWebViewClient
        val settings = webView.settings
        // These named bridges are removed before JavaScript is switched on below.
        webView.removeJavascriptInterface("searchBoxJavaBridge_")
        webView.removeJavascriptInterface("accessibility")
        webView.removeJavascriptInterface("accessibilityTraversal")
        val executor: ExecutorService = ThreadPools.executor

        // The device default user agent with a fixed SDK suffix appended directly, with no
        // separator.
        settings.userAgentString =
            WebSettings.getDefaultUserAgent(this) + "AndroidSnsSDK/5.2.0.release.29"
        settings.javaScriptEnabled = true

        var snsToken = ""
        var openId = ""
        val cookieMap = HashMap<String, String>()
        snsToken = snsBindParameter?.run {
            sns_token_ph
        } ?: ""
        cookieMap["sns_token_ph"] = snsToken

        openId = snsBindParameter?.run {
            sns_weixin_openId
        } ?: ""
        cookieMap["sns_weixin_openId"] = openId

        r_2().c(webView)

        if (cookieMap.isNotEmpty()) {
            @Suppress("DEPRECATION")
            val cookieSyncMngr = CookieSyncManager.createInstance(webView.context)
            val cookieManager = CookieManager.getInstance()
            // Entries with an empty key or value are skipped. A missing token therefore sets no
            // cookie rather than an empty one.
            for ((key, value) in cookieMap) {
                var valueNew = ""
                if (cookieManager != null && !TextUtils.isEmpty(key) && !TextUtils.isEmpty(value)) {
                    // passToken would be marked HttpOnly and every other key Secure. All of them
                    // are written against r_2.a.
                    valueNew = if (key == "passToken") {
                        String.format("%s=%s;HttpOnly;", key, value)
                    } else {
                        String.format("%s=%s;Secure;", key, value)
                    }
                    cookieManager.setCookie(r_2.a, valueNew)
                }
            }
            // Flushes the cookies before loadUrl below reads them.
            cookieSyncMngr.sync()
        }
        // Builds language_country, for example "zh" and "CN" give "zh_CN". An empty country leaves
        // the language alone.
        var locale = Locale.getDefault()
        var localeTag: String? = ""
        if (locale != null) {
            localeTag = locale.language
            val countryCode = locale.country
            if (!TextUtils.isEmpty(countryCode)) {
                localeTag = String.format("%s_%s", localeTag, countryCode)
            }
        } else {
            localeTag = null
        }

        // The appended "&" expects snsBindUrl to already carry a query string.
        webView.loadUrl(snsBindParameter?.snsBindUrl + "&_locale=" + localeTag)
    }

    override fun startDo(savedInstanceState: Bundle?) {
    }

    /**
     * Children are cleared and the view is detached before destroy. The field is then nulled so
     * nothing reuses the dead WebView.
     */
    override fun releaseResource() {
        super.releaseResource()
        mWebView?.removeAllViews()
        binding.frameLayout.removeAllViews()
        mWebView?.destroy()
        mWebView = null
    }

    override fun createViewBinding(layoutInflater: LayoutInflater) =
        ActivityWxBindBinding.inflate(layoutInflater)

    override fun initData(savedInstanceState: Bundle?) {
        snsBindParameter =
            intent.getParcelableExtra<SNSBindParameter>("snsBindParameter") as SNSBindParameter?
    }
}
