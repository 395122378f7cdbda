/*
 * Stand-in for the system privacy-policy service client (not served by any registry), written from
 * its callers. There is no platform service here: agreement and revocation of a policy are kept,
 * per policy name and user, in the app's own preferences. A newer policy is one that was published
 * (publishPrivacyUpdate, a test's call standing for the vendor publishing it) after the user's
 * last agreement to that policy; the update check answers it as the service does, with its
 * notice under translation.zh_CN. Status 1 means the record was written. The state checks without a context read the same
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
    /** Per policy: the published version and its notice; per agreement: the version agreed to. */
    private static final String PUBLISHED = "#published/";
    private static final String NOTICE = "#notice/";
    private static final String AGREED_VERSION = "#version/";

    private PrivacyPolicyApi() {
    }

    private static SharedPreferences prefs(Context context) {
        return context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    private static String key(String policyName, String userId) {
        return policyName + "/" + userId;
    }

    public static int agreePrivacy(Context context, String policyName, String userId) {
        SharedPreferences prefs = prefs(context);
        prefs.edit().putLong(key(policyName, userId), System.currentTimeMillis())
                .putInt(AGREED_VERSION + key(policyName, userId), prefs.getInt(PUBLISHED + policyName, 0))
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
            if (!name.startsWith("#")) {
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

    /** Publishes a newer version of the policy, with the notice that tells what changed. */
    public static void publishPrivacyUpdate(Context context, String policyName, String notice) {
        SharedPreferences prefs = prefs(context);
        prefs.edit().putInt(PUBLISHED + policyName, prefs.getInt(PUBLISHED + policyName, 0) + 1)
                .putString(NOTICE + policyName, notice).apply();
    }

    /**
     * The update notice for the policy, as JSON: a version published after the user's agreement
     * (or with none on record); empty when there is none.
     */
    public static String requestPrivacyUpdate(Context context, String policyName, String userId) {
        SharedPreferences prefs = prefs(context);
        int published = prefs.getInt(PUBLISHED + policyName, 0);
        if (published == 0 || prefs.getInt(AGREED_VERSION + key(policyName, userId), 0) >= published) {
            return "";
        }
        try {
            return new org.json.JSONObject().put("version", published)
                    .put("translation", new org.json.JSONObject().put("zh_CN", prefs.getString(NOTICE + policyName, "")))
                    .toString();
        } catch (org.json.JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    public static void assertNotMainThread(String message) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            throw new IllegalStateException(message);
        }
    }
}
