// Stand-in for the vendor account SDK's UrlInterceptor (not served): a check that may take over a URL
// before the account web view loads it.
package com.xiaomi.passport.webview;

import android.content.Context;

public interface UrlInterceptor {
    /** True when the URL was handled here and must not be loaded. */
    boolean shouldIntercept(Context context, String url);
}
