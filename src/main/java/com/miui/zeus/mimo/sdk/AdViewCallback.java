/*
 * Callbacks through which an ad view reports clicks, closes, deep links, card shows and video
 * playback changes to its host, most with the View involved.
 */
package com.miui.zeus.mimo.sdk;

import android.view.View;

import com.miui.zeus.mimo.sdk.view.DownloadBtnView;

public interface AdViewCallback {
    void bindDownloadButton(DownloadBtnView downloadBtnView);

    void onAdClick(View view);

    void onAdClickWithInfo(View view, AdActionParams adActionParams);

    void onAdClickWithUrl(View view, String url);

    void onAdClose();

    void onAdDeepLink(View view, String deepLink);

    void onAdHide(View view);

    void onAdShow();

    void onAdSkip(View view);

    void onCardShow(View view);

    void onCardShowWithUrl(View view, String url);

    void onCloseButtonClick(View view);

    void onVideoEnd();

    void onVideoPause();

    void onVideoResume();

    void onVideoStart();
}
