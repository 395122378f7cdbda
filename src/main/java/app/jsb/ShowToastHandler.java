/*
 * Serves the "showToast" bridge call by showing the page-supplied text as a short toast and
 * returning true at once.
 */
package app.jsb;

import android.widget.Toast;

import com.xiaomi.passport.jsb.PassportJsbMethodException;
import com.xiaomi.passport.webview.PassportJsbWebView;

import org.json.JSONObject;

import jsbcore.JsbHandler;
import jsbcore.JsbResult;

public final class ShowToastHandler extends JsbHandler {
    @Override
    public final JsbResult invoke(PassportJsbWebView webView, JSONObject params) throws PassportJsbMethodException {
        String text = getParamsStringFieldOrThrow(params, "text");
        // The toast is built with the application context rather than the WebView's own context.
        Toast.makeText(webView.getContext().getApplicationContext(), text, Toast.LENGTH_SHORT).show();
        return new JsbResult(true);
    }

    @Override
    public final String getName() {
        return "showToast";
    }
}
