/*
 * Lays out the shared parts of a splash ad for the current screen orientation.
 * setScreenOrientation lets the base class handle the change first. It then reads the bottom
 * content panel, the six-elements view, the volume button and the skip countdown through getters,
 * skipping any that come back null. It resizes the panel and swaps its background, sets gravity
 * and side margins on the six-elements container, and sets the top margin of both buttons.
 * Portrait sizes follow the screen width, while landscape uses fixed dp values.
 */
package com.miui.zeus.mimo.sdk;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.miui.zeus.mimo.sdk.utils.android.AndroidUtils;
import com.miui.zeus.mimo.sdk.view.HandGuideBtn;

import java.util.Arrays;
import java.util.List;

import mimo_1011.xorcodec.XorCodec;

/**
 * 开屏基类布局
 */
public abstract class AbstractSplashAdView extends BaseTemplateView2 {

    public AbstractSplashAdView(Context context) {
        super(context);
    }

    public AbstractSplashAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AbstractSplashAdView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public HandGuideBtn getHandGuideView() {
        return null;
    }

    @Override
    public void setScreenOrientation(int screenOrientation) {
        super.setScreenOrientation(screenOrientation);
        View viewById = getBottomContentView();
        if (viewById != null) {
            ViewGroup.LayoutParams paramsa = viewById.getLayoutParams();
            RelativeLayout.LayoutParams params;
            // Existing layout params must be RelativeLayout.LayoutParams or the cast throws
            // ClassCastException; a view with no params gets MATCH_PARENT by WRAP_CONTENT before
            // its width is overwritten below.
            if (paramsa == null) {
                params = new RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.MATCH_PARENT,
                        RelativeLayout.LayoutParams.WRAP_CONTENT);
            } else {
                params = (RelativeLayout.LayoutParams) paramsa;
            }
            Drawable drawable;
            if (screenOrientation == Configuration.ORIENTATION_PORTRAIT) {
                // The portrait width is the screen width less 14.5 dp on each side, the same inset
                // given as side margins to the six-elements container below, so the two line up.
                params.width = AndroidUtils.getScreenWidth(getContext()) - AndroidUtils.dp2px(getContext(), 14.5f) * 2;
                // The background is a drawable resource looked up by a decoded name, one lookup
                // for each orientation branch.
                drawable = getResources().getDrawable(ResourceUtils2.getResourceIdD(XorCodec.decodeString(new byte[]{}, "")));
            } else {
                // Landscape uses a fixed 436.4 dp width instead of following the screen width.
                params.width = AndroidUtils.dp2px(getContext(), 436.4f);
                drawable = getResources().getDrawable(ResourceUtils2.getResourceIdD(XorCodec.decodeString(new byte[]{}, "")));
            }
            viewById.setLayoutParams(params);
            viewById.setBackground(drawable);
        }
        View sixElementsView = getSixElementsView();
        if (sixElementsView != null) {
            // The six-elements view must sit inside a LinearLayout whose own params are
            // RelativeLayout.LayoutParams; gravity and margins go on that container, not on the
            // view itself.
            LinearLayout parent = (LinearLayout) sixElementsView.getParent();
            ViewGroup.LayoutParams paramsa = parent.getLayoutParams();
            RelativeLayout.LayoutParams params;
            if (paramsa == null) {
                params = new RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.MATCH_PARENT,
                        RelativeLayout.LayoutParams.WRAP_CONTENT);
            } else {
                params = (RelativeLayout.LayoutParams) paramsa;
            }
            if (screenOrientation == Configuration.ORIENTATION_PORTRAIT) {
                parent.setGravity(Gravity.LEFT);
                params.leftMargin = AndroidUtils.dp2px(getContext(), 14.5f);
                params.rightMargin = AndroidUtils.dp2px(getContext(), 14.5f);
            } else {
                parent.setGravity(Gravity.CENTER_HORIZONTAL);
                params.leftMargin = AndroidUtils.dp2px(getContext(), 21.8f);
                params.rightMargin = AndroidUtils.dp2px(getContext(), 21.8f);
            }
            parent.setLayoutParams(params);
        }
        // Arrays.asList keeps null entries, so either getter may return null and the loop skips
        // it; both buttons get a 29.8 dp top margin in portrait and 21.8 dp in landscape.
        final List<View> childViewList = Arrays.asList(getVolumeBtnView(), getSkipCountDownView());
        for (int i = 0; i < childViewList.size(); i++) {
            View view = childViewList.get(i);
            if (view == null) continue;
            ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
            RelativeLayout.LayoutParams childParams;
            if (layoutParams == null) {
                childParams = new RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.MATCH_PARENT,
                        RelativeLayout.LayoutParams.WRAP_CONTENT);
            } else {
                childParams = (RelativeLayout.LayoutParams) layoutParams;
            }
            if (screenOrientation == Configuration.ORIENTATION_PORTRAIT) {
                childParams.topMargin = AndroidUtils.dp2px(getContext(), 29.8f);
            } else {
                childParams.topMargin = AndroidUtils.dp2px(getContext(), 21.8f);
            }
            view.setLayoutParams(childParams);
        }
    }
}
