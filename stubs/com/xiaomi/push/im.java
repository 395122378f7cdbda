/*
 * Stand-in for the push SDK's transport exception (the push SDK is not served): the error a byte
 * stream of its wire protocol throws when a read or write fails.
 */
package com.xiaomi.push;

public class im extends Exception {
    public im(String message) {
        super(message);
    }
}
