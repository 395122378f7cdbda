// Stand-in for the vendor account SDK's CookieLoginUrlInterceptor (not served). It is part of a
// sign-in service and is not rebuilt: no URL is taken as the end of a sign-in, so it takes over none.
package com.xiaomi.passport.webview;

import android.app.Activity;
import android.content.Context;

public class CookieLoginUrlInterceptor implements UrlInterceptor {
    public final Activity activity;
    public final boolean closeAfterLogin;

    public CookieLoginUrlInterceptor(Activity activity, boolean closeAfterLogin) {
        this.activity = activity;
        this.closeAfterLogin = closeAfterLogin;
    }

    @Override
    public boolean shouldIntercept(Context context, String url) {
        return false;
    }
}
