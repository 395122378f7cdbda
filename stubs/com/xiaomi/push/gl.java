/*
 * Stand-in for the push SDK's online-config keys (the push SDK is not served by any registry),
 * under the shrunk name the callers use: a() is the key's number.
 */
package com.xiaomi.push;

public enum gl {
    AggregatePushSwitch(1);

    private final int key;

    gl(int key) {
        this.key = key;
    }

    public int a() {
        return key;
    }
}
