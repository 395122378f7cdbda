/*
 * Adds a download bridge to the landing page web view: one DownloadJsCallee is created lazily for
 * this view, handed to the base class as its JavaScript callee, and released on destroy. setAdInfo
 * and setDownloadID forward to that callee, creating it first if needed.
 */
package com.miui.zeus.mimo.sdk;

import android.content.Context;
import android.util.AttributeSet;

import com.miui.zeus.landingpage.sdk.LPWebView;
import com.miui.zeus.mimo.sdk.server.api.BaseAdInfo;

public class AdWebView extends LPWebView {
    private DownloadJsCallee jsCallee;

    public AdWebView(Context context) {
        super(context);
    }

    public AdWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AdWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * The context passed on the first call is the one the callee keeps; later calls return the
     * same instance and ignore their argument.
     */
    @Override // com.miui.zeus.landingpage.sdk.LPWebView
    public DownloadJsCallee getLPJsCallee(Context context) {
        if (this.jsCallee == null) {
            this.jsCallee = new DownloadJsCallee(context, this);
        }
        return this.jsCallee;
    }

    @Override // com.miui.zeus.landingpage.sdk.LPWebView
    public void destroy() {
        super.destroy();
        // Clearing the field after onDestroy means a later setAdInfo or setDownloadID builds a
        // fresh callee instead of reusing the released one.
        if (this.jsCallee != null) {
            this.jsCallee.onDestroy();
            this.jsCallee = null;
        }
    }

    public void setAdInfo(BaseAdInfo adInfo) {
        DownloadJsCallee jsCallee = getLPJsCallee(getContext());
        if (jsCallee != null) {
            jsCallee.setAdInfo(adInfo);
        }
    }

    public void setDownloadID(String downloadID) {
        DownloadJsCallee jsCallee = getLPJsCallee(getContext());
        if (jsCallee != null) {
            jsCallee.bindDownloadListener(downloadID);
        }
    }
}
