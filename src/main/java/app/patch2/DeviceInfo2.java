package app.patch2;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;

import com.tencent.vasdolly.common.V1SchemeUtil;

import java.io.File;

import app.ui.darkmode.SdkConfig;

/**
 * The game-center SDK's view of the device: the ids and system string its requests carry, the
 * channel of the app, and the versions of the game center and other installed packages.
 */
public final class DeviceInfo2 {
    /** The game center app, whose SDK service the SDK binds. */
    public static final String GAME_CENTER_PACKAGE = "com.xiaomi.gamecenter";
    public static final String MIUI_CLOUD_SERVICE_PACKAGE = "com.miui.cloudservice";

    /** Hardware ids: apps may not read them on this Android version, so they stay empty. */
    public static String imei = "";
    public static String rawId = "";
    public static String imsiId = "";
    /** manufacturer|model|Android release|incremental build|SDK level */
    public static String systemInfo = Build.MANUFACTURER + "|" + Build.MODEL + "|" + Build.VERSION.RELEASE + "|"
            + Build.VERSION.INCREMENTAL + "|" + Build.VERSION.SDK_INT;
    public static String userAgent = System.getProperty("http.agent", "");
    public static String networkType = "";
    /** Whether the system's game enhancement runs the game; off unless the system says so. */
    public static boolean miGameEnhance;

    /** This app's version code, once load has run. */
    public static int versionCode;
    /** The OAID that IdentifierLoader read; "" once it found none. */
    public static String deviceId;
    /** deviceId sealed with the SDK's key, in Base64; set only for a non-empty id. */
    public static String deviceIdHash;
    /** Whether the first login of the process has started the identifier loading. */
    public static boolean needsInit;

    private static String channel;

    private DeviceInfo2() {
    }

    /** The app's channel, written into its APK's ZIP comment; empty when it has none. */
    public static String getChannel(Context context) {
        if (channel == null) {
            String value = "";
            try {
                value = V1SchemeUtil.readChannel(new File(context.getApplicationInfo().sourceDir));
            } catch (Throwable ignored) {
            }
            channel = value == null ? "" : value;
        }
        return channel;
    }

    /** Reads this app's version code and channel. */
    public static void load(Context context) {
        versionCode = getAppVersionCode(context);
        getChannel(context);
    }

    /** The advertising id (OAID) of the device; empty when there is none. */
    public static String getDeviceId() {
        return com.xiaomi.tinygame.base.utils.DeviceInfo2.getOaid();
    }

    /** MD5 of the device id; empty when there is no device id. */
    public static String getDeviceIdHash() {
        String deviceId = getDeviceId();
        return TextUtils.isEmpty(deviceId) ? "" : SdkConfig.md5(deviceId);
    }

    public static long getGameCenterVersionCode(Context context) {
        PackageInfo info = packageInfo(context, GAME_CENTER_PACKAGE);
        return info == null ? 0L : info.getLongVersionCode();
    }

    public static String getGameCenterVersionName(Context context) {
        return getVersionName(context, GAME_CENTER_PACKAGE);
    }

    /** The version name of an installed package; empty when it is not installed. */
    public static String getVersionName(Context context, String packageName) {
        PackageInfo info = packageInfo(context, packageName);
        return info == null || info.versionName == null ? "" : info.versionName;
    }

    /** The version code of this app. */
    public static int getAppVersionCode(Context context) {
        PackageInfo info = packageInfo(context, context.getPackageName());
        return info == null ? 0 : (int) info.getLongVersionCode();
    }

    public static boolean isMiuiCloudServicePresent(Context context) {
        return packageInfo(context, MIUI_CLOUD_SERVICE_PACKAGE) != null;
    }

    private static PackageInfo packageInfo(Context context, String packageName) {
        if (context == null || TextUtils.isEmpty(packageName)) {
            return null;
        }
        try {
            return context.getPackageManager().getPackageInfo(packageName, 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
