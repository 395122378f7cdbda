/*
 * Looping animation that plays two float property animators from 0 to 1 together on a target view,
 * shaped by a piecewise interpolator. The entering flag is set once in the constructor and chooses
 * how the curve opens. Duration is 1250 ms with unbounded repeats.
 */
package com.miui.zeus.mimo.sdk;

import android.animation.ObjectAnimator;
import android.animation.TimeInterpolator;
import android.view.View;

import mimo_1011.xorcodec.XorCodec;

public class ScaleFadeAnimation extends BaseAnimation {

    private boolean entering;

    public ScaleFadeAnimation(boolean entering) {
        this.entering = entering;
        setDuration(1250L);
        setRepeatCount(-1);
        setRepeatMode(1);
    }

    @Override
    public void playAnimation(View target) {
        getAnimatorSet().playTogether(
                ObjectAnimator.ofFloat(target, XorCodec.decode(new byte[]{}, ""), 0, 1),
                ObjectAnimator.ofFloat(target, XorCodec.decode(new byte[]{}, ""), 0, 1));
        // When entering, the curve holds 0 until 0.24, climbs to about 1.1 at 0.48, then passes
        // about 0.93 at 0.664, 1.04 at 0.8 and 0.955 at 0.88, and reaches 1.0 at input 1. When not
        // entering, it holds 1, rises slightly to about 1.01, then follows the same tail. The
        // branch that starts at 0.85 is only reached from 0.88 on.
        getAnimatorSet().setInterpolator(new TimeInterpolator() {
            @Override
            public float getInterpolation(float input) {
                float y;
                if (input < 0.24) {
                    y = isEntering(ScaleFadeAnimation.this) ? 0 : 1;
                } else if (0.24 <= input && input < 0.480) {
                    y = isEntering(ScaleFadeAnimation.this) ? 4.583f * (input - 0.240f) : (0.042f * (input - 0.240f)) + 1f;
                } else if (input >= 0.480 && input < 0.664f) {
                    y = 1.1f - (input - 0.48f) * 0.924f;
                } else if (input >= 0.664f && input < 0.8f) {
                    y = 0.810f * (input - 0.664f) + 0.93f;
                } else if (input >= 0.8f && input < 0.88f) {
                    y = 1.04f - (input - 0.8f) * 1.06f;
                } else if (input >= 0.85f && input <= 1) {
                    y = 0.300f * (input - 0.85f) + 0.955f;
                } else {
                    y = input;
                }
                return y;
            }
        });
    }

    public static boolean isEntering(ScaleFadeAnimation scaleInOutAnimation) {
        return scaleInOutAnimation.entering;

    }
}
