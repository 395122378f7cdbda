// Stand-in for a class of the MiMo ad SDK (vendor SDK, not served by any registry): only the members its callers use.
// The download button of an ad.
package com.miui.zeus.mimo.sdk.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class DownloadBtnView extends TextView {
    public DownloadBtnView(Context context) {
        super(context);
    }

    public DownloadBtnView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
