/*
 * Stand-in for the system privacy-policy service client (not served by any registry), written from
 * its callers. There is no platform service here: agreement and revocation of a policy are kept,
 * per policy name and user, in the app's own preferences, and an update check finds no newer
 * policy. Status 1 means the record was written. The state checks without a context read the same
 * records through the application that utilcode keeps; nothing here gives consent by itself: until
 * agreePrivacy is called for some policy, isAgreed answers false.
 */
package privacy.prefs;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Looper;

import com.blankj.utilcode.util.Utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public final class PrivacyPolicyApi {
    public static final int STATUS_OK = 1;
    private static final String PREFS = "privacy_policy_records";
    private static final String KEY_REFUSED = "#refused";

    private PrivacyPolicyApi() {
    }

    private static SharedPreferences prefs(Context context) {
        return context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    private static String key(String policyName, String userId) {
        return policyName + "/" + userId;
    }

    public static int agreePrivacy(Context context, String policyName, String userId) {
        prefs(context).edit().putLong(key(policyName, userId), System.currentTimeMillis())
                .remove(KEY_REFUSED).apply();
        return STATUS_OK;
    }

    public static int revokePrivacy(Context context, String policyName, String userId) {
        SharedPreferences.Editor editor = prefs(context).edit().remove(key(policyName, userId));
        editor.putBoolean(KEY_REFUSED, true).apply();
        return STATUS_OK;
    }

    private static SharedPreferences appPrefs() {
        try {
            return prefs(Utils.getApp());
        } catch (RuntimeException e) {
            return null;
        }
    }

    /** True when some policy has an agreement on record. */
    public static boolean isAgreed() {
        SharedPreferences prefs = appPrefs();
        if (prefs == null) {
            return false;
        }
        for (String name : prefs.getAll().keySet()) {
            if (!KEY_REFUSED.equals(name)) {
                return true;
            }
        }
        return false;
    }

    public static boolean isPrivacyAgreed() {
        return isAgreed();
    }

    /** The device may report its ids only once a policy is agreed. */
    public static boolean isEnabled() {
        return isAgreed();
    }

    /** True when the user revoked the policy and has not agreed since. */
    public static boolean isPolicyRefused() {
        SharedPreferences prefs = appPrefs();
        return prefs != null && prefs.getBoolean(KEY_REFUSED, false) && !isAgreed();
    }

    /** Restricted (basic) mode: the policy was refused. */
    public static boolean isRestricted() {
        return isPolicyRefused();
    }

    /** A tablet: smallest screen width of 600dp or more. */
    public static boolean isPad() {
        Configuration configuration = Resources.getSystem().getConfiguration();
        return configuration.smallestScreenWidthDp >= 600;
    }

    /** Dialogs stand in the centre on a tablet, at the bottom elsewhere. */
    public static boolean isCenterMode() {
        return isPad();
    }

    /** Web text keeps its default zoom on a tablet; phones shrink it. */
    public static boolean isDefaultTextZoom() {
        return isPad();
    }

    /** A time of day as HH:mm. */
    public static String formatTime(long timeMillis) {
        return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(new Date(timeMillis));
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
