/*
 * Wraps an integer bit mask; the bit value 2 turns on operator fetching.
 */
package com.xiaomi.phonenum.procedure;

public final class FetchFlags {

    public final int flags;

    public FetchFlags(int flags) {
        this.flags = flags;
    }
}
