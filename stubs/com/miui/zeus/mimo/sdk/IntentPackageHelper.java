// Stand-in for a class of the MiMo ad SDK (vendor SDK, not served by any registry): only the members its callers use.
// Gives an intent without a package the package of the activity that would handle it.
package com.miui.zeus.mimo.sdk;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;

public final class IntentPackageHelper {
    private IntentPackageHelper() {
    }

    public static void resolvePackage(Intent intent, Context context) {
        ResolveInfo info = context.getPackageManager().resolveActivity(intent, 0);
        if (info != null && info.activityInfo != null) {
            intent.setPackage(info.activityInfo.packageName);
        }
    }
}
