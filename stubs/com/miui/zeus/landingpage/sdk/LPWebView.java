// Stand-in for the ad landing-page SDK's web view (vendor SDK, not served; ad services are not rebuilt):
// a plain WebView that hands out its JavaScript callee.
package com.miui.zeus.landingpage.sdk;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

import com.miui.zeus.landingpage.sdk.js.LPJsCallee;

public class LPWebView extends WebView {
    private LPJsCallee jsCallee;

    public LPWebView(Context context) {
        super(context);
    }

    public LPWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LPWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public LPJsCallee getLPJsCallee(Context context) {
        if (jsCallee == null) {
            jsCallee = new LPJsCallee(context, this);
        }
        return jsCallee;
    }
}
