package app.utils;

import android.util.Base64;

/** Base64 without line breaks, for the sign, token and report fields that callers send as text. */
public final class Base64Encoder {

    public Base64Encoder() {
    }

    public static String encode(byte[] data) {
        if (data == null) {
            return null;
        }
        return Base64.encodeToString(data, Base64.NO_WRAP);
    }

    public static byte[] decode(String text) {
        if (text == null) {
            return null;
        }
        return Base64.decode(text, Base64.NO_WRAP);
    }
}
