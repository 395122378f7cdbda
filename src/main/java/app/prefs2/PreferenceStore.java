package app.prefs2;

import android.content.Context;
import android.content.SharedPreferences;

import app.crypto.StringUtils;

/**
 * <p>Wraps a named {@link SharedPreferences} file with a lazily created editor.</p>
 */
public final class PreferenceStore {
	public String prefsName = null;
	public Context context = null;
	public SharedPreferences prefs = null;
	public SharedPreferences.Editor editor = null;
	
	public PreferenceStore(final Context context, final String prefsName) {
		this.prefsName = prefsName;
		this.context = context;
		this.prefs = context.getSharedPreferences(this.prefsName, Context.MODE_PRIVATE);
	}

	/**
	 * <p>Reads a stored string.</p>
	 * @param aKey Key to read
	 * @return The stored value, or an empty string if none is stored
	 */
	public final String getString(final String aKey) {
		// Never returns null. A missing key and a stored empty string both yield "".
		if (prefs != null) {
			final String ret = prefs.getString(aKey, "");
			if (!StringUtils.isEmpty(ret)) {
				return ret;
			}
		}
		return "";
	}

	/**
	 * <p>Stages a string value; the key "t" is ignored.</p>
	 * @param aKey Parameter to add
	 * @param aValue Parameter value to add
	 */
	public final void putString(final String aKey, final String aValue) {
		if (!StringUtils.isEmpty(aKey) && !aKey.equals("t")) {
			// One editor is created on first use and kept after commit, so staged puts and
			// removals build up until commit writes them.
			if (editor == null && prefs != null) {
				editor = prefs.edit();
			}
			if (editor != null) {
				editor.putString(aKey, aValue);
			}
		}
	}

	/**
	 * <p>Execute the write of the parameter and reload the preferences.</p>
	 * @return {@code true} when successful or nothing was staged, {@code false} when failed
	 */
	public final boolean commit() {
		System.currentTimeMillis();
		boolean result = true;
		if (editor != null) {
			// Writes synchronously and returns the editor's success flag. With nothing staged the
			// result stays true.
			result = editor.commit();
		}
		if (prefs != null && context != null) {
			// Re-fetches the named preferences after the write so later reads use this store.
			prefs = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
		}
		return result;
	}

	/**
	 * <p>Stages the removal of a key; the key "t" is ignored.</p>
	 * @param aKey Parameter to remove
	 */
	public final void remove(final String aKey) {
		// Same key rules as putString: empty keys and "t" are skipped.
		if (!StringUtils.isEmpty(aKey) && !aKey.equals("t")) {
			if (editor == null && prefs != null) {
				editor = prefs.edit();
			}
			if (editor != null) {
				editor.remove(aKey);
			}
		}
	}
}
