/*
 * Web screen reachable by router path that, after the shared WebView setup, loads the URL passed
 * in the key_url extra, if there is one.
 */
package com.zennorio.webview

import android.os.Bundle
import com.alibaba.android.arouter.facade.annotation.Route

@Route(path = "/webView/agreementWebViewActivity")
class AgreementWebViewActivity : WebViewActivity() {
    override fun initView(savedInstanceState: Bundle?) {
        super.initView(savedInstanceState)
        intent.getStringExtra("key_url")?.let(mBinding.webView::loadUrl)
    }
}
