package com.xiaomi.passport.webview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.xiaomi.passport.jsb.PassportJsbMethodException;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

import jsbcore.JsbHandler;
import jsbcore.JsbResult;

/**
 * The account web view: pages call the registered JS-bridge methods through the "PassportJsb"
 * object and get late answers through window.PassportJsb_callback(callbackId, result).
 */
public class PassportJsbWebView extends WebView {

    public final JsbMethodRegistry jsbMethodRegistry = new JsbMethodRegistry();

    @SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface"})
    public PassportJsbWebView(Context context) {
        super(context);
        getSettings().setJavaScriptEnabled(true);
        addJavascriptInterface(new Bridge(), "PassportJsb");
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
        jsbMethodRegistry.releaseAll(this);
        super.destroy();
    }

    public final class Bridge {
        @JavascriptInterface
        public String invoke(String name, String params) {
            return invokeMethod(name, params);
        }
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
