/*
 * Stand-in for the account SDK's hashed device id helper (com.xiaomi.accountsdk.hasheddeviceidlib,
 * not served by any registry): the device id handed to the account service is the SHA-1 of the
 * device's ANDROID_ID, and a saved id is kept in the app's preferences.
 */
package com.xiaomi.accountsdk.hasheddeviceidlib;

import android.content.Context;
import android.content.SharedPreferences;
import android.provider.Settings;
import android.text.TextUtils;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import app.utils.Base64Encoder;

public class HashedDeviceIdUtil {

    private static final String PREFS = "hashed_device_id";
    private static final String KEY_ID = "device_id";

    /** The encoder that the account UI's init provider sets as the process starts. */
    public static final class GlobalConfig {
        public static final GlobalConfig instance = new GlobalConfig();
        public volatile Base64Encoder encoder;
    }

    private final Context context;

    public HashedDeviceIdUtil(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    /** The saved id, or null when none was saved. */
    public String d() {
        return prefs().getString(KEY_ID, null);
    }

    /** The id computed from this device's ANDROID_ID, or null when the device has none. */
    public String b() {
        String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        if (TextUtils.isEmpty(androidId)) {
            return null;
        }
        return sha1Hex(androidId);
    }

    /** The saved id, else the computed one, which is saved from then on. */
    public String getHashedDeviceId() {
        String id = d();
        if (TextUtils.isEmpty(id)) {
            id = b();
            e(id);
        }
        return id;
    }

    /** Saves the id that d() answers from now on; null or empty removes it. */
    public void e(String id) {
        if (TextUtils.isEmpty(id)) {
            prefs().edit().remove(KEY_ID).apply();
        } else {
            prefs().edit().putString(KEY_ID, id).apply();
        }
    }

    private SharedPreferences prefs() {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    private static String sha1Hex(String value) {
        try {
            byte[] digest = MessageDigest.getInstance("SHA-1").digest(value.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder(digest.length * 2);
            for (byte b : digest) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            return null;
        }
    }
}
