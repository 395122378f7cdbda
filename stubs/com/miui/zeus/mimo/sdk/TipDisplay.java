// Stand-in for a class of the MiMo ad SDK (vendor SDK, not served by any registry): only the members its callers use.
// A tip shown at a height on screen, which tells its listener when it shows and goes.
package com.miui.zeus.mimo.sdk;

import android.content.Context;

public interface TipDisplay {
    void show(Context context, String tip, int yPosition, Listener listener);

    void dismiss();

    interface Listener {
        void onShown();

        void onDismissed();
    }
}
