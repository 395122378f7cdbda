/*
 * Callback that derives a string from a Context, possibly throwing PrivacyDataException.
 */
package reflect;

import android.content.Context;

import com.xiaomi.account.privacy_data.lib.PrivacyDataException;

public interface ContextStringProvider {
	String resolve(Context context) throws PrivacyDataException;
}
