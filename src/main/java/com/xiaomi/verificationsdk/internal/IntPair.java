/*
 * Holds two public ints, left and top, copied once from a Builder whose fields callers set
 * directly.
 */
package com.xiaomi.verificationsdk.internal;

public final class IntPair {
    public int left;
        public int top;

    public IntPair(Builder builder) {
        left = builder.left;
        top = builder.top;

    }

    public static final class Builder {
        public int left;
               public int top;
    }
}
