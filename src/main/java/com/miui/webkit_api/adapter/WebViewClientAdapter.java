/*
 * Lets a client written against the com.miui.webkit_api WebViewClient receive the callbacks of the
 * platform android.webkit.WebViewClient. Each platform override forwards to the stored delegate.
 * It swaps the platform view for the stored com.miui.webkit_api.WebView and wraps platform
 * request, error, handler and response objects in adapter types, with null kept as null. Return
 * values travel back the other way: a delegate's WebResourceResponse is unwrapped with getObject()
 * before the platform sees it. For the reverse path the delegate is given a ListenerBridge, which
 * unwraps its arguments and reaches the platform base-class code through the static super* helpers
 * and the private callSuper* methods.
 */
package com.miui.webkit_api.adapter;

import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Message;
import android.view.KeyEvent;
import android.webkit.ClientCertRequest;
import android.webkit.HttpAuthHandler;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebViewClient;

import com.miui.webkit_api.WebView;

import java.lang.reflect.Method;

/**
 * Extends the platform client so it can be installed on a platform view, while all real decisions
 * come from the delegate or, through the bridge, from the base class.
 */
class WebViewClientAdapter extends WebViewClient {
    /**
     * Wrapper view handed to the delegate in every forwarded callback; the platform view argument
     * each override receives is never passed on to the delegate.
     */
    private WebView webView;
    /**
     * Target of every forwarded callback. Each override calls it directly with no null check, so
     * the callbacks assume a non-null delegate.
     */
    private com.miui.webkit_api.WebViewClient delegate;

    /**
     * With a null delegate the bridge step is skipped entirely and no ListenerBridge is created.
     */
    public WebViewClientAdapter(WebView webView, com.miui.webkit_api.WebViewClient delegate) {
        this.webView = webView;
        this.delegate = delegate;
        if (delegate != null) {
            // Hands the delegate a bridge to the default WebViewClient behaviour through its hidden setter.
            try {
                // The lookup is made on the base webkit_api WebViewClient class, so it also works
                // when the delegate is a subclass; getDeclaredMethod also finds methods that are
                // not public.
                Method method = com.miui.webkit_api.WebViewClient.class.getDeclaredMethod("a", new Class[]{com.miui.webkit_api.bridge.WebViewClientDefaults.class});
                // Without this, invoke would throw IllegalAccessException when the method is not
                // public.
                method.setAccessible(true);
                // The new ListenerBridge is bound to this adapter, so the defaults it offers run
                // against this instance's base class. Any exception from the lookup, access change
                // or call is caught and dropped, so construction still completes and the delegate
                // is simply left without a bridge.
                method.invoke(this.delegate, new Object[]{new ListenerBridge()});
            } catch (Exception e) {
            }
        }
    }

    @Override
    public void onReceivedError(android.webkit.WebView view, int errorCode, String description, String failingUrl) {
        // The int error code, description and failing URL pass through unchanged; only the view is
        // swapped for the wrapper.
        this.delegate.onReceivedError(this.webView, errorCode, description, failingUrl);
    }

    @Override
    public void onReceivedError(android.webkit.WebView view, WebResourceRequest request, WebResourceError error) {
        WebViewClientAdapter webViewClientAdapter = this;
        com.miui.webkit_api.WebViewClient webViewClient = webViewClientAdapter.delegate;
        WebView webView = webViewClientAdapter.webView;
        // A null request or error stays null instead of being wrapped, so the delegate has to cope
        // with null arguments.
        WebResourceRequestAdapter webResourceRequestAdapter = request == null ? null : new WebResourceRequestAdapter(request);
        com.miui.webkit_api.WebResourceError webResourceErrorAdapter = error != null ? new WebResourceErrorAdapter(error) : null;
        webViewClient.onReceivedError(webView, webResourceRequestAdapter, webResourceErrorAdapter);
    }

    @Override
    public WebResourceResponse shouldInterceptRequest(android.webkit.WebView view, WebResourceRequest request) {
        WebViewClientAdapter webViewClientAdapter = this;
        // The delegate sees the request wrapped in WebResourceRequestAdapter, or null when the
        // platform passed none.
        com.miui.webkit_api.WebResourceResponse response = webViewClientAdapter.delegate.shouldInterceptRequest(webViewClientAdapter.webView, request == null ? null : new WebResourceRequestAdapter(request));
        // A null result lets the platform load the resource as usual. Otherwise getObject() is
        // cast to the platform WebResourceResponse, which throws ClassCastException if the wrapped
        // object is of any other type.
        return response == null ? null : (WebResourceResponse) response.getObject();
    }

    @Override
    public WebResourceResponse shouldInterceptRequest(android.webkit.WebView view, String url) {
        com.miui.webkit_api.WebResourceResponse response = this.delegate.shouldInterceptRequest(this.webView, url);
        // Same null-or-unwrap rule as the request-based overload above, written as an early
        // return.
        if (response == null) {
            return null;
        }
        return (WebResourceResponse) response.getObject();
    }

    @Override
    public boolean shouldOverrideUrlLoading(android.webkit.WebView view, String url) {
        // The delegate's boolean goes straight back to the platform: true means the delegate
        // handled the URL.
        return this.delegate.shouldOverrideUrlLoading(this.webView, url);
    }

    @Override
    public boolean shouldOverrideUrlLoading(android.webkit.WebView view, WebResourceRequest request) {
        WebViewClientAdapter webViewClientAdapter = this;
        // The request is wrapped the same way as in shouldInterceptRequest, so the bridge can
        // later unwrap it with getRequest().
        return webViewClientAdapter.delegate.shouldOverrideUrlLoading(webViewClientAdapter.webView, request == null ? null : new WebResourceRequestAdapter(request));
    }

    @Override
    public void onPageFinished(android.webkit.WebView view, String url) {
        this.delegate.onPageFinished(this.webView, url);
    }

    @Override
    public void onReceivedHttpAuthRequest(android.webkit.WebView view, HttpAuthHandler handler, String host, String realm) {
        WebViewClientAdapter webViewClientAdapter = this;
        com.miui.webkit_api.WebViewClient webViewClient = webViewClientAdapter.delegate;
        WebView webView = webViewClientAdapter.webView;
        // The platform handler is wrapped so the delegate can answer the credential request
        // through webkit_api types; a null handler stays null.
        HttpAuthHandlerAdapter httpAuthHandlerAdapter = handler == null ? null : new HttpAuthHandlerAdapter(handler);
        webViewClient.onReceivedHttpAuthRequest(webView, httpAuthHandlerAdapter, host, realm);
    }

    @Override
    public void onReceivedSslError(android.webkit.WebView view, SslErrorHandler handler, SslError error) {
        WebViewClientAdapter webViewClientAdapter = this;
        com.miui.webkit_api.WebViewClient webViewClient = webViewClientAdapter.delegate;
        WebView webView = webViewClientAdapter.webView;
        // Wrapping the handler lets the delegate proceed or cancel through the webkit_api
        // SslErrorHandler; the bridge later unwraps it with getHandler().
        com.miui.webkit_api.SslErrorHandler sslErrorHandlerAdapter = handler == null ? null : new SslErrorHandlerAdapter(handler);
        // The SslError itself is already a platform type shared by both APIs, so it is passed as
        // is.
        webViewClient.onReceivedSslError(webView, sslErrorHandlerAdapter, error);
    }

    @Override
    public void onPageStarted(android.webkit.WebView view, String url, Bitmap favicon) {
        this.delegate.onPageStarted(this.webView, url, favicon);
    }

    @Override
    public void onReceivedHttpError(android.webkit.WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
        WebViewClientAdapter webViewClientAdapter = this;
        com.miui.webkit_api.WebViewClient webViewClient = webViewClientAdapter.delegate;
        WebView webView = webViewClientAdapter.webView;
        WebResourceRequestAdapter webResourceRequestAdapter = request == null ? null : new WebResourceRequestAdapter(request);
        // Unlike the request, the response is wrapped twice: a WebResourceResponseAdapter inside a
        // webkit_api WebResourceResponse. ListenerBridge builds its intercepted responses in this
        // same shape.
        com.miui.webkit_api.WebResourceResponse webResourceResponse = errorResponse != null ? new com.miui.webkit_api.WebResourceResponse(new WebResourceResponseAdapter(errorResponse)) : null;
        webViewClient.onReceivedHttpError(webView, webResourceRequestAdapter, webResourceResponse);
    }

    @Override
    public void onReceivedLoginRequest(android.webkit.WebView view, String realm, String account, String args) {
        this.delegate.onReceivedLoginRequest(this.webView, realm, account, args);
    }

    @Override
    public void onReceivedClientCertRequest(android.webkit.WebView view, ClientCertRequest request) {
        WebViewClientAdapter webViewClientAdapter = this;
        com.miui.webkit_api.WebViewClient webViewClient = webViewClientAdapter.delegate;
        WebView webView = webViewClientAdapter.webView;
        // A null request stays null; otherwise ClientCertRequestAdapter wraps it, and the bridge
        // later recovers the platform object with getRequest().
        com.miui.webkit_api.ClientCertRequest clientCertRequestAdapter = request == null ? null : new ClientCertRequestAdapter(request);
        webViewClient.onReceivedClientCertRequest(webView, clientCertRequestAdapter);
    }

    @Override
    public void doUpdateVisitedHistory(android.webkit.WebView view, String url, boolean isReload) {
        this.delegate.doUpdateVisitedHistory(this.webView, url, isReload);
    }

    @Override
    public void onFormResubmission(android.webkit.WebView view, Message dontResend, Message resend) {
        // The Message objects are platform types, so they and the other plain values in the simple
        // overrides below pass through unwrapped.
        this.delegate.onFormResubmission(this.webView, dontResend, resend);
    }

    @Override
    public boolean shouldOverrideKeyEvent(android.webkit.WebView view, KeyEvent event) {
        // The delegate's boolean is returned as is; true means the delegate consumes the key
        // event.
        return this.delegate.shouldOverrideKeyEvent(this.webView, event);
    }

    @Override
    public void onTooManyRedirects(android.webkit.WebView view, Message cancelMsg, Message continueMsg) {
        this.delegate.onTooManyRedirects(this.webView, cancelMsg, continueMsg);
    }

    @Override
    public void onUnhandledKeyEvent(android.webkit.WebView view, KeyEvent event) {
        this.delegate.onUnhandledKeyEvent(this.webView, event);
    }

    @Override
    public void onLoadResource(android.webkit.WebView view, String url) {
        this.delegate.onLoadResource(this.webView, url);
    }

    @Override
    public void onScaleChanged(android.webkit.WebView view, float oldScale, float newScale) {
        this.delegate.onScaleChanged(this.webView, oldScale, newScale);
    }

    @Override
    public void onPageCommitVisible(android.webkit.WebView view, String url) {
        this.delegate.onPageCommitVisible(this.webView, url);
    }

    /**
     * Static entry that lets ListenerBridge reach the base URL-loading decision for a String URL.
     * The private method it calls uses super, which bypasses this class's override; that override
     * would call the delegate again.
     */
    public static boolean superShouldOverrideUrlLoading(WebViewClientAdapter webViewClientAdapter, android.webkit.WebView webView, String str) {
        return webViewClientAdapter.callSuperShouldOverrideUrlLoading(webView, str);
    }

    /**
     * Routes to the base String-URL shouldInterceptRequest and returns the platform response
     * unwrapped; ListenerBridge does the wrapping.
     */
    public static WebResourceResponse superShouldInterceptUrl(WebViewClientAdapter webViewClientAdapter, android.webkit.WebView webView, String str) {
        return webViewClientAdapter.callSuperShouldInterceptRequest(webView, str);
    }

    // Gives the delegate access to the default WebViewClient behaviour.
    public class ListenerBridge implements com.miui.webkit_api.bridge.WebViewClientDefaults {
        /**
         * Every bridge method converts its webkit_api arguments back to platform objects and calls
         * the matching static super* helper with the enclosing adapter. A delegate can therefore
         * ask for default behaviour from inside its own override without calling that override
         * again.
         */
        @Override
        public boolean shouldOverrideUrlLoading(WebView webView, String str) {
            // Casting getView() to android.webkit.WebView assumes the wrapper holds a platform
            // view; any other object throws ClassCastException here and in each bridge method
            // below.
            return superShouldOverrideUrlLoading(WebViewClientAdapter.this, (android.webkit.WebView) webView.getView(), str);
        }

        @Override
        public com.miui.webkit_api.WebResourceResponse shouldInterceptRequest(WebView webView, String str) {
            // Picks the String-based helper, so the base overload that takes only a URL is
            // consulted.
            WebResourceResponse response =  superShouldInterceptUrl(WebViewClientAdapter.this, (android.webkit.WebView) webView.getView(), str);
            if (response == null) {
                return null;
            }
            // A non-null default response gets the same two layers that onReceivedHttpError
            // builds, so the delegate only ever sees webkit_api responses.
            return new com.miui.webkit_api.WebResourceResponse(new WebResourceResponseAdapter(response));
        }

        @Override
        public void onPageFinished(WebView webView, String str) {
            superOnPageFinished(WebViewClientAdapter.this, (android.webkit.WebView) webView.getView(), str);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView webView, com.miui.webkit_api.WebResourceRequest webResourceRequest) {
            // WebResourceRequestAdapter.class.cast accepts only requests that the forwarding
            // overrides wrapped; a request built any other way throws ClassCastException, while
            // null stays null. The explicit WebResourceRequest cast selects the request-based
            // helper overload.
            return superShouldOverrideUrlLoading(WebViewClientAdapter.this, (android.webkit.WebView) webView.getView(), (WebResourceRequest) (webResourceRequest == null ? null : WebResourceRequestAdapter.class.cast(webResourceRequest).getRequest()));
        }

        @Override
        public com.miui.webkit_api.WebResourceResponse shouldInterceptRequest(WebView webView, com.miui.webkit_api.WebResourceRequest webResourceRequest) {
            // Same unwrap rule as the request-based shouldOverrideUrlLoading; the platform result
            // is then null-checked and wrapped as in the String overload.
            WebResourceResponse response = superShouldInterceptRequest(WebViewClientAdapter.this, (android.webkit.WebView) webView.getView(), (WebResourceRequest) (webResourceRequest == null ? null : WebResourceRequestAdapter.class.cast(webResourceRequest).getRequest()));
            if (response == null) {
                return null;
            }
            return new com.miui.webkit_api.WebResourceResponse(new WebResourceResponseAdapter(response));
        }

        @Override
        public void onPageStarted(WebView webView, String str, Bitmap bitmap) {
            superOnPageStarted(WebViewClientAdapter.this, (android.webkit.WebView) webView.getView(), str, bitmap);
        }

        @Override
        public void onTooManyRedirects(WebView webView, Message message, Message message2) {
            superOnTooManyRedirects(WebViewClientAdapter.this, (android.webkit.WebView) webView.getView(), message, message2);
        }

        @Override
        public void onFormResubmission(WebView webView, Message message, Message message2) {
            superOnFormResubmission(WebViewClientAdapter.this, (android.webkit.WebView) webView.getView(), message, message2);
        }

        @Override
        public void onReceivedError(WebView webView, int i, String str, String str2) {
            superOnReceivedError(WebViewClientAdapter.this, (android.webkit.WebView) webView.getView(), i, str, str2);
        }

        @Override
        public void onUnhandledKeyEvent(WebView webView, KeyEvent keyEvent) {
            superOnUnhandledKeyEvent(WebViewClientAdapter.this, (android.webkit.WebView) webView.getView(), keyEvent);
        }

        @Override
        public void onReceivedError(WebView webView, com.miui.webkit_api.WebResourceRequest webResourceRequest, com.miui.webkit_api.WebResourceError webResourceError) {
            // Both request and error are unwrapped, and each must be the matching adapter type or
            // null. The casts also choose the WebResourceRequest overload of superOnReceivedError
            // over the int-code one.
            superOnReceivedError(WebViewClientAdapter.this, (android.webkit.WebView) webView.getView(), (WebResourceRequest) (webResourceRequest == null ? null : WebResourceRequestAdapter.class.cast(webResourceRequest).getRequest()), (WebResourceError) (webResourceError == null ? null : WebResourceErrorAdapter.class.cast(webResourceError).getError()));
        }

        @Override
        public void onReceivedHttpError(WebView webView, com.miui.webkit_api.WebResourceRequest webResourceRequest, com.miui.webkit_api.WebResourceResponse webResourceResponse) {
            // The response is unwrapped by casting getObject(), the reverse of the double wrapping
            // used when onReceivedHttpError is forwarded.
            superOnReceivedHttpError(WebViewClientAdapter.this, (android.webkit.WebView) webView.getView(), (WebResourceRequest) (webResourceRequest == null ? null : WebResourceRequestAdapter.class.cast(webResourceRequest).getRequest()), (WebResourceResponse) (webResourceResponse == null ? null : (WebResourceResponse) webResourceResponse.getObject()));
        }

        @Override
        public void doUpdateVisitedHistory(WebView webView, String str, boolean z) {
            superDoUpdateVisitedHistory(WebViewClientAdapter.this, (android.webkit.WebView) webView.getView(), str, z);
        }

        @Override
        public void onReceivedSslError(WebView webView, com.miui.webkit_api.SslErrorHandler sslErrorHandler, SslError sslError) {
            // Only the handler is unwrapped with getHandler(); the SslError is handed back
            // unchanged.
            superOnReceivedSslError(WebViewClientAdapter.this, (android.webkit.WebView) webView.getView(), (SslErrorHandler) (sslErrorHandler == null ? null : SslErrorHandlerAdapter.class.cast(sslErrorHandler).getHandler()), sslError);
        }

        @Override
        public void onReceivedClientCertRequest(WebView webView, com.miui.webkit_api.ClientCertRequest clientCertRequest) {
            // The certificate request must be a ClientCertRequestAdapter or null; the platform
            // request it holds is what the base class receives.
            superOnReceivedClientCertRequest(WebViewClientAdapter.this, (android.webkit.WebView) webView.getView(), (ClientCertRequest) (clientCertRequest == null ? null : ClientCertRequestAdapter.class.cast(clientCertRequest).getRequest()));
        }

        @Override
        public void onReceivedHttpAuthRequest(WebView webView, com.miui.webkit_api.HttpAuthHandler httpAuthHandler, String str, String str2) {
            // The handler is cast back to the platform HttpAuthHandler so the base class acts on
            // the original object, not on the wrapper.
            superOnReceivedHttpAuthRequest(WebViewClientAdapter.this, (android.webkit.WebView) webView.getView(), (android.webkit.HttpAuthHandler) (httpAuthHandler == null ? null : HttpAuthHandlerAdapter.class.cast(httpAuthHandler).getHandler()), str, str2);
        }

        @Override
        public boolean shouldOverrideKeyEvent(WebView webView, KeyEvent keyEvent) {
            // The base class's boolean answer is returned to the delegate unchanged.
            return superShouldOverrideKeyEvent(WebViewClientAdapter.this, (android.webkit.WebView) webView.getView(), keyEvent);
        }

        @Override
        public void onScaleChanged(WebView webView, float f, float f2) {
            superOnScaleChanged(WebViewClientAdapter.this, (android.webkit.WebView) webView.getView(), f, f2);
        }

        @Override
        public void onReceivedLoginRequest(WebView webView, String str, String str2, String str3) {
            superOnReceivedLoginRequest(WebViewClientAdapter.this, (android.webkit.WebView) webView.getView(), str, str2, str3);
        }

        @Override
        public void onLoadResource(WebView webView, String str) {
            superOnLoadResource(WebViewClientAdapter.this, (android.webkit.WebView) webView.getView(), str);
        }

        @Override
        public void onPageCommitVisible(WebView webView, String str) {
            superOnPageCommitVisible(WebViewClientAdapter.this, (android.webkit.WebView) webView.getView(), str);
        }
    }

    /**
     * Each static super* helper takes the adapter explicitly and calls a private callSuper*
     * method, adding no logic of its own.
     */
    public static void superOnReceivedError(WebViewClientAdapter webViewClientAdapter, android.webkit.WebView webView, int i, String str, String str2) {
        webViewClientAdapter.callSuperOnReceivedError(webView, i, str, str2);
    }

    /**
     * Shares its name with the int-code and String variants; Java picks among them by the static
     * types of the arguments, which is why the bridge casts its unwrapped values.
     */
    public static WebResourceResponse superShouldInterceptRequest(WebViewClientAdapter webViewClientAdapter, android.webkit.WebView webView, WebResourceRequest webResourceRequest) {
        return webViewClientAdapter.callSuperShouldInterceptRequest(webView, webResourceRequest);
    }

    public static boolean superShouldOverrideUrlLoading(WebViewClientAdapter webViewClientAdapter, android.webkit.WebView webView, WebResourceRequest webResourceRequest) {
        return webViewClientAdapter.callSuperShouldOverrideUrlLoading(webView, webResourceRequest);
    }

    public static void superOnPageStarted(WebViewClientAdapter webViewClientAdapter, android.webkit.WebView webView, String str, Bitmap bitmap) {
        webViewClientAdapter.callSuperOnPageStarted(webView, str, bitmap);
    }

    public static void superOnPageFinished(WebViewClientAdapter webViewClientAdapter, android.webkit.WebView webView, String str) {
        webViewClientAdapter.callSuperOnPageFinished(webView, str);
    }

    /**
     * WebResourceRequest and WebResourceError variant, chosen when the bridge forwards the newer
     * onReceivedError form.
     */
    public static void superOnReceivedError(WebViewClientAdapter webViewClientAdapter, android.webkit.WebView webView, WebResourceRequest webResourceRequest, WebResourceError webResourceError) {
        webViewClientAdapter.callSuperOnReceivedError(webView, webResourceRequest, webResourceError);
    }

    public static void superOnReceivedHttpError(WebViewClientAdapter webViewClientAdapter, android.webkit.WebView webView, WebResourceRequest webResourceRequest, WebResourceResponse webResourceResponse) {
        webViewClientAdapter.callSuperOnReceivedHttpError(webView, webResourceRequest, webResourceResponse);
    }

    public static void superOnFormResubmission(WebViewClientAdapter webViewClientAdapter, android.webkit.WebView webView, Message message, Message message2) {
        webViewClientAdapter.callSuperOnFormResubmission(webView, message, message2);
    }

    public static void superDoUpdateVisitedHistory(WebViewClientAdapter webViewClientAdapter, android.webkit.WebView webView, String str, boolean z) {
        webViewClientAdapter.callSuperDoUpdateVisitedHistory(webView, str, z);
    }

    public static void superOnReceivedSslError(WebViewClientAdapter webViewClientAdapter, android.webkit.WebView webView, SslErrorHandler sslErrorHandler, SslError sslError) {
        webViewClientAdapter.callSuperOnReceivedSslError(webView, sslErrorHandler, sslError);
    }

    public static void superOnReceivedClientCertRequest(WebViewClientAdapter webViewClientAdapter, android.webkit.WebView webView, ClientCertRequest clientCertRequest) {
        webViewClientAdapter.callSuperOnReceivedClientCertRequest(webView, clientCertRequest);
    }

    public static void superOnReceivedHttpAuthRequest(WebViewClientAdapter webViewClientAdapter, android.webkit.WebView webView, HttpAuthHandler httpAuthHandler, String str, String str2) {
        webViewClientAdapter.callSuperOnReceivedHttpAuthRequest(webView, httpAuthHandler, str, str2);
    }

    public static boolean superShouldOverrideKeyEvent(WebViewClientAdapter webViewClientAdapter, android.webkit.WebView webView, KeyEvent keyEvent) {
        return webViewClientAdapter.callSuperShouldOverrideKeyEvent(webView, keyEvent);
    }

    public static void superOnTooManyRedirects(WebViewClientAdapter webViewClientAdapter, android.webkit.WebView webView, Message message, Message message2) {
        webViewClientAdapter.callSuperOnTooManyRedirects(webView, message, message2);
    }

    public static void superOnUnhandledKeyEvent(WebViewClientAdapter webViewClientAdapter, android.webkit.WebView webView, KeyEvent keyEvent) {
        webViewClientAdapter.callSuperOnUnhandledKeyEvent(webView, keyEvent);
    }

    public static void superOnLoadResource(WebViewClientAdapter webViewClientAdapter, android.webkit.WebView webView, String str) {
        webViewClientAdapter.callSuperOnLoadResource(webView, str);
    }

    public static void superOnScaleChanged(WebViewClientAdapter webViewClientAdapter, android.webkit.WebView webView, float f, float f2) {
        webViewClientAdapter.callSuperOnScaleChanged(webView, f, f2);
    }

    public static void superOnPageCommitVisible(WebViewClientAdapter webViewClientAdapter, android.webkit.WebView webView, String str) {
        webViewClientAdapter.callSuperOnPageCommitVisible(webView, str);
    }

    public static void superOnReceivedLoginRequest(WebViewClientAdapter webViewClientAdapter, android.webkit.WebView webView, String str, String str2, String str3) {
        webViewClientAdapter.callSuperOnReceivedLoginRequest(webView, str, str2, str3);
    }

    /**
     * The callSuper* methods are the only places that call the platform base implementations.
     * Using super here skips this class's overrides, which would forward back to the delegate.
     */
    private void callSuperOnScaleChanged(android.webkit.WebView view, float oldScale, float newScale) {
        super.onScaleChanged(view, oldScale, newScale);
    }

    private WebResourceResponse callSuperShouldInterceptRequest(android.webkit.WebView view, WebResourceRequest request) {
        return super.shouldInterceptRequest(view, request);
    }

    /**
     * Two callSuperOnReceivedError overloads exist, one for the int-code form and one for the
     * request and error form, matching the two base methods.
     */
    private void callSuperOnReceivedError(android.webkit.WebView view, int errorCode, String description, String failingUrl) {
        super.onReceivedError(view, errorCode, description, failingUrl);
    }

    private void callSuperOnFormResubmission(android.webkit.WebView view, Message dontResend, Message resend) {
        super.onFormResubmission(view, dontResend, resend);
    }

    private void callSuperOnTooManyRedirects(android.webkit.WebView view, Message cancelMsg, Message continueMsg) {
        super.onTooManyRedirects(view, cancelMsg, continueMsg);
    }

    private void callSuperOnUnhandledKeyEvent(android.webkit.WebView view, KeyEvent event) {
        super.onUnhandledKeyEvent(view, event);
    }

    private void callSuperOnReceivedClientCertRequest(android.webkit.WebView view, ClientCertRequest request) {
        super.onReceivedClientCertRequest(view, request);
    }

    private void callSuperOnPageFinished(android.webkit.WebView view, String url) {
        super.onPageFinished(view, url);
    }

    private void callSuperOnReceivedHttpAuthRequest(android.webkit.WebView view, HttpAuthHandler handler, String host, String realm) {
        super.onReceivedHttpAuthRequest(view, handler, host, realm);
    }

    private void callSuperOnReceivedSslError(android.webkit.WebView view, SslErrorHandler handler, SslError error) {
        super.onReceivedSslError(view, handler, error);
    }

    private void callSuperOnReceivedError(android.webkit.WebView view, WebResourceRequest request, WebResourceError error) {
        super.onReceivedError(view, request, error);
    }

    private void callSuperOnReceivedHttpError(android.webkit.WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
        super.onReceivedHttpError(view, request, errorResponse);
    }

    private void callSuperOnPageStarted(android.webkit.WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
    }

    private void callSuperOnReceivedLoginRequest(android.webkit.WebView view, String realm, String account, String args) {
        super.onReceivedLoginRequest(view, realm, account, args);
    }

    private void callSuperDoUpdateVisitedHistory(android.webkit.WebView view, String url, boolean isReload) {
        super.doUpdateVisitedHistory(view, url, isReload);
    }

    private boolean callSuperShouldOverrideKeyEvent(android.webkit.WebView view, KeyEvent event) {
        return super.shouldOverrideKeyEvent(view, event);
    }

    /**
     * Two overloads, one per base method; the bridge chooses between them by whether it holds a
     * WebResourceRequest or a String URL.
     */
    private boolean callSuperShouldOverrideUrlLoading(android.webkit.WebView view, WebResourceRequest request) {
        return super.shouldOverrideUrlLoading(view, request);
    }

    private boolean callSuperShouldOverrideUrlLoading(android.webkit.WebView view, String url) {
        return super.shouldOverrideUrlLoading(view, url);
    }

    private void callSuperOnLoadResource(android.webkit.WebView view, String url) {
        super.onLoadResource(view, url);
    }

    private void callSuperOnPageCommitVisible(android.webkit.WebView view, String url) {
        super.onPageCommitVisible(view, url);
    }

    /**
     * Returns the base class's result for a String URL untouched; superShouldInterceptUrl is its
     * only caller.
     */
    private WebResourceResponse callSuperShouldInterceptRequest(android.webkit.WebView view, String url) {
        return super.shouldInterceptRequest(view, url);
    }
}
