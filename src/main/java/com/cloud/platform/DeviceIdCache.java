/*
 * Loads the device id on first request and caches it in a static field for later callers.
 */
package com.cloud.platform;

import android.text.TextUtils;

import com.welbenia.common.mvvm.BaseApplication;

import device.DeviceIdProvider;

/**
 * 设备ID缓存工具类
 */
public final class DeviceIdCache {

    public static String deviceId = "";
    public static String pendingId;
    public static Boolean loading = false;

    public static synchronized String getDeviceId() {
        // This method never clears loading, so at most one load is tried; a failed load stores
        // "NULL", which is non-empty and is returned from then on.
        if (TextUtils.isEmpty(deviceId) && !loading) {
            loading = true;
            try {
                deviceId = DeviceIdProvider.load(BaseApplication.INSTANCE);
            } catch (Exception e) {
                e.printStackTrace();
                deviceId = "NULL";
            }
        }
        return deviceId;
    }

}
