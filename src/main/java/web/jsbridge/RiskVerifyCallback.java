package web.jsbridge;

import android.webkit.WebView;

/**
 * What the SDK's web pages (login risk check, ID verification) hear from their WebView clients
 * and the page's JS bridge. A page overrides the events it acts on; the others do nothing.
 */
public interface RiskVerifyCallback {
    void onProgressChanged(WebView webView, int newProgress);

    default void onReceivedTitle() {
    }

    default void onJsAlert() {
    }

    default void onJsConfirm() {
    }

    default void onReceivedIcon() {
    }

    default void onLoadStart() {
    }

    default void onLoadError() {
    }

    default void onPageFinished(WebView webView, String url) {
    }

    default void onClose() {
    }

    default void onRefresh() {
    }

    default void onReload() {
    }

    default void onBack() {
    }

    default void onRetry() {
    }

    default void onWebPause() {
    }

    default void onVerifyResult(String result) {
    }

    default void onResultAction(String action) {
    }

    default void onPageCommit() {
    }

    default void onLoadFinish() {
    }

    default void onVerifySuccess() {
    }

    default void onVerifyCancel() {
    }

    default void onPageError() {
    }

    default void onShowLoading() {
    }

    default void onHideLoading() {
    }

    default void onPageTitle(WebView webView, String title) {
    }
}
