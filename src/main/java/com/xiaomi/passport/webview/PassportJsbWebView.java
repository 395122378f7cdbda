package com.xiaomi.passport.webview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.xiaomi.passport.jsb.PassportJsbMethodException;

import org.json.JSONException;
import org.json.JSONObject;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import jsbcore.JsbHandler;
import jsbcore.JsbResult;
import urlload.UrlLoadListener;

/**
 * The account web view: pages on the account origin call the registered JS-bridge methods through
 * the "PassportJsb" object and get late answers through window.PassportJsb_callback(callbackId, result).
 */
public class PassportJsbWebView extends WebView {

    public final JsbMethodRegistry jsbMethodRegistry = new JsbMethodRegistry();

    public final UrlInterceptorHolder urlInterceptorHolder = new UrlInterceptorHolder();

    public UrlLoadListener urlLoadListener;

    /** Set once destroy() ran; the page's state was kept for a new web view. */
    public boolean destroyed;

    private Bundle destroyedStateBundle;

    /** The page shown, as the client last heard of it; the bridge runs where getUrl() may not be called. */
    private volatile String pageUrl;

    @SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface"})
    public PassportJsbWebView(Context context) {
        super(context);
        getSettings().setJavaScriptEnabled(true);
        addJavascriptInterface(new Bridge(), "PassportJsb");
        setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                return urlInterceptorHolder.intercept(getContext(), request.getUrl().toString());
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                pageUrl = url;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                if (urlLoadListener != null) {
                    urlLoadListener.onUrlLoadFinished(url);
                }
            }
        });
    }

    public final void setUrlLoadListener(UrlLoadListener listener) {
        this.urlLoadListener = listener;
    }

    /**
     * Runs the prepare tasks (cookies, headers) for the URL, then loads it with the headers they
     * filled, unless an interceptor takes the URL over.
     */
    public final void loadUrlWithTasks(String url, Map<String, String> headers, List<UrlLoadPrepareTask> tasks) {
        if (urlInterceptorHolder.intercept(getContext(), url)) {
            return;
        }
        Map<String, String> urlParams = new HashMap<String, String>();
        Uri uri = Uri.parse(url);
        for (String name : uri.getQueryParameterNames()) {
            urlParams.put(name, uri.getQueryParameter(name));
        }
        WeakReference<Context> appContextRef = new WeakReference<Context>(getContext().getApplicationContext());
        for (UrlLoadPrepareTask task : tasks) {
            task.execute(getContext(), appContextRef, urlParams, headers);
        }
        loadUrl(url, headers);
    }

    public final Bundle getDestroyedStateBundle() {
        return destroyedStateBundle;
    }

    /**
     * Runs the method named in the call and answers its result, or the error with its code.
     */
    public final String invokeMethod(String name, String params) {
        JSONObject answer = new JSONObject();
        try {
            JsbHandler handler = jsbMethodRegistry.get(name);
            if (handler == null) {
                answer.put("code", 101);
                answer.put("message", "no method " + name);
                return answer.toString();
            }
            try {
                JSONObject paramObject = params == null || params.isEmpty() ? new JSONObject() : new JSONObject(params);
                JsbResult result = handler.invoke(this, paramObject);
                answer.put("code", 0);
                answer.put("data", result == null ? new JSONObject() : result.result);
            } catch (PassportJsbMethodException e) {
                answer.put("code", e.code);
                answer.put("message", e.getMessage());
            } catch (JSONException e) {
                answer.put("code", 102);
                answer.put("message", "bad params");
            }
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        return answer.toString();
    }

    public final void deliverCallback(String callbackId, JSONObject result) {
        evaluateJavascript("window.PassportJsb_callback && window.PassportJsb_callback("
                + JSONObject.quote(callbackId) + "," + result + ")", null);
    }

    @Override
    public void destroy() {
        if (!destroyed) {
            destroyedStateBundle = new Bundle();
            saveState(destroyedStateBundle);
            destroyed = true;
        }
        jsbMethodRegistry.releaseAll(this);
        super.destroy();
    }

    public static final class UrlInterceptorHolder {
        public final List<UrlInterceptor> interceptors = new ArrayList<UrlInterceptor>();

        /** True when one of the interceptors took the URL over. */
        public boolean intercept(Context context, String url) {
            for (UrlInterceptor interceptor : interceptors) {
                if (interceptor.shouldIntercept(context, url)) {
                    return true;
                }
            }
            return false;
        }
    }

    public final class Bridge {
        @JavascriptInterface
        public String invoke(String name, String params) {
            // Only a page on the account origin gets an answer.
            String url = pageUrl;
            if (url == null || !isAccountOrigin(Uri.parse(url))) {
                return null;
            }
            return invokeMethod(name, params);
        }
    }

    /** Whether the page is on the account server's host and scheme. */
    public static boolean isAccountOrigin(Uri page) {
        Uri accountUri = Uri.parse(com.xiaomi.accountsdk.account.b_2.b);
        return TextUtils.equals(page.getHost(), accountUri.getHost()) && TextUtils.equals(page.getScheme(), accountUri.getScheme());
    }

    public static final class JsbMethodRegistry {
        private final Map<String, JsbHandler> handlers = new HashMap<String, JsbHandler>();

        public synchronized void register(JsbHandler handler) {
            handlers.put(handler.getName(), handler);
        }

        public synchronized JsbHandler get(String name) {
            return handlers.get(name);
        }

        synchronized void releaseAll(PassportJsbWebView webView) {
            for (JsbHandler handler : handlers.values()) {
                handler.release(webView);
            }
            handlers.clear();
        }
    }
}
