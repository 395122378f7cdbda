package secure.database;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Pair;

import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.Arrays;
import java.util.concurrent.ConcurrentHashMap;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * The string cipher of SecureDatabase: "ENCRYPTED@" and the URL-safe Base64 of the text, padded
 * with zero bytes to whole blocks, under AES/CBC/NoPadding. The key and IV are made once per
 * install and kept in the app's preferences; with a fixed IV the same text always gives the same
 * cipher text, so encrypted selection arguments match the stored values.
 */
public final class SecureDataManager {
    private static final String PREFS = "secure_database";
    private static final String PREFIX = "ENCRYPTED@";

    public static volatile SecretKey key;
    public static volatile byte[] iv;

    /** Encrypted string to (plain text, encrypted string). */
    public static final ConcurrentHashMap<String, Pair<String, String>> decryptCache = new ConcurrentHashMap<>();

    private SecureDataManager() {
    }

    public static synchronized void initKey(Context context) {
        if (key != null) {
            return;
        }
        SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        String savedKey = prefs.getString("key", null);
        String savedIv = prefs.getString("iv", null);
        byte[] keyBytes;
        byte[] ivBytes;
        if (savedKey != null && savedIv != null) {
            keyBytes = Base64.decode(savedKey, Base64.NO_WRAP);
            ivBytes = Base64.decode(savedIv, Base64.NO_WRAP);
        } else {
            SecureRandom random = new SecureRandom();
            keyBytes = new byte[16];
            ivBytes = new byte[16];
            random.nextBytes(keyBytes);
            random.nextBytes(ivBytes);
            prefs.edit().putString("key", Base64.encodeToString(keyBytes, Base64.NO_WRAP))
                    .putString("iv", Base64.encodeToString(ivBytes, Base64.NO_WRAP)).apply();
        }
        iv = ivBytes;
        key = new SecretKeySpec(keyBytes, "AES");
    }

    /** The text encrypted as SecureDatabase stores it; the text itself when the cipher fails. */
    public static String encryptString(Context context, String plain) {
        if (TextUtils.isEmpty(plain)) {
            return plain;
        }
        if (key == null) {
            initKey(context);
        }
        try {
            byte[] bytes = plain.getBytes(StandardCharsets.UTF_8);
            byte[] padded = Arrays.copyOf(bytes, (bytes.length / 16 + 1) * 16);
            Cipher cipher = Cipher.getInstance("AES/CBC/NoPadding");
            cipher.init(Cipher.ENCRYPT_MODE, key, new IvParameterSpec(iv));
            String encrypted = PREFIX + Base64.encodeToString(cipher.doFinal(padded), Base64.URL_SAFE | Base64.NO_WRAP);
            cacheDecrypted(plain, encrypted);
            return encrypted;
        } catch (Exception e) {
            com.xiaomi.accountsdk.utils.b_2.a("SecureDataManager", "encrypt failed", e);
            return plain;
        }
    }

    public static void cacheDecrypted(String plain, String encrypted) {
        decryptCache.put(encrypted, new Pair<>(plain, encrypted));
    }
}
