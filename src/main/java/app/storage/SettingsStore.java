package app.storage;

import android.content.Context;
import android.content.SharedPreferences;

import com.blankj.utilcode.util.Utils;

/**
 * The game-center SDK's own settings: string values by key, kept in the app's preferences file
 * "sdk_settings". put edits stay pending until commit writes them.
 */
public final class SettingsStore {
    public static final SettingsStore instance = new SettingsStore();

    private SharedPreferences.Editor pending;

    private SettingsStore() {
    }

    private SharedPreferences prefs() {
        return Utils.getApp().getSharedPreferences("sdk_settings", Context.MODE_PRIVATE);
    }

    public String get(String key) {
        return prefs().getString(key, null);
    }

    public synchronized void put(String key, String value) {
        if (pending == null) {
            pending = prefs().edit();
        }
        pending.putString(key, value);
    }

    public synchronized void commit() {
        if (pending != null) {
            pending.commit();
            pending = null;
        }
    }
}
