/*
 * Stand-in for the push SDK's online configuration (the push SDK is not served by any registry),
 * under the shrunk name the callers use: boolean switches by key, kept in the app's preferences.
 */
package com.xiaomi.push.service;

import android.content.Context;
import android.content.SharedPreferences;

public final class j_2 {
    private static j_2 instance;

    private final SharedPreferences prefs;

    private j_2(Context context) {
        prefs = context.getSharedPreferences("mipush_oc", Context.MODE_PRIVATE);
    }

    public static synchronized j_2 b(Context context) {
        if (instance == null) {
            instance = new j_2(context);
        }
        return instance;
    }

    public void f(int key, boolean value) {
        prefs.edit().putBoolean(String.valueOf(key), value).apply();
    }
}
