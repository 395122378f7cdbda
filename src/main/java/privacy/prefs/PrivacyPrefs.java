/*
 * Reads and writes long values in the private privacy_sdk SharedPreferences, cached in a static
 * field after the first lookup.
 */
package privacy.prefs;

import android.content.Context;
import android.content.SharedPreferences;

public final class PrivacyPrefs {

    public static SharedPreferences sharedPrefs;

    public static SharedPreferences getPrefs(Context context) {
        if (sharedPrefs == null) {
            sharedPrefs = context.getSharedPreferences("privacy_sdk", Context.MODE_PRIVATE);
        }
        return sharedPrefs;
    }

    public static long getLong2(Context context, String key) {
        SharedPreferences sharedPref = getPrefs(context);
        // Missing keys read as 0.
        return sharedPref.getLong(key, 0);
    }

    public static void putLong(Context context, String key, long value) {
        SharedPreferences.Editor editor = getPrefs(context).edit();
        editor.putLong(key, value);
        // commit writes synchronously, and its boolean result is ignored.
        editor.commit();
    }
}
