// Stand-in for a class of the MiMo ad SDK (vendor SDK, not served by any registry): only the members its callers use.
// The base of an interstitial ad's template view: its page, picture and video, and the views a
// template gives.
package com.miui.zeus.mimo.sdk;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ViewFlipper;

import com.miui.zeus.mimo.sdk.ad.interstitial.InterstitialPromotionController;
import com.miui.zeus.mimo.sdk.ad.interstitial.InterstitialResType;
import com.miui.zeus.mimo.sdk.ad.interstitial.view.InterstitialSkipCountDownView;
import com.miui.zeus.mimo.sdk.server.api.BaseAdInfo;
import com.miui.zeus.mimo.sdk.view.EventRecordRelativeLayout;
import com.miui.zeus.mimo.sdk.view.MimoTemplateAppInfoView;
import com.miui.zeus.mimo.sdk.view.MimoTemplateMarkView;

public abstract class BaseTemplateView3 extends EventRecordRelativeLayout {
    protected int pageIndex;
    protected ImageView imageView;
    protected TemplateVideoLayout videoView;
    protected InterstitialPromotionController.OnPromotionViewClickListener promotionListener;

    public BaseTemplateView3(Context context) {
        super(context);
    }

    public BaseTemplateView3(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BaseTemplateView3(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public int getScreenOrientation() {
        return getResources().getConfiguration().orientation;
    }

    public abstract ViewGroup getImageVideoContainer();

    public abstract View getVideoBackgroundView();

    public abstract void setPageIndex(int index, InterstitialResType pictureResType);

    public abstract ImageView getImageView();

    public abstract TemplateVideoLayout getVideoView();

    public abstract int getPictureWidth(InterstitialResType resType);

    public abstract int getPictureHeight(InterstitialResType resType);

    public abstract ViewGroup getBottomContentView();

    public abstract MimoTemplateAppInfoView getAppInfoView();

    public abstract View getTopOtherView();

    public abstract InterstitialSkipCountDownView getSkipCountDownView();

    public abstract ViewFlipper getAppIconView();

    public abstract MimoTemplateMarkView getMarkView();

    public abstract void bindAdInfo(BaseAdInfo info);
}
