/*
 * Shows one web page in a WebView, taking its address, source code, title and title-bar flag from
 * intent extras or, when the address extra is empty, from the query of a URI string extra.
 * initView closes the screen if no address results; otherwise init sets up the views and clients.
 * loadUrl writes account cookies, flushes them on an IO coroutine, then loads the page on the main
 * thread after clearing cache and history. File-chooser requests from the page are kept in
 * uploadMessageAboveL and answered through a photo dialog, permission requests, and gallery or
 * camera activities whose results arrive in onActivityResult.
 */
package com.xiaomi.tinygame.webview

import android.app.Activity
import android.text.TextUtils
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.net.http.SslError
import android.os.Build
import android.os.Bundle
import android.provider.MediaStore
import android.view.LayoutInflater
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

import androidx.core.content.FileProvider

import com.alibaba.android.arouter.facade.annotation.Route
import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.ToastUtils
import com.xiaomi.tinygame.base.base.BaseBindingActivity
import com.xiaomi.tinygame.base.utils.DeviceInfo2
import com.xiaomi.tinygame.base.view.BaseTitleView
import com.xiaomi.tinygame.cache.AccountCacheManager
import com.xiaomi.tinygame.dialog.WebViewSelectPhotoDialog
import com.xiaomi.tinygame.router.RouterH5From
import com.xiaomi.tinygame.webview.databinding.TinygameActivityWebviewBinding

import app.log.TinyGameLog
import permission.PermissionUtils2

import java.io.File

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

@Route(path = "/h5/webview")
class WebViewActivity : BaseBindingActivity<TinygameActivityWebviewBinding>() {
    /**
     * Handed to the loading view by showError; on retry it puts the view back to status 1
     * (loading) and reruns the cookie sync and page load.
     */
    private var retryRunnable: Runnable = Runnable {
        // 重新加载
        binding.loadingView.setStatus(1)
        loadUrl()
    }
    private var webView: WebView? = null
    private var titleView: BaseTitleView? = null
    private var url: String? = null
    /**
     * Set by showError and cleared by loadUrl, so that onPageFinished does not replace the error
     * status with the content status after an SSL failure.
     */
    private var showErrorView = false
    /**
     * Defaults to 1; syncCookie compares it with RouterH5From.ONLINESERVICE.mValue to choose which
     * set of cookies to write.
     */
    private var from: Int? = 1
    private var title: String? = null
    private var showTitleBar: Boolean = true

    /**
     * Holds the WebView's file-chooser callback between onShowFileChooser and the outcome; a URI
     * array delivers files, null tells the page the choice was cancelled.
     */
    private var uploadMessageAboveL: ValueCallback<Array<Uri>>? = null


    override fun initData(savedInstanceState: Bundle?) {
        var uriString: String? = intent.getStringExtra("NTeRQWvye18AkPd6G")
        url = intent.getStringExtra(PARAM_URL)
        from = intent.getIntExtra(PARAM_FROM, 1)
        title = intent.getStringExtra(PARAM_TITLE)
        showTitleBar = intent.getBooleanExtra(PARAM_SHOW_TITLE_BAR,true)
        // The query is used only when the url extra is empty, e.g. a string ending
        // "?url=X&from=2&title=T" gives url X, from 2 and title T; a missing from becomes 1.
        if(TextUtils.isEmpty(url) && !TextUtils.isEmpty(uriString)) {
            try {
                val uri = Uri.parse(uriString)
                url = uri.getQueryParameter(PARAM_URL)
                // A non-numeric from throws, which is caught and logged; url has already been
                // assigned by then, so the page can still load.
                from = (uri.getQueryParameter(PARAM_FROM) ?: "1").toInt()
                // An empty title acts like a missing one, because onPageFinished checks isEmpty
                // and then shows the page's own title.
                title = uri.getQueryParameter(PARAM_TITLE) ?: ""
                showTitleBar = uri.getBooleanQueryParameter(PARAM_SHOW_TITLE_BAR, true)
            } catch (e: Exception) {
                TinyGameLog.error(TAG, "parse uri error:" + e)
            }
        }
    }

    /**
     * Set by goCamera before the camera starts; the camera writes the photo there, so this URI,
     * not the result intent, is what the page receives.
     */
    private var cameraOutputUri: Uri? = null

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        try {
            if (REQUEST_CODE_PICTURE == requestCode) {
                if (resultCode == Activity.RESULT_OK) {
                    // A successful pick that returns no intent exits here without answering the
                    // callback.
                    data ?: return
                    uploadImage(data.data)
                } else {
                    uploadMessageAboveL?.onReceiveValue(null)
                }
            } else if (REQUEST_CODE_CAMERA == requestCode) {
                if (resultCode == Activity.RESULT_OK) {
                    cameraOutputUri?.let { uploadImage(it) }
                } else {
                    if (uploadMessageAboveL != null) {
                        uploadMessageAboveL?.onReceiveValue(null)
                    }
                }
            }
        } catch (e: Exception) {
            // If delivery throws, the page is answered with null so it is not left waiting for a
            // file.
            uploadMessageAboveL?.onReceiveValue(null)
            TinyGameLog.error(TAG, "upload picture fail")
        }
    }

    /**
     * Wraps the single URI in an array for the callback; when the callback or the URI is null
     * nothing is sent, and the field is not cleared here.
     */
    private fun uploadImage(uri: Uri?) {
        val callback = uploadMessageAboveL
        if (callback != null && uri != null) {
            callback.onReceiveValue(arrayOf(uri))
        }
    }

    override fun initView(savedInstanceState: Bundle?) {
        // An empty url, after both the extras and the query fallback, closes the screen without
        // building the WebView.
        if(TextUtils.isEmpty(url)) {
            finish()
        } else {
            init()
        }


    }

    override fun startDo(savedInstanceState: Bundle?) {
    }

    /**
     * The WebViewClient is set before loadUrl, but loadUrl only starts a coroutine, so the chrome
     * client below is also set before the page request is made.
     */
    private fun init() {
        // 加载中
        binding.loadingView.setStatus(1)
        titleView = findViewById(R.id.webViewTitle)
        webView = findViewById(R.id.webView)
        if(showTitleBar) {
            titleView?.visibility = View.VISIBLE
        } else {
            titleView?.visibility = View.GONE
        }

        title?.let {
            titleView?.setTitle(it)
        }
        initWebSettings()
        webView?.webViewClient = object : WebViewClient() {
            override fun onPageFinished(view: WebView?, url: String?) {
                super.onPageFinished(view, url)
                // Status 2 (content) is shown only if no SSL error has set the error view since
                // the last loadUrl.
                if (!showErrorView) {
                    // 显示内容
                    binding.loadingView.setStatus(2)
                }
                // The page's own title is used only when no title was supplied and the title bar
                // is shown.
                if(TextUtils.isEmpty(title) && showTitleBar) {
                    titleView?.setTitle(view?.title ?: "")
                }
            }

            override fun onReceivedError(
                view: WebView?,
                request: WebResourceRequest?,
                error: WebResourceError?
            ) {
                TinyGameLog.debug(TAG, "onReceivedError: " + error?.errorCode)
                super.onReceivedError(view, request, error)
            }

            override fun onReceivedHttpError(
                view: WebView?,
                request: WebResourceRequest?,
                errorResponse: WebResourceResponse?
            ) {
                TinyGameLog.debug(TAG, "onReceivedHttpError: $errorResponse")
                super.onReceivedHttpError(view, request, errorResponse)
            }

            override fun onReceivedSslError(
                view: WebView?,
                handler: SslErrorHandler?,
                error: SslError?
            ) {
                TinyGameLog.debug(TAG, "onReceivedSslError: $error")
                // Cancelling the handler stops the load; showError then switches the loading view
                // to status 3 with the retry task.
                handler?.cancel()
                showError()
            }

            override fun shouldOverrideUrlLoading(
                view: WebView?,
                request: WebResourceRequest?
            ): Boolean {
                TinyGameLog.debug(TAG, "shouldOverrideUrlLoading: ${request?.url?.toString()}")
                if (request?.url?.toString().contentEquals("tinygame://closePage")) {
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
        loadUrl()

        webView?.webChromeClient = object : WebChromeClient() {


            override fun onShowFileChooser(
                webView: WebView?,
                filePathCallback: ValueCallback<Array<Uri>>?,
                fileChooserParams: WebChromeClient.FileChooserParams?
            ): Boolean {
                // Stores the callback so that onActivityResult, the dialog or a permission denial
                // can answer it; returning true tells the WebView the app will answer.
                uploadMessageAboveL = filePathCallback
                uploadPicture()
                return true
            }

            override fun onReceivedTitle(view: WebView?, title: String?) {
                super.onReceivedTitle(view, title)
            }
        }
    }

    /**
     * Enables JavaScript, DOM storage, file access and zoom without visible zoom buttons, and lays
     * pages out to the viewport at overview width.
     */
    private fun initWebSettings() {
        webView?.settings?.javaScriptEnabled = true
        // 支持 viewport 标签
        webView?.settings?.useWideViewPort = true
        // 缩放至屏幕大小
        webView?.settings?.loadWithOverviewMode = true
        webView?.settings?.layoutAlgorithm = WebSettings.LayoutAlgorithm.SINGLE_COLUMN
        // 设置是否支持缩放
        webView?.settings?.setSupportZoom(true)
        //设置内置的缩放控件。若为false，则该WebView不可缩放
        webView?.settings?.builtInZoomControls = true
        // 隐藏原生的缩放控件
        webView?.settings?.displayZoomControls = false
        //清除缓存
        webView?.settings?.cacheMode = WebSettings.LOAD_CACHE_ELSE_NETWORK
        webView?.settings?.cacheMode = WebSettings.LOAD_NO_CACHE
        // 设置允许访问文件数据
        webView?.settings?.allowFileAccess = true
        // 允许 js 自动打开窗口
        webView?.settings?.javaScriptCanOpenWindowsAutomatically = true
        // 加载图片
        webView?.settings?.loadsImagesAutomatically = true
        // 设置编码格式
        webView?.settings?.defaultTextEncodingName = "utf-8"
        // dom storage
        webView?.settings?.domStorageEnabled = true

    }

    /**
     * Clears the error flag before syncCookie, whose coroutine ends in loadUrlAfterSyncCookie on
     * the main thread.
     */
    private fun loadUrl() {
        showErrorView = false
        syncCookie()
    }

    private fun loadUrlAfterSyncCookie() {
        // Clearing cache and history on each load means a retry starts again from url with an
        // empty back list.
        webView?.clearCache(true)
        webView?.clearHistory()
        this.url?.let {
            webView?.loadUrl(it)
        }
    }

    private fun showError() {
        showErrorView = true
        // 显示错误页
        binding.loadingView.setStatus(3)
        binding.loadingView.setRetryTask(retryRunnable)

    }

    /**
     * With no cached account all cookies are removed; otherwise the account fields are written for
     * url, then version code and name are added to both cookie sets.
     */
    private fun syncCookie() {
        CookieSyncManager.createInstance(this)
        val cookieManager = CookieManager.getInstance()
        cookieManager.setAcceptCookie(true)
        val accountData = AccountCacheManager.getUserAccount()
        if (accountData == null) {
            cookieManager.removeSessionCookies(null)
            cookieManager.removeAllCookies(null)
        } else {
            // The online-service source gets profile fields plus an agent marker, while every
            // other source gets the uuid and service token.
            if (from == RouterH5From.ONLINESERVICE.mValue) {
                // UUID
                cookieManager.setCookie(url, "uuid =${accountData.uuid}")
                // 用户昵称
                cookieManager.setCookie(url, "nickname =${accountData.nickName}")
                // 性别
                cookieManager.setCookie(url, "sex =${accountData.sex}")
                // 用户头像
                cookieManager.setCookie(url, "face =${accountData.headImgUrl}")
                // 用户手机
                cookieManager.setCookie(url, "phone =${accountData.phoneNum}")
                // 传标识
                cookieManager.setCookie(url, "agent =tinygame")
            } else {
                // UUID
                cookieManager.setCookie(url, "uuid =${accountData.uuid}")
                // serviceToken
                cookieManager.setCookie(url, "servicetoken =${accountData.serviceToken}")
            }
            //版本号
            cookieManager.setCookie(url, "versionCode =${AppUtils.getAppVersionCode()}")
            cookieManager.setCookie(url, "versionName =${AppUtils.getAppVersionName()}")

        }
        // Third-party cookies are accepted for this WebView, so embedded content from other hosts
        // can also send cookies.
        cookieManager.setAcceptThirdPartyCookies(webView, true)

        // flush runs off the main thread, and the load is then posted to the main thread, so the
        // page request goes out after the cookies are persisted.
        GlobalScope.launch(Dispatchers.IO) {
            cookieManager.flush()
            GlobalScope.launch(Dispatchers.Main) {
                loadUrlAfterSyncCookie()
            }

        }

    }

    /**
     * Goes back in page history unless the current page is the starting url, in which case the
     * activity closes; with no history it also closes.
     */
    override fun onBackPressed() {
        webView?.let {
            if (it.canGoBack()) {
                if (it.url.contentEquals(url)) {
                    super.onBackPressed()
                } else {
                    it.goBack()
                }
            } else {
                super.onBackPressed()
            }

        }
    }

    /**
     * The WebView is detached from its parent and its children removed before destroy is called.
     */
    override fun onDestroy() {
        webView?.let {
            it.removeAllViews()
            val parent = it.parent
            (parent as ViewGroup).removeView(webView)
            it.destroy()
        }
        super.onDestroy()
    }

    /**
     * Forwards the activity's pause to the WebView; onResume below forwards the matching resume.
     */
    override fun onPause() {
        webView?.onPause()
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        webView?.onResume()
    }

    /**
     * The dialog cannot be dismissed by touch or back, so it closes only through cancel (answers
     * null), the top item (gallery) or the bottom item (camera).
     */
    fun uploadPicture() {
        val dialog = WebViewSelectPhotoDialog()
        dialog.mSelectDialogListener = object : WebViewSelectPhotoDialog.OnSelectDialogListener {
            override fun onCancelClick() {
                uploadMessageAboveL?.onReceiveValue(null)
                uploadMessageAboveL = null;
            }

            override fun onBottomItemClick() {
                getPhotoFromCamera()
            }

            override fun onTopItemClick() {
                getPhotoFromGallery()
            }
        }
        dialog.setCanceledOnTouchOutside(false)
        dialog.setCancelable(false)
        dialog.show(supportFragmentManager)
    }

    /**
     * 得到权限描述
     *
     * 非 MIUI 系统，或 MIUI 版本低于 11 且系统低于 Android 10 时，返回空
     */
    private fun getPermissionDescOrEmpty(desc: String): String {
        if (DeviceInfo2.isMiui()) {
            // An unparsable version code counts as not low, so the description is returned; e.g.
            // code "10" on SDK 28 gives an empty string, but on SDK 29 it gives desc.
            val isLowMiuiVersion = try {
                DeviceInfo2.getMiuiVersionCode().toInt() < 11
            } catch (e: Throwable) {
                false
            }
            if (!isLowMiuiVersion || Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                return desc
            }
        }
        return ""
    }

    /**
     * 从相册获取照片
     */
    private fun getPhotoFromGallery() {
        // Android 13 and above ask for READ_MEDIA_IMAGES; older versions ask for
        // WRITE_EXTERNAL_STORAGE.
        val accessImagePermission =
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.TIRAMISU) android.Manifest.permission.READ_MEDIA_IMAGES else android.Manifest.permission.WRITE_EXTERNAL_STORAGE
        val desc = getString(R.string.web_settings_camera_permission_desc)
        val descWithMiui = getPermissionDescOrEmpty(desc)
        val builder = PermissionUtils2.builder(this)
        builder.addUniquePermissions(accessImagePermission)
        // The description is added alongside the single permission and may be empty, depending on
        // getPermissionDescOrEmpty.
        builder.addPermissions(descWithMiui)
        builder.rationaleTitle = getString(R.string.web_permission_write_storage)
        builder.rationaleMessage = getString(R.string.web_tip_read_permission)
        // On denial the page is answered with null and the callback cleared; a non-empty denied
        // list leads to the settings dialog, otherwise a toast.
        builder.request { isAllGranted, _, deniedList ->
            if (isAllGranted) {
                val intent = Intent(Intent.ACTION_PICK)
                intent.data = MediaStore.Images.Media.EXTERNAL_CONTENT_URI
                startActivityForResult(intent, REQUEST_CODE_PICTURE)
            } else {
                uploadMessageAboveL?.onReceiveValue(null)
                uploadMessageAboveL = null
                if (deniedList.isNotEmpty()) {
                    PermissionUtils2.showGoToSettingsDialog(this, deniedList)
                } else {
                    ToastUtils.showShort(R.string.web_storage_permission_required)
                }
            }
        }
    }


    /**
     * 拍照获取照片
     */
    private fun getPhotoFromCamera() {
        // Older versions ask for READ_EXTERNAL_STORAGE here rather than the write permission the
        // gallery path uses.
        val accessImagePermission =
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.TIRAMISU) android.Manifest.permission.READ_MEDIA_IMAGES else android.Manifest.permission.READ_EXTERNAL_STORAGE
        val desc = getString(R.string.web_settings_camera_permission_desc)
        val descWithMiui = getPermissionDescOrEmpty(desc)

        val builder = PermissionUtils2.builder(this)
        builder.addUniquePermissions(android.Manifest.permission.CAMERA, accessImagePermission)
        // One description per permission added above, so the same text is passed twice.
        builder.addPermissions(descWithMiui, descWithMiui)
        builder.rationaleTitle = getString(R.string.web_permission_write_storage)
        builder.rationaleMessage = getString(R.string.web_tip_carma_permission)
        builder.request { isAllGranted, _, deniedList ->
            if (isAllGranted) {
                goCamera()
            } else {
                uploadMessageAboveL?.onReceiveValue(null)
                uploadMessageAboveL = null
                if (deniedList.isNotEmpty()) {
                    PermissionUtils2.showGoToSettingsDialog(this, deniedList)
                } else {
                    ToastUtils.showShort(R.string.web_storage_permission_required)
                }
            }
        }
    }

    private fun goCamera() {
        val intent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
        intent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 1)
        val tempImgFile = File(this.externalCacheDir, TAKE_PHOTO_FROM_CAMERA)
        // From Android 7 the photo path is shared as a content URI through FileProvider with
        // authority packageName plus ".fileprovider" and a read grant; earlier versions pass a
        // file URI.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            cameraOutputUri = FileProvider.getUriForFile(
                this,
                packageName + ".fileprovider",
                tempImgFile
            )

            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            intent.putExtra(MediaStore.EXTRA_OUTPUT, cameraOutputUri)
        } else {
            cameraOutputUri = Uri.fromFile(tempImgFile)
            intent.putExtra(MediaStore.EXTRA_OUTPUT, cameraOutputUri)
        }
        // If no activity can take the photo, the exception is caught, a toast shown, and the page
        // answered with null so the chooser is released.
        try {
            // 启动相机
            this.startActivityForResult(intent, REQUEST_CODE_CAMERA)
        } catch (e: Exception) {
            e.printStackTrace()
            ToastUtils.showShort(R.string.web_camera_failed)
            uploadMessageAboveL?.onReceiveValue(null)
            uploadMessageAboveL = null
        }
    }

    override fun createViewBinding(layoutInflater: LayoutInflater): TinygameActivityWebviewBinding =
        TinygameActivityWebviewBinding.inflate(layoutInflater)

    /**
     * Request codes tell the two result paths apart in onActivityResult; the PARAM keys name both
     * the intent extras and the query parameters read in initData.
     */
    companion object {
        private const val REQUEST_CODE_PICTURE = 101
        private const val REQUEST_CODE_CAMERA = 100

        private const val PARAM_FROM = "from"
        private const val PARAM_URL = "url"
        private const val PARAM_TITLE = "title"
        private const val PARAM_SHOW_TITLE_BAR = "show_title_bar"
        private const val TAKE_PHOTO_FROM_CAMERA = "/tmp_camera.jpg"
    }

}
