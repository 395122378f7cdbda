/*
 * Store that keeps nothing: get always returns null, so every lookup misses, and put and clear do
 * nothing.
 */
package com.miui.zeus.mimo.sdk;

public class NoOpCacheStore implements KeyValueStore2 {
    @Override // com.miui.zeus.mimo.sdk.KeyValueStore2
    public CacheRecord get(String key) {
        return null;
    }

    @Override // com.miui.zeus.mimo.sdk.KeyValueStore2
    public void put(String key, CacheRecord record) {
    }

    @Override // com.miui.zeus.mimo.sdk.KeyValueStore2
    public void clear() {
    }
}
