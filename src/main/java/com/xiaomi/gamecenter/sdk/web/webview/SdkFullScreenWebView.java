/*
 * Full-screen variant of SdkWebView that overrides only initView: it inflates a different layout
 * and finds the web view under a different id, then repeats the base setup of settings, key
 * listener, download listener and WebViewHelper. Because the base constructors call initView, this
 * override runs from inside super(context) before the subclass constructor returns.
 */
package com.xiaomi.gamecenter.sdk.web.webview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;

import resource.ResourceLookup;

import webhelper.WebViewHelper;

import app.hook.PatchManager2;
import app.hook.InvokeResult;

/**
 * 用于展示全屏网页
 */
public class SdkFullScreenWebView extends SdkWebView {

    public SdkFullScreenWebView(final Context context) {
        super(context);
    }

    public SdkFullScreenWebView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public final void initView(Context context) {
        InvokeResult result = PatchManager2.proxy(new Object[]{context}, this, null, false, 2142, new Class[]{Context.class}, Void.TYPE);

        if (result.isSupported) {
            return;
        }
        this.context = context;
        LayoutInflater inflater = LayoutInflater.from(context);
        // The layout must supply a CornerWebView under id webView, since configWebSettings and the
        // listener calls below use it with no null check.
        inflater.inflate(ResourceLookup.getLayoutId(context, "mio_base_fullscreen_webview"), this);

        webView = (CornerWebView)findViewById(ResourceLookup.getViewId(context, "webView"));
        progressView = (MiProgressView)findViewById(ResourceLookup.getViewId(context, "base_progress"));
        configWebSettings();
        webView.setOnKeyListener(keyListener);
        webView.setDownloadListener(this);
        WebViewHelper.init(context);
    }
}
