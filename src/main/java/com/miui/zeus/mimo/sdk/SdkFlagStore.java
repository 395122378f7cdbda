/*
 * Keeps one persisted on/off flag in a KeyValueStore that either method opens on first use.
 * setFlag(true) writes expectedValue under keyName and setFlag(false) deletes the key. isFlagSet
 * is true only when the string read back equals expectedValue.
 */
package com.miui.zeus.mimo.sdk;

import android.text.TextUtils;

import mimo_1011.xorcodec.XorCodec;

/**
 * SDK 标志存储工具类
 */
public final class SdkFlagStore {

    private static final String keyName = XorCodec.decodeString(new byte[]{}, "");
    private static final String expectedValue = XorCodec.decodeString(new byte[]{}, "");
    private static final String valueKey = XorCodec.decodeString(new byte[]{}, "");
    private static final String fileName = XorCodec.decodeString(new byte[]{}, "");
    
    private static KeyValueStore store;
    
    private SdkFlagStore() {
    }

    public static boolean isFlagSet() {
        // Both methods create the store on demand, so either may be called first.
        if (store == null) {
            store = new KeyValueStore(fileName);
        }
        String flag = store.getString(keyName, valueKey);
        return TextUtils.equals(flag, expectedValue);
    }

    public static void setFlag(boolean active) {
        if (store == null) {
            store = new KeyValueStore(fileName);
        }
        if (active) {
            store.putString(keyName, expectedValue);
        } else {
            store.remove(keyName);
        }
    }
}
