/*
 * Reads and writes one string under a fixed decoded key in a KeyValueStore named by a decoded
 * string; getValue passes an empty string as the default.
 */
package com.miui.zeus.mimo.sdk;

import mimo_1011.xorcodec.XorCodec;

public class SettingsStore {
    private static final String storageKey = XorCodec.decodeString(new byte[]{}, "");
    private static final KeyValueStore store = new KeyValueStore(XorCodec.decodeString(new byte[]{}, ""));

    public static String getValue() {
        return store.getString(storageKey, "");
    }

    public static void setValue(String value) {
        store.putString(storageKey, value);
    }
}
