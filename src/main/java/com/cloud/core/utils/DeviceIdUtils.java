/*
 * Produces a device identifier string and caches it in a static volatile field. getDeviceId
 * returns the cached value when it is set. Otherwise it reads the Android ID through
 * Utils.getApp() and hands it to buildId. buildId puts a one-character flag in front of a UUID
 * with its dashes removed and stores the result as the new cached value.
 */
package com.cloud.core.utils;

import android.provider.Settings;
import android.text.TextUtils;

import java.util.UUID;

public final class DeviceIdUtils {

    public static int sdkInt = 0;
    public static int appVersionCode = 0;
    public static String manufacturer;
    public static String model;
    public static String displayId;
    public static String sdkVersion;
    public static String device;
    public static String systemVersion;
    public static String appPackageName;
    /**
     * 缓存值
     */
    public static volatile String deviceId;

    /**
     * 获取此设备的唯一ID
     *
     * @return 此设备的唯一ID
     */
    public static String getDeviceId() {
        // Reads the volatile field once into a local, so the emptiness check and the return see
        // the same value.
        String cached = deviceId;
        if (!TextUtils.isEmpty(cached)) {
            return cached;
        }

        try {
            String androidId = Settings.Secure.getString(Utils.getApp().getContentResolver(),
                    Settings.Secure.ANDROID_ID);
            // This one Android ID value is treated the same as a missing one, so it falls through
            // to a random ID.
            if ("9774d56d682e549c".equals(androidId)) {
                androidId = "";
            }
            if (androidId == null) {
                androidId = "";

            }
            // nameUUIDFromBytes is deterministic, so the same Android ID always yields the same
            // "2"-prefixed ID.
            if (!TextUtils.isEmpty(androidId)) {
                return buildId("2", androidId);
            }
        } catch (Exception e) {
        }
        // Reached when the Android ID is empty or reading it throws. The random result is kept
        // only in the static field.
        return buildId("9", "");
    }

    /**
     * 创建 ID
     *
     * @param flag  首字符
     *              <p>
     *              2: 可确定使用安卓ID作为ID。
     *              9: 任何方式都不可用，生成一个随机值。
     *              </p>
     * @param seed  生成ID的参数，为空时使用随机值
     *
     */
    public static String buildId(String flag, String seed) {
        // An empty seed gives a random UUID. For example, flag "9" plus 32 hex digits makes a
        // 33-character ID. A non-empty seed gives a name-based UUID from the seed's bytes in the
        // default charset. Every call overwrites the cached value.
        if (seed.equals("")) {
            deviceId = new StringBuilder(flag).append(UUID.randomUUID().toString().replace(
                    "-", "")).toString();
        } else {
            deviceId = new StringBuilder(flag).append(UUID.nameUUIDFromBytes(seed.getBytes()).toString().replace("-", "")).toString();
        }
        return deviceId;
    }
}
