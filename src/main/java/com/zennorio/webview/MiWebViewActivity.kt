/*
 * Shows one web page in a WebView, taking its address, title and link type from routing extras.
 * initView injects those extras and closes the screen when the address is empty; once resumed,
 * init configures the WebView and its clients, then loadUrl goes through syncCookie, which writes
 * account cookies only for the configured custom address and flushes them before
 * loadUrlAfterSyncCookie loads the page. A certificate failure, or a load error while the device
 * is offline, swaps the WebView for a retry panel that runs loadUrl again. File uploads from the
 * page go through a dialog and an image picker, and the pending uploadCallback is answered with
 * the chosen image or null.
 */
package com.zennorio.webview

import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.net.http.SslError
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.webkit.CookieManager
import android.webkit.CookieSyncManager
import android.webkit.SslErrorHandler
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.lifecycleScope
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.blankj.utilcode.util.NetworkUtils
import com.blankj.utilcode.util.ToastUtils
import com.blankj.utilcode.util.AppUtils
import com.welbenia.common.Constants
import com.welbenia.common.manager.DrariroAccount
import com.welbenia.common.mvi.base.BaseActivity
import com.welbenia.common.utils.ResourceUtils
import com.welbenia.common.utils.singleClick
import com.zennorio.webview.databinding.CloudMiActivityWebviewBinding
import android.text.TextUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import me.Logger2
import app.route.RouterHelper

@Route(path = "/webView/webViewActivity")
class MiWebViewActivity : BaseActivity<CloudMiActivityWebviewBinding>() {
    private var showTitleBar: Boolean = true

    @JvmField
    @Autowired(name = "key_page_link")
    var url: String? = null

    @JvmField
    @Autowired(name = "key_page_title")
    var title: String? = null

    @JvmField
    @Autowired(name = "key_page_link_type")
    var from: Int = 0

    @JvmField
    @Autowired(name = "key_from_app")
    var fromApp: String? = null

    private var showErrorView = false
    /**
     * Holds the page's pending file-chooser callback from onShowFileChooser until the picker
     * returns, the dialog is cancelled or the picker fails to open.
     */
    var uploadCallback: ValueCallback<Array<Uri?>?>? = null
    /**
     * Returning true takes over the chooser request, so the page waits until uploadCallback
     * receives a value.
     */
    var mWebChromeClient: WebChromeClient = object : WebChromeClient() {
        override fun onShowFileChooser(
            webView: WebView?,
            filePathCallback: ValueCallback<Array<Uri?>?>?,
            fileChooserParams: WebChromeClient.FileChooserParams?
        ): Boolean {
            uploadCallback = filePathCallback
            uploadPicture()
            return true
        }
    }
    /**
     * Registered as a property initializer, so the launcher exists before the activity starts, as
     * the activity result API requires.
     */
    var mActivityLauncher: ActivityResultLauncher<Intent> = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        val data: Uri? = result.data?.data
        // A picked image is handed over as a one-element array; a cancelled picker or a result
        // without data sends null, which tells the page no file was chosen.
        if (data != null) {
            if (uploadCallback != null) uploadCallback!!.onReceiveValue(arrayOf(data))
        } else {
            if (uploadCallback != null) uploadCallback!!.onReceiveValue(null)
        }
    }

    override fun useTranslucentStatusBar(): Boolean {
        return false
    }

    override fun initView(savedInstanceState: Bundle?) {
        // Injection must come before the empty check, because url is only filled from the intent
        // here; an empty or missing link ends the screen at once.
        RouterHelper.getInstance().inject(this)
        if (TextUtils.isEmpty(url)) {
            finish()
            return
        }
        // Setup is deferred until the activity first reaches the resumed state, and the block is
        // suspended while the activity is not resumed.
        lifecycleScope.launchWhenResumed {
            init()
        }
    }

    override fun initData(savedInstanceState: Bundle?) {

    }

    override fun bindListener(savedInstanceState: Bundle?) {
        mBinding.backIv.singleClick {
            finish()
        }
    }

    override fun startDo(savedInstanceState: Bundle?) {

    }

    private fun init() {
        // The title bar stays hidden; the passed title is shown in tvError instead.
        mBinding.rlTitle.visibility = View.GONE
        mBinding.tvError.setTextColor(ResourceUtils.getResColor(R.color.color_black))
        mBinding.tvError.text = title
        initWebSettings()
        mBinding.webView.webViewClient = object : WebViewClient() {
            override fun onPageFinished(view: WebView?, url: String?) {
                Logger2.log("onPageFinished: ")
                super.onPageFinished(view, url)
            }

            override fun onReceivedError(
                view: WebView?,
                request: WebResourceRequest?,
                error: WebResourceError?
            ) {
                // Connectivity is checked on the IO dispatcher and the error panel appears only
                // when the device is offline, so load errors while connected leave the WebView
                // showing whatever it rendered.
                lifecycleScope.launchWhenResumed {
                    val isConnected = withContext(Dispatchers.IO) {
                        NetworkUtils.isConnected()
                    }
                    if (!isConnected) {
                        showError()
                    }
                }
                super.onReceivedError(view, request, error)
            }

            override fun onReceivedHttpError(
                view: WebView?,
                request: WebResourceRequest?,
                errorResponse: WebResourceResponse?
            ) {
                Logger2.log("onReceivedHttpError: $errorResponse")
                super.onReceivedHttpError(view, request, errorResponse)
            }

            override fun onReceivedSslError(
                view: WebView?,
                handler: SslErrorHandler?,
                error: SslError?
            ) {
                Logger2.log("onReceivedSslError: $error")
                // The connection with the bad certificate is cancelled, and the error panel is
                // shown whether or not the device is online.
                handler?.cancel()
                showError()
            }

            override fun shouldOverrideUrlLoading(
                view: WebView?,
                request: WebResourceRequest?
            ): Boolean {
                Logger2.log("shouldOverrideUrlLoading: ${request?.url?.toString()}")
                val requestUrl = request?.url?.toString()
                // The page asks to be closed through this scheme
                if (requestUrl.equals("tinygame://closePage")) {
                    finish()
                } else {
                    view?.loadUrl(request?.url?.toString() ?: "")
                }
                return true
            }

            override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                super.onPageStarted(view, url, favicon)
            }
        }
        mBinding.webView.webChromeClient = mWebChromeClient
        loadUrl()
    }

    private fun initWebSettings() {
        val settings = mBinding.webView.settings
        settings.javaScriptEnabled = true
        settings.useWideViewPort = true
        settings.loadWithOverviewMode = true
        settings.layoutAlgorithm = WebSettings.LayoutAlgorithm.SINGLE_COLUMN
        settings.setSupportZoom(true)
        settings.builtInZoomControls = true
        settings.displayZoomControls = false
        settings.cacheMode = WebSettings.LOAD_CACHE_ELSE_NETWORK
        // The later assignment is the one in force, so pages are requested without using the
        // cache.
        settings.cacheMode = WebSettings.LOAD_NO_CACHE
        settings.allowFileAccess = true
        settings.javaScriptCanOpenWindowsAutomatically = true
        settings.loadsImagesAutomatically = true
        settings.defaultTextEncodingName = "utf-8"
        settings.domStorageEnabled = true
    }

    private fun loadUrl() {
        // The page load is started from syncCookie, after the cookie flush for the whitelisted url.
        showErrorView = false
        syncCookie()
    }

    private fun loadUrlAfterSyncCookie() {
        // Clearing history on each load makes the page just loaded the oldest history entry, which
        // onBackPressed relies on; a null url returns without loading anything.
        mBinding.webView.clearCache(true)
        mBinding.webView.clearHistory()
        mBinding.webView.loadUrl(url ?: return)
    }

    // Account cookies are only written for the configured custom URL
    private fun syncCookie() {
        // Addresses other than the custom one load straight away with no cookie changes and no
        // flush.
        if (!isWhiteListUrl()) {
            loadUrlAfterSyncCookie()
            return
        }
        CookieSyncManager.createInstance(this)
        val cookieManager = CookieManager.getInstance()
        cookieManager.setAcceptCookie(true)
        val drariroAccount = DrariroAccount.getInstance()
        // With no signed-in account, every stored cookie is removed, so the page does not see
        // cookies left by an earlier session.
        if (drariroAccount == null) {
            cookieManager.removeSessionCookies(null)
            cookieManager.removeAllCookies(null)
        } else {
            // Link type 1 sends uuid, mid as nickname, placeholder profile values and an agent
            // tag; any other type sends uuid and serviceToken. Both then add version code and
            // name, so type 0 writes four cookies and type 1 writes eight.
            if (from == 1) {
                cookieManager.setCookie(url, "uuid =${drariroAccount.uuid}")
                cookieManager.setCookie(url, "nickname =${drariroAccount.mid}")
                cookieManager.setCookie(url, "sex = NA")
                cookieManager.setCookie(url, "face = NA")
                cookieManager.setCookie(url, "phone = NA")
                cookieManager.setCookie(url, "agent =zennorio")
            } else {
                cookieManager.setCookie(url, "uuid =${drariroAccount.uuid}")
                cookieManager.setCookie(url, "servicetoken =${drariroAccount.serviceToken}")
            }
            cookieManager.setCookie(url, "versionCode =${AppUtils.getAppVersionCode()}")
            cookieManager.setCookie(url, "versionName =${AppUtils.getAppVersionName()}")
        }
        cookieManager.setAcceptThirdPartyCookies(mBinding.webView, true)
        // The flush runs on the IO dispatcher and the load is switched back to the main thread
        // afterwards, so the page is requested only after the cookies are stored; both steps
        // belong to lifecycleScope and end if the activity is destroyed.
        lifecycleScope.launch(Dispatchers.IO) {
            cookieManager.flush()
            withContext(Dispatchers.Main) {
                loadUrlAfterSyncCookie()
            }
        }
    }

    override fun onBackPressed() {
        // When history exists but the current address equals the starting url exactly, with case
        // counted, back leaves the screen; otherwise it steps back one page in the WebView.
        if (mBinding.webView.canGoBack()) {
            if (mBinding.webView.url.equals(url, ignoreCase = false)) {
                super.onBackPressed()
            } else {
                mBinding.webView.goBack()
            }
        } else {
            super.onBackPressed()
        }
    }

    /**
     * The dialog offers only the album button; cancelling it answers the pending callback with
     * null and clears it so the page stops waiting.
     */
    private fun uploadPicture() {
        val builder = AlertDialog.Builder(this)
        builder.setTitle("请选择图片上传方式")
        builder.setOnCancelListener {
            if (uploadCallback != null) {
                uploadCallback!!.onReceiveValue(null)
                uploadCallback = null
            }
        }
        builder.setNegativeButton("相册") { dialog, which ->
            chooseAlbumPic()
        }
        val alertDialog = builder.create()
        alertDialog.show()
    }

    private fun chooseAlbumPic() {
        // The image picker is wrapped in a system chooser; if launching throws, a toast is shown
        // and the callback gets null so the upload request still ends.
        try {
            val i = Intent(Intent.ACTION_GET_CONTENT)
            i.addCategory(Intent.CATEGORY_OPENABLE)
            i.type = "image/*"
            mActivityLauncher.launch(Intent.createChooser(i, "Image Chooser"))
        } catch (e: Exception) {
            ToastUtils.showShort("系统相册打开失败")
            if (uploadCallback != null) {
                uploadCallback!!.onReceiveValue(null)
                uploadCallback = null
            }
        }
    }

    /**
     * Tapping the failure panel hides it, shows the WebView again and reruns loadUrl, so cookies
     * are written again for the custom address before the page reloads.
     */
    fun showError() {
        mBinding.ivStatus.setImageResource(R.drawable.wv_bg_load_disconnect)
        mBinding.titleTv.setText(R.string.wv_load_no_data)
        mBinding.llFailView.visibility = View.VISIBLE
        mBinding.webView.visibility = View.GONE
        mBinding.llFailView.singleClick {
            mBinding.llFailView.visibility = View.GONE
            mBinding.webView.visibility = View.VISIBLE
            loadUrl()
        }
    }

    /**
     * Plain string equality: an address that differs from the configured custom URL in any
     * character, such as an added query parameter, gets no account cookies.
     */
    private fun isWhiteListUrl(): Boolean {
        return Constants.customUrl == url
    }

    override fun isFullScreen(): Boolean {
        return false
    }

    /**
     * The WebView is cleared and detached from its parent before destroy is called, and
     * super.onDestroy runs last.
     */
    override fun onDestroy() {
        val parent = mBinding.webView
        parent.removeAllViews()
        (parent.parent as ViewGroup).removeView(parent)
        parent.destroy()
        super.onDestroy()
    }

    override fun onPause() {
        // Pausing the WebView before the activity's own pause stops its page processing while the
        // screen is hidden.
        mBinding.webView.onPause()
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        // The WebView resumes only after the activity has resumed, in the reverse order of
        // onPause.
        mBinding.webView.onResume()
    }
}
