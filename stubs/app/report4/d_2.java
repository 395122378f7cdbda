/*
 * Stand-in for the push SDK's service client (the push SDK is not served by any registry), under
 * the shrunk name the callers use. It sends no registration anywhere: there is no push service.
 */
package app.report4;

import android.content.Context;

import com.xiaomi.mipush.sdk.e_2;

public final class d_2 {
    private static d_2 instance;

    private d_2() {
    }

    public static synchronized d_2 b(Context context) {
        if (instance == null) {
            instance = new d_2();
        }
        return instance;
    }

    public void c(e_2 request, int type) {
    }
}
