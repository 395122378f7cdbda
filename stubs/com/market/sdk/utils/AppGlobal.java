// Stand-in for the app-store SDK's global context holder (vendor SDK, not served): called members only.
package com.market.sdk.utils;

import android.content.Context;

public final class AppGlobal {
    private static Context context;

    private AppGlobal() {
    }

    public static void setContext(Context ctx) {
        context = ctx == null ? null : ctx.getApplicationContext();
    }
}
