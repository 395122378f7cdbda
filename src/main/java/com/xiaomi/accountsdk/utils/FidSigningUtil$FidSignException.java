/*
 * Checked exception built either from a plain message or by wrapping a causing throwable.
 */
package com.xiaomi.accountsdk.utils;

public class FidSigningUtil$FidSignException extends Exception {
    public FidSigningUtil$FidSignException(Throwable throwable) {
        super(throwable);
    }

    public FidSigningUtil$FidSignException(String message) {
        super(message);
    }
}
