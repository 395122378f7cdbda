// Stand-in for a class of the MiMo ad SDK (vendor SDK, not served by any registry): only the members its callers use.
// What an ad container layout shows: its views and how it lays them out.
package com.miui.zeus.mimo.sdk;

import android.view.View;
import android.widget.TextView;

import com.miui.zeus.mimo.sdk.view.EventRecordRelativeLayout;

public interface AdContainerContract {
    View getRecyclerMatchView();

    int getOrientation();

    EventRecordRelativeLayout getAdContainer();

    int getAppIconRoundingRadius();

    void setScreenOrientation(int orientation);

    View getAppIconView();

    View getBrandContainerView();

    TextView getBrandView();

    View getVideoBackgroundView();
}
