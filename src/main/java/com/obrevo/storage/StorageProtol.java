package com.obrevo.storage;

import android.content.Context;

import java.util.Map;
import java.util.Set;

/**
 * A key-value store of the SDK (MMKV or shared preferences), handed out by WLStorageFactory.
 */
public interface StorageProtol {

    void init(Context context);

    void clearAll();

    boolean getBoolean(String key);

    boolean getBoolean(String key, boolean defValue);

    double getDouble(String key);

    double getDouble(String key, double defValue);

    float getFloat(String key);

    float getFloat(String key, float defValue);

    int getInt(String key);

    int getInt(String key, int defValue);

    long getLong(String key);

    long getLong(String key, long defValue);

    Set<String> getSet(String key);

    Set<String> getSet(String key, Set<String> defValue);

    String getString(String key);

    String getString(String key, String defaultValue);

    void remove(String key);

    void save(String key, Object value);

    void save(Map<String, Object> map);
}
