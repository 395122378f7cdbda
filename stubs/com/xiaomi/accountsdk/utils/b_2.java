// Stand-in for the vendor account SDK's log helper (shrunk name b_2; the SDK is not served): writes
// to the Android log, a() as an error and f() as a warning, with the throwable.
package com.xiaomi.accountsdk.utils;

import android.util.Log;

public final class b_2 {

    private b_2() {
    }

    public static void a(String tag, String message, Throwable throwable) {
        Log.e(tag, message, throwable);
    }

    public static void f(String tag, String message, Throwable throwable) {
        Log.w(tag, message, throwable);
    }
}
