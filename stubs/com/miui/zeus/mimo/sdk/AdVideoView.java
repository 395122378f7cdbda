// Stand-in for a class of the MiMo ad SDK (vendor SDK, not served by any registry): only the members its callers use.
// The view an ad's video plays in.
package com.miui.zeus.mimo.sdk;

import android.content.Context;
import android.widget.FrameLayout;

public class AdVideoView extends FrameLayout {
    public AdVideoView(Context context) {
        super(context);
    }
}
