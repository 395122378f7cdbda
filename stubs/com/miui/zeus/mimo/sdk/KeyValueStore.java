// Stand-in for a class of the MiMo ad SDK (vendor SDK, not served by any registry): only the members its callers use.
// Key-value settings kept in the SharedPreferences file of the given name.
package com.miui.zeus.mimo.sdk;

import android.content.Context;
import android.content.SharedPreferences;

public class KeyValueStore {
    private final String name;

    public KeyValueStore(String name) {
        this.name = name;
    }

    private SharedPreferences prefs() {
        return SdkContext.getAppContext().getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public String getString(String key, String defValue) {
        return prefs().getString(key, defValue);
    }

    public void putString(String key, String value) {
        prefs().edit().putString(key, value).apply();
    }

    public long getLong(String key, long defValue) {
        return prefs().getLong(key, defValue);
    }

    public void putLong(String key, long value) {
        prefs().edit().putLong(key, value).apply();
    }

    public String get(String key, String defValue) {
        return getString(key, defValue);
    }

    public long get(String key, long defValue) {
        return getLong(key, defValue);
    }

    public int get(String key, int defValue) {
        return prefs().getInt(key, defValue);
    }

    public void put(String key, String value) {
        putString(key, value);
    }

    public void put(String key, long value) {
        putLong(key, value);
    }

    public void put(String key, int value) {
        prefs().edit().putInt(key, value).apply();
    }

    public void remove(String key) {
        prefs().edit().remove(key).apply();
    }

    public void clear() {
        prefs().edit().clear().apply();
    }
}
