package com.zennorio.webview

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.view.KeyEvent
import android.webkit.JavascriptInterface
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.lifecycle.lifecycleScope
import com.alibaba.android.arouter.facade.annotation.Route
import com.blankj.utilcode.util.ToastUtils
import com.blankj.utilcode.util.AppUtils
import com.cloud.business.net.manager.AppGlobal
import com.cloud.business.net.manager.GameConfigManager
import com.cloud.router.mobile.AppNavigator
import com.welbenia.common.Constants
import com.welbenia.common.manager.DrariroAccount
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import me.Logger2
import java.lang.ref.WeakReference
import java.util.HashMap

@Route(path = "/webView/cloudVIPWebViewActivity")
class CloudVIPWebViewActivity : WebViewActivity() {

    /**
     * Set after a pay link was started, so the next onResume reloads the shop page once.
     */
    private var goWeiXin = false

    private fun getVIpBuyUrl() = Constants.vipBugUrl(
        GameConfigManager.instance.buyVipUrlPre,
        "coludGame_user",
        "",
        "",
        DrariroAccount.getInstance().uuid,
        DrariroAccount.getInstance().mid,
        DrariroAccount.getInstance().serviceToken,
        "innerOpen"
    )

    // The page in the web view; the bridge answers only the VIP shop's own pages.
    @Volatile
    private var pageUrl: String? = null

    /**
     * Strips the in-app open-url scheme prefix so the WebView gets a plain web URL.
     */
    private fun vipUrl() = getVIpBuyUrl().replace("migamecenter://openurl/", "")

    private fun loadUrl() {
        val url = vipUrl()
        // Recorded before loading so the bridge already accepts calls before the first
        // onPageStarted.
        pageUrl = url
        mBinding.webView.loadUrl(url)
    }

    /**
     * True only when both URLs parse to a host and the hosts match ignoring case; a null page URL,
     * or one without a host, is refused.
     */
    private fun isVipHost(url: String?): Boolean {
        val host = Uri.parse(vipUrl()).host
        return host != null && url != null && host.equals(Uri.parse(url).host, ignoreCase = true)
    }

    override fun initView(savedInstanceState: Bundle?) {
        super.initView(savedInstanceState)
        mBinding.webView.apply {
            webViewClient = object : WebViewClient() {
                // Pay links go to an external app; any other non-null URL is reloaded in this view
                // with an extra Referer header, and true is always returned so the WebView never
                // loads the URL on its own.
                override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
                    if (url?.startsWith("weixin://wap/pay?") == true) {
                        // 如果是微信客户端支付参数
                        Logger2.d("url=$url")
                        this@CloudVIPWebViewActivity.lifecycleScope.launch(Dispatchers.Main) {
                            try {
                                val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url)).apply {
                                    flags = Intent.FLAG_ACTIVITY_NEW_TASK
                                }
                                this@CloudVIPWebViewActivity.startActivity(intent)
                                // Only set when the launch succeeded; if no app takes the link,
                                // the toast shows and no reload happens on resume.
                                goWeiXin = true
                            } catch (e: Exception) {
                                ToastUtils.showShort("未安装微信,请安装后再尝试")
                            }
                        }
                    } else if (url != null) {
                        val extraHeadersMap = HashMap<String, String>()
                        extraHeadersMap["Referer"] = "https://web.example"
                        view?.loadUrl(url, extraHeadersMap)
                    }
                    return true
                }

                override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                    super.onPageStarted(view, url, favicon)
                    pageUrl = url
                }
            }
            addJavascriptInterface(JSInterface(this@CloudVIPWebViewActivity), "native")
            webChromeClient = WebChromeClient()
            loadUrl()
        }

    }

    /**
     * Back walks the WebView history first and only finishes the activity when there is none; the
     * key is always consumed.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (mBinding.webView.canGoBack()) {
                mBinding.webView.goBack()
            } else {
                finish()
            }
            return true
        }
        return super.onKeyDown(keyCode, event)
    }

    override fun onResume() {
        super.onResume()

        if (goWeiXin) {
            loadUrl()
            goWeiXin = false
        }
    }

    class JSInterface(activity: CloudVIPWebViewActivity) {
        /**
         * Weak reference so the bridge, which the WebView holds, does not keep a finished activity
         * alive.
         */
        private val activityRef: WeakReference<Activity> = WeakReference(activity)

        /**
         * False once the activity is gone; otherwise tells whether the last recorded page is on
         * the shop host.
         */
        private fun onVipPage(): Boolean {
            val activity = activityRef.get() as? CloudVIPWebViewActivity ?: return false
            return activity.isVipHost(activity.pageUrl)
        }

        @JavascriptInterface
        fun clickBack() {
            val activity = activityRef.get()
            // Bridge methods run off the main thread, so finishing is posted to the UI thread.
            activity?.runOnUiThread { activity.finish() }
        }

        @JavascriptInterface
        fun openBrowser(payUrl: String) {
            if (!onVipPage()) return
            val activity = activityRef.get()
            activity?.runOnUiThread {
                Logger2.d("payUrl: $payUrl")

                try {
                    val intent = Intent(Intent.ACTION_VIEW, Uri.parse(payUrl))
                    intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                    activity.startActivity(intent)
                } catch (e: Exception) {
                    ToastUtils.showShort("未安装浏览器,请安装后再尝试")
                }
            }
        }

        @JavascriptInterface
        fun h5startGame(gameId: String) {
            if (!onVipPage()) return
            // 根据gameId启动一款游戏
            AppNavigator.instance.navigateToGame(gameId, AppGlobal.INSTANCE.globalId ?: "");
        }

        @JavascriptInterface
        fun installApp(pkgName: String): Boolean {
            // Reports false both when the page is not the shop and when the package is not
            // installed.
            if (!onVipPage()) return false
            return AppUtils.isAppInstalled(pkgName)
        }

    }

}
