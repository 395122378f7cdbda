// Stand-in for a class of the MiMo ad SDK (vendor SDK, not served by any registry): only the members its callers use.
// A popup that shows an activate item and tells its listener what the user did.
package com.miui.zeus.mimo.sdk;

import android.view.View;

public interface PopupDialog {
    void show(CacheItem item, PopupDialogListener listener);

    void dismiss();

    interface PopupDialogListener {
        void onOpenClick(View v);

        void onCancelClick(View v);

        void onShown();

        void onDismissed();
    }
}
