/*
 * Runnable that asks the SDK connection to open an app report for initialization, passing the
 * stored app info and the application's package name.
 */
package app.patch2;

import android.os.RemoteException;

import com.xiaomi.gamecenter.sdk.SDKConnection;
import com.xiaomi.gamecenter.sdk.GameSdk;
import com.xiaomi.gamecenter.sdk.entry.MiAppInfo;

import app.hook.PatchManager2;
import app.net.Logger2;

public final class AppReportTask implements Runnable {
    public final MiAppInfo appInfo;

    public AppReportTask(MiAppInfo appInfo) {
        this.appInfo = appInfo;
    }

    @Override
    public final void run() {
        if (PatchManager2.invoke(new Object[0], this, null, false, 178, new Class[0], Void.TYPE).handled) {
            return;
        }

        try {
            // Nothing is sent unless SDKConnection.a() returns 0.
            if (SDKConnection.a() != 0) {
                return;
            }

            SDKConnection.g(true).openAppReportForInit(this.appInfo, GameSdk.appContext.getPackageName());
        } catch (RemoteException e) {
            GameSdk sdk = GameSdk.instance;
            String tag = "MiGameSDK.MiCommplatform";
            StringBuilder sb = new StringBuilder();
            sb.append("openApp error:");
            sb.append(e.getMessage());
            Logger2.errorWithTag(tag, sb.toString());
        }

    }

}
