/*
 * Offers one static helper that upper-cases the string DigestUtils.digest returns for a string's
 * bytes, plus an encrypt-mode constant and a two-value cipher-mode enum.
 */
package com.xiaomi.accountsdk.utils;

import com.xiaomi.accountsdk.account.XMPassport;

public final class CloudCoder {
    public static final int ENCRYPT_MODE = 0;

    static {
        // Reading this field makes sure XMPassport is loaded.
        String value = XMPassport.stringValue;
    }

    public enum CIPHER_MODE {
        ENCRYPT,
        DECRYPT;

        private CIPHER_MODE() {
        }
    }

    /**
     * Null input returns null; the bytes use the platform default charset, and a null digest
     * passes through unchanged.
     */
    public static String digestUpperCase(String content) {
        if (content == null) {
            return null;
        }
        String md5 = DigestUtils.digest(content.getBytes());
        if (md5 != null) {
            md5 = md5.toUpperCase();
        }
        return md5;
    }
}
