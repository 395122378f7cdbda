/*
 * Two standalone helpers. One invokes a static InitEntry(Context) method on a given class by
 * reflection, once per process. The other returns a lowercase hex MD5 string.
 */
package com.welbenia.common.utils;

import android.content.Context;
import android.text.TextUtils;

import me.Logger2;

import java.lang.reflect.Method;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public final class DeviceIdHelper {
    public static final String[] HEX_DIGITS = {"0", "1", "2", "3", "4", "5", "6", "7", "8", "9", "a", "b", "c", "d", "e", "f"};

    /**
     * Set before the reflective call, so a failing call is logged and never retried.
     */
    public static volatile boolean initialized = false;

    public static String cachedId = null;

    public static void initEntry(Class cls, Context context) {
        if (initialized) return;

        try {
            initialized = true;
            // Looks up a static method named InitEntry that takes a Context, and invokes it with
            // the class itself as the receiver.
            Method methodInit = cls.getDeclaredMethod("InitEntry", Context.class);
            methodInit.invoke(cls, context);
        } catch (Throwable e) {
            Logger2.d("mdid:load lib error " + e);
        }
    }

    /**
     * Returns null for a null or empty input. Bytes come from the platform default charset, and
     * each digest byte becomes two lowercase hex digits: 0x3c gives "3c".
     */
    public static final String md5Hex(String content) {
        if (TextUtils.isEmpty(content)) {
            return null;
        }

        MessageDigest messageDigest = null;
        try {
            messageDigest = MessageDigest.getInstance("MD5");
        } catch (NoSuchAlgorithmException e) {
        }
        messageDigest.update(content.getBytes());
        byte[] md5bytes = messageDigest.digest();

        StringBuffer hexValue = new StringBuffer();
        for (int i = 0; i < md5bytes.length; i++) {
            int val = ((int) md5bytes[i]) & 0xff;
            int d1 = val / 16;
            int d2 = val % 16;
            hexValue.append(HEX_DIGITS[d1] + HEX_DIGITS[d2]);
        }
        return hexValue.toString();
    }
}
