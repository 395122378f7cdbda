/*
 * Key-based read access to stored values; only getBoolean takes a fallback default.
 */
package com.miui.zeus.mimo.sdk;

public interface PreferenceReader {
	String getString(String key);
	boolean getBoolean(String key, boolean defValue);
	String getSecureValue(String key);
	String getRawValue(String key);
}
