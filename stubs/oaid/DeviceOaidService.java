/*
 * Stand-in for the device's OAID service (the anonymous device id that the OS hands to apps; this
 * machine has none). It gives the device one stable id: 16 hex digits derived from the device's
 * Android id (or, where the platform gives none, its build fingerprint and model), so every app and
 * every start on this device reads the same OAID.
 */
package oaid;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public final class DeviceOaidService {

    private DeviceOaidService() {
    }

    public static String getOAID(Context context) {
        String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        String seed = TextUtils.isEmpty(androidId) ? Build.FINGERPRINT + "/" + Build.MODEL : androidId;
        try {
            byte[] digest = MessageDigest.getInstance("SHA-256").digest(("oaid:" + seed).getBytes(StandardCharsets.UTF_8));
            StringBuilder id = new StringBuilder();
            for (int i = 0; i < 8; i++) {
                id.append(String.format("%02x", digest[i]));
            }
            return id.toString();
        } catch (NoSuchAlgorithmException e) {
            return "";
        }
    }
}
