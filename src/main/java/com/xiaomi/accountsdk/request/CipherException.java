package com.xiaomi.accountsdk.request;

/**
 * Encrypting or decrypting a request failed.
 */
public class CipherException extends Exception {

    public CipherException(String message) {
        super(message);
    }

    public CipherException(String message, Throwable cause) {
        super(message, cause);
    }
}
