package com.xiaomi.passport.jsb;

/**
 * A JS-bridge method refused its call; code and message go back to the page.
 */
public class PassportJsbMethodException extends Exception {
    public final int code;

    public PassportJsbMethodException(int code, String message) {
        super(message);
        this.code = code;
    }
}
