// Stand-in for a class of the MiMo ad SDK (vendor SDK, not served by any registry): only the members its callers use.
// Opens a deep link, an app or an intent.
package com.miui.zeus.mimo.sdk;

import android.content.Context;
import android.content.Intent;

public interface AnimationHelper {
    boolean launch(Context context, String deepLink);

    boolean launchWithPackage(Context context, String deepLink, String packageName);

    boolean launchIntent(Context context, Intent intent);
}
