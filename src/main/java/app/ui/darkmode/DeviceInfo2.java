/*
 * Reads device facts from system properties and the platform. Each public method first offers its
 * call to PatchManager2.proxy and returns the hook's result when the call is reported as
 * intercepted. getDeviceSpec joins several values from getSystemProperty and getMarketName into
 * one pipe-separated string. It caches that string in deviceSpec after the first build.
 */
package app.ui.darkmode;

import android.os.Build;
import android.text.TextUtils;

import app.hook.InvokeResult;
import app.hook.PatchManager2;

import java.lang.reflect.Method;

public final class DeviceInfo2 {

    /**
     * Shared state written by NetworkTypeCallback on network changes; it stays 1 until a callback
     * runs.
     */
    public static int networkType = 1;
    public static String deviceSpec;

    public static String getDeviceSpec() {
        InvokeResult invokeResult = PatchManager2.proxy(new Object[0], null, null, true, 1864, new Class[0], String.class);
        if (invokeResult.intercepted) {
            return (String) invokeResult.result;
        }
        // The string is built only while deviceSpec is null, then reused. Manufacturer, market
        // name, release, display id, SDK level and device form six fields joined by five pipes. A
        // property that reads as empty leaves an empty field between its pipes.
        if (deviceSpec == null) {
            deviceSpec = new StringBuffer().append(getSystemProperty("ro.product.manufacturer")).append("|").append(getMarketName()).append("|").append(getSystemProperty("ro.build.version.release")).append("|").append(getSystemProperty("ro.build.display.id")).append("|").append(getSystemProperty("ro.build.version.sdk")).append("|").append(getSystemProperty("ro.product.device")).toString();
        }
        return deviceSpec;
    }

    public static String getHarmonyVersion() {
        InvokeResult invokeResult = PatchManager2.proxy(new Object[0], null, null, true, 1873, new Class[0], String.class);
        if (invokeResult.intercepted) {
            return (String) invokeResult.result;
        }
        // Any exception on this path gives an empty string.
        try {
            return getSystemProperty("hw_sc.build.platform.version");
        } catch (Exception unused) {
            return "";
        }
    }

    public static boolean isDevBuild() {
        InvokeResult invokeResult = PatchManager2.proxy(new Object[0], null, null, true, 1870, new Class[0], boolean.class);
        if (invokeResult.intercepted) {
            return ((Boolean) invokeResult.result).booleanValue();
        }
        try {
            String incremental = Build.VERSION.INCREMENTAL;
            if (!TextUtils.isEmpty(incremental)) {
                // Only three dot-separated number groups, with an optional -internal suffix,
                // count. For example, 12.0.3 and 12.0.3-internal match, while V12.0.3 and 12.0 do
                // not.
                if (incremental.matches("\\d+\\.\\d+\\.\\d+(-internal)?")) {
                    return true;
                }
            }
            return false;
        } catch (Exception unused) {
            return false;
        }
    }

    public static boolean isHarmonyOs() {
        InvokeResult invokeResult = PatchManager2.proxy(new Object[0], null, null, true, 1872, new Class[0], boolean.class);
        if (invokeResult.intercepted) {
            return ((Boolean) invokeResult.result).booleanValue();
        }
        try {
            // The result rests only on whether this class can be loaded; any exception thrown here
            // yields false.
            Class.forName("ohos.utils.system.SystemCapability");
            return true;
        } catch (Exception unused) {
            return false;
        }
    }

    public static String getSystemProperty(String key) {
        InvokeResult invokeResult = PatchManager2.proxy(new Object[]{key}, null, null, true, 1867,
                new Class[]{String.class}, String.class);
        if (invokeResult.intercepted) {
            return (String) invokeResult.result;
        }
        try {
            // The platform's SystemProperties.get(String) is reached by reflection, and any
            // reflection failure gives an empty string.
            return (String) Class.forName("android.os.SystemProperties").getMethod("get", String.class).invoke(null, key);
        } catch (Exception unused) {
            return "";
        }
    }

    public static String getMarketName() {
        InvokeResult invokeResult = PatchManager2.proxy(new Object[0], null, null, true, 1866, new Class[0], String.class);
        if (invokeResult.intercepted) {
            return (String) invokeResult.result;
        }
        String marketName = "";
        try {
            // The get method is looked up once and used for both keys. The model name is read only
            // when the market name comes back empty or null.
            Method method = Class.forName("android.os.SystemProperties").getMethod("get", String.class);
            marketName = (String) method.invoke(null, "ro.product.marketname");
            if (TextUtils.isEmpty(marketName)) {
                marketName = (String) method.invoke(null, "ro.product.model");
            }
        } catch (Throwable unused) {
        }
        // A throwable at any step leaves marketName at its last assigned value, so the result may
        // be empty or null.
        return marketName;
    }
}
