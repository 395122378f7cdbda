/*
 * Base screen for the app's web pages. It configures the bound WebView in initView, which
 * subclasses call before loading their URL, and tears the view down on destroy.
 */
package com.zennorio.webview

import android.os.Bundle
import android.view.ViewGroup
import android.webkit.WebSettings
import android.webkit.WebView
import com.zennorio.webview.databinding.CloudActivityWebviewBinding
import com.welbenia.common.Constants
import com.welbenia.common.mvi.base.BaseActivity

/**
 * web页
 */
open class WebViewActivity : BaseActivity<CloudActivityWebviewBinding>() {

    override fun initData(savedInstanceState: Bundle?) {

    }

    override fun initView(savedInstanceState: Bundle?) {
        mBinding.webView.apply {
            // 测试渠道开启WebView调试
            if (Constants.isTestChannel()) {
                WebView.setWebContentsDebuggingEnabled(true)
            }
            val ws = settings
            ws.javaScriptEnabled = true
            ws.javaScriptCanOpenWindowsAutomatically = true
            ws.defaultTextEncodingName = "utf-8"
            ws.blockNetworkImage = false
            ws.setRenderPriority(WebSettings.RenderPriority.HIGH)
            requestFocusFromTouch()
            ws.domStorageEnabled = true
            ws.cacheMode = WebSettings.LOAD_DEFAULT
            ws.textZoom = 100 //文字大小缩放比例，100即原始尺寸
            // Pages served over HTTPS may not load plain HTTP sub-resources.
            ws.mixedContentMode = WebSettings.MIXED_CONTENT_NEVER_ALLOW
        }
    }

    override fun bindListener(savedInstanceState: Bundle?) {

    }

    override fun onDestroy() {
        // The view is detached from its parent and its history is cleared before destroy, and
        // super runs last so mBinding is still usable here.
        mBinding.webView.apply {
            removeAllViews()
            (parent as ViewGroup).removeView(this)
            tag = null
            clearHistory()
            destroy()
        }
        super.onDestroy()
    }
}
