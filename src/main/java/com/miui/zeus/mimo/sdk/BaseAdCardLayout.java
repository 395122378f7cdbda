/*
 * Base for ad card views: subclasses prepare their child views in setupViews and expose them
 * through the contract getters. After XML inflation, setupViews runs and the app icon is clipped
 * to a rounded outline. Each measure pass may narrow the brand text to its real width.
 * setScreenOrientation stores the value that getOrientation returns and reshapes the video
 * background.
 */
package com.miui.zeus.mimo.sdk;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Paint;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.RequiresApi;

import com.miui.zeus.mimo.sdk.utils.android.AndroidUtils;
import com.miui.zeus.mimo.sdk.view.EventRecordRelativeLayout;

public abstract class BaseAdCardLayout extends EventRecordRelativeLayout implements AdLayoutContract {
    /**
     * Last value given to setScreenOrientation, 0 until then.
     */
    public int orientation;

    public BaseAdCardLayout(Context context) {
        super(context);
    }

    public BaseAdCardLayout(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public BaseAdCardLayout(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
    }

    public abstract void setupViews();

    private float measureTextWidth(TextView textView, String text) {
        Paint paint;
        if (textView == null || (paint = textView.getPaint()) == null) {
            return 0.0f;
        }
        return paint.measureText(text);
    }

    @Override
    public View getRecyclerMatchView() {
        return null;
    }

    @Override
    public int getOrientation() {
        return this.orientation;
    }

    @Override
    public EventRecordRelativeLayout getRootView() {
        return this;
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public void applyAppIconOutline() {
        View appIconView = getAppIconView();
        if (appIconView != null) {
            // Rounds the icon corners by getAppIconRoundingRadius pixels; nothing happens when no
            // icon view is supplied.
            appIconView.setOutlineProvider(new RoundOutlineProvider(getAppIconRoundingRadius()));
            appIconView.setClipToOutline(true);
        }
    }

    @Override
    public int getAppIconRoundingRadius() {
        // 15.3 dp converted to pixels for the context's density, so the rounding looks alike
        // across screens.
        return AndroidUtils.dpToPx(getContext(), 15.3f);
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        setupViews();
        applyAppIconOutline();
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Runs first because the brand view's measured width is compared below.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (getBrandContainerView() == null) {
            return;
        }
        TextView brandView = getBrandView();
        if (brandView == null) {
            return;
        }
        Object tag = brandView.getTag();
        // The full brand text is read from the tag; anything but a String leaves the layout as
        // measured.
        if (!(tag instanceof String)) {
            return;
        }
        float measureTextWidth = measureTextWidth(brandView, (String) tag);
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) brandView.getLayoutParams();
        // Example: text 80.6 px wide in a view measured at 120 px gets width 80 and weight 0, so
        // the LinearLayout stops stretching it. The cast above needs a LinearLayout parent.
        if (measureTextWidth < brandView.getMeasuredWidth()) {
            layoutParams.width = (int) measureTextWidth;
            layoutParams.weight = 0.0f;
        }
        brandView.setLayoutParams(layoutParams);
    }

    @Override
    public void setScreenOrientation(int orientation) {
        this.orientation = orientation;
        View videoBackgroundView = getVideoBackgroundView();
        if (videoBackgroundView != null) {
            ViewGroup.LayoutParams layoutParams = videoBackgroundView.getLayoutParams();
            // Landscape fills the height with content width; any other value fills the width with
            // content height.
            if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
                layoutParams.width = LayoutParams.WRAP_CONTENT;
                layoutParams.height = LayoutParams.MATCH_PARENT;
            } else {
                layoutParams.width = LayoutParams.MATCH_PARENT;
                layoutParams.height = LayoutParams.WRAP_CONTENT;
            }
            videoBackgroundView.setLayoutParams(layoutParams);
        }
    }
}
