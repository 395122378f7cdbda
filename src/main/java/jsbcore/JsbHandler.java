package jsbcore;

import com.xiaomi.passport.jsb.PassportJsbMethodException;
import com.xiaomi.passport.webview.PassportJsbWebView;

import org.json.JSONObject;

/**
 * One method that a page can call through the web view's JS bridge, found by its name.
 */
public abstract class JsbHandler {

    public abstract JsbResult invoke(PassportJsbWebView webView, JSONObject params) throws PassportJsbMethodException;

    public abstract String getName();

    /**
     * Called when the web view goes away; handlers that keep work running stop it here.
     */
    public void release(PassportJsbWebView webView) {
    }

    public static String getParamsStringFieldOrThrow(JSONObject params, String name) throws PassportJsbMethodException {
        if (params == null || !params.has(name)) {
            throw new PassportJsbMethodException(104, "no " + name);
        }
        return params.optString(name);
    }
}
