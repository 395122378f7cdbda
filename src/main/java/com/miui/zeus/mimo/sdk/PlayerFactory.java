/*
 * Returns a KeyValueStore2 backed by CacheDatabaseHelper when given a Context, or a NoOpCacheStore
 * without one.
 */
package com.miui.zeus.mimo.sdk;

import android.content.Context;

public class PlayerFactory {
    public static KeyValueStore2 createWithContext(Context c) {
        return new CacheDatabaseHelper(c);
    }

    public static KeyValueStore2 create() {
        return new NoOpCacheStore();
    }
}
