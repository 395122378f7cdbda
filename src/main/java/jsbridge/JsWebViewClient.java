package jsbridge;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Message;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.xiaomi.gamecenter.sdk.web.webview.SdkWebView;

import org.json.JSONException;
import org.json.JSONObject;

import web.jsbridge.JsMessageHandler;
import web.jsbridge.RiskVerifyCallback;

/**
 * The WebViewClient of the SDK's web pages (ID verification, login risk check) and the native end
 * of their JS bridge. Page events go to the RiskVerifyCallback. The page's JsBridge announces
 * queued calls by loading jsbridge://dispatch_message/; the client then has the page hand over
 * its queue (JsMessageHandler, message 256), which comes back as
 * jsbridge://return/_fetchQueue/BASE64 (message 257). Each call names one of the public bridge
 * methods below, which take (WebView, "callback", call id, params).
 */
public class JsWebViewClient extends WebViewClient {
    public static final String DISPATCH = "jsbridge://dispatch_message/";
    public static final String FETCH_QUEUE = "jsbridge://return/_fetchQueue/";

    public final Context context;
    public final RiskVerifyCallback callback;
    public final SdkWebView sdkWebView;
    public final JsMessageHandler handler;
    public String fromPage;

    public JsWebViewClient(Context context, RiskVerifyCallback callback, SdkWebView sdkWebView) {
        this.context = context;
        this.callback = callback;
        this.sdkWebView = sdkWebView;
        this.handler = new JsMessageHandler(this);
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        if (url == null) {
            return false;
        }
        if (url.startsWith(DISPATCH)) {
            handler.sendMessage(Message.obtain(handler, 256, view));
            return true;
        }
        if (url.startsWith(FETCH_QUEUE)) {
            Message message = Message.obtain(handler, 257, view);
            Bundle data = new Bundle();
            data.putString("url", url.substring(FETCH_QUEUE.length()));
            message.setData(data);
            handler.sendMessage(message);
            return true;
        }
        return false;
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        callback.onLoadStart();
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        callback.onPageFinished(view, url);
        callback.onLoadFinish();
    }

    @Override
    public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
        super.onReceivedError(view, request, error);
        if (request == null || request.isForMainFrame()) {
            callback.onLoadError();
        }
    }

    /** Hands a key of the host (such as "back") to the page as a bridge event. */
    public void keyEvent(WebView view, String type) {
        if (view == null) {
            return;
        }
        try {
            JSONObject message = new JSONObject();
            message.put("__msg_type", "event");
            message.put("__event_id", type);
            view.loadUrl("javascript:JsBridge._handleMessageFromNative(" + message + ");");
        } catch (JSONException ignored) {
        }
    }

    /** Bridge method: the page's verdict ("success", "successWithToast", "closed"). */
    public void resultAction(WebView view, String kind, String id, JSONObject params) {
        callback.onResultAction(params == null ? null : params.optString("action"));
    }

    /** Bridge method: the page asks to be closed. */
    public void close(WebView view, String kind, String id, JSONObject params) {
        callback.onClose();
    }
}
