/*
 * Stand-in for the push SDK's service client (the push SDK is not served by any registry), under
 * the shrunk name the callers use. There is no push service: registering makes the app's
 * registration id here (one per install, kept in the app's preferences) and answers the app's push
 * receiver with a successful "register" command result, as the service would.
 */
package app.report4;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.xiaomi.mipush.sdk.MiPushCommandMessage;
import com.xiaomi.mipush.sdk.PushMessageReceiver;
import com.xiaomi.mipush.sdk.e_2;

import java.util.Collections;
import java.util.UUID;

public final class d_2 {
    private static d_2 instance;

    private final Context context;

    private d_2(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static synchronized d_2 b(Context context) {
        if (instance == null) {
            instance = new d_2(context);
        }
        return instance;
    }

    /** Registers the app: its receiver gets the register result with the app's registration id. */
    public void c(e_2 request, int type) {
        SharedPreferences prefs = context.getSharedPreferences("mipush", Context.MODE_PRIVATE);
        String regId = prefs.getString("regId", null);
        if (regId == null) {
            regId = UUID.randomUUID().toString().replace("-", "");
            prefs.edit().putString("regId", regId).apply();
        }
        MiPushCommandMessage result = new MiPushCommandMessage("register", Collections.singletonList(regId), 0);
        context.sendBroadcast(new Intent(PushMessageReceiver.ACTION_RECEIVE_MESSAGE)
                .setPackage(context.getPackageName())
                .putExtra(PushMessageReceiver.KEY_TYPE, PushMessageReceiver.TYPE_COMMAND)
                .putExtra(PushMessageReceiver.KEY_MESSAGE, result));
    }
}
