/*
 * Base interstitial ad template that hosts either a lazily created ImageView or a
 * TemplateVideoLayout in the image/video container supplied by the parent class. bindAdInfo sizes
 * that container and the video background to a 3:2 or 16:9 box from the measured width and starts
 * a promotion controller. When a subclass supplies both views from getGoldLeftView and
 * getGoldRightView, bindAdInfo also runs a looping vertical bounce on them. Most view getters here
 * return null or zero, so subclasses override only the parts their layout has, and
 * onDetachedFromWindow cancels the bounce.
 */
package com.miui.zeus.mimo.sdk;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ViewFlipper;

import com.miui.zeus.mimo.sdk.ad.interstitial.InterstitialPromotionController;
import com.miui.zeus.mimo.sdk.ad.interstitial.InterstitialResType;
import com.miui.zeus.mimo.sdk.ad.interstitial.view.InterstitialSkipCountDownView;
import com.miui.zeus.mimo.sdk.click.ClickAreaType;
import com.miui.zeus.mimo.sdk.server.api.BaseAdInfo;
import com.miui.zeus.mimo.sdk.utils.android.AndroidUtils;
import com.miui.zeus.mimo.sdk.view.MimoTemplateAppInfoView;
import com.miui.zeus.mimo.sdk.view.MimoTemplateMarkView;

import mimo_1011.xorcodec.XorCodec;

public abstract class InterstitialTemplateView extends BaseTemplateView3 {

    /**
     * Looping bounce animator created by bindAdInfo; it is kept so that a rebind or a detach can
     * cancel it.
     */
    private ValueAnimator goldAnimator;

    public InterstitialTemplateView(Context context) {
        super(context);
    }

    public InterstitialTemplateView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public InterstitialTemplateView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void setPageIndex(int index, InterstitialResType pictureResType) {
        // Only the index is stored; the resource type argument is not used here.
        pageIndex = index;
    }

    @Override
    public ImageView getImageView() {
        final ViewGroup container = getImageVideoContainer();
        if (container == null) {
            return null;
        }
        // Created once and cached. The container is cleared before the view is added, so this view
        // replaces whatever was there, including a video view from getVideoView.
        if (imageView == null) {
            imageView = new ImageView(getContext());
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // 标记为图片点击区域
            imageView.setTag(ResourceUtils2.getResourceIdF(XorCodec.decode(new byte[]{}, "")), ClickAreaType.TYPE_PICTURE.getTag());
            container.removeAllViews();
            container.addView(imageView, new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT, Gravity.CENTER));
        }
        return imageView;
    }

    @Override
    public TemplateVideoLayout getVideoView() {
        final ViewGroup container = getImageVideoContainer();
        if (container == null) {
            return null;
        }
        // Created once, set to the current screen orientation with a transparent root, and swapped
        // in for the container's previous children; each creation clears the container, so image
        // and video are not shown side by side.
        if (videoView == null) {
            videoView = new TemplateVideoLayout(getContext());
            videoView.applyOrientation(getScreenOrientation());
            videoView.setRootBackgroundColor(Color.TRANSPARENT);
            container.removeAllViews();
            container.addView(videoView, new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT, Gravity.CENTER));
        }
        return videoView;
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Cancelling stops the endlessly repeating animator, which would otherwise keep updating
        // views of a detached layout.
        if (goldAnimator != null) {
            goldAnimator.cancel();
            goldAnimator = null;
        }
    }

    @Override
    public int getPictureWidth(InterstitialResType resType) {
        return 0;
    }

    @Override
    public int getPictureHeight(InterstitialResType resType) {
        return 0;
    }

    @Override
    public ViewGroup getBottomContentView() {
        return null;
    }

    public ViewGroup getContentLayout() {
        return null;
    }

    @Override
    public MimoTemplateAppInfoView getAppInfoView() {
        return null;
    }

    @Override
    public View getTopOtherView() {
        return null;
    }

    @Override
    public InterstitialSkipCountDownView getSkipCountDownView() {
        return null;
    }

    @Override
    public ViewFlipper getAppIconView() {
        return null;
    }

    @Override
    public MimoTemplateMarkView getMarkView() {
        return null;
    }

    @Override
    public void bindAdInfo(BaseAdInfo info) {
        final InterstitialResType resType = InterstitialResType.typeOf(info);
        final View imageVideoLayout = getImageVideoContainer();
        int scaleLayoutWidth = 0;
        int scaleLayoutHeight = 0;
        // Height follows from the measured width. For a width of 900 px, TYPE_3X2 gives 900*2/3 =
        // 600 and other types give 900*9/16 = 506 after integer division. If the container has not
        // been measured yet, both width and height are 0.
        if (imageVideoLayout != null) {
            scaleLayoutWidth = imageVideoLayout.getMeasuredWidth();
            if (resType == InterstitialResType.TYPE_3X2) {
                scaleLayoutHeight = scaleLayoutWidth * 2 / 3;
            } else {
                scaleLayoutHeight = scaleLayoutWidth * 9 / 16;
            }
            ViewGroup.LayoutParams lp = imageVideoLayout.getLayoutParams();
            lp.width = scaleLayoutWidth;
            lp.height = scaleLayoutHeight;
            imageVideoLayout.setLayoutParams(lp);
        }
        // The video background gets the same size so that it lines up with the media box.
        if (imageVideoLayout != null) {
            View flBackground = getVideoBackgroundView();
            if (flBackground != null) {
                ViewGroup.LayoutParams lp = flBackground.getLayoutParams();
                lp.width = scaleLayoutWidth;
                lp.height = scaleLayoutHeight;
                flBackground.setLayoutParams(lp);
            }
        }

        // A new controller is created on every bind and handed the current promotionListener; it
        // is not stored here.
        InterstitialPromotionController promotionController = new InterstitialPromotionController(getContext(), this, info);
        promotionController.setPromotionListener(this.promotionListener);
        promotionController.start();

        ImageView goldLeftView = getGoldLeftView();
        ImageView goldRightView = getGoldRightView();
        // No animation runs unless a subclass returns both views, because the defaults return
        // null.
        if (goldLeftView != null && goldRightView != null) {
            final int translationValue = getGoldViewTranslationValue();
            if (translationValue <= 0) {
                return;
            }
            // Cancel the previous animator so that repeated binds do not leave several loops
            // moving the same views.
            if (goldAnimator != null) {
                goldAnimator.cancel();
            }
            // Runs from 0 to translationValue in 1000 ms, repeats without end and reverses each
            // cycle, so the views move down and back up.
            goldAnimator = ValueAnimator.ofInt(0, translationValue);
            goldAnimator.setDuration(1000);
            goldAnimator.setRepeatCount(-1);
            goldAnimator.setRepeatMode(ValueAnimator.REVERSE);
            goldAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    int translationY = (int) animation.getAnimatedValue();
                    if (goldLeftView != null) {
                        goldLeftView.setTranslationY(translationY);
                    }
                    if (goldRightView != null) {
                        // When reversed, the right view mirrors the left. With a range of 30 px
                        // and a current value of 10, the left view sits at 10 and the right view
                        // at 20.
                        goldRightView.setTranslationY(isTranslationReversed() ? translationValue - translationY : translationY);
                    }

                }
            });
            goldAnimator.start();
        }
    }

    /**
     * Subclasses return false to move both views in step.
     */
    public boolean isTranslationReversed() {
        return true;
    }

    public ImageView getGoldLeftView() {
        return null;
    }

    public ImageView getGoldRightView() {
        return null;
    }

    /**
     * Default range is 30 dp converted to pixels; a subclass that returns 0 or less turns the
     * animation off in bindAdInfo.
     */
    public int getGoldViewTranslationValue() {
        return AndroidUtils.dipToPx(getContext(), 30.0f);
    }

}
