/*
 * Wraps cipher setup for AES with one class-wide IV, and RSA encryption of input of any length by
 * splitting it into blocks and joining the results. Both methods catch every Throwable, log it
 * through the logger for the given id and return null.
 */
package drariro.cache;

import android.util.Base64;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.log2.LoggerRegistry;

import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public final class EncryptUtils {
    // 16 bytes
    public static final byte[] IV = new byte[16];

    static {
        IV[0] = 100;
        IV[1] = 23;
        IV[2] = 84;
        IV[3] = 114;
        IV[4] = 72;
        IV[5] = 0;
        IV[6] = 4;
        IV[7] = 97;
        IV[8] = 73;
        IV[9] = 97;
        IV[10] = 2;
        IV[11] = 52;
        IV[12] = 84;
        IV[13] = 102;
        IV[14] = 18;
        IV[15] = 32;
    }

    /**
     * The algorithm string picks the mode and padding. A key whose length AES rejects makes init
     * throw, and the method then returns null. The id is used only to choose the logger.
     */
    public static @Nullable Cipher createAesCipher(int id, @NonNull byte[] key, @NonNull String algorithm, boolean isEncryptMode) {
        SecretKeySpec secretKeySpec = new SecretKeySpec(key, "AES");
        try {
            Cipher cipher = Cipher.getInstance(algorithm);
            cipher.init(isEncryptMode ? Cipher.ENCRYPT_MODE : Cipher.DECRYPT_MODE, secretKeySpec, new IvParameterSpec(IV));
            return cipher;
        } catch (Throwable t) {
            LoggerRegistry.getLogger(id).e("EncryptUtils", "encrypt aes error:%s", t.toString());
        }
        return null;
    }

    /**
     * publicKey is a Base64 X.509 key, decoded without line wrapping. Null input throws on
     * input.length and also ends in null.
     */
    public static @Nullable byte[] encryptRsa(int id, byte[] input, String publicKey) {
        try {
            Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            byte[] byteAry = Base64.decode(publicKey, Base64.NO_WRAP);
            KeyFactory keyFactory = KeyFactory.getInstance("RSA");
            PublicKey generatePublic = keyFactory.generatePublic(new X509EncodedKeySpec(byteAry));
            cipher.init(Cipher.ENCRYPT_MODE, generatePublic);

            final int totalLength = input.length;
            // Starts at 2048 bytes and doubles when the next encrypted block would not fit.
            byte[] outBytes = new byte[2048];
            int offset = 0;
            int writePos = 0;
            // 117 is 128 minus the 11 bytes of PKCS#1 padding, the block limit for a 1024-bit key.
            int len = 117;
            // encrypts in blocks of at most 117 bytes; runs at least once, also for empty input
            do {
                // For 300 input bytes the blocks are 117, 117 and 66; with a 1024-bit key each
                // gives 128 bytes, for 384 in total.
                if (offset + 117 > totalLength) {
                    len = totalLength - offset;
                }
                byte[] doFinal = cipher.doFinal(input, offset, len);
                int length2 = doFinal.length;
                int p = writePos + length2;
                if (p > outBytes.length) {
                    byte[] temp = new byte[outBytes.length * 2];
                    // Only the writePos bytes already filled are copied into the larger buffer.
                    System.arraycopy(outBytes, 0, temp, 0, writePos);
                    outBytes = temp;
                }
                System.arraycopy(doFinal, 0, outBytes, writePos, length2);
                offset += len;
                writePos = p;
            } while (offset < totalLength);
            // Trims the buffer to exactly the bytes written.
            byte[] ret = new byte[writePos];
            System.arraycopy(outBytes, 0, ret, 0, writePos);
            return ret;
        } catch (Throwable t) {
            LoggerRegistry.getLogger(id).e("EncryptUtils", "encrypt rsa error:%s", t.toString());
        }
        return null;
    }
}
