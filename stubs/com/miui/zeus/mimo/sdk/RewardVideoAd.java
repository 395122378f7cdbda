// Stand-in for the MiMo ad SDK's reward video ad. The ad service is not rebuilt: an ad loads nothing
// and rewards nothing unless a test's own call (setTestFill, setTestReward) says so.
package com.miui.zeus.mimo.sdk;

import android.app.Activity;

public class RewardVideoAd {
    public static final int ERROR_NO_AD = -1;

    private static volatile boolean testFill;
    private static volatile boolean testReward;

    private boolean loaded;

    // For tests only: whether loadAd succeeds and whether a shown ad rewards.
    public static void setTestFill(boolean fill) {
        testFill = fill;
    }

    public static void setTestReward(boolean reward) {
        testReward = reward;
    }

    public void loadAd(String adUnitId, RewardVideoLoadListener listener) {
        if (listener == null) {
            return;
        }
        if (!testFill) {
            listener.onAdLoadFailed(ERROR_NO_AD, "no ad");
            return;
        }
        loaded = true;
        listener.onAdRequestSuccess();
        listener.onAdLoadSuccess();
    }

    public void showAd(Activity activity, RewardVideoInteractionListener listener) {
        if (listener == null) {
            return;
        }
        if (!loaded) {
            listener.onAdFailed("no ad");
            return;
        }
        loaded = false;
        listener.onAdPresent();
        listener.onVideoStart();
        listener.onVideoComplete();
        if (testReward) {
            listener.onReward();
        }
        listener.onAdDismissed();
    }

    public void recycle() {
        loaded = false;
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
