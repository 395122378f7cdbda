package prefsutils;

import android.content.SharedPreferences;

import java.util.HashSet;
import java.util.Set;

/** Puts a string set into a SharedPreferences editor as a copy, so later changes to the caller's set don't reach the stored one. */
public final class PrefsSetWriter {

    private PrefsSetWriter() {
    }

    public static SharedPreferences.Editor putStringSet(SharedPreferences.Editor editor, String key, Set<String> values) {
        return editor.putStringSet(key, values == null ? null : new HashSet<>(values));
    }
}
