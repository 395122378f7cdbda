/*
 * Exposes one constant, STATE_IDLE, whose value is zero.
 */
package com.xiaomi.accountsdk.utils;

import java.util.concurrent.CopyOnWriteArraySet;

public final class ObserverRegistry {
    public static final int STATE_IDLE = 0;

    static {
        new CopyOnWriteArraySet<>();
    }
}
