// Stand-in for the MiMo ad SDK's promotion controller of interstitial ads (vendor SDK, not served; ad
// services are not rebuilt): an ad's promotions can't be had, so starting it shows none.
package com.miui.zeus.mimo.sdk.ad.interstitial;

import android.content.Context;
import android.view.View;

import com.miui.zeus.mimo.sdk.AdActionParams;
import com.miui.zeus.mimo.sdk.server.api.BaseAdInfo;

public class InterstitialPromotionController {
    private final Context context;
    private final View templateView;
    private final BaseAdInfo adInfo;
    private OnPromotionViewClickListener promotionListener;

    public interface OnPromotionViewClickListener {
        void onPromotionViewClick(View view, AdActionParams adActionParams);
    }

    public InterstitialPromotionController(Context context, View templateView, BaseAdInfo adInfo) {
        this.context = context;
        this.templateView = templateView;
        this.adInfo = adInfo;
    }

    public void setPromotionListener(OnPromotionViewClickListener listener) {
        this.promotionListener = listener;
    }

    public void start() {
    }
}
