// Stand-in for the ad landing-page SDK's JavaScript callee (vendor SDK, not served; ad services are not
// rebuilt): the download and install events of a landing page arrive here; the base keeps no state.
package com.miui.zeus.landingpage.sdk.js;

import android.content.Context;
import android.webkit.WebView;

public class LPJsCallee {
    protected final Context context;
    protected WebView webView;

    public LPJsCallee(Context context, WebView webView) {
        this.context = context;
        this.webView = webView;
    }

    public void downloadStart(String pkgName) {
    }

    public void downloadProgressUpdated(String pkgName, int progress) {
    }

    public void downloadPaused(String pkgName) {
    }

    public void downloadCancel(String pkgName) {
    }

    public void downloadFailed(String pkgName, int errorCode) {
    }

    public void downloadFinished(String pkgName) {
    }

    public void installStart(String pkgName) {
    }

    public void installFailed(String pkgName, int errorCode) {
    }

    public void installSuccess(String pkgName) {
    }

    public void onDestroy() {
        webView = null;
    }
}
