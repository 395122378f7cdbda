/*
 * Shows a WebView that runs a small script to navigate to the wxUrl extra, with the referer extra
 * as the page's base URL. Any link that is not http or https goes to an external app through an
 * ACTION_VIEW intent on a separate thread. onCreate stores MiuiFreeFormManager.a() off the main
 * thread, and when that is 3 it passes freeformCallback to MiuiFreeFormManager.c on the main
 * thread. onDestroy passes the same instance to MiuiFreeFormManager.d under the same check. The
 * activity finishes with RESULT_OK on a later resume, on back with no history, on a failed
 * external launch, or on freeform code 3.
 */
package com.cloud.core.pipe.pay

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.content.pm.ApplicationInfo
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.view.KeyEvent
import android.view.ViewGroup
import android.view.Window
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.Toast
import androidx.fragment.app.FragmentActivity
import com.cloud.core.R
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import me.Logger2
import miui.app.MiuiFreeFormManager
import org.json.JSONObject

class WxPayActivity : FragmentActivity() {

    /**
     * Null until initView binds it from the layout, which is why every use is null-safe.
     */
    private var webView: WebView? = null

    /**
     * MIUI 小窗版本号
     */
    internal var miuiFreeformVersion: Int = 0
    private val mainScope by lazy { MainScope() }
    /**
     * Built with the activity, so the same instance goes to both c and d.
     */
    private val freeformCallback = FreeformCallback(this)
    /**
     * Lets onResume skip the resume that follows onCreate and finish on any later one, such as
     * returning from the external app.
     */
    var isFirstLoad = true


    private fun handleIntent() {
        val wxUrl = intent.getStringExtra("wxUrl")
        var referer = intent.getStringExtra("referer")
        referer = Uri.decode(referer)

        // referer 使用 https
        referer = if (!TextUtils.isEmpty(referer) && referer!!.startsWith("http://")) {
            referer.replace("http://","https://")
        } else {
            referer
        }

        //解码url地址,处理跳转的中文参数
        val url = Uri.decode(wxUrl)

        // 通过页面脚本跳转到目标地址
        val html = "<script>\n" +
                "        window.location.href=" + JSONObject.quote(url) + ";\n" +
                "    </script>"
        // With the referer as base URL, the script runs in a page whose URL is the referer, and
        // its navigation starts from there.
        webView?.loadDataWithBaseURL(
            referer,
            html, "text/html", "UTF-8", null
        )
    }

    private fun initView() {
        webView = findViewById(R.id.webview)
        settingWebConf()
    }

    /**
     * 释放WebView资源
     */
    private fun releaseWebViewResource(webView: WebView?) {
        // Expects the view to still have a ViewGroup parent; the cast throws if it has been
        // detached. It is removed from the layout before destroy().
        webView?.apply {
            removeAllViews()
            (parent as ViewGroup).removeView(this)
            tag = null
            clearHistory()
            destroy()
        }
    }

    @SuppressLint("JavascriptInterface", "SetJavaScriptEnabled")
    private fun settingWebConf() {
        // Keeps http and https pages in the WebView and sends every other scheme outside.
        webView?.webViewClient = DJWebViewClient(this@WxPayActivity)
        webView?.removeJavascriptInterface("accessibility")
        webView?.removeJavascriptInterface("accessibilityTraversal")
        webView?.removeJavascriptInterface("searchBoxJavaBridge_")
        // Remote debugging is on only for debuggable builds.
        WebView.setWebContentsDebuggingEnabled(
            (applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE) != 0)

        webView?.settings?.apply {

            //noinspection deprecation
            setSavePassword(false)

            setJavaScriptCanOpenWindowsAutomatically(true)
            setJavaScriptEnabled(true)
            setSaveFormData(true)
            setAllowFileAccess(true)
            setLoadsImagesAutomatically(true)
            // Every load goes to the network and skips the cache.
            cacheMode = WebSettings.LOAD_NO_CACHE
            databaseEnabled = true
            setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS)
            setUseWideViewPort(true)
            setDomStorageEnabled(true)
            mixedContentMode = WebSettings.MIXED_CONTENT_NEVER_ALLOW
            setSupportZoom(false)
            builtInZoomControls = false
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(R.layout.activity_aliweb)
        initView()
        handleIntent()

        // Logs exceptions thrown by a() or c() inside the coroutine.
        val handler = CoroutineExceptionHandler { _, exception ->
            Logger2.error(exception)
        }
        // 后台获取小窗版本，再在主线程注册小窗回调
        mainScope.launch(Dispatchers.IO + handler) {
            miuiFreeformVersion = MiuiFreeFormManager.a()
            Logger2.d("miuiFreeformVersion $miuiFreeformVersion")
            withContext(Dispatchers.Main) {
                // Only version 3 passes the callback; onDestroy checks the same value before
                // calling d.
                if (miuiFreeformVersion == 3) {
                    MiuiFreeFormManager.c(freeformCallback)
                }
            }
        }
    }


    override fun onDestroy() {
        super.onDestroy()
        /**
         * WebView资源回收处理
         */
        releaseWebViewResource(webView)

        // Any exception from d is printed so teardown still completes.
        try {
            // 解绑 freeform 监听
            if (miuiFreeformVersion == 3) {
                MiuiFreeFormManager.d(freeformCallback)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    class DJWebViewClient constructor(private val activity: WxPayActivity) : WebViewClient() {
        /**
         * The match is case-sensitive, so "HTTP:" also goes external. Returning true stops the
         * WebView from loading the URL itself.
         */
        override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
            return if (!url.startsWith("http:") && !url.startsWith("https:")) {
                val mDispatchRunnable = DispatchRunnable(url, activity)
                Thread(mDispatchRunnable).start()
                true
            } else {
                false
            }
        }

        private class DispatchRunnable internal constructor(
            private val url: String,
            private val activity: WxPayActivity
        ) : Runnable {
            /**
             * Runs on the thread started in shouldOverrideUrlLoading, not the UI thread.
             */
            override fun run() {
                openUrlInExternalApp(url, activity)
            }
        }


        companion object {
            /**
             * 在外部APP中打开网址
             * @param url
             * @param activity
             */
            private fun openUrlInExternalApp(url: String, activity: WxPayActivity) {
                // When no installed app handles the URL's scheme, startActivity throws and the
                // catch block runs.
                try {
                    //打开新的活动进行支付
                    val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
                    activity.startActivity(intent)
                } catch (e: Exception) {
                    e.printStackTrace()

                    // 跳转微信失败，提示后关闭页面
                    val runnable: Runnable = object : Runnable {
                        override fun run() {
                            showInstallWechatToast(activity)
                        }
                    }
                    activity.runOnUiThread(runnable)
                    // The activity reports RESULT_OK on a failed launch too, the same as on every
                    // other exit.
                    activity.setResult(Activity.RESULT_OK)
                    activity.finish()
                }
            }

            private fun showInstallWechatToast(activity: WxPayActivity) {
                Toast.makeText(activity, "请先安装微信，再重新尝试", Toast.LENGTH_SHORT).show()
            }
        }
    }

    // 键盘返回
    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        //捕捉返回按钮
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // With no WebView, back is consumed and the activity stays open.
            if (webView != null) {

                //如果可以返回 则返回
                if (webView!!.canGoBack()) {
                    webView!!.goBack()

                } else {
                    //直接关闭页面
                    setResult(Activity.RESULT_OK)
                    finish()
                }
            }

            //返回键已在此处理，不交给父类
            return false
        }
        return super.onKeyDown(keyCode, event)
    }

    companion object {
        /**
         * Finishes the calling activity right after launching, so that activity is not resumed
         * when this one closes.
         */
        fun startActivity(context: Activity, url: String?, referer: String?) {
            val intent = Intent(context, WxPayActivity::class.java)
            intent.putExtra("wxUrl", url)
            intent.putExtra("referer", referer)
            context.startActivity(intent)
            context.finish()
        }
    }

    /**
     * Trace: the first resume after onCreate sets isFirstLoad to false without finishing. The next
     * resume, for example after the payment app returns, finishes with RESULT_OK.
     */
    override fun onResume() {
        super.onResume()
        if (!isFirstLoad) {
            setResult(Activity.RESULT_OK)
            finish()
        }
        isFirstLoad = false
    }

}
