/*
 * Starts activities for ad deep links and app packages. launch and launchWithPackage build an
 * Intent from a deep link, an installed package or both, set task flags, and pass it to
 * launchIntent. That method first tries a copy given a package by IntentPackageHelper and then the
 * Intent as given, and every path reports success as a boolean instead of throwing.
 */
package com.miui.zeus.mimo.sdk;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.miui.zeus.mimo.sdk.utils.android.AndroidUtils;

import java.net.URISyntaxException;

import mimo_1011.xorcodec.XorCodec;

public class DefaultIntentLauncher implements AnimationHelper {
    private static final String logTag = XorCodec.decodeString(new byte[]{}, "");

    public DefaultIntentLauncher() {
    }

    @Override // com.miui.zeus.mimo.sdk.AnimationHelper
    public boolean launch(Context context, String deepLink) {
        return launchWithPackage(context, deepLink, null);
    }

    @Override // com.miui.zeus.mimo.sdk.AnimationHelper
    public boolean launchWithPackage(Context context, String deepLink, String packageName) {
        Intent intent = null;
        if (!TextUtils.isEmpty(deepLink)) {
            try {
                // A malformed link is only logged; intent stays null and an installed package
                // alone can still produce one.
                intent = Intent.parseUri(deepLink, 0);
                // Opens only what a browser's link may: no component or selector that the link names.
                intent.addCategory(Intent.CATEGORY_BROWSABLE);
                intent.setComponent(null);
                intent.setSelector(null);
            } catch (URISyntaxException ex) {
                SdkLogger.error(logTag, XorCodec.decodeString(new byte[]{}, ""), ex);
            }
        }
        // Example: an empty link plus an installed package gives that app's launch intent; a valid
        // link plus an installed package restricts the link's intent to that package; a package
        // that is not installed is ignored.
        if (!TextUtils.isEmpty(packageName) && AndroidUtils.isAppInstalled(context, packageName)) {
            if (intent == null) {
                intent = context.getPackageManager().getLaunchIntentForPackage(packageName);
            } else {
                intent.setPackage(packageName);
            }
        }
        if (intent != null) {
            if (deepLink != null && deepLink.startsWith(XorCodec.decodeString(new byte[]{}, ""))) {
                // setFlags replaces any flags parsed from the link, while the other branch keeps
                // them and adds NEW_TASK, which starting from a non-Activity context requires.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            } else {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            return launchIntent(context, intent);
        }
        return false;
    }

    @Override // com.miui.zeus.mimo.sdk.AnimationHelper
    public boolean launchIntent(Context context, Intent intent) {
        boolean started = false;
        if (context != null && intent != null) {
            // Only an Intent without a package gets the resolved copy; the original stays
            // untouched, so it can be retried as given when the copy fails.
            if (TextUtils.isEmpty(intent.getPackage())) {
                Intent packagedIntent = new Intent(intent);
                IntentPackageHelper.resolvePackage(packagedIntent, context);
                started = startIntent(packagedIntent, context);
            }
            if (!started) {
                return startIntent(intent, context);
            }
            return started;
        }
        SdkLogger.error(logTag, XorCodec.decodeString(new byte[]{}, ""));
        return false;
    }

    private boolean startIntent(Intent intent, Context context) {
        try {
            context.startActivity(intent);
            return true;
        } catch (Exception e) {
            return false;
        }
    }
}
