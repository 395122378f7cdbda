/*
 * Stand-in for the push SDK's wrapping exception (com.xiaomi.push, not served): carries the
 * failure that caused it, which a() answers.
 */
package com.xiaomi.push;

public class fj extends Exception {
    private final Throwable wrapped;

    public fj(String message, Throwable wrapped) {
        super(message, wrapped);
        this.wrapped = wrapped;
    }

    public Throwable a() {
        return wrapped;
    }
}
