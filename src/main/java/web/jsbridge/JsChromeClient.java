/*
 * Relays WebView page events (progress, title, icon, JavaScript alert and confirm) to a
 * RiskVerifyCallback. Each override first passes its arguments, a numeric id and its signature to
 * PatchManager2.invoke. When that reports success, the hook's outcome is used and the callback is
 * skipped. Only the progress event is forwarded with its arguments; the other callback methods
 * receive none.
 */
package web.jsbridge;

import android.graphics.Bitmap;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import app.hook.InvokeResult;
import app.hook.PatchManager2;

public final class JsChromeClient extends WebChromeClient {

    /**
     * Must be non-null whenever an event reaches the fallback path below.
     */
    public RiskVerifyCallback bridge;

    public JsChromeClient(RiskVerifyCallback bridge) {
        this.bridge = bridge;
    }

    @Override
    public final void onProgressChanged(WebView webView, final int newProgress) {
        InvokeResult result = PatchManager2.invoke(new Object[]{webView, newProgress}, this, null, false, 2166, new Class[]{WebView.class, Integer.TYPE}, Void.TYPE);
        if (result.success) {
            return;
        }
        bridge.onProgressChanged(webView, newProgress);
    }

    @Override
    public final void onReceivedTitle(WebView webView, String title) {
        InvokeResult result = PatchManager2.invoke(new Object[]{webView, title}, this, null, false, 2167, new Class[]{WebView.class, String.class}, Void.TYPE);
        if (result.success) {
            return;
        }
        bridge.onReceivedTitle();
    }

    @Override
    public final boolean onJsAlert(WebView webView, String url, String message, JsResult result) {
        InvokeResult result1 = PatchManager2.invoke(new Object[]{webView, url, message, result}, this, null, false, 2168, new Class[]{WebView.class, String.class, String.class, JsResult.class}, Boolean.TYPE);
        if (result1.success) {
            // For the dialog handlers, the hook's value is unboxed and returned as the handled
            // flag.
            return (boolean) result1.value;
        }
        bridge.onJsAlert();
        // Returning false leaves the WebView to show its default alert dialog after the callback
        // is notified.
        return false;
    }

    @Override
    public final boolean onJsConfirm(WebView view, String url, String message, JsResult result) {
        InvokeResult result1 = PatchManager2.invoke(new Object[]{view, url, message, result}, this, null, false, 2169, new Class[]{WebView.class, String.class, String.class, JsResult.class}, Boolean.TYPE);
        if (result1.success) {
            return (boolean) result1.value;
        }
        bridge.onJsConfirm();
        // Same as onJsAlert: false lets the WebView show its default confirm dialog.
        return false;
    }

    @Override
    public final void onReceivedIcon(WebView view, Bitmap icon) {
        InvokeResult result = PatchManager2.invoke(new Object[]{view, icon}, this, null, false, 2170, new Class[]{WebView.class, Bitmap.class}, Void.TYPE);
        if (result.success) {
            return;
        }
        bridge.onReceivedIcon();
    }
}
