/*
 * Contract for a keyed store of CacheRecord values that can be emptied at once.
 */
package com.miui.zeus.mimo.sdk;

public interface KeyValueStore2 {
    CacheRecord get(String key);

    void put(String key, CacheRecord value);

    void clear();
}
