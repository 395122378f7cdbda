/*
 * Persists three long values (last sync, last record and last fail) in a KeyValueStore. Every
 * getter returns 0 when its value has never been written.
 */
package com.miui.zeus.mimo.sdk;

import mimo_1011.xorcodec.XorCodec;

public final class SettingsStore2 {
    public static final String KEY_A = XorCodec.decodeString(new byte[]{}, "");

    private static final String PREFS_NAME = XorCodec.decodeString(new byte[]{}, "");
    private static KeyValueStore prefs;

    private static final String KEY_LAST_SYNC = XorCodec.decodeString(new byte[]{}, "");
    private static final String KEY_LAST_RECORD = XorCodec.decodeString(new byte[]{}, "");
    private static final String KEY_LAST_FAIL = XorCodec.decodeString(new byte[]{}, "");

    public static void setLastSync(long lastSync) {
        getPrefs().putLong(KEY_LAST_SYNC, lastSync);
    }

    public static void setLastFail(long lastFail) {
        getPrefs().putLong(KEY_LAST_FAIL, lastFail);
    }

    public static void setLastRecord(long lastRecord) {
        getPrefs().putLong(KEY_LAST_RECORD, lastRecord);
    }

    /**
     * The store is created on first use and cached in a static field, without locking.
     */
    private static KeyValueStore getPrefs() {
        if (prefs == null) {
            prefs = new KeyValueStore(PREFS_NAME);
        }
        return prefs;
    }

    public static long getLastSync() {
        return getPrefs().getLong(KEY_LAST_SYNC, 0L);
    }

    public static long getLastFail() {
        return getPrefs().getLong(KEY_LAST_FAIL, 0L);
    }

    public static long getLastRecord() {
        return getPrefs().getLong(KEY_LAST_RECORD, 0L);
    }
}
