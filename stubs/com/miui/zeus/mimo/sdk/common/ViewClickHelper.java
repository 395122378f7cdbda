// Stand-in for a class of the MiMo ad SDK (vendor SDK, not served by any registry): only the members its callers use.
package com.miui.zeus.mimo.sdk.common;

import android.view.View;

public final class ViewClickHelper {
    private ViewClickHelper() {
    }

    public static void setOnClickListener(View view, View.OnClickListener listener) {
        if (view != null) {
            view.setOnClickListener(listener);
        }
    }
}
