package app.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

/**
 * The intents that open the sign-in pages: signing in again, the forgotten-password page, the
 * account web view and a plain link in the browser.
 */
public final class LoginIntents {
    private static final String LOGIN_ACTIVITY = "com.xiaomi.tinygame.login.activity.LoginActivity";
    private static final String FIND_PASSWORD_ACTIVITY = "com.xiaomi.tinygame.login.activity.FindPswActivity";
    private static final String WEB_VIEW_ACTIVITY = "com.xiaomi.passport.ui.internal.PassportJsbWebViewActivity";
    private static final String EXTRA_URL = "url";

    private LoginIntents() {
    }

    /** Signs in again, for example after the token was refused; url is the page that asked. */
    public static Intent createIntent(Context context, String url, Bundle extras) {
        Intent intent = pageIntent(context, LOGIN_ACTIVITY, extras);
        if (url != null) {
            intent.putExtra(EXTRA_URL, url);
        }
        return intent;
    }

    public static Intent forgetPasswordIntent(Context context, Bundle extras) {
        return pageIntent(context, FIND_PASSWORD_ACTIVITY, extras);
    }

    /** Opens url in the account web view. */
    public static Intent createWebViewIntent(Context context, String url) {
        Intent intent = pageIntent(context, WEB_VIEW_ACTIVITY, null);
        intent.putExtra(EXTRA_URL, url);
        return intent;
    }

    /** Opens url outside the app, in whatever handles the link. */
    public static Intent createUrlIntent(Context context, String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        return intent;
    }

    private static Intent pageIntent(Context context, String className, Bundle extras) {
        Intent intent = new Intent();
        intent.setClassName(context, className);
        if (extras != null) {
            intent.putExtras(extras);
        }
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        return intent;
    }
}
