/*
 * Stand-in for the system privacy-policy service client (not served by any registry), written from
 * its callers. There is no platform service here: agreement and revocation of a policy are kept,
 * per policy name and user, in the app's own preferences, and an update check finds no newer
 * policy. Status 1 means the record was written.
 */
package privacy.prefs;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Looper;

public final class PrivacyPolicyApi {
    public static final int STATUS_OK = 1;
    private static final String PREFS = "privacy_policy_records";

    private PrivacyPolicyApi() {
    }

    private static SharedPreferences prefs(Context context) {
        return context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    private static String key(String policyName, String userId) {
        return policyName + "/" + userId;
    }

    public static int agreePrivacy(Context context, String policyName, String userId) {
        prefs(context).edit().putLong(key(policyName, userId), System.currentTimeMillis()).apply();
        return STATUS_OK;
    }

    public static int revokePrivacy(Context context, String policyName, String userId) {
        prefs(context).edit().remove(key(policyName, userId)).apply();
        return STATUS_OK;
    }

    /** The update notice for the policy, as JSON; empty when there is none, as here. */
    public static String requestPrivacyUpdate(Context context, String policyName, String userId) {
        return "";
    }

    public static void assertNotMainThread(String message) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            throw new IllegalStateException(message);
        }
    }
}
