/*
 * Stand-in for com.tencent.mmkv.MMKV (Tencent MMKV key-value store). The served AAR's class loads
 * libmmkv.so in initialize() and keeps its data in native code, which can't load under
 * Robolectric or on a desktop JVM. This class keeps the called members of the same API and stores
 * each MMKV id in a SharedPreferences file of that name; doubles and byte arrays are stored as text,
 * Parcelables as their marshalled Parcel bytes.
 */
package com.tencent.mmkv;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.Base64;

import androidx.annotation.Nullable;

import java.lang.reflect.Field;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class MMKV implements SharedPreferences, SharedPreferences.Editor {

    public static final int SINGLE_PROCESS_MODE = 1;
    public static final int MULTI_PROCESS_MODE = 2;

    private static final String DEFAULT_ID = "mmkv.default";
    private static final String DOUBLE_PREFIX = "d:";
    private static final String BYTES_PREFIX = "b:";

    private static Context appContext;
    private static String rootDir;

    private final String mmapID;
    private final SharedPreferences prefs;

    private MMKV(String mmapID, SharedPreferences prefs) {
        this.mmapID = mmapID;
        this.prefs = prefs;
    }

    public static String initialize(Context context) {
        appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        rootDir = appContext.getFilesDir().getAbsolutePath() + "/mmkv";
        return rootDir;
    }

    public static String getRootDir() {
        return rootDir;
    }

    private static MMKV open(String mmapID) {
        if (appContext == null) {
            throw new IllegalStateException("You should Call MMKV.initialize() first.");
        }
        return new MMKV(mmapID, appContext.getSharedPreferences("mmkv_" + mmapID, Context.MODE_PRIVATE));
    }

    public static MMKV defaultMMKV() {
        return open(DEFAULT_ID);
    }

    /** The crypt key is not applied: the stand-in stores plain SharedPreferences. */
    public static MMKV defaultMMKV(int mode, @Nullable String cryptKey) {
        return open(DEFAULT_ID);
    }

    public static MMKV mmkvWithID(String mmapID) {
        return open(mmapID);
    }

    public static MMKV mmkvWithID(String mmapID, int mode) {
        return open(mmapID);
    }

    public static MMKV mmkvWithID(String mmapID, int mode, @Nullable String cryptKey) {
        return open(mmapID);
    }

    public String mmapID() {
        return mmapID;
    }

    public boolean encode(String key, boolean value) {
        return prefs.edit().putBoolean(key, value).commit();
    }

    public boolean encode(String key, int value) {
        return prefs.edit().putInt(key, value).commit();
    }

    public boolean encode(String key, long value) {
        return prefs.edit().putLong(key, value).commit();
    }

    public boolean encode(String key, float value) {
        return prefs.edit().putFloat(key, value).commit();
    }

    public boolean encode(String key, double value) {
        return prefs.edit().putString(key, DOUBLE_PREFIX + Double.doubleToRawLongBits(value)).commit();
    }

    public boolean encode(String key, @Nullable String value) {
        return prefs.edit().putString(key, value).commit();
    }

    public boolean encode(String key, @Nullable Set<String> value) {
        return prefs.edit().putStringSet(key, value == null ? null : new HashSet<>(value)).commit();
    }

    public boolean encode(String key, @Nullable byte[] value) {
        return prefs.edit().putString(key, value == null ? null : BYTES_PREFIX + Base64.encodeToString(value, Base64.NO_WRAP)).commit();
    }

    public boolean encode(String key, @Nullable Parcelable value) {
        if (value == null) {
            return encode(key, (byte[]) null);
        }
        Parcel parcel = Parcel.obtain();
        try {
            value.writeToParcel(parcel, 0);
            return encode(key, parcel.marshall());
        } finally {
            parcel.recycle();
        }
    }

    public boolean decodeBool(String key) {
        return decodeBool(key, false);
    }

    public boolean decodeBool(String key, boolean defaultValue) {
        return prefs.getBoolean(key, defaultValue);
    }

    public int decodeInt(String key) {
        return decodeInt(key, 0);
    }

    /** MMKV keeps no types: a number stored as a long reads back as an int, and the other way. */
    public int decodeInt(String key, int defaultValue) {
        Object value = prefs.getAll().get(key);
        return value instanceof Number ? ((Number) value).intValue() : defaultValue;
    }

    public long decodeLong(String key) {
        return decodeLong(key, 0L);
    }

    public long decodeLong(String key, long defaultValue) {
        Object value = prefs.getAll().get(key);
        return value instanceof Number ? ((Number) value).longValue() : defaultValue;
    }

    public float decodeFloat(String key) {
        return decodeFloat(key, 0f);
    }

    public float decodeFloat(String key, float defaultValue) {
        return prefs.getFloat(key, defaultValue);
    }

    public double decodeDouble(String key) {
        return decodeDouble(key, 0d);
    }

    public double decodeDouble(String key, double defaultValue) {
        String text = prefs.getString(key, null);
        if (text == null || !text.startsWith(DOUBLE_PREFIX)) {
            return defaultValue;
        }
        return Double.longBitsToDouble(Long.parseLong(text.substring(DOUBLE_PREFIX.length())));
    }

    @Nullable
    public String decodeString(String key) {
        return decodeString(key, null);
    }

    @Nullable
    public String decodeString(String key, @Nullable String defaultValue) {
        return prefs.getString(key, defaultValue);
    }

    @Nullable
    public Set<String> decodeStringSet(String key) {
        return decodeStringSet(key, null);
    }

    @Nullable
    public Set<String> decodeStringSet(String key, @Nullable Set<String> defaultValue) {
        return prefs.getStringSet(key, defaultValue);
    }

    @Nullable
    public byte[] decodeBytes(String key) {
        return decodeBytes(key, null);
    }

    @Nullable
    public byte[] decodeBytes(String key, @Nullable byte[] defaultValue) {
        String text = prefs.getString(key, null);
        if (text == null || !text.startsWith(BYTES_PREFIX)) {
            return defaultValue;
        }
        return Base64.decode(text.substring(BYTES_PREFIX.length()), Base64.NO_WRAP);
    }

    @Nullable
    public <T extends Parcelable> T decodeParcelable(String key, Class<T> tClass) {
        return decodeParcelable(key, tClass, null);
    }

    @Nullable
    @SuppressWarnings("unchecked")
    public <T extends Parcelable> T decodeParcelable(String key, Class<T> tClass, @Nullable T defaultValue) {
        byte[] bytes = decodeBytes(key);
        if (bytes == null || tClass == null) {
            return defaultValue;
        }
        Parcel parcel = Parcel.obtain();
        try {
            parcel.unmarshall(bytes, 0, bytes.length);
            parcel.setDataPosition(0);
            Field field = tClass.getField("CREATOR");
            Parcelable.Creator<T> creator = (Parcelable.Creator<T>) field.get(null);
            return creator == null ? defaultValue : creator.createFromParcel(parcel);
        } catch (Exception e) {
            return defaultValue;
        } finally {
            parcel.recycle();
        }
    }

    public boolean containsKey(String key) {
        return prefs.contains(key);
    }

    @Nullable
    public String[] allKeys() {
        return prefs.getAll().keySet().toArray(new String[0]);
    }

    public long count() {
        return prefs.getAll().size();
    }

    public void removeValueForKey(String key) {
        prefs.edit().remove(key).commit();
    }

    public void removeValuesForKeys(String[] keys) {
        SharedPreferences.Editor editor = prefs.edit();
        for (String key : keys) {
            editor.remove(key);
        }
        editor.commit();
    }

    public void clearAll() {
        prefs.edit().clear().commit();
    }

    public void sync() {
    }

    public void async() {
    }

    public void close() {
    }

    /** Copies every entry of the given preferences into this store; returns how many. */
    @SuppressWarnings("unchecked")
    public int importFromSharedPreferences(SharedPreferences preferences) {
        Map<String, ?> all = preferences.getAll();
        if (all == null || all.isEmpty()) {
            return 0;
        }
        SharedPreferences.Editor editor = prefs.edit();
        for (Map.Entry<String, ?> entry : all.entrySet()) {
            String key = entry.getKey();
            Object value = entry.getValue();
            if (key == null || value == null) {
                continue;
            }
            if (value instanceof Boolean) {
                editor.putBoolean(key, (Boolean) value);
            } else if (value instanceof Integer) {
                editor.putInt(key, (Integer) value);
            } else if (value instanceof Long) {
                editor.putLong(key, (Long) value);
            } else if (value instanceof Float) {
                editor.putFloat(key, (Float) value);
            } else if (value instanceof String) {
                editor.putString(key, (String) value);
            } else if (value instanceof Set) {
                editor.putStringSet(key, new HashSet<>((Set<String>) value));
            }
        }
        editor.commit();
        return all.size();
    }

    // SharedPreferences

    @Override
    public Map<String, ?> getAll() {
        return prefs.getAll();
    }

    @Nullable
    @Override
    public String getString(String key, @Nullable String defValue) {
        return prefs.getString(key, defValue);
    }

    @Nullable
    @Override
    public Set<String> getStringSet(String key, @Nullable Set<String> defValues) {
        return prefs.getStringSet(key, defValues);
    }

    @Override
    public int getInt(String key, int defValue) {
        return prefs.getInt(key, defValue);
    }

    @Override
    public long getLong(String key, long defValue) {
        return prefs.getLong(key, defValue);
    }

    @Override
    public float getFloat(String key, float defValue) {
        return prefs.getFloat(key, defValue);
    }

    @Override
    public boolean getBoolean(String key, boolean defValue) {
        return prefs.getBoolean(key, defValue);
    }

    @Override
    public boolean contains(String key) {
        return prefs.contains(key);
    }

    @Override
    public SharedPreferences.Editor edit() {
        return this;
    }

    @Override
    public void registerOnSharedPreferenceChangeListener(OnSharedPreferenceChangeListener listener) {
        prefs.registerOnSharedPreferenceChangeListener(listener);
    }

    @Override
    public void unregisterOnSharedPreferenceChangeListener(OnSharedPreferenceChangeListener listener) {
        prefs.unregisterOnSharedPreferenceChangeListener(listener);
    }

    // SharedPreferences.Editor: each put writes at once, as MMKV does.

    @Override
    public SharedPreferences.Editor putString(String key, @Nullable String value) {
        encode(key, value);
        return this;
    }

    @Override
    public SharedPreferences.Editor putStringSet(String key, @Nullable Set<String> values) {
        encode(key, values);
        return this;
    }

    @Override
    public SharedPreferences.Editor putInt(String key, int value) {
        encode(key, value);
        return this;
    }

    @Override
    public SharedPreferences.Editor putLong(String key, long value) {
        encode(key, value);
        return this;
    }

    @Override
    public SharedPreferences.Editor putFloat(String key, float value) {
        encode(key, value);
        return this;
    }

    @Override
    public SharedPreferences.Editor putBoolean(String key, boolean value) {
        encode(key, value);
        return this;
    }

    @Override
    public SharedPreferences.Editor remove(String key) {
        removeValueForKey(key);
        return this;
    }

    @Override
    public SharedPreferences.Editor clear() {
        clearAll();
        return this;
    }

    @Override
    public boolean commit() {
        return true;
    }

    @Override
    public void apply() {
    }
}
