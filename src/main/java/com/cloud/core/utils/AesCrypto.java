/*
 * Encrypts and decrypts byte arrays with AES in ECB mode with PKCS5 padding, using a 16-byte key
 * supplied by the caller. Both static methods check the key the same way and build a new Cipher on
 * each call. Both wrap any failure, including their own key checks, in one checked Exception.
 */
package com.cloud.core.utils;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/***
 * AES 加转密码
 *
 */
public final class AesCrypto {
    /**
     * 加密
     *
     * @param content 需要加密的内容
     * @param pwd     密码
     */
    public static byte[] encrypt(byte[] content, byte[] pwd) throws Exception {
        try {
            if (pwd == null) {
                System.out.print("Key为空null");
                throw new Exception("Key为空null");
            }
            // Exactly 16 bytes selects AES-128, so a 24- or 32-byte key is also rejected here.
            if (pwd.length != 16) {
                throw new Exception("Key长度不是16位");
            }
            SecretKeySpec key = new SecretKeySpec(pwd, "AES");
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, key);
            byte[] result = cipher.doFinal(content);
            return result;
        } catch (Exception e) {
            // Every failure ends up here, so callers see one outer message with the real cause
            // attached.
            throw new Exception("AES加密错误", e);
        }
    }

    /**
     * 解密
     *
     * @param content 待解密内容
     * @param pwd     密码
     */
    public static byte[] decrypt(byte[] content, byte[] pwd) throws Exception {
        try {
            if (pwd == null) {
                System.out.print("Key为空null");
                throw new Exception("Key为空null");
            }
            if (pwd.length != 16) {
                throw new Exception("Key长度不是16位");
            }
            SecretKeySpec key = new SecretKeySpec(pwd, "AES");
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, key);
            byte[] result = cipher.doFinal(content);
            return result;
        } catch (Exception e) {
            // Decryption failures also land here with the same outer message, for example a wrong
            // key or input that is not padded correctly.
            throw new Exception("AES加密错误", e);
        }
    }
}
