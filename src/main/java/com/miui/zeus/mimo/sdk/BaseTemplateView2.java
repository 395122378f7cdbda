/*
 * Abstract base for ad template layouts that record events and share the AdViewContract view
 * behaviour. After inflation, onFinishInflate runs the subclass's initViews and then rounds the
 * app icon, so getAppIconView must work once initViews returns. The video view is created lazily
 * inside the image/video container, onMeasure narrows the brand label to its text, and
 * setScreenOrientation stores the orientation and moves the video tips container.
 */
package com.miui.zeus.mimo.sdk;

import android.content.Context;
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

public abstract class BaseTemplateView2 extends EventRecordRelativeLayout implements AdViewContract {
    /**
     * Created on the first getVideoView call and reused after that.
     */
    private AdVideoView videoView;
    public int orientation;

    public int getOrientation() {
        return this.orientation;
    }

    public BaseTemplateView2(Context context) {
        super(context);
    }

    public BaseTemplateView2(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BaseTemplateView2(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Pixel width the view's paint gives the string, or 0 when the view or its paint is missing.
     */
    private float measureTextWidth(TextView v, String string) {
        if (v == null) {
            return 0.0F;
        }
        Paint paint = v.getPaint();
        if (paint == null) {
            return 0.0F;
        }
        return paint.measureText(string);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public void applyAppIconOutline() {
        View imageView = getAppIconView();
        if (imageView == null) {
            return;
        }
        int appIconRoundingRadius = getAppIconRoundingRadius();
        RoundOutlineProvider roundOutlineProvider = new RoundOutlineProvider(appIconRoundingRadius);
        imageView.setOutlineProvider(roundOutlineProvider);
        // The outline provider alone only shapes shadows; clipping is what gives the icon its
        // rounded corners.
        imageView.setClipToOutline(true);
    }

    @Override
    public EventRecordRelativeLayout getAdContainer() {
        return this;
    }

    @Override
    public int getAppIconRoundingRadius() {
        return AndroidUtils.dp2px(getContext(), 13.1f);
    }

    @Override
    public AdVideoView getVideoView() {
        if (videoView == null) {
            videoView = new AdVideoView(getContext());
            ViewGroup mediaContainer = getImageVideoContainer();
            if (mediaContainer != null) {
                // Whatever the container held is removed, so the video view becomes its only
                // child, filling it and centered.
                mediaContainer.removeAllViews();
                mediaContainer.addView(videoView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT, Gravity.CENTER));
            }
        }
        return videoView;
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        // initViews must run first because applyAppIconOutline finds the icon through
        // getAppIconView.
        initViews();
        applyAppIconOutline();
    }

    public abstract void initViews();

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int w = MeasureSpec.getSize(widthMeasureSpec);
        int h = MeasureSpec.getSize(heightMeasureSpec);
        if (w <= 0) {
            return;
        } else if (h <= 0) {
            return;
        }
        if (getBrandContainerView() == null) {
            return;
        }
        TextView brandView = getBrandView();
        if (brandView == null) {
            return;
        }
        // The full brand text is read from the tag, not from the shown text; without a String tag
        // the layout is left alone.
        Object brandTag = brandView.getTag();
        if (!(brandTag instanceof String)) {
            return;
        }
        String brandText = (String) brandTag;
        float textWidth = measureTextWidth(brandView, brandText);
        // The cast requires the brand view to sit in a LinearLayout.
        LinearLayout.LayoutParams brandLayoutLp = (LinearLayout.LayoutParams) brandView.getLayoutParams();
        // When the text fits, the label is pinned to its text width with no weight: text measuring
        // 80.6px in a 120px view gives width 80 and weight 0. Wider text keeps the weighted width.
        if (textWidth < brandView.getMeasuredWidth()) {
            brandLayoutLp.width = (int) textWidth;
            brandLayoutLp.weight = 0.0F;
        }
        brandView.setLayoutParams(brandLayoutLp);
    }

    @Override
    public void setScreenOrientation(int direction) {
        this.orientation = direction;
        MimoTemplateVideoTipsView videoTipsView = getVideoTipsView();
        if (videoTipsView == null) {
            return;
        }
        View container = videoTipsView.getContainerView();
        if (container == null) {
            return;
        }
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) container.getLayoutParams();
        // Direction 2 only sets the width, to screen height times 960/2340: a 2340px height gives
        // 960px and 1080px gives 443px.
        if (direction == 2) {
            layoutParams.width = AndroidUtils.getScreenHeight(getContext()) * 960 / 2340;
        } else {
            // Rules 13, 12 and 14 are RelativeLayout's CENTER_IN_PARENT, ALIGN_PARENT_BOTTOM and
            // CENTER_HORIZONTAL, so the tips move from the center to the bottom middle, 60dp above
            // the edge.
            layoutParams.removeRule(13);
            layoutParams.addRule(12);
            layoutParams.addRule(14);
            // Screen width less 21.8dp per side; at density 3 that is 1080 - 65 * 2 = 950px.
            layoutParams.width = AndroidUtils.getScreenWidth(getContext()) - AndroidUtils.dp2px(getContext(), 21.8f) * 2;
            layoutParams.bottomMargin = AndroidUtils.dp2px(getContext(), 60.0f);
        }
        container.setLayoutParams(layoutParams);
    }
}
