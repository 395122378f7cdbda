/*
 * Reversible string encoder for KvPreferences. encode XORs each UTF-8 byte with FACTOR and
 * Base64-encodes the result without line breaks. decode reverses both steps in the opposite order.
 * Null passes through both methods unchanged.
 */
package app.drariro;

import android.util.Base64;

import androidx.annotation.Nullable;

import com.mi.drariro.kv.KvPreferences;

import java.nio.charset.StandardCharsets;

/** Encoder that XORs the UTF-8 bytes with a fixed key and Base64-encodes them. */
public final class XorBase64Cipher implements KvPreferences.Encoder {

    private static final byte FACTOR = 0x77;

    @Nullable
    @Override
    public final String encode(String str) {
        if (str == null) {
            return null;
        }

        byte[] bytes = str.getBytes(StandardCharsets.UTF_8);
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] ^= FACTOR;
        }

        return Base64.encodeToString(bytes, Base64.NO_WRAP);
    }

    @Nullable
    @Override
    public final String decode(String str) {
        if (str == null) {
            return null;
        }

        // XOR with the same key is its own inverse, so repeating it restores the original bytes.
        // Input that is not valid Base64 makes Base64.decode throw IllegalArgumentException.
        byte[] bytes = Base64.decode(str.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] ^= FACTOR;
        }

        return new String(bytes, StandardCharsets.UTF_8);
    }
}
