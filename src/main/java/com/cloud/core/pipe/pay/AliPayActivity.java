/*
 * Hosts a WebView that opens an http or https page passed in the wxUrl extra and offers each
 * navigation to the Alipay SDK's PayTask, which may take it over as a native payment. When the SDK
 * reports a result, the activity loads any return URL, sets payFinished and, if the app is in the
 * foreground, finishes with RESULT_OK; otherwise onResume finishes it when the user returns. Back
 * presses walk the page history before closing, and onDestroy detaches and destroys the WebView.
 */
package com.cloud.core.pipe.pay;

import android.app.Activity;
import android.content.pm.ApplicationInfo;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.fragment.app.FragmentActivity;

import com.alipay.sdk.app.H5PayCallback;
import com.alipay.sdk.app.PayTask;
import com.cloud.core.R;
import com.cloud.core.utils.AppActivityManager;
import me.Logger2;
import com.alipay.sdk.util.H5PayResultModel;

public class AliPayActivity extends FragmentActivity {
    /**
     * Written by the pay callback and read in onResume, so a payment that finished while the app
     * was in the background still closes the screen on return.
     */
    public boolean payFinished = false;
    public WebView webView;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_aliweb);

        webView = findViewById(R.id.webview);
        webView.setWebViewClient(new PayWebViewClient());
        // These names are JavaScript bridges some WebView versions add by default; removing them
        // keeps page scripts from reaching them.
        webView.removeJavascriptInterface("accessibility");
        webView.removeJavascriptInterface("accessibilityTraversal");
        webView.removeJavascriptInterface("searchBoxJavaBridge_");

        // Remote debugging of the page is enabled only when the app is built debuggable.
        WebView.setWebContentsDebuggingEnabled(
                (getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0);
        WebSettings webSettings = webView.getSettings();

        webSettings.setSavePassword(false);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setSaveFormData(true);
        webSettings.setAllowFileAccess(false);
        webSettings.setLoadsImagesAutomatically(true);

        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);

        webSettings.setDatabaseEnabled(true);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);

        webSettings.setUseWideViewPort(true);

        webSettings.setDomStorageEnabled(true);//打开本地缓存提供JS调用
        webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        webSettings.setSupportZoom(false);// 设置出现缩放工具 是否可缩放
        webSettings.setBuiltInZoomControls(false);

        String wxUrl = getIntent().getStringExtra("wxUrl");
        // The extra arrives URL-encoded and is decoded once before its scheme is checked.
        wxUrl = Uri.decode(wxUrl);
        if (!isWebUrl(wxUrl)) {
            finish();
            return;
        }
        webView.loadUrl(wxUrl);
    }

    /**
     * Accepts only an http or https scheme, compared case-insensitively; empty text and URLs with
     * no scheme are rejected.
     */
    private static boolean isWebUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        String scheme = Uri.parse(url).getScheme();
        return "http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme);
    }

    public final class PayWebViewClient extends WebViewClient {

        public PayWebViewClient() {
        }

        @Override
        public boolean shouldOverrideUrlLoading(final WebView view, String url) {
            // startsWith("http") already covers https. Every URL is consumed here: other schemes
            // return true without being loaded.
            if (url.startsWith("http") || url.startsWith("https")) {

                final PayTask alipay = new PayTask(AliPayActivity.this);
                Logger2.log("payInterceptorWithUrl 发起支付");
                boolean b = alipay.payInterceptorWithUrl(url, true, new H5PayCallback() {
                    @Override
                    public final void onPayResult(final H5PayResultModel result) {
                        Logger2.log("onPayResult " + result);
                        final String url = result.getReturnUrl();
                        if (!TextUtils.isEmpty(url)) {
                            // WebView calls are posted to the UI thread instead of being made
                            // directly from the callback.
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    view.loadUrl(url);
                                }
                            });
                        }
                        payFinished = true;
                        // In the background the activity stays open; onResume sees payFinished and
                        // finishes it then.
                        if (AppActivityManager.Companion.getInstance().isForeground()) {
                            setResult(Activity.RESULT_OK);
                            finish();
                        }
                    }
                });

                // When payInterceptorWithUrl returns false, the URL is loaded in the WebView as an
                // ordinary page.
                if (!b) {
                    view.loadUrl(url);
                }
                return true;
            } else {
                return true;
            }
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        if (webView != null) {
            webView.removeAllViews();
            // The WebView is detached from its parent before clearHistory and destroy.
            ViewGroup parent = (ViewGroup) webView.getParent();
            parent.removeView(webView);
            webView.setTag(null);
            webView.clearHistory();
            webView.destroy();
        }
    }

    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is handled here without calling super: the page history is walked first, and the
        // activity closes only when there is nothing to go back to.
        if (keyCode == KeyEvent.KEYCODE_BACK) {//表示按返回键 时的操作
            if (webView != null) {
                if (webView.canGoBack()) {
                    webView.goBack();//后退
                } else {
                    this.finish();
                }
            }
            return false;//已处理
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public final void onResume() {
        super.onResume();
        Logger2.log("alipay onResume");
        if (payFinished) {
            setResult(Activity.RESULT_OK);
            Logger2.log("onResume finish");
            finish();
        }
    }
}
