/*
 * Bridges a platform WebViewTransport to the library: setWebView unwraps the library WebView's
 * view and hands it to the platform transport.
 */
package com.miui.webkit_api.adapter;

import com.miui.webkit_api.provider.WebViewTransport;

class WebViewTransportAdapter implements WebViewTransport {
    private android.webkit.WebView.WebViewTransport transport;

    public WebViewTransportAdapter(Object platformWebViewTransport){
        this.transport = (android.webkit.WebView.WebViewTransport)platformWebViewTransport;
    }

    @Override
    public void setWebView(com.miui.webkit_api.WebView webview) {
        // getView must return an android.webkit.WebView, or the cast throws ClassCastException.
        transport.setWebView((android.webkit.WebView) webview.getView());
    }
}
