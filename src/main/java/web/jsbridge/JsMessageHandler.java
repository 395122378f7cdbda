/*
 * Routes JavaScript bridge messages, on an Android Handler, to a weakly held WebViewClient. A 256
 * message schedules a task on a shared async handler; 50 ms later it loads JsBridge._fetchQueue()
 * into the page. A 257 message carries a Base64-encoded JSON array of calls, and each call is
 * dispatched by reflection to a public client method named by its func field. Both the handler and
 * the task first offer the call to PatchManager2 and stop if it reports success.
 */
package web.jsbridge;

import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import app.hook.InvokeResult;
import app.hook.PatchManager2;
import app.net.Logger2;
import app.utils.Base64Encoder;

import java.lang.ref.WeakReference;
import java.lang.reflect.Method;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import web.async.AsyncHandlers;

public final class JsMessageHandler extends Handler {

    /**
     * Weak, so a queued message does not keep the client alive; each dispatch reads the reference
     * again.
     */
    public WeakReference<WebViewClient> clientRef;

    public JsMessageHandler(WebViewClient client) {
        this.clientRef = new WeakReference<>(client);
    }

    @Override
    public final void handleMessage(Message msg) {
        // When the patch hook reports success, it has handled the message and nothing below runs.
        InvokeResult result = PatchManager2.invoke(new Object[]{msg}, this, null, false, 2163, new Class[]{Message.class}, Void.TYPE);
        if (result.success) {
            return;
        }
        super.handleMessage(msg);
        if (clientRef.get() == null) {
            // WebViewClient 已被回收，不再处理消息
            return;
        }
        if (msg == null) {
            return;
        }
        // Any other what value is ignored.
        switch (msg.what) {
            case 257: { // h5 调用 Java：按名称反射调用 client 的方法
                WebView webView = (WebView) msg.obj;
                String url = msg.getData().getString("url");
                try {
                    // The url extra is a Base64 string whose decoded text must be a JSON array of
                    // call objects.
                    String rawData = new String(Base64Encoder.decode(url));
                    JSONArray rawArray = new JSONArray(rawData);
                    Logger2.logError(rawArray.toString());
                    final int callCount = rawArray.length();
                    Class<?> clientClass = clientRef.get().getClass();
                    for (int i = 0; i < callCount; i++) {
                        // 解析失败时停止处理剩余的调用
                        JSONObject jsonObject = rawArray.getJSONObject(i);
                        Logger2.logError(jsonObject.toString());
                        String msgType = jsonObject.optString("__msg_type");
                        Logger2.logError(msgType);
                        // func and params are required, while __msg_type and the ids fall back to
                        // empty strings through optString.
                        String methodName = jsonObject.getString("func");
                        JSONObject methodParam = jsonObject.getJSONObject("params");
                        try {
                            // getMethod finds only public methods, inherited ones included, with
                            // exactly this (WebView, String, String, JSONObject) signature; a
                            // missing method throws and is logged by the catch below.
                            Method method = clientClass.getMethod(methodName, new Class[]{WebView.class, String.class, String.class, JSONObject.class});
                            method.setAccessible(true);
                            // Example:
                            // {"__msg_type":"call","func":"foo","__callback_id":"7","params":{}}
                            // becomes client.foo(webView, "callback", "7", params); any type other
                            // than call or event is looked up but never invoked.
                            boolean isCall = "call".equalsIgnoreCase(msgType);
                            if (isCall) {// 响应h5的回调
                                String callbackId = jsonObject.optString("__callback_id");
                                Logger2.logError("callbackId:" + callbackId);
                                method.invoke(clientRef.get(), new Object[]{webView, "callback", callbackId, methodParam});
                            } else if ("event".equalsIgnoreCase(msgType)) {// 发送事件
                                String eventId = jsonObject.optString("__event_id");
                                Logger2.logError("eventId:" + eventId);
                                method.invoke(clientRef.get(), new Object[]{webView, "callback", eventId, methodParam});
                            }
                        } catch (Throwable e) {
                            Log.w("", "", e);
                        }
                    }
                } catch (JSONException e) {
                    Log.w("", "", e);
                }
                break;
            }
            case 256: {
                WebView webView = (WebView) msg.obj;
                if (webView != null) { // fetchQueue after 50ms, call h5
                    AsyncHandlers.ASYNC_TASK_HANDLER.postDelayed(new FetchQueueTask(webView), 50L);
                }
                break;
            }
        }
    }

    /**
     * Runnable posted by the 256 case; it holds the WebView strongly until it runs.
     */
    public static final class FetchQueueTask implements Runnable {

        public final WebView view;

        public FetchQueueTask(WebView view) {
            this.view = view;
        }

        @Override
        public final void run() {
            InvokeResult result = PatchManager2.invoke(new Object[0], this, null,false, 2164, new Class[0], Void.TYPE);
            if (result.success) {
                return;
            }
            Logger2.logError("load:javascript:JsBridge._fetchQueue();");
            if (view != null) {
                try {
                    // Asks the page's JsBridge script to hand over its queued calls; any exception
                    // from loadUrl is logged and dropped.
                    view.loadUrl("javascript:JsBridge._fetchQueue();");
                } catch (Exception e) {
                    Log.w("", "", e);
                }
            }
        }
    }
}
