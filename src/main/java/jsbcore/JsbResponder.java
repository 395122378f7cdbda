package jsbcore;

import android.os.Handler;
import android.os.Looper;

import com.xiaomi.passport.webview.PassportJsbWebView;

import org.json.JSONObject;

/**
 * Hands a late answer of a JS-bridge method to the page's callback.
 */
public final class JsbResponder {

    private JsbResponder() {
    }

    public static void sendCallback(final PassportJsbWebView view, final String callbackId, final JSONObject result) {
        if (view == null || callbackId == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                view.deliverCallback(callbackId, result);
            }
        });
    }
}
