package app.ui.darkmode;

import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/** AES (CBC, PKCS5 padding) with a 16-byte key that also serves as the IV; returns null when the cipher fails. */
public final class AesEncryptor {

    private static final String TRANSFORMATION = "AES/CBC/PKCS5Padding";

    private AesEncryptor() {
    }

    public static byte[] encrypt(String text, byte[] key) {
        return text == null ? null : encrypt(text.getBytes(StandardCharsets.UTF_8), key);
    }

    public static byte[] encrypt(byte[] data, byte[] key) {
        return run(Cipher.ENCRYPT_MODE, data, key);
    }

    public static byte[] decrypt(byte[] data, byte[] key) {
        return run(Cipher.DECRYPT_MODE, data, key);
    }

    private static byte[] run(int mode, byte[] data, byte[] key) {
        if (data == null || key == null || key.length != 16) {
            return null;
        }
        try {
            Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            cipher.init(mode, new SecretKeySpec(key, "AES"), new IvParameterSpec(key));
            return cipher.doFinal(data);
        } catch (Exception e) {
            return null;
        }
    }
}
