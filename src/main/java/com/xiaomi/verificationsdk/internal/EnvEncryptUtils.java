/*
 * Encrypts strings in a hybrid scheme: encrypt lazily creates one random 128-bit AES key for the
 * process, RSA-encrypts its Base64 text with the public key from an embedded X.509 certificate,
 * and caches both. Each call then AES-encrypts the value with that key and returns the cipher text
 * together with the cached encrypted key. Key state lives in static volatile fields, so results
 * produced while those fields are unchanged all carry the same encryptedKey. Failures of the
 * underlying crypto and encoding calls surface as the checked EncryptException.
 */
package com.xiaomi.verificationsdk.internal;

import android.text.TextUtils;
import android.util.Base64;

import com.xiaomi.accountsdk.request.CipherException;
import com.xiaomi.accountsdk.utils.AesEncryptor;
import com.xiaomi.passport.utils.PassportEnvEncryptUtils;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.security.InvalidKeyException;
import java.security.Key;
import java.security.NoSuchAlgorithmException;
import java.security.PublicKey;
import java.security.SecureRandom;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.UUID;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.KeyGenerator;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;

public final class EnvEncryptUtils {
    /**
     * Process-wide AES key created on the first encrypt and reused by later calls while it and
     * encryptedSecretKey are both non-null.
     */
    public static volatile SecretKey secretKey;
    /**
     * Public key parsed from the embedded certificate; loadPublicKey fills it once and returns it
     * on later calls.
     */
    public static volatile PublicKey publicKey;
    /**
     * Base64 text of the RSA-encrypted AES key, which the matching RSA private key decrypts back
     * to the Base64 AES key.
     */
    public static volatile String encryptedSecretKey;

    public static EncryptedResult encrypt(String value) throws EncryptException {
        EncryptedResult result = new EncryptedResult();
        // Generation runs under the monitor of PassportEnvEncryptUtils.class, so concurrent first
        // callers do not each create a key; because the check covers both fields, a key whose RSA
        // step threw is regenerated on the next call, as encryptedSecretKey is still null.
        synchronized (PassportEnvEncryptUtils.class) {
            if (secretKey == null || encryptedSecretKey == null) {
                try {
                    KeyGenerator kgen = KeyGenerator.getInstance("AES");
                    // 128 bits gives a 16-byte key.
                    kgen.init(128, new SecureRandom());
                    secretKey = kgen.generateKey();
                } catch (NoSuchAlgorithmException e1) {
                    throw new EncryptException(e1);
                }

                // Worked example: 16 key bytes Base64-encode to 24 characters (6 groups of 4, the
                // last padded with ==); URL_SAFE swaps + and / for - and _, and NO_WRAP leaves out
                // the trailing line break.
                String encodeKey = Base64.encodeToString(secretKey.getEncoded(), Base64.URL_SAFE | Base64.NO_WRAP);
                // This local shadows the static field of the same name but holds the same cached
                // key once loadPublicKey returns.
                PublicKey publicKey = loadPublicKey();
                String encodedEncryptedKey = null;
                if (!TextUtils.isEmpty(encodeKey)) {
                    try {
                        // The RSA input is the 24 UTF-8 bytes of the Base64 text, not the raw 16
                        // key bytes, so decrypting it yields Base64 that must be decoded again to
                        // get the key.
                        byte[] encryptedKey = rsaEncrypt(encodeKey.getBytes("UTF-8"), publicKey);
                        encodedEncryptedKey = new String(Base64.encode(encryptedKey, Base64.URL_SAFE | Base64.NO_WRAP),
                                "UTF-8");
                    } catch (UnsupportedEncodingException e) {
                        throw new EncryptException(e);
                    }
                } else {
                    encodedEncryptedKey = "";
                }

                // Assigned last, after secretKey, so a non-null encryptedSecretKey means the
                // current secretKey has been RSA-encrypted.
                encryptedSecretKey = encodedEncryptedKey;
            }
        }

        String cipherText;
        try {
            // Runs outside the lock with the shared key; a CipherException from AesEncryptor is
            // rewrapped as EncryptException.
            cipherText = new AesEncryptor(secretKey.getEncoded()).encrypt(value);
        } catch (CipherException e) {
            throw new EncryptException(e);
        }

        result.cipherText = cipherText;
        // Taken from the shared field, so every result made with the same key carries this
        // identical string.
        result.encryptedKey = encryptedSecretKey;
        return result;
    }

    public static byte[] rsaEncrypt(byte[] text, Key publicKey) throws EncryptException {
        try {
            // PKCS#1 v1.5 padding limits input to the modulus length in bytes minus 11; longer
            // text fails in doFinal and, like every other checked cipher failure caught below,
            // comes back wrapped as EncryptException.
            Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            cipher.init(Cipher.ENCRYPT_MODE, publicKey);
            return cipher.doFinal(text);
        } catch (IllegalBlockSizeException e) {
            throw new EncryptException(e);
        } catch (BadPaddingException e) {
            throw new EncryptException(e);
        } catch (NoSuchAlgorithmException e) {
            throw new EncryptException(e);
        } catch (NoSuchPaddingException e) {
            throw new EncryptException(e);
        } catch (InvalidKeyException e) {
            throw new EncryptException(e);
        }
    }

    public static PublicKey loadPublicKey() throws EncryptException {
        // Cached after the first successful parse; this check is not locked, so concurrent first
        // calls may each parse the certificate, and both yield equal keys.
        if (publicKey != null) {
            return publicKey;
        }

        try {
            final String pem = "" +
                    "-----BEGIN CERTIFICATE-----\n" +
                    "MIIDXTCCAkWgAwIBAgIJAOMjETkYAg3lMA0GCSqGSIb3DQEBCwUAMEUxCzAJBgNV\n" +
                    "BAYTAkFVMRMwEQYDVQQIDApTb21lLVN0YXRlMSEwHwYDVQQKDBhJbnRlcm5ldCBX\n" +
                    "aWRnaXRzIFB0eSBMdGQwHhcNMTgwMTExMDk0ODQ3WhcNMTgwMjEwMDk0ODQ3WjBF\n" +
                    "MQswCQYDVQQGEwJBVTETMBEGA1UECAwKU29tZS1TdGF0ZTEhMB8GA1UECgwYSW50\n" +
                    "ZXJuZXQgV2lkZ2l0cyBQdHkgTHRkMIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIB\n" +
                    "CgKCAQEArxfNLkuAQ/BYHzkzVwtug+0abmYRBVCEScSzGxJIOsfxVzcuqaKO87H2\n" +
                    "o2wBcacD3bRHhMjTkhSEqxPjQ/FEXuJ1cdbmr3+b3EQR6wf/cYcMx2468/QyVoQ7\n" +
                    "BADLSPecQhtgGOllkC+cLYN6Md34Uii6U+VJf0p0q/saxUTZvhR2ka9fqJ4+6C6c\n" +
                    "OghIecjMYQNHIaNW+eSKunfFsXVU+QfMD0q2EM9wo20aLnos24yDzRjh9HJc6xfr\n" +
                    "37jRlv1/boG/EABMG9FnTm35xWrVR0nw3cpYF7GZg13QicS/ZwEsSd4HyboAruMx\n" +
                    "JBPvK3Jdr4ZS23bpN0cavWOJsBqZVwIDAQABo1AwTjAdBgNVHQ4EFgQU0AWcCdJQ\n" +
                    "ruwyc3Hjt2dEmYXmUCUwHwYDVR0jBBgwFoAU0AWcCdJQruwyc3Hjt2dEmYXmUCUw\n" +
                    "DAYDVR0TBAUwAwEB/zANBgkqhkiG9w0BAQsFAAOCAQEASssjoOG4RbRjy6ivCDkZ\n" +
                    "teOLur7jQ6/AZru8n8Fow8WGd9zM1uFZs9+c6okvlmUeCPuOiYDxps6xfL23hkQc\n" +
                    "KghkMofjBn2eLoqTiQ+woAoZHAqLuiFUHae85KH7185EV8NTm2LpJJoqh2x5KU4Q\n" +
                    "lCWm+5uadtqPEbO9wmI1er5Kob/njPI0QtQn2/5H9u7t71MCjHIGuQ5OSrZmmyzV\n" +
                    "TFUVbdkf0mwoL44JO7ErbdOQ/nq+dElYiGnq7tI9gdt78k3Pgi7ykU5W7pnDbxLN\n" +
                    "o66M6umwCy2ies0zzsxS9pKzurddXd+Zt4NBh74MV0RCf2PbDCtUODTBowLeDluq\n" +
                    "Xw==\n" +
                    "-----END CERTIFICATE-----\n";
            // The certificate text is ASCII, so UTF-8 encoding gives its bytes unchanged to the
            // X.509 factory, which reads the PEM header and Base64 body.
            InputStream caInput = new ByteArrayInputStream(pem.getBytes("UTF-8"));
            CertificateFactory cf = CertificateFactory.getInstance("X.509");
            X509Certificate cert = (X509Certificate)cf.generateCertificate(caInput);
            // Only the certificate's public key is kept, stored in the static field for later
            // calls.
            publicKey = cert.getPublicKey();
            return publicKey;
        } catch (CertificateException e) {
            throw new EncryptException(e);
        } catch (UnsupportedEncodingException e) {
            throw new EncryptException(e);
        }
    }

    /**
     * A random UUID string is 36 characters with 4 hyphens; removing them leaves 32 hexadecimal
     * characters.
     */
    public static String generateRandomId() {
        return UUID.randomUUID().toString().trim().replaceAll("-", "");
    }

    /**
     * Holds one encrypt outcome: the AES cipher text and the Base64 RSA-encrypted AES key to send
     * with it.
     */
    public static final class EncryptedResult {
        public String cipherText;
        public String encryptedKey;
    }

    /**
     * Checked wrapper that keeps the original crypto or encoding exception as its cause.
     */
    public static class EncryptException extends Exception {
        public EncryptException(Throwable throwable) {
            super(throwable);
        }
    }
}
