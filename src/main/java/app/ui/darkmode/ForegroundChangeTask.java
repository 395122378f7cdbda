/*
 * Forwards one activity foreground or background change to the game SDK connection, as a task that
 * ForegroundMonitor submits for later execution. It does nothing in three cases: the patch hook
 * intercepts the run, DeviceProfile.userAgent is empty, or the check on the monitor's application
 * returns false.
 */
package app.ui.darkmode;

import android.annotation.SuppressLint;
import android.text.TextUtils;
import android.util.Log;

import app.hook.PatchManager2;
import app.patch2.DeviceProfile;

import com.xiaomi.gamecenter.sdk.SDKConnection;

public final class ForegroundChangeTask implements Runnable {
    public final ForegroundMonitor monitor;
    public final String packageName;
    public final String className;
    public final boolean foreground;

    @Override
    @SuppressLint({"LongLogTag"})
    public final void run() {
        if (!PatchManager2.proxy(new Object[0], this, null, false, 1853, new Class[0], void.class).intercepted
                && !TextUtils.isEmpty(DeviceProfile.userAgent)) {
            try {
                if (com.xiaomi.gamecenter.sdk.utils.a_2.j(this.monitor.application)) {
                    // z is true only when both the app info and its account exist, and it is
                    // passed as the last argument of foregroundChange.
                    boolean z = false;
                    if (!(com.xiaomi.gamecenter.sdk.GameSdk.appInfo == null || com.xiaomi.gamecenter.sdk.GameSdk.appInfo.getAccount() == null)) {
                        z = true;
                    }
                    StringBuilder sb = new StringBuilder("foregroundChange ");
                    sb.append(this.packageName);
                    sb.append(",=");
                    sb.append(this.className);
                    sb.append(",");
                    sb.append(this.foreground);
                    sb.append(",");
                    sb.append(z);
                    Log.i("MiForegroundListenerManager", sb.toString());
                    // Any throwable from the check, the logging or the connection call is caught
                    // and dropped, so a failed notification is silent.
                    SDKConnection.g(true).foregroundChange(this.packageName, this.className, this.foreground, z);
                }
            } catch (Throwable unused) {
            }
        }
    }

    public ForegroundChangeTask(ForegroundMonitor foregroundMonitor, String str, String str2, boolean z) {
        this.monitor = foregroundMonitor;
        this.packageName = str;
        this.className = str2;
        this.foreground = z;
    }
}
