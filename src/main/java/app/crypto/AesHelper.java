/*
 * Encrypts and decrypts strings with AES in CBC mode with PKCS5 padding, carrying the ciphertext
 * as uppercase hex. The key and the IV are both produced by running stored bytes through
 * Rc4Cipher.crypt, so every call uses the same key and IV. Both public methods return null instead
 * of throwing on failure.
 */
package app.crypto;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public final class AesHelper {
    public static String encrypt(String sSrc) {
        byte[] encrypted = null;

        try {
            byte[] raw = getKey();
            // getBytes here and new String in decrypt both use the platform default charset, so
            // text round-trips only where that default is the same.
            byte[] arrayOfByte = sSrc.getBytes();
            SecretKeySpec keySpec = new SecretKeySpec(raw, "AES");
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            IvParameterSpec ivParameterSpec = new IvParameterSpec(getIv());
            cipher.init(Cipher.ENCRYPT_MODE, keySpec, ivParameterSpec);
            encrypted = cipher.doFinal(arrayOfByte);
        } catch (Exception unused) {
        }

        if (encrypted != null) {
            StringBuffer stringBuffer = new StringBuffer(encrypted.length * 2);
            for (int i = 0; i < encrypted.length; i++) {
                byte b = encrypted[i];
                // Shifting and masking with 15 keeps the sign bit out. For byte -85, (-85 >> 4) &
                // 15 = 10 and -85 & 15 = 11, which is written as "AB".
                stringBuffer.append("0123456789ABCDEF".charAt((b >> 4) & 15));
                stringBuffer.append("0123456789ABCDEF".charAt(b & 15));
            }
            return stringBuffer.toString();
        }
        return null;
    }

    public static byte[] getKey() throws Exception {
        // RC4-encrypted AES key; placeholder bytes, supply the real value
        return Rc4Cipher.crypt(new byte[]{0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0});
    }

    public static String decrypt(String secretText) {
        try {
            byte[] raw = getKey();
            // Two hex digits make one byte, so an odd trailing digit is dropped. "AB" parses to
            // 171, and byteValue turns it into -85. A non-hex pair throws, and the method returns
            // null.
            int length = secretText.length() / 2;
            byte[] secretBytes = new byte[length];
            for (int i = 0; i < length; i++) {
                int index = i * 2;
                secretBytes[i] = Integer.valueOf(secretText.substring(index, index + 2), 16).byteValue();
            }
            SecretKeySpec keySpec = new SecretKeySpec(raw, "AES");
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            IvParameterSpec ivParameterSpec = new IvParameterSpec(getIv());
            cipher.init(Cipher.DECRYPT_MODE, keySpec, ivParameterSpec);
            return new String(cipher.doFinal(secretBytes));
        } catch (Exception unused) {
            return null;
        }
    }

    public static byte[] getIv() {
        try {
            return Rc4Cipher.crypt(Base64Codec.decode("IUQSvE6r1TfFPdPEjfklLw==".getBytes("UTF-8")));
        } catch (Exception unused) {
            // Any failure in decoding or in RC4 falls back to a 16-byte zero IV.
            return new byte[16];
        }
    }
}
