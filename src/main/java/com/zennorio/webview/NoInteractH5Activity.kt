/*
 * Plain web screen that, after the shared WebView setup, loads the URL given in the "url" extra
 * and adds no script bridge.
 */
package com.zennorio.webview

import android.os.Bundle

class NoInteractH5Activity : WebViewActivity() {
    override fun initView(savedInstanceState: Bundle?) {
        super.initView(savedInstanceState)

        intent.getStringExtra(URL)?.let {
            mBinding.webView.loadUrl(it)
        }
    }

    companion object {
        const val URL = "url"
    }
}
