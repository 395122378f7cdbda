/*
 * Sets the given view to GONE once its animation ends, including after cancel.
 * RecycledFastPlayerView uses it to hide the cover after its fade-out.
 */
package com.xiaomi.tinygame.hr.views;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

/**
 * 动画结束后隐藏视图的监听器
 */
public final class HideOnAnimationEndListener extends AnimatorListenerAdapter {

    public final View view;

    public HideOnAnimationEndListener(View view) {
        this.view = view;
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        view.setVisibility(View.GONE);
    }
}
