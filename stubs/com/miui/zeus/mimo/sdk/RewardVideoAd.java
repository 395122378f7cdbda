// Stand-in for the MiMo ad SDK's reward video ad. The ad service is not rebuilt: any ad unit id
// loads a placeholder ad, which shows as a plain dialog on the activity, "plays" for VIDEO_MILLIS,
// then completes, rewards and closes; an empty ad unit id loads nothing. The first ad shown starts
// the SDK code this tree holds (SdkContext.init and its modules), as the real ad needs a started SDK.
package com.miui.zeus.mimo.sdk;

import android.app.Activity;
import android.app.Dialog;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.TextView;

public class RewardVideoAd {
    public static final int ERROR_NO_AD = -1;
    public static final long VIDEO_MILLIS = 5_000;

    private String adUnitId;
    private Dialog dialog;

    public void loadAd(String adUnitId, RewardVideoLoadListener listener) {
        if (listener == null) {
            return;
        }
        if (TextUtils.isEmpty(adUnitId)) {
            listener.onAdLoadFailed(ERROR_NO_AD, "no ad");
            return;
        }
        this.adUnitId = adUnitId;
        listener.onAdRequestSuccess();
        listener.onAdLoadSuccess();
    }

    public void showAd(Activity activity, RewardVideoInteractionListener listener) {
        if (listener == null) {
            return;
        }
        if (adUnitId == null || activity == null || activity.isFinishing()) {
            listener.onAdFailed("no ad");
            return;
        }
        if (SdkContext.getAppContext() == null) {
            SdkContext.init(activity);
        }
        TextView placeholder = new TextView(activity);
        placeholder.setText("Ad");
        placeholder.setGravity(Gravity.CENTER);
        dialog = new Dialog(activity);
        dialog.setContentView(placeholder);
        dialog.setCancelable(false);
        dialog.show();
        listener.onAdPresent();
        listener.onVideoStart();
        new Handler(Looper.getMainLooper()).postDelayed(() -> {
            Dialog shown = dialog;
            if (shown == null) {
                return;
            }
            dialog = null;
            listener.onVideoComplete();
            listener.onReward();
            shown.dismiss();
            listener.onAdDismissed();
        }, VIDEO_MILLIS);
    }

    /** Frees the ad: a shown one closes without completing. */
    public void recycle() {
        adUnitId = null;
        if (dialog != null) {
            Dialog shown = dialog;
            dialog = null;
            shown.dismiss();
        }
    }

    public interface RewardVideoLoadListener {
        void onAdRequestSuccess();

        void onAdLoadSuccess();

        void onAdLoadFailed(int errorCode, String errorMsg);
    }

    public interface RewardVideoInteractionListener {
        void onAdPresent();

        void onVideoStart();

        void onVideoComplete();

        void onReward();

        void onVideoPause();

        void onAdClick();

        void onVideoSkip();

        void onAdDismissed();

        void onAdFailed(String message);

        void onPicAdEnd();
    }
}
