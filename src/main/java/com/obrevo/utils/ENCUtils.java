/*
 * Encrypts and decrypts strings with AES-CBC, deriving both the key and the IV from an MD5 hex
 * digest of a composed key string. getEncryptKey builds that string from a per-call methodKey and
 * the static aeskey according to EncryptModeEnum. encryptByAES and decryptByAES reject an empty
 * result and pass it, with the enum's Base64 flags, to the WithBase64Mode methods that do the
 * cipher work. Decryption succeeds only with the same key string and Base64 flags used for
 * encryption.
 */
package com.obrevo.utils;

import android.text.TextUtils;
import android.util.Base64;

import com.obrevo.solid.entity._enum.Base64ModeEnum;
import com.obrevo.solid.entity._enum.EncryptModeEnum;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import lombok.Lombok;

public class ENCUtils {
    public static final String AES_ALGORITHM = "AES/CBC/PKCS5Padding";

    /**
     * Non-final, so a value assigned at run time is used by the next getEncryptKey call in every
     * mode except ONLY_METHODKEY.
     */
    public static String aeskey = "YOUR_AES_KEY";
    public static String getEncryptKey(String methodKey, EncryptModeEnum encryptModeEnum){


        // The _MD5 modes hash the concatenation, so their 32-character hex result is hashed again
        // inside the WithBase64Mode methods; an unlisted constant yields null, which both public
        // entry points turn into IllegalStateException.
        switch (encryptModeEnum){
            case ONLY_AESKEY:
                return aeskey;
            case ONLY_METHODKEY:
                return methodKey;
            case METHODKEY_AESKEY:
                return methodKey + aeskey;
            case METHODKEY_AESKEY_MD5:
                return MD5Utils.genMD5(methodKey + aeskey);
            case AESKEY_METHODKEY:
                return aeskey + methodKey ;
            case AESKEY_METHODKEY_MD5:
                return MD5Utils.genMD5(aeskey +methodKey);
                default:return null;
        }
    }

    public static String decryptByAES(String cipherText , String methodKey, EncryptModeEnum encryptMode, Base64ModeEnum base64Mode) {
        String key = getEncryptKey(methodKey, encryptMode);
        if(TextUtils.isEmpty(key))throw new IllegalStateException("decrypt key cannot be null");
        return decryptByAESWithBase64Mode(cipherText,key,base64Mode.mode);
    }

    public static String encryptByAES(String originalText, String methodKey, EncryptModeEnum encryptMode, Base64ModeEnum base64Mode) {
        String key = getEncryptKey(methodKey, encryptMode);
        if(TextUtils.isEmpty(key))throw new IllegalStateException("encrypt key cannot be null");
        return encryptByAESWithBase64Mode(originalText,key,base64Mode.mode);
    }


    public static String encryptByAESWithBase64Mode(String originalText, String key, int base64Mode) {
        try {
            String md5 = MD5Utils.genMD5(key);
            //IV是密钥上面16字节部分
            String IV = md5.substring(0, 16);
            //密码是密钥下面部分
            String password = md5.substring(16, md5.length());
            // genMD5 returns 32 lowercase hex characters, so each half gives 16 ASCII bytes:
            // exactly an AES-128 key and a 16-byte CBC IV.
            SecretKeySpec secretKeySpec = new SecretKeySpec(password.getBytes(), "AES");
            // getBytes() here and new String() in decryption use the platform default charset, so
            // both sides must share it for non-ASCII text to round-trip.
            byte[] clearText = originalText.getBytes();
            Cipher cipher = Cipher.getInstance(AES_ALGORITHM);
            cipher.init(Cipher.ENCRYPT_MODE, secretKeySpec, new IvParameterSpec(IV.getBytes()));
            byte[] encrypted = cipher.doFinal(clearText);
            String encryptedText = Base64.encodeToString(encrypted, base64Mode);
            return encryptedText;
        } catch (Throwable e) {
            // Checked Cipher exceptions such as a bad key, and a NullPointerException from a null
            // digest, all leave here unchanged as undeclared throws.
            throw Lombok.sneakyThrow(e);
        }
    }


    public static String decryptByAESWithBase64Mode(String cipherText, String key, int base64Mode) {
        try {
            String md5 = MD5Utils.genMD5(key);//md5可以有效地将非规则密钥转成规则密钥
            //IV是密钥上面16字节部分
            String IV = md5.substring(0, 16);
            //密码是密钥下面部分
            String password = md5.substring(16, md5.length());
            SecretKeySpec secretKeySpec = new SecretKeySpec(password.getBytes(), "AES");
            // base64Mode must match the flags used when encoding, or the bytes handed to doFinal
            // are not the ciphertext.
            byte[] encrypedPwdBytes = Base64.decode(cipherText, base64Mode);
            Cipher cipher = Cipher.getInstance(AES_ALGORITHM);
            cipher.init(cipher.DECRYPT_MODE, secretKeySpec, new IvParameterSpec(IV.getBytes()));
            byte[] decryptedBytes = cipher.doFinal(encrypedPwdBytes);
            String decrypedValue = new String(decryptedBytes);
            return decrypedValue;
        } catch (Throwable e) {
            throw Lombok.sneakyThrow(e);
        }
    }

}
