package app.ui.darkmode;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/** Hex digests used for session and event ids: hash is SHA-1, digest is MD5. */
public final class HashUtils {

    private HashUtils() {
    }

    public static String hash(byte[] data) {
        return hex("SHA-1", data);
    }

    public static String digest(byte[] data) {
        return hex("MD5", data);
    }

    private static String hex(String algorithm, byte[] data) {
        if (data == null) {
            return null;
        }
        try {
            byte[] bytes = MessageDigest.getInstance(algorithm).digest(data);
            StringBuilder builder = new StringBuilder(bytes.length * 2);
            for (byte b : bytes) {
                builder.append(Character.forDigit((b >> 4) & 0xF, 16)).append(Character.forDigit(b & 0xF, 16));
            }
            return builder.toString();
        } catch (NoSuchAlgorithmException e) {
            return null;
        }
    }
}
