/*
 * Collects device and app facts into static fields once per process. init fills them from package
 * info, system properties, WebView, the telephony service and storage stats, and marks itself done
 * in a finally block. getDeviceSummary and isXiaomiDevice read fields that init sets, so init has
 * to run first. getDeviceSummary also serves as the userAgent on TV builds.
 */
package com.welbenia.common.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.webkit.WebSettings;

import com.blankj.utilcode.util.DeviceUtils;
import com.blankj.utilcode.util.Utils;
import com.welbenia.common.Constants;
import com.welbenia.common.mmkv.PMMKV;
import com.tencent.mmkv.MMKV;

import java.io.File;
import java.util.Locale;

public final class DeviceInfo2 {

    public static String manufacturer;
    public static String model;
    public static String buildVersion;
    public static String displayId;
    public static String sdkVersion;
    public static String userAgent;
    public static String device;
    public static boolean initialized = false;
    public static boolean isMiui;
    public static String versionName;
    public static int versionCode;
    public static int sdkInt;
    public static String simOperatorName;
    public static long totalStorage;
    public static long availableStorage;
    public static long totalMemory;

    /**
     * Joins manufacturer, model, buildVersion, displayId, sdkVersion and device with "|". Fields
     * that are still null appear as the text "null".
     */
    public static String getDeviceSummary() {
        try {
            StringBuffer sb = new StringBuffer();
            sb.append(manufacturer).append("|")
                    .append(model).append("|")
                    .append(buildVersion).append("|")
                    .append(displayId).append("|")
                    .append(sdkVersion).append("|")
                    .append(device);
            return sb.toString();
        } catch (Throwable e) {
            e.printStackTrace();
            return "";
        }
    }

    public static String getSimOperatorName() {
        TelephonyManager tm = (TelephonyManager) Utils.getApp().getSystemService(Context.TELEPHONY_SERVICE);
        // Known operator codes are replaced by a display name, any other code is returned
        // unchanged, and null becomes "".
        String simOperator = tm.getSimOperator();
        if (simOperator == null) {
            simOperator = "";
        } else {
            // 将运营商代码映射为运营商名称
            switch (simOperator) {
                case "46000":
                case "46002":
                case "46007":
                case "46020":
                    simOperator = "中国移动";
                    break;
                case "46001":
                case "46006":
                case "46009":
                    simOperator = "中国联通";
                    break;
                case "46003":
                case "46005":
                case "46011":
                    simOperator = "中国电信";
                    break;
            }
        }
        return simOperator;
    }


    /**
     * Returns at once once initialized is set. The first try block only prints its failures, so
     * the later system-property steps still run.
     */
    public static void init(Context cpContext) {
        try {
            if (initialized) {
                return;
            }
            MMKV mmkv = PMMKV.getInstance().getMMKV();
            if (mmkv != null) {
                // A device id is kept under "device_uuid" in MMKV and generated only when none is
                // stored, so the same id persists across launches.
                String uuid = mmkv.decodeString("device_uuid");
                if (TextUtils.isEmpty(uuid)) {
                    uuid = DeviceUtils.getUniqueDeviceId();
                    PMMKV.getInstance().getMMKV().encode("device_uuid", uuid);
                }
            } else {
                DeviceUtils.getUniqueDeviceId();
            }
            sdkInt = Build.VERSION.SDK_INT;
            try {
                PackageManager packageManager = cpContext.getPackageManager();
                // 检查是否安装了MIUI的核心应用
                ApplicationInfo appInfo = packageManager.getPackageInfo("com.miui.cloudservice", 0).applicationInfo;
                // 检查应用是否为系统应用
                isMiui = ((appInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0);
            } catch (PackageManager.NameNotFoundException e) {
                // 未找到应用，不是MIUI设备
                isMiui = false;
            }

            try {
                PackageManager packageManager = cpContext.getPackageManager();
                PackageInfo packageInfo =
                        packageManager.getPackageInfo(cpContext.getPackageName(),0);
                versionCode = packageInfo.versionCode;
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
                versionCode = 0;
            }

            try {
                PackageManager packageManager = cpContext.getPackageManager();
                PackageInfo packageInfo =
                        packageManager.getPackageInfo(cpContext.getPackageName(), 0);
                versionName = packageInfo.versionName;
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
                versionName = "";
            }
        } catch (Throwable t) {
            t.printStackTrace();
        }
        manufacturer = SystemProperties.getProperty("ro.product.manufacturer");
        model = SystemProperties.getProperty("ro.product.model");

        StringBuffer sb = new StringBuffer();
        sb.append(SystemProperties.getProperty("ro.build.version.release"));
        sb.append("_");
        boolean isAlpha = false;
        try {
            // A mod_device value ending in "_alpha" takes precedence over the develop, stable and
            // na checks below.
            isAlpha = SystemProperties.getProperty("ro.product.mod_device").endsWith("_alpha");
        }catch (Exception e) {
            e.printStackTrace();
        }
        if (isAlpha) {
            sb.append("alpha");
        } else if (SystemProperties.isDevelopBuild()) {
            sb.append("develop");
        } else if ("user".equals(Build.TYPE) && !SystemProperties.isDevelopBuild()) {
            sb.append("stable");
        } else {
            sb.append("na");
        }
        // 加版本号,形如"10.6.13_stable_165"
        sb.append("_").append(Build.VERSION.INCREMENTAL);
        buildVersion = sb.toString();

        displayId = SystemProperties.getProperty("ro.build.display.id");
        sdkVersion = SystemProperties.getProperty("ro.build.version.sdk");
        device = SystemProperties.getProperty("ro.product.device");

        try {
            // Mobile builds take the WebView default user agent and TV builds the device summary;
            // for any other build, userAgent stays null.
            if (Constants.INSTANCE.mobileProject()) {
               userAgent = WebSettings.getDefaultUserAgent(cpContext);
            }else if (Constants.INSTANCE.tvProject()) {
                userAgent = getDeviceSummary();
            }
        } catch (Throwable t) {
            t.printStackTrace();
        }

        try {
            final Resources resources = cpContext.getResources();
            final Configuration configuration = resources.getConfiguration();
            final Locale locale = configuration.locale;
            String language = locale.getLanguage();
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            String country = Locale.getDefault().getCountry();
        } catch (Exception e) {
            e.printStackTrace();
        }
        simOperatorName = getSimOperatorName();
        try {
             availableStorage = SystemResourceUtils.getAvailableStorageMb();
            totalMemory = SystemResourceUtils.getTotalMemoryMb(cpContext);
            // 查询内部存储空间
            File file = Environment.getDataDirectory();
            StatFs stat = new StatFs(file.getPath());
            long blockSize = stat.getBlockSize();
            long totalBlocks = stat.getBlockCount();
            // The byte total is divided into MB. For example, 1,000,000 blocks of 4096 bytes give
            // 4,096,000,000 bytes, which is 3906 MB.
            totalStorage = (totalBlocks * blockSize) / (1024 * 1024);
        } catch (Exception e) {
            throw new RuntimeException(e);
        } finally {
            // Set in finally, so even when the storage step throws, later calls return early and
            // do not retry.
            initialized = true;
        }
    }

    // 判断设备是否为小米设备
    public static boolean isXiaomiDevice() {
        // Lowercases the manufacturer that init set and compares it with three fixed brand names.
        String lowerCase = manufacturer.toLowerCase();
        return TextUtils.equals(lowerCase, "xiaomi") || TextUtils.equals(lowerCase, "redmi") || TextUtils.equals(lowerCase, "blackshark");
    }
}
