package codec;

import android.util.Base64;

/** Base64 decoding, handed on to android.util.Base64. */
public final class Base64Decoder {
    public static byte[] decode(String input) {
        return Base64.decode(input, Base64.DEFAULT);
    }
}
