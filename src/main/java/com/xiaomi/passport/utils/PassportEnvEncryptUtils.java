/*
 * Declares EncryptException, a checked exception that only wraps a given cause.
 */
package com.xiaomi.passport.utils;

public final class PassportEnvEncryptUtils {

    public static class EncryptException extends Exception {

        public EncryptException(Throwable cause) {
            super(cause);
        }
    }
}
