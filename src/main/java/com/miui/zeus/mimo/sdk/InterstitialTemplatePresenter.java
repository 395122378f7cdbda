/*
 * Drives an interstitial ad template by filling an InterstitialTemplateView's child views from a
 * BaseAdInfo, wiring their clicks, and reacting to video playback callbacks. Callers set the ad
 * info, template view, end-card flag, background bitmap and listener, then call bindTemplate,
 * which reads these values while binding. Video callbacks arrive on this object, update the
 * progress bar and the skip/countdown view, and are passed on to the AdViewCallback. With
 * endCardShown set, the video plays once and its end runs finishPlayback, which stops the video,
 * switches the views to an end page through resetViews and dispatches END_PAGE_VIEW. Without it,
 * the video loops and the close button shows from the start.
 */
package com.miui.zeus.mimo.sdk;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.miui.zeus.mimo.sdk.ad.interstitial.InterstitialPromotionController;
import com.miui.zeus.mimo.sdk.ad.interstitial.InterstitialTemplateType;
import com.miui.zeus.mimo.sdk.ad.interstitial.view.InterstitialSkipCountDownView;
import com.miui.zeus.mimo.sdk.server.api.BaseAdInfo;
import com.miui.zeus.mimo.sdk.track.AdEvent;
import com.miui.zeus.mimo.sdk.utils.android.AndroidUtils;
import com.miui.zeus.mimo.sdk.view.DownloadBtnView;
import com.miui.zeus.mimo.sdk.view.MimoTemplateAppIconView;
import com.miui.zeus.mimo.sdk.view.MimoTemplateAppInfoView;
import com.miui.zeus.mimo.sdk.view.MimoTemplateMarkView;
import com.miui.zeus.mimo.sdk.view.MimoTemplateScoreView;
import com.miui.zeus.mimo.sdk.view.MimoTemplateSixElementsView;
import com.miui.zeus.mimo.sdk.view.MimoTemplateVideoTipsView;
import mimo_1011.xorcodec.XorCodec;

public class InterstitialTemplatePresenter implements BaseVideoView.OnVideoAdListener, TemplateVideoLayout.TemplateVideoListener {
    /**
     * Milliseconds between icon flips in bindAppIcons.
     */
    private static final int SWITCH_INTERVAL = 3000;
    private InterstitialTemplateView templateView;
    private ViewFlipper appIconFlipper;
    private AdViewCallback listener;
    private BaseAdInfo adInfo;
    private InterstitialTemplateType templateType;
    private ViewGroup adContainer;
    private ViewGroup imageVideoContainer;
    private ViewGroup bottomContentView;
    private TemplateVideoLayout videoView;
    private ImageView volumeBtnView;
    private ProgressBar progressBar;
    private DownloadBtnView downloadView;
    private ImageView closeBtnView;
    private MimoTemplateScoreView scoreView;
    private InterstitialSkipCountDownView skipCountDownView;
    private ImageView videoBackgroundView;
    private Bitmap backgroundBitmap;
    /**
     * Must be set before bindTemplate. True means the video plays once, ends on an end page and
     * may offer a skip button; false means it loops and the close button is shown at once.
     */
    private boolean endCardShown;
    /**
     * Latest playback position and duration in milliseconds, stored by onVideoProgress and read by
     * shouldShowSkipButton.
     */
    private long videoPosition;
    private long videoDuration;
    /**
     * Used here only to dispatch END_PAGE_VIEW from finishPlayback.
     */
    private final AdEventDispatcher2 eventTracker = new AdEventDispatcher2();

    /**
     * Skip is offered only in end-card mode; the ad info then decides from the latest position and
     * duration, and a null ad info means no skip.
     */
    private boolean shouldShowSkipButton() {
        if (!endCardShown) return false;
        return adInfo != null && adInfo.isShowSkipButton(videoPosition, videoDuration);
    }

    /**
     * Reached from onVideoEnd or onVideoComplete only in end-card mode; sets the bar to 100 so it
     * reads complete even if the last progress tick was lower.
     */
    private void onVideoFinished() {
        if (listener != null) {
            listener.onVideoEnd();
        }
        if (progressBar != null) {
            progressBar.setProgress(100);
        }
        finishPlayback();
    }

    private void finishPlayback() {
        // Returns without a video view or outside end-card mode, so a looping template never
        // switches to the end page here.
        if (videoView == null || !endCardShown) return;
        videoView.stopPlayback();
        if (listener != null) {
            listener.onShowEndPage();
        }
        // Hides the playback controls and removes the image/video container, leaving the end page
        // layout before the event is tracked.
        resetViews();
        eventTracker.dispatchEvent(AdEvent.END_PAGE_VIEW, adInfo);
    }

    /**
     * Returns at once unless setAdInfo and setTemplateView were called. Each template getter may
     * return null, and that view is then skipped. The end-card flag, background bitmap and
     * listener are read during this call, so set them first.
     */
    public void bindTemplate() {
        if (adInfo == null || templateView == null) return;

        // Kept hidden until the posted runnable below has bound the ad info, so a partly bound
        // template is not shown.
        templateView.setVisible(false);
        templateView.setOnPromotionViewClickListener(new InterstitialPromotionController.OnPromotionViewClickListener() {
            @Override
            public void onPromotionViewClick(View view, AdActionParams adActionParams) {
                if (listener != null) {
                    listener.onAdClick(view, adActionParams);
                }
            }
        });

        templateType = InterstitialTemplateType.typeOf(adInfo);
        imageVideoContainer = templateView.getImageVideoContainer();
        adContainer = templateView.getAdContainer();
        // Posted to the container's queue, so binding and showing run after this method returns;
        // templateView is read again then because setTemplateView may have replaced it.
        adContainer.post(new Runnable() {
            @Override
            public void run() {
                if (templateView != null) {
                    templateView.bindAdInfo(adInfo);
                    templateView.setVisible(true);
                }
            }
        });
        volumeBtnView = templateView.getVolumeBtnView();
        if (volumeBtnView != null) {
            volumeBtnView.setVisibility(View.VISIBLE);
        }
        progressBar = templateView.getVideoProgressView();
        if (progressBar != null) {
            progressBar.setVisibility(View.VISIBLE);
        }
        videoView = templateView.getVideoView();
        if (videoView != null) {
            videoView.setVisibility(View.VISIBLE);
            // This presenter receives both the template-video callbacks and the video ad callbacks
            // from the same view.
            videoView.setTemplateVideoListener(this);
            videoView.setOnVideoAdListener(this);
            // Loops only without an end card; with one, the end of the first play leads to
            // finishPlayback.
            videoView.setLooping(!endCardShown);
            videoView.setAdInfo(adInfo);
        }
        skipCountDownView = templateView.getSkipCountDownView();
        if (skipCountDownView != null) {
            // Stays hidden until the first onVideoProgress call shows it with a countdown.
            skipCountDownView.setVisibility(View.GONE);
            skipCountDownView.setOnItemClickListener(new InterstitialSkipCountDownView.OnItemClickListener() {
                @Override
                public void onSkipClick(View view) {
                    // Once skipping is allowed, a tap stops and hides the video and reports a
                    // close; before that, the same tap counts as an ad click.
                    if (shouldShowSkipButton()) {
                        onVideoTapped(view);
                    } else if (listener != null) {
                        listener.onAdClick(view, null);
                    }
                }

                @Override
                public void onCountDownClick(View view) {
                    createClickListener().onClick(view);
                }
            });
        }
        closeBtnView = templateView.getCloseBtnView();
        if (closeBtnView != null) {
            // In dark mode the close icon is replaced with a bitmap decoded from a resource looked
            // up through ResourceUtils2.
            if (AndroidUtils.isDarkMode(closeBtnView.getContext())) {
                closeBtnView.setImageBitmap(BitmapFactory.decodeResource(closeBtnView.getContext().getResources(), ResourceUtils2.getResourceIdD(XorCodec.decodeString(new byte[]{}, ""))));
            }
            // In end-card mode the close button appears only after resetViews shows it.
            closeBtnView.setVisibility(endCardShown ? View.GONE : View.VISIBLE);
        }
        scoreView = templateView.getScoreView();
        if (scoreView != null) {
            scoreView.setScore(adInfo.getAppRatingScore(), adInfo.getAppCommentNum());
            scoreView.setVisibility(endCardShown ? View.GONE : View.VISIBLE);
        }
        videoBackgroundView = templateView.getVideoBackgroundView();
        if (videoBackgroundView != null) {
            // backgroundBitmap must be set before bindTemplate; a null bitmap leaves the view
            // without an image.
            videoBackgroundView.setImageBitmap(backgroundBitmap);
            // INVISIBLE keeps the view's layout space while it is hidden in end-card mode, unlike
            // GONE.
            videoBackgroundView.setVisibility(endCardShown ? View.INVISIBLE : View.VISIBLE);
        }
        bottomContentView = templateView.getBottomContentView();
        if (bottomContentView != null) {
            bottomContentView.setVisibility(View.VISIBLE);
            // Posted so the slide-in starts from the queue after this binding pass.
            bottomContentView.post(new Runnable() {
                @Override
                public void run() {
                    slideInView(bottomContentView);
                }
            });
        }
        appIconFlipper = templateView.getAppIconView();
        if (appIconFlipper != null) {
            // Passing true starts auto flipping; resetViews later re-binds with false to stop it.
            bindAppIcons(appIconFlipper, templateView.getAppIconRoundingRadius(), true, createClickListener());
        }
        downloadView = templateView.getDownloadView();
        if (downloadView != null) {
            downloadView.bindAdInfo(adInfo, false, true);
            // Promotion ads have the download button brought to the front.
            downloadView.setBringToFront(InterstitialPromotionController.isPromotionAd(adInfo));
            if (listener != null) {
                listener.bindDownloadButton(downloadView);
            }
        }
        ImageView iconImageView = templateView.getIconImageView();
        if (iconImageView != null) {
            loadAppIcon(iconImageView, templateView.getAppIconRoundingRadius(), createClickListener());
        }
        TextView brandView = templateView.getBrandView();
        if (brandView != null) {
            // Hidden when the app name is null or empty, since TextUtils.isEmpty treats both
            // alike.
            brandView.setVisibility(TextUtils.isEmpty(adInfo.getTemplateAppName()) ? View.GONE : View.VISIBLE);
            brandView.setTag(adInfo.getTemplateAppName());
            brandView.setText(adInfo.getTemplateAppName());
        }
        TextView summaryView = templateView.getSummaryView();
        if (summaryView != null) {
            summaryView.setVisibility(TextUtils.isEmpty(adInfo.getSummary()) ? View.GONE : View.VISIBLE);
            summaryView.setText(adInfo.getSummary());
        }
        MimoTemplateAppInfoView appInfoView = templateView.getAppInfoView();
        if (appInfoView != null) {
            appInfoView.setAppInfo(adInfo.getTotalDownloadNum(), adInfo.getApkSize());
        }
        MimoTemplateMarkView markView = templateView.getMarkView();
        if (markView != null) {
            markView.setMark(adInfo.getAppTags());
        }
        // Same score view fetched again; this pass runs after the earlier one, so its score and
        // visibility are what remain. TEMPLATE_8_HORIZONTAL shows the rating without a comment
        // count, and isXenomorpType ads that are not app downloads hide the view.
        MimoTemplateScoreView scoreView2 = templateView.getScoreView();
        if (scoreView2 != null) {
            if (templateType == InterstitialTemplateType.TEMPLATE_8_HORIZONTAL) {
                scoreView2.setScore(adInfo.getAppRatingScore(), null);
            } else {
                scoreView2.setScore(adInfo.getAppRatingScore(), adInfo.getAppCommentNum());
            }
            if (InterstitialTemplateType.isXenomorpType(adInfo) && !adInfo.isAppDownloadAd()) {
                scoreView2.setVisibility(View.GONE);
            } else {
                scoreView2.setVisibility(View.VISIBLE);
            }
        }
        TextView dspView = templateView.getDspView();
        if (dspView != null) {
            dspView.setText(adInfo.getAdMarkSpannable());
        }
        MimoTemplateVideoTipsView videoTipsView = templateView.getVideoTipsView();
        if (videoTipsView != null) {
            videoTipsView.setAdInfo(adInfo);
            videoTipsView.setOnDismissListener(new MimoTemplateVideoTipsView.OnDismissListener() {
                @Override
                public void onDismiss() {
                    if (listener != null) {
                        listener.onVideoTipsDismiss();
                    }
                }
            });
            videoTipsView.setOnItemClickListener(new MimoTemplateVideoTipsView.OnItemClickListener() {
                @Override
                public void onConfirmClick(View view) {
                    if (listener != null) {
                        listener.onTipsConfirmClick(view);
                    }
                }

                @Override
                public void onCancelClick(View view) {
                    if (listener != null) {
                        listener.onTipsCancelClick(view);
                    }
                }

                @Override
                public void onCloseClick(View view) {
                    if (listener != null) {
                        listener.onTipsCloseClick(view);
                    }
                }

                @Override
                public void onPrivacyClick(View view, String url) {
                    if (listener != null) {
                        listener.onPrivacyClick(view, url);
                    }
                }

                @Override
                public void onPermissionClick(View view, String url) {
                    if (listener != null) {
                        listener.onPermissionClick(view, url);
                    }
                }

                @Override
                public void onIntroductionClick(View view, String url) {
                    if (listener != null) {
                        listener.onIntroductionClick(view, url);
                    }
                }
            });
        }
        MimoTemplateSixElementsView sixElementsView = templateView.getSixElementsView();
        if (sixElementsView != null) {
            // Shown only when the ad asks for app elements; the last argument is false for
            // isXenomorpType ads.
            sixElementsView.setVisibility(adInfo.isUseAppElements() ? View.VISIBLE : View.GONE);
            sixElementsView.setAppElements(adInfo.getAppName(), adInfo.getAppDeveloper(), adInfo.getAppVersion(), adInfo.getAppPrivacy(), adInfo.getAppPermission(), adInfo.getAppIntroduction(), !InterstitialTemplateType.isXenomorpType(adInfo));
            sixElementsView.setOnItemClickListener(new MimoTemplateSixElementsView.OnItemClickListener() {
                @Override
                public void onPrivacyClick(View view, String url) {
                    if (listener != null) {
                        listener.onPrivacyClick(view, url);
                    }
                }

                @Override
                public void onPermissionClick(View view, String url) {
                    if (listener != null) {
                        listener.onPermissionClick(view, url);
                    }
                }

                @Override
                public void onIntroductionClick(View view, String url) {
                    if (listener != null) {
                        listener.onIntroductionClick(view, url);
                    }
                }
            });
        }
        // Playback is stopped before the close is reported.
        setClickListenerIfNotNull(closeBtnView, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (videoView != null) {
                    videoView.stopPlayback();
                }
                if (listener != null) {
                    listener.onAdClose(view);
                }
            }
        });
        setClickListenerIfNotNull(volumeBtnView, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (videoView != null) {
                    // Toggles from the video view's current muted flag; setMute2 updates both the
                    // video and the button.
                    setMute2(!videoView.muted);
                }
            }
        });
        // Each view gets its own listener from createClickListener, and each reports onAdClick
        // with the tapped view and null params.
        setClickListenerIfNotNull(videoBackgroundView, createClickListener());
        setClickListenerIfNotNull(imageVideoContainer, createClickListener());
        setClickListenerIfNotNull(adContainer, createClickListener());
        setClickListenerIfNotNull(templateView.getBottomContentView(), createClickListener());
        setClickListenerIfNotNull(downloadView, createClickListener());
        setClickListenerIfNotNull(appIconFlipper, createClickListener());
        setClickListenerIfNotNull(brandView, createClickListener());
        setClickListenerIfNotNull(summaryView, createClickListener());
        setClickListenerIfNotNull(dspView, createClickListener());
    }

    /**
     * Skips views the template did not supply.
     */
    private void setClickListenerIfNotNull(final View view, final View.OnClickListener listener2) {
        if (view != null) {
            view.setOnClickListener(listener2);
        }
    }

    @Override
    public void onVideoStart() {
        // Reset so shouldShowSkipButton does not use a position left over from an earlier play.
        videoPosition = 0L;
        if (listener != null) {
            listener.onVideoStart();
        }
    }

    @Override
    public void onVideoPrepared() {
        // no-op
    }

    @Override
    public void onVideoPause() {
        if (listener != null) {
            listener.onVideoPause();
        }
    }

    @Override
    public void onVideoResume() {
        if (listener != null) {
            listener.onVideoResume();
        }
    }

    @Override
    public void onVideoProgress(int position, int duration) {
        // The countdown below is the remaining milliseconds, clamped at zero: for a duration of
        // 15000 and a position of 4200, 10800 ms becomes 10.8 s and is shown as "11".
        videoPosition = position;
        videoDuration = duration;
        // remaining time in whole seconds
        String countdown = String.valueOf(Math.round((double) Math.round(Math.max(duration - position, 0) / 1000.0)));
        if (skipCountDownView != null) {
            // Decided again on each tick, so the view switches from countdown to skip as soon as
            // the ad info allows it.
            if (shouldShowSkipButton()) {
                skipCountDownView.showSkipButton();
            } else {
                skipCountDownView.showCountDown();
            }
            skipCountDownView.setCountDown(countdown);
            skipCountDownView.setVisibility(View.VISIBLE);
        }
        // Guarded against a zero duration; integer division gives whole percent, so 4200 of 15000
        // gives 28.
        if (progressBar != null && duration > 0) {
            progressBar.setProgress((position * 100) / duration);
        }
    }

    @Override
    public void onVideoEnd() {
        // Ignored without an end card, because the video then loops.
        if (endCardShown) {
            onVideoFinished();
        }
    }

    @Override
    public void onVideoComplete() {
        // Same handling as onVideoEnd, so either signal can lead to onVideoFinished.
        if (endCardShown) {
            onVideoFinished();
        }
    }

    @Override
    public void onVideoClick(View view) {
        if (listener != null) {
            listener.onAdClick(view, null);
        }
    }

    @Override
    public void onVideoViewShown(View view) {
        if (listener != null) {
            listener.onVideoViewShown(view);
        }
    }

    @Override
    public void onVideoBufferingStart() {
        // no-op
    }

    @Override
    public void onVideoBufferingEnd() {
        // no-op
    }

    /**
     * Called when the video layout hides its controls; the volume button and progress bar go with
     * them.
     */
    @Override
    public void onHideControls() {
        if (volumeBtnView != null) {
            volumeBtnView.setVisibility(View.GONE);
        }
        if (progressBar != null) {
            progressBar.setVisibility(View.GONE);
        }
    }

    /**
     * Used by the skip button: the video is stopped and hidden before the close is reported.
     */
    private void onVideoTapped(View view) {
        if (videoView != null) {
            videoView.stopPlayback();
            videoView.setVisibility(View.GONE);
        }
        if (listener != null) {
            listener.onAdClose(view);
        }
    }

    private void slideInView(View view) {
        // Starts one full height of the view below its place and moves it up into place.
        Animation animation = new TranslateAnimation(
                TranslateAnimation.RELATIVE_TO_SELF, 0.0f, TranslateAnimation.RELATIVE_TO_SELF, 0.0f,
                TranslateAnimation.RELATIVE_TO_SELF, 1.0f, TranslateAnimation.RELATIVE_TO_SELF, 0.0f
        );
        // Runs for 330 ms with easing at both ends.
        animation.setDuration(330L);
        animation.setInterpolator(new AccelerateDecelerateInterpolator());
        // Made visible before the animation starts so the slide is seen.
        view.setVisibility(View.VISIBLE);
        view.startAnimation(animation);
    }

    /**
     * Switches the views to the end page. templateView is read directly here, so it must be set.
     * The image/video container is removed from the ad container so that only the end page content
     * stays.
     */
    private void resetViews() {
        // Rebuilds the icons with autoFlip false so they stop cycling on the end page.
        bindAppIcons(appIconFlipper, templateView.getAppIconRoundingRadius(), false, createClickListener());
        // The download button is bound to the listener again for the end page.
        if (listener != null && downloadView != null) {
            listener.bindDownloadButton(downloadView);
        }
        if (videoView != null) {
            videoView.setVisibility(View.GONE);
        }
        if (volumeBtnView != null) {
            volumeBtnView.setVisibility(View.GONE);
        }
        if (skipCountDownView != null) {
            skipCountDownView.setVisibility(View.GONE);
        }
        if (closeBtnView != null) {
            closeBtnView.setVisibility(View.VISIBLE);
        }
        if (scoreView != null) {
            scoreView.setVisibility(View.VISIBLE);
        }
        if (videoBackgroundView != null) {
            videoBackgroundView.setVisibility(View.VISIBLE);
        }
        if (adContainer != null && imageVideoContainer != null) {
            adContainer.removeView(imageVideoContainer);
        }
        if (bottomContentView != null) {
            // Stops the slide-in if it is still running and keeps the content shown.
            bottomContentView.clearAnimation();
            bottomContentView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Adds two views of the same icon path; old children are removed first, so repeated calls do
     * not pile up views. Flips every SWITCH_INTERVAL ms only when autoFlip is set and the ad is
     * not a promotion ad; otherwise flipping stops. adInfo must be set.
     */
    public void bindAppIcons(ViewFlipper iconViewFlipper, int roundingRadius, boolean autoFlip, View.OnClickListener clickListener) {
        if (iconViewFlipper == null) return;

        iconViewFlipper.setOnClickListener(clickListener);
        iconViewFlipper.removeAllViews();

        for (int i = 0; i < 2; i++) {
            MimoTemplateAppIconView iconView = MimoTemplateAppIconView.create(iconViewFlipper);
            iconView.setIcon(adInfo.getIconLocalPath(), roundingRadius);
            iconViewFlipper.addView(iconView);
        }

        if (autoFlip && !InterstitialPromotionController.isPromotionAd(adInfo)) {
            iconViewFlipper.setFlipInterval(SWITCH_INTERVAL);
            iconViewFlipper.startFlipping();
        } else {
            iconViewFlipper.stopFlipping();
        }
    }

    /**
     * Returns a new listener on each call; it reads the listener field at click time, so a
     * listener set after binding is still reached.
     */
    private View.OnClickListener createClickListener() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onAdClick(view, null);
                }
            }
        };
    }

    /**
     * Only app-download ads show the icon; other ads hide the view. Glide loads the local icon
     * path with rounded corners and uses ResourceUtils2 resources as the placeholder and error
     * image.
     */
    public void loadAppIcon(ImageView iconImageView, int roundingRadius, View.OnClickListener clickListener) {
        if (iconImageView == null) return;

        boolean isAppDownload = adInfo.isAppDownloadAd();
        if (isAppDownload) {
            iconImageView.setVisibility(View.VISIBLE);
            // Color 0 is fully transparent, which clears any background behind the rounded icon.
            iconImageView.setBackgroundColor(0);
            iconImageView.setOnClickListener(clickListener);
            Glide.with(iconImageView.getContext())
                    .load(adInfo.getIconLocalPath())
                    .error(ResourceUtils2.getResourceIdD(XorCodec.decodeString(new byte[]{}, "")))
                    .placeholder(ResourceUtils2.getResourceIdD(XorCodec.decodeString(new byte[]{}, "")))
                    .transform(new RoundedCorners(roundingRadius))
                    .into(iconImageView);
        } else {
            iconImageView.setVisibility(View.GONE);
        }
    }

    public void setTemplateView(InterstitialTemplateView view) {
        templateView = view;
    }

    public void setAdInfo(BaseAdInfo info) {
        adInfo = info;
    }

    /**
     * The volume button is selected when sound is on, so its selected state is the inverse of
     * muted.
     */
    public void setMute2(boolean muted) {
        if (videoView != null) {
            videoView.setMute(muted);
        }
        if (volumeBtnView != null) {
            volumeBtnView.setSelected(!muted);
        }
    }

    public void setBackgroundBitmap(Bitmap bitmap) {
        backgroundBitmap = bitmap;
    }

    /**
     * Read by bindTemplate, finishPlayback, onVideoEnd, onVideoComplete and shouldShowSkipButton.
     */
    public void setEndCardShown(boolean shown) {
        endCardShown = shown;
    }

    /**
     * Every callback checks this for null, so events are dropped while it is unset.
     */
    public void setListener(AdViewCallback callback) {
        listener = callback;
    }

    /**
     * Mute and volume callbacks both go through setMute2, so the video and the button stay in
     * step.
     */
    @Override
    public void onMuteChanged(boolean muted) {
        setMute2(muted);
    }

    @Override
    public void onVolumeChanged(boolean muted) {
        setMute2(muted);
    }
}
