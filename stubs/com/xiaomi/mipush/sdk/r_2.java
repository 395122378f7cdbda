/*
 * Stand-in for the push SDK's per-process configuration (the push SDK is not served by any
 * registry), under the shrunk name the callers use: one instance, holding the application context
 * (a_5) and the registration options (b).
 */
package com.xiaomi.mipush.sdk;

import android.content.Context;

public final class r_2 {
    private static r_2 instance;

    public Context a_5;
    public k_2 b;

    private r_2(Context context) {
        a_5 = context;
    }

    public static synchronized r_2 c(Context context) {
        if (instance == null) {
            instance = new r_2(context.getApplicationContext() != null ? context.getApplicationContext() : context);
        }
        return instance;
    }
}
