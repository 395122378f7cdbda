// Stand-in for a class of the MiMo ad SDK (vendor SDK, not served by any registry): only the members its callers use.
// What an ad template view shows: its views and how it lays them out.
package com.miui.zeus.mimo.sdk;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.miui.zeus.mimo.sdk.view.EventRecordRelativeLayout;
import com.miui.zeus.mimo.sdk.view.HandGuideBtn;
import com.miui.zeus.mimo.sdk.view.MimoTemplateVideoTipsView;

public interface AdViewContract {
    EventRecordRelativeLayout getAdContainer();

    int getAppIconRoundingRadius();

    AdVideoView getVideoView();

    void setScreenOrientation(int orientation);

    View getAppIconView();

    View getBrandContainerView();

    TextView getBrandView();

    ViewGroup getImageVideoContainer();

    MimoTemplateVideoTipsView getVideoTipsView();

    HandGuideBtn getHandGuideView();

    View getBottomContentView();

    View getSixElementsView();

    View getSkipCountDownView();

    View getVolumeBtnView();
}
