/*
 * Forwards WebChromeClient callbacks to a replaceable delegate client, and uses the
 * WebChromeClient base behaviour when no delegate is set. The delegate field can be reassigned at
 * any time, so one instance can stay installed on a WebView while the client that handles events
 * changes. Each method reads the field once into a local and checks it for null. It then calls
 * either the same method on the delegate with unchanged arguments or the super method, and returns
 * whichever result came back.
 */
package app.jsb;

import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Message;
import android.view.View;
import android.webkit.ConsoleMessage;
import android.webkit.GeolocationPermissions;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.PermissionRequest;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebStorage;
import android.webkit.WebView;

/**
 * Every override except onReceivedTitle is final, so a subclass can change behaviour only around
 * title changes; all other events go straight to the delegate or the base class.
 */
public class DelegatingWebChromeClient extends WebChromeClient {
    /**
     * Public and mutable; null means base-class behaviour. Each method copies it into a local
     * before the null check, so a reassignment elsewhere between the check and the call cannot
     * turn into a call on null.
     */
    public WebChromeClient delegate;

    @Override
    public final Bitmap getDefaultVideoPoster() {
        WebChromeClient webChromeClient = this.delegate;
        // The delegate's bitmap is returned as is, even when it is null; super is used only when
        // there is no delegate, never as a fallback for a null result.
        return webChromeClient != null ? webChromeClient.getDefaultVideoPoster() : super.getDefaultVideoPoster();
    }

    @Override
    public final View getVideoLoadingProgressView() {
        WebChromeClient webChromeClient = this.delegate;
        return webChromeClient != null ? webChromeClient.getVideoLoadingProgressView() : super.getVideoLoadingProgressView();
    }

    @Override
    public final void getVisitedHistory(ValueCallback<String[]> callback) {
        WebChromeClient webChromeClient = this.delegate;
        if (webChromeClient != null) {
            // The callback is handed over unchanged, so answering it becomes the delegate's job;
            // with no delegate, the base class handles it.
            webChromeClient.getVisitedHistory(callback);
        } else {
            super.getVisitedHistory(callback);
        }
    }

    @Override
    public final void onCloseWindow(WebView window) {
        WebChromeClient webChromeClient = this.delegate;
        if (webChromeClient != null) {
            webChromeClient.onCloseWindow(window);
        } else {
            super.onCloseWindow(window);
        }
    }

    /**
     * The older string-based console overload is forwarded separately from the ConsoleMessage
     * overload below, so a delegate receives whichever one WebView invokes.
     */
    @Override
    public final void onConsoleMessage(String message, int lineNumber, String sourceID) {
        WebChromeClient webChromeClient = this.delegate;
        if (webChromeClient != null) {
            webChromeClient.onConsoleMessage(message, lineNumber, sourceID);
        } else {
            super.onConsoleMessage(message, lineNumber, sourceID);
        }
    }

    @Override
    public final boolean onConsoleMessage(ConsoleMessage message) {
        WebChromeClient webChromeClient = this.delegate;
        // The delegate's boolean goes back to WebView unchanged; the base default applies only
        // when no delegate is set.
        return webChromeClient != null ? webChromeClient.onConsoleMessage(message) : super.onConsoleMessage(message);
    }

    @Override
    public final boolean onCreateWindow(WebView view, boolean isDialog, boolean isUserGesture, Message resultMsg) {
        WebChromeClient webChromeClient = this.delegate;
        // resultMsg is passed through untouched, so when the delegate returns true, completing
        // resultMsg for the new window is the delegate's responsibility.
        return webChromeClient != null ? webChromeClient.onCreateWindow(view, isDialog, isUserGesture, resultMsg) : super.onCreateWindow(view, isDialog, isUserGesture, resultMsg);
    }

    @Override
    public final void onExceededDatabaseQuota(String url, String databaseIdentifier, long quota, long estimatedDatabaseSize, long totalQuota, WebStorage.QuotaUpdater quotaUpdater) {
        WebChromeClient webChromeClient = this.delegate;
        if (webChromeClient != null) {
            // All three quota figures and the updater are passed on unchanged; no size arithmetic
            // or clamping happens here.
            webChromeClient.onExceededDatabaseQuota(url, databaseIdentifier, quota, estimatedDatabaseSize, totalQuota, quotaUpdater);
        } else {
            super.onExceededDatabaseQuota(url, databaseIdentifier, quota, estimatedDatabaseSize, totalQuota, quotaUpdater);
        }
    }

    @Override
    public final void onGeolocationPermissionsHidePrompt() {
        WebChromeClient webChromeClient = this.delegate;
        if (webChromeClient != null) {
            webChromeClient.onGeolocationPermissionsHidePrompt();
        } else {
            super.onGeolocationPermissionsHidePrompt();
        }
    }

    @Override
    public final void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
        WebChromeClient webChromeClient = this.delegate;
        if (webChromeClient != null) {
            // The origin and its permission callback reach the chosen client together, so whether
            // and when callback is answered depends only on that client.
            webChromeClient.onGeolocationPermissionsShowPrompt(origin, callback);
        } else {
            super.onGeolocationPermissionsShowPrompt(origin, callback);
        }
    }

    @Override
    public final void onHideCustomView() {
        WebChromeClient webChromeClient = this.delegate;
        if (webChromeClient != null) {
            webChromeClient.onHideCustomView();
        } else {
            super.onHideCustomView();
        }
    }

    /**
     * The four JavaScript dialog handlers share this pattern: the JsResult or JsPromptResult is
     * forwarded, and the returned boolean tells WebView whether the client took over the dialog.
     */
    @Override
    public final boolean onJsAlert(WebView view, String url, String message, JsResult result) {
        WebChromeClient webChromeClient = this.delegate;
        return webChromeClient != null ? webChromeClient.onJsAlert(view, url, message, result) : super.onJsAlert(view, url, message, result);
    }

    @Override
    public final boolean onJsBeforeUnload(WebView view, String url, String message, JsResult result) {
        WebChromeClient webChromeClient = this.delegate;
        return webChromeClient != null ? webChromeClient.onJsBeforeUnload(view, url, message, result) : super.onJsBeforeUnload(view, url, message, result);
    }

    @Override
    public final boolean onJsConfirm(WebView view, String url, String message, JsResult result) {
        WebChromeClient webChromeClient = this.delegate;
        return webChromeClient != null ? webChromeClient.onJsConfirm(view, url, message, result) : super.onJsConfirm(view, url, message, result);
    }

    @Override
    public final boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result) {
        WebChromeClient webChromeClient = this.delegate;
        return webChromeClient != null ? webChromeClient.onJsPrompt(view, url, message, defaultValue, result) : super.onJsPrompt(view, url, message, defaultValue, result);
    }

    @Override
    public final boolean onJsTimeout() {
        WebChromeClient webChromeClient = this.delegate;
        return webChromeClient != null ? webChromeClient.onJsTimeout() : super.onJsTimeout();
    }

    @Override
    public final void onPermissionRequest(PermissionRequest request) {
        WebChromeClient webChromeClient = this.delegate;
        if (webChromeClient != null) {
            // The request is forwarded without being granted or denied here, which leaves that
            // decision to the delegate or the base class.
            webChromeClient.onPermissionRequest(request);
        } else {
            super.onPermissionRequest(request);
        }
    }

    @Override
    public final void onPermissionRequestCanceled(PermissionRequest request) {
        WebChromeClient webChromeClient = this.delegate;
        if (webChromeClient != null) {
            // Cancellation goes to whichever client is set at that moment, which can differ from
            // the one that received onPermissionRequest if the delegate was reassigned in between.
            webChromeClient.onPermissionRequestCanceled(request);
        } else {
            super.onPermissionRequestCanceled(request);
        }
    }

    @Override
    public final void onProgressChanged(WebView view, int newProgress) {
        WebChromeClient webChromeClient = this.delegate;
        if (webChromeClient != null) {
            // newProgress is forwarded as received, with no range check.
            webChromeClient.onProgressChanged(view, newProgress);
        } else {
            super.onProgressChanged(view, newProgress);
        }
    }

    @Override
    public final void onReceivedIcon(WebView view, Bitmap icon) {
        WebChromeClient webChromeClient = this.delegate;
        if (webChromeClient != null) {
            webChromeClient.onReceivedIcon(view, icon);
        } else {
            super.onReceivedIcon(view, icon);
        }
    }

    /**
     * This is the only non-final override; a subclass that overrides it must call super, or the
     * delegate stops receiving title updates.
     */
    @Override
    public void onReceivedTitle(WebView view, String title) {
        WebChromeClient webChromeClient = this.delegate;
        if (webChromeClient != null) {
            webChromeClient.onReceivedTitle(view, title);
        } else {
            super.onReceivedTitle(view, title);
        }
    }

    @Override
    public final void onReceivedTouchIconUrl(WebView view, String url, boolean precomposed) {
        WebChromeClient webChromeClient = this.delegate;
        if (webChromeClient != null) {
            webChromeClient.onReceivedTouchIconUrl(view, url, precomposed);
        } else {
            super.onReceivedTouchIconUrl(view, url, precomposed);
        }
    }

    @Override
    public final void onRequestFocus(WebView view) {
        WebChromeClient webChromeClient = this.delegate;
        if (webChromeClient != null) {
            webChromeClient.onRequestFocus(view);
        } else {
            super.onRequestFocus(view);
        }
    }

    /**
     * Both onShowCustomView overloads are forwarded separately, and requestedOrientation is kept
     * as given, so a delegate sees whichever variant WebView calls.
     */
    @Override
    public final void onShowCustomView(View view, int requestedOrientation, WebChromeClient.CustomViewCallback callback) {
        WebChromeClient webChromeClient = this.delegate;
        if (webChromeClient != null) {
            webChromeClient.onShowCustomView(view, requestedOrientation, callback);
        } else {
            super.onShowCustomView(view, requestedOrientation, callback);
        }
    }

    @Override
    public final void onShowCustomView(View view, WebChromeClient.CustomViewCallback callback) {
        WebChromeClient webChromeClient = this.delegate;
        if (webChromeClient != null) {
            webChromeClient.onShowCustomView(view, callback);
        } else {
            super.onShowCustomView(view, callback);
        }
    }

    @Override
    public final boolean onShowFileChooser(WebView view, ValueCallback<Uri[]> filePathCallback, WebChromeClient.FileChooserParams fileChooserParams) {
        WebChromeClient webChromeClient = this.delegate;
        // filePathCallback goes to the delegate unchanged; when the delegate returns true, it has
        // taken on answering that callback.
        return webChromeClient != null ? webChromeClient.onShowFileChooser(view, filePathCallback, fileChooserParams) : super.onShowFileChooser(view, filePathCallback, fileChooserParams);
    }
}
