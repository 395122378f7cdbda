// Stand-in for a class of the MiMo ad SDK (vendor SDK, not served by any registry): only the members its callers use.
// What a template card view shows: its cards and views.
package com.miui.zeus.mimo.sdk;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.miui.zeus.mimo.sdk.view.EventRecordRelativeLayout;
import com.miui.zeus.mimo.sdk.view.MimoTemplateVideoTipsView;

public interface TemplateCardView {
    EventRecordRelativeLayout getRootView();

    AdVideoView getVideoView();

    int getBRCardAppIconRoundingRadius();

    int getBRCardLayoutRoundingRadius();

    int getTCardAppIconRoundingRadius();

    int getTCardLayoutRoundingRadius();

    void setScreenOrientation(int orientation);

    View getBRCardAppIconView();

    View getBRCardBrandContainerView();

    TextView getBRCardBrandView();

    View getBRCardLayout();

    View getTCardAppIconView();

    View getTCardLayout();

    ViewGroup getImageVideoContainer();

    MimoTemplateVideoTipsView getVideoTipsView();
}
