package com.xiaomi.accountsdk.utils;

import android.util.Base64;

import com.xiaomi.accountsdk.request.CipherException;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES (CBC, PKCS5 padding) with a given key: the text goes out as Base64 of a fresh 16-byte IV
 * followed by the cipher text.
 */
public final class AesEncryptor {

    private static final String TRANSFORMATION = "AES/CBC/PKCS5Padding";

    private final byte[] key;

    public AesEncryptor(byte[] key) {
        if (key == null || (key.length != 16 && key.length != 24 && key.length != 32)) {
            throw new IllegalArgumentException("AES key must be 16, 24 or 32 bytes");
        }
        this.key = key.clone();
    }

    public String encrypt(String plain) throws CipherException {
        if (plain == null) {
            throw new CipherException("nothing to encrypt");
        }
        try {
            byte[] iv = new byte[16];
            new SecureRandom().nextBytes(iv);
            Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, "AES"), new IvParameterSpec(iv));
            byte[] body = cipher.doFinal(plain.getBytes(StandardCharsets.UTF_8));
            byte[] out = new byte[iv.length + body.length];
            System.arraycopy(iv, 0, out, 0, iv.length);
            System.arraycopy(body, 0, out, iv.length, body.length);
            return Base64.encodeToString(out, Base64.NO_WRAP);
        } catch (GeneralSecurityException e) {
            throw new CipherException("encrypt failed", e);
        }
    }
}
