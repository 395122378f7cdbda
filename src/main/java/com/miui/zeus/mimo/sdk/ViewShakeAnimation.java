/*
 * Adds to the inherited animator set one animator that swings a view property through 0, 10, -10,
 * 6, -6, 3, -3 and 0, so each swing shrinks and the view ends where it began.
 */
package com.miui.zeus.mimo.sdk;

import android.animation.ObjectAnimator;
import android.view.View;

import mimo_1011.xorcodec.XorCodec;

public class ViewShakeAnimation extends BaseAnimation {
    @Override
    public void playAnimation(View view) {
        ObjectAnimator pvhX = ObjectAnimator.ofFloat(view, XorCodec.decodeString(new byte[]{}, ""), 0f, 10f, -10f, 6f, -6f, 3f, -3f, 0f);
        getAnimatorSet().playTogether(pvhX);
    }
}
