package crypto;

import java.security.SecureRandom;

import app.ui.darkmode.AesEncryptor;

/** The fresh AES key of one order request and the encryption of its parameters under it. */
public final class CryptoUtils {
    private static final SecureRandom RANDOM = new SecureRandom();

    private CryptoUtils() {
    }

    /** A new random 16-byte AES key. */
    public static byte[] generateKey() {
        byte[] key = new byte[16];
        RANDOM.nextBytes(key);
        return key;
    }

    /** The text's UTF-8 bytes under AES/CBC with the key (null when the cipher fails). */
    public static byte[] encrypt(String text, byte[] key) {
        return AesEncryptor.encrypt(text, key);
    }
}
