/*
 * Abstract base for ad template cards that lets subclasses bind their child views after inflation,
 * then clips app icons and card layouts to rounded outlines. Subclasses supply the concrete views
 * through the TemplateCardView getters, and any of them may return null, in which case that step
 * is skipped. Measurement narrows the brand label to its text, the video view is built lazily
 * inside the image/video container, and setScreenOrientation repositions the video tips container
 * for landscape or portrait.
 */
package com.miui.zeus.mimo.sdk;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Paint;
import android.os.Build;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.RequiresApi;

import com.miui.zeus.mimo.sdk.utils.android.AndroidUtils;
import com.miui.zeus.mimo.sdk.view.EventRecordRelativeLayout;
import com.miui.zeus.mimo.sdk.view.MimoTemplateVideoTipsView;

public abstract class BaseTemplateView extends EventRecordRelativeLayout implements TemplateCardView {
    /**
     * Created on the first getVideoView call and reused afterwards.
     */
    private AdVideoView videoView;
    public int orientation;

    public BaseTemplateView(Context context) {
        super(context);
    }

    public BaseTemplateView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BaseTemplateView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public abstract void initViews();

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        // initViews runs first so the subclass can bind the views that the four rounding calls
        // below look up through its getters.
        initViews();
        applyBRCardAppIconRounding();
        applyBRCardLayoutRounding();
        applyTCardAppIconRounding();
        applyTCardLayoutRounding();
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The parent measure runs first, so the brand view's measured width compared below comes
        // from this pass.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        if (width > 0 && height > 0) {
            View templateBrCardBrandContainerView = getBRCardBrandContainerView();
            if (templateBrCardBrandContainerView != null) {
                TextView textView = getBRCardBrandView();
                if (textView != null) {
                    Object tag = textView.getTag();
                    // The brand name is read from the view's tag, and only a String tag triggers
                    // the resize.
                    if (tag instanceof String) {
                        String name = (String) tag;
                        // Shrink the brand view to its text width when the text is narrower
                        float measureTextWidth = measureTextWidth(textView, name);
                        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) textView.getLayoutParams();
                        // Example: text measuring 84.6px in a view measured 200px wide gets width
                        // 84 and weight 0, so the LinearLayout parent stops stretching it; wider
                        // text leaves both unchanged.
                        if (measureTextWidth < textView.getMeasuredWidth()) {
                            layoutParams.width = (int) measureTextWidth;
                            layoutParams.weight = 0f;
                        }
                        textView.setLayoutParams(layoutParams);
                    }
                }
            }
        }
    }

    /**
     * Returns 0 when the view or its Paint is missing; otherwise the pixel width that the view's
     * current Paint gives for the text.
     */
    private float measureTextWidth(TextView textView, String text) {
        if (textView == null) {
            return 0;
        }
        Paint paint = textView.getPaint();
        if (paint == null) {
            return 0;
        }
        return paint.measureText(text);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public void applyBRCardAppIconRounding() {
        View appIconView = getBRCardAppIconView();
        if (appIconView != null) {
            // Each rounding method installs an outline provider with its getter's radius and
            // enables clipping to that outline; nothing happens when the view getter returns null.
            appIconView.setOutlineProvider(new RoundOutlineProvider(getBRCardAppIconRoundingRadius()));
            appIconView.setClipToOutline(true);
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public void applyBRCardLayoutRounding() {
        View cardLayout = getBRCardLayout();
        if (cardLayout != null) {
            cardLayout.setOutlineProvider(new RoundOutlineProvider(getBRCardLayoutRoundingRadius()));
            cardLayout.setClipToOutline(true);
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public void applyTCardAppIconRounding() {
        View appIconView = getTCardAppIconView();
        if (appIconView != null) {
            appIconView.setOutlineProvider(new RoundOutlineProvider(getTCardAppIconRoundingRadius()));
            appIconView.setClipToOutline(true);
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public void applyTCardLayoutRounding() {
        View cardLayout = getTCardLayout();
        if (cardLayout != null) {
            cardLayout.setOutlineProvider(new RoundOutlineProvider(getTCardLayoutRoundingRadius()));
            cardLayout.setClipToOutline(true);
        }
    }

    @Override
    public EventRecordRelativeLayout getRootView() {
        return this;
    }

    @Override
    public AdVideoView getVideoView() {
        // Built once: the container's existing children are removed so the video fills it alone.
        // If the container getter returns null, the view is still created but left unattached.
        if (videoView == null) {
            videoView = new AdVideoView(getContext());
            ViewGroup imageVideoContainer = getImageVideoContainer();
            if (imageVideoContainer != null) {
                imageVideoContainer.removeAllViews();
                imageVideoContainer.addView(videoView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, Gravity.CENTER));
            }
        }
        return videoView;
    }

    @Override
    public int getBRCardAppIconRoundingRadius() {
        // All four radii default to 13.1dp converted to pixels for this context; a subclass
        // overrides one getter to change just that radius.
        return AndroidUtils.dp2px(getContext(), 13.1f);
    }

    @Override
    public int getBRCardLayoutRoundingRadius() {
        return AndroidUtils.dp2px(getContext(), 13.1f);
    }

    @Override
    public int getTCardAppIconRoundingRadius() {
        return AndroidUtils.dp2px(getContext(), 13.1f);
    }

    @Override
    public int getTCardLayoutRoundingRadius() {
        return AndroidUtils.dp2px(getContext(), 13.1f);
    }

    @Override
    public void setScreenOrientation(int orientation) {
        this.orientation = orientation;
        MimoTemplateVideoTipsView videoTipsView = getVideoTipsView();
        if (videoTipsView != null) {
            View containerView = videoTipsView.getContainerView();
            if (containerView != null) {
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) containerView.getLayoutParams();
                // Landscape only sets the width to 960/2340 of the screen width, multiplying first
                // so integer division keeps precision; e.g. a 2340px screen gives 960px and a
                // 1080px one gives 443px.
                if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
                    layoutParams.width = 960 * AndroidUtils.getScreenWidth(getContext()) / 2340;
                } else {
                    // Portrait drops centering and pins the container to the bottom, horizontally
                    // centered, with 21.8dp side margins and a 60dp bottom margin.
                    layoutParams.removeRule(CENTER_IN_PARENT);
                    layoutParams.addRule(ALIGN_PARENT_BOTTOM);
                    layoutParams.addRule(CENTER_HORIZONTAL);
                    layoutParams.leftMargin = AndroidUtils.dp2px(getContext(), 21.8f);
                    layoutParams.rightMargin = AndroidUtils.dp2px(getContext(), 21.8f);
                    layoutParams.bottomMargin = AndroidUtils.dp2px(getContext(), 60f);
                }
                // Reassigning the params applies the changes; the cast above requires the
                // container's parent to be a RelativeLayout.
                containerView.setLayoutParams(layoutParams);
            }
        }
    }

    public int getOrientation() {
        return orientation;
    }
}
