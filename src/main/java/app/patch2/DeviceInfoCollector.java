/*
 * Builds a small JSON description of the device (screen resolution, package name and an MD5 of the
 * hardware serial) and stores it, with a fresh random request id, in static fields for other code
 * to read. The work runs only when PatchManager2.invoke for id 30 reports no success. Any
 * Throwable raised inside is swallowed, which leaves the static fields as they were.
 */
package app.patch2;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import com.xiaomi.gamecenter.sdk.utils.OSUtils;

import java.util.TimeZone;
import java.util.UUID;

import app.hook.PatchManager2;
import app.ui.darkmode.SdkConfig;
import org.json.JSONException;
import org.json.JSONObject;

public final class DeviceInfoCollector {
    /**
     * Null until collect completes without an exception, then JSON such as
     * {"resolution":"2340x1080","packageName":...,"serialMd5":...}.
     */
    public static String deviceInfoJson;
    public static String requestId;
    public static long timestamp;
    /** The fuid of the player signed in through the game-center service; 0 when it is not a number. */
    public static long fuid;

    public static void collect(Context context) {
        if (!PatchManager2.invoke(new Object[]{context}, null, null, true, 30, new Class[]{Context.class}, Void.TYPE).success) {
            try {
                String model = Build.MODEL;
                String release = Build.VERSION.RELEASE;
                OSUtils.ROM rom = OSUtils.currentRom;
                rom.name();
                if (rom.getBaseVersion() >= 0) {
                    rom.getBaseVersion();
                }
                if (rom.getVersion() != null) {
                    rom.getVersion();
                }
                context.getResources().getConfiguration().locale.getLanguage();
                TimeZone.getDefault();
                DeviceInfo2.getChannel(context);
                DisplayMetrics displayMetrics = new DisplayMetrics();
                ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getMetrics(displayMetrics);
                // Height comes first, so a portrait screen 1080 pixels wide and 2340 tall gives
                // "2340x1080".
                String resolution = displayMetrics.heightPixels + "x" + displayMetrics.widthPixels;
                String serial = Build.SERIAL;
                // An empty serial gives a null hash, and putting a null value into a JSONObject
                // removes the key, so "serialMd5" is then left out of the JSON.
                String md5 = TextUtils.isEmpty(serial) ? null : SdkConfig.md5(serial);
                JSONObject jSONObject = new JSONObject();
                try {
                    jSONObject.put("resolution", resolution);
                    jSONObject.put("packageName", context.getPackageName());
                    jSONObject.put("serialMd5", md5);
                } catch (JSONException unused) {
                }
                DeviceInfoCollector.deviceInfoJson = jSONObject.toString();
                // A new UUID is drawn on every successful call, so each collect replaces the
                // previous request id.
                requestId = UUID.randomUUID().toString();
            } catch (Throwable unused2) {
            }
        }
    }
}
