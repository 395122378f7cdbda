/*
 * FrameLayout that inflates a layout holding a CornerWebView and a MiProgressView, configures the
 * web view, and handles its back key and downloads. Both constructors call initView, which finds
 * the two views, runs configWebSettings and attaches keyListener and this view as download
 * listener. initWebClients must be called afterwards to install the JsWebViewClient and
 * JsChromeClient that dispatchKeyMsgToClient forwards to. Methods with logic first call
 * PatchManager2.proxy and, when the result reports isSupported, return its result or skip their
 * body.
 */
package com.xiaomi.gamecenter.sdk.web.webview;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.DownloadListener;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.xiaomi.gamecenter.sdk.GameSdk;
import com.xiaomi.gamecenter.sdk.entry.MiAppEntry;

import app.net.Logger2;

import resource.ResourceLookup;

import webhelper.WebViewHelper;

import web.jsbridge.JsChromeClient;
import jsbridge.JsWebViewClient;
import jsbridge.JsEntry;
import web.jsbridge.RiskVerifyCallback;

import java.security.SecureRandom;

import app.hook.PatchProvider;
import app.hook.PatchManager2;
import app.hook.InvokeResult;

/**
 * 基类Webview，提供Webview展示内页
 */
public class SdkWebView extends FrameLayout implements View.OnClickListener, DownloadListener {

    /**
     * Set by initView; onClick casts it to Activity and onDownloadStart starts activities from it.
     */
    public Context context;
    public CornerWebView webView;

    /**
     * Null until initWebClients runs, and dispatchKeyMsgToClient checks for that.
     */
    public JsWebViewClient webClient;
    public JsChromeClient chromeClient;
    public MiProgressView progressView;

    /**
     * When false, a back key press is sent to webClient as a "back" message instead of moving
     * through history.
     */
    public boolean answerKeyBack = true;

    /**
     * Set to "test" by initWebClients or to any value by setFromPage; this class only stores and
     * returns it.
     */
    public String fromPage;


    public SdkWebView(Context context) {
        super(context);
        initView(context);
    }

    public SdkWebView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    /**
     * Order matters: webView must be found before configWebSettings and the listener calls, which
     * dereference it directly.
     */
    public void initView(Context context) {
        InvokeResult result = PatchManager2.proxy(new Object[]{context}, this, null, false, 2144, new Class[]{Context.class}, Void.TYPE);

        if (result.isSupported) {
            return;
        }
        this.context = context;
        LayoutInflater inflater = LayoutInflater.from(context);
        inflater.inflate(ResourceLookup.getLayoutId(context, "mio_base_webview"), this);
        RelativeLayout relativeLayout = (RelativeLayout)findViewById(ResourceLookup.getViewId(context, "base_web_root_layout"));

        webView = (CornerWebView)findViewById(ResourceLookup.getViewId(context, "test_webView"));
        progressView = (MiProgressView)findViewById(ResourceLookup.getViewId(context, "base_progress"));
        configWebSettings();
        webView.setOnKeyListener(keyListener);
        webView.setDownloadListener(this);
        WebViewHelper.init(context);
    }

    /**
     * color goes through getResources().getColor, so it is read as a color resource id, not an
     * ARGB value; nothing happens before webView is set.
     */
    public void setWebViewBackgroundColor(int color) {
        InvokeResult result = PatchManager2.proxy(new Object[]{new Integer(color)}, this, null, false, 2159, new Class[]{Integer.TYPE}, Void.TYPE);

        if (result.isSupported) {
            return;
        }
        if (null != webView) {
            webView.setBackgroundColor(getResources().getColor(color));
        }
    }

    /**
     * Must run after initView because it installs the clients on webView; both clients share the
     * callback, and this view is passed to the web client.
     */
    public final void initWebClients(RiskVerifyCallback callback) {
        InvokeResult result = PatchManager2.proxy(new Object[]{callback, null, "test", null}, this, null, false, 2147, new Class[]{RiskVerifyCallback.class, JsEntry.class, String.class, MiAppEntry.class}, Void.TYPE);

        if (result.isSupported) {
            return;
        }
        fromPage = "test";
        chromeClient = new JsChromeClient(callback);
        webClient = new JsWebViewClient(context, callback, this);
        webClient.fromPage = "test";
        webView.setWebViewClient(webClient);
        webView.setWebChromeClient(chromeClient);
    }

    public String getUrl() {
        InvokeResult result = PatchManager2.proxy(new Object[0], this, null, false, 2150, new Class[0], String.class);

        if (result.isSupported) {
            return (String)result.result;
        }
        return webView.getUrl();
    }

    public final void loadUrl(String url) {
        InvokeResult result = PatchManager2.proxy(new Object[]{url}, this, null, false, 2151, new Class[]{String.class}, Void.TYPE);

        if (result.isSupported) {
            return;
        }
        if (webView != null) {
            webView.loadUrl(url);
        }
    }

    /**
     * Enables JavaScript, DOM storage, databases and cookies, turns caching off and appends a
     * fixed SDK token to the user agent. setLongClickable, the scrollbar calls and
     * setDrawingCacheEnabled act on this FrameLayout, not on webView.
     */
    public final void configWebSettings() {
        InvokeResult result = PatchManager2.proxy(new Object[0], this, null, false, 2155, new Class[0], Void.TYPE);

        if (result.isSupported) {
            return;
        }
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setLoadsImagesAutomatically(true);
        webSettings.setUseWideViewPort(false);
        webSettings.setLoadWithOverviewMode(false);
        webSettings.setSaveFormData(true);
        webSettings.setSavePassword(true);
        webSettings.setDefaultZoom(WebSettings.ZoomDensity.MEDIUM);

        CookieManager cookiemanager = CookieManager.getInstance();
        cookiemanager.setAcceptCookie(true);
        webSettings.setSupportZoom(true);
        webSettings.setSupportMultipleWindows(true);
        setLongClickable(true);
        setScrollbarFadingEnabled(true);
        setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        setDrawingCacheEnabled(true);
        webSettings.setDatabaseEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setUserAgentString(webSettings.getUserAgentString() + " gcvSDK_MI_SP_3.4.5.4 gc-sdk");
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
    }

    public WebView getWebView() {
        return webView;
    }


    public MiProgressView getMiprogress() {
        return progressView;
    }


    /**
     * GONE rather than INVISIBLE, so the hidden bar also gives up its layout space.
     */
    public void setProgressVisible(boolean visible) {
        InvokeResult result = PatchManager2.proxy(new Object[]{new Byte(visible ? (byte)1 : (byte)0)}, this, null, false, 2148, new Class[]{Boolean.TYPE}, Void.TYPE);

        if (result.isSupported) {
            return;
        }
        if (progressView != null) {
            if (visible) {
                progressView.setVisibility(View.VISIBLE);
            } else {
                progressView.setVisibility(View.GONE);
            }
        }
    }


    /**
     * 设置标题
     */
    public void setSdkWebTitle(String title) {
    }

    /**
     * 获取当前View的Context对象
     */
    public Context getWebViewContext() {
        return context;
    }


    /**
     * Only a view whose id matches the resource named back reacts, finishing the host with no
     * transition animation; context must be an Activity for the casts.
     */
    @Override
    public final void onClick(View view) {
        InvokeResult result = PatchManager2.proxy(new Object[]{view}, this, null, false, 2156, new Class[]{View.class}, Void.TYPE);

        if (result.isSupported) {
            return;
        }
        int backId = ResourceLookup.getViewId(SdkWebView.this.context, "back");
        if (view.getId() == backId) {
            ((Activity)SdkWebView.this.context).finish();
            ((Activity)SdkWebView.this.context).overridePendingTransition(0, 0);
        }
    }

    /**
     * Handles the back key pressed on the inner WebView.
     */
    public View.OnKeyListener keyListener = new View.OnKeyListener() {

        @Override
        public boolean onKey(View view, int keyCode, KeyEvent keyEvent) {
            // Acts only on ACTION_DOWN of KEYCODE_BACK and returns true when it consumes the key;
            // other keys, key-up events and a back press with nowhere to go return false so
            // default handling runs.
            InvokeResult result = PatchManager2.proxy(new Object[]{view, new Integer(keyCode),
                    keyEvent}, this, null, false, 2160, new Class[]{View.class, Integer.TYPE, KeyEvent
                    .class}, Boolean.TYPE);

            if (result.isSupported) {
                return (boolean)result.result;
            }
            if (keyEvent.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_BACK) {
                if (!answerKeyBack) {
                    Logger2.logError("KeyBack isAnswerKeyBack=false");
                    dispatchKeyMsgToClient("back");
                    return true;
                }
                Logger2.errorWithTag("XXX", "view on key down back");
                Logger2.logError("goback");
                // Asks PatchManager2.proxy, with webClient as target, for a URL to go back to, and
                // a non-empty one is loaded instead of using history.
                InvokeResult gobackResult = PatchManager2.proxy(new Object[0], webClient, null, false, 2177, new Class[0], String.class);
                String url = gobackResult.isSupported ? (String)gobackResult.result : null;
                Logger2.logError("goback url=" + url);
                if (!TextUtils.isEmpty(url)) {
                    loadUrl(url);
                    return true;
                }
                // Falls back to the WebView's history; e.g. after loading A then B, back returns
                // to A, and the next back returns false.
                if (getWebView().canGoBack()) {
                    getWebView().goBack();
                    return true;
                }
            }
            return false;
        }
    };

    /**
     * Does nothing until initWebClients has created webClient.
     */
    private void dispatchKeyMsgToClient(final String type) {
        InvokeResult result = PatchManager2.proxy(new Object[]{type}, this, null, false, 2158, new Class[]{String.class}, Void.TYPE);

        if (result.isSupported) {
            return;
        }
        if (webClient != null) {
            webClient.keyEvent(getWebView(), type);
        }
    }

    public JsWebViewClient getWebClient() {
        return webClient;
    }

    /**
     * Invalidates after forwarding because CornerWebView.setCorner only stores the radius and the
     * clip is applied in its onDraw.
     */
    public void setCorner(float corner) {
        InvokeResult result = PatchManager2.proxy(new Object[]{new Float(corner)}, this, null, false, 2143, new Class[]{Float.TYPE}, Void.TYPE);

        if (result.isSupported) {
            return;
        }
        if (null != webView) {
            webView.setCorner(corner);
            webView.invalidate();
        }
    }

    public void setAnswerKeyBack(boolean isAnswerKeyBack) {
        this.answerKeyBack = isAnswerKeyBack;
    }

    /**
     * Reads the id from the static GameSdk.appEntry, which must be set before this is called.
     */
    public String getAppid() {
        InvokeResult result = PatchManager2.proxy(new Object[0], this, null, false, 2154, new Class[0], String.class);

        if (result.isSupported) {
            return (String)result.result;
        }
        return GameSdk.appEntry.getAppId();
    }

    public String getNonce() {
        InvokeResult result = PatchManager2.proxy(new Object[0], this, null, false, 2152, new Class[0], String.class);

        if (result.isSupported) {
            return (String)result.result;
        }
        // >>> 1 clears the sign bit, giving 0 to 2147483647, and % 10000000 keeps the last seven
        // digits without padding; e.g. 123456789 gives "3456789" and 42 gives "42".
        int value = new SecureRandom().nextInt() >>> 1;
        String nickName = String.valueOf(value % 10000000);
        return nickName;
    }

    @Override
    public final void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
        InvokeResult result = PatchManager2.proxy(new Object[]{url, userAgent, contentDisposition, mimetype, new Long(contentLength)}, this, null, false, 2157, new Class[]{String.class, String.class, String.class, String.class, Long.TYPE}, Void.TYPE);

        if (result.isSupported) {
            return;
        }
        // The download is not handled in the WebView; the URL goes to whatever activity accepts
        // ACTION_VIEW for it.
        final Uri uri = Uri.parse(url);
        final Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        context.startActivity(intent);
    }

    public enum UrlType {
        bbs,
        strategy,
        customer,
        gamewebview,
        promotion,
        no_params,
        http,
        verifyid,
        msg;

        public static PatchProvider changeQuickRedirect;
    }

    public void setFromPage(final String fromPage) {
        this.fromPage = fromPage;
    }

    public String getFromPage() {
        return this.fromPage;
    }
}
