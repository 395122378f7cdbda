package app.crypto;

import android.util.Base64;

/** Base64 of the SDK's crypto helpers, handed on to android.util.Base64. */
public final class Base64Codec {
    public static byte[] decode(byte[] input) {
        return Base64.decode(input, Base64.DEFAULT);
    }
}
