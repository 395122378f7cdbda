// Stand-in for a class of the MiMo ad SDK (vendor SDK, not served by any registry): only the members its callers use.
// An animation of a view: subclasses add their animators to the set, with the duration and repeat settings given.
package com.miui.zeus.mimo.sdk;

import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.view.View;

public abstract class BaseAnimation {
    private final AnimatorSet animatorSet = new AnimatorSet();
    private long duration = 300L;
    private int repeatCount;
    private int repeatMode = ValueAnimator.RESTART;

    public abstract void playAnimation(View target);

    public AnimatorSet getAnimatorSet() {
        return animatorSet;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public void setRepeatCount(int repeatCount) {
        this.repeatCount = repeatCount;
    }

    public void setRepeatMode(int repeatMode) {
        this.repeatMode = repeatMode;
    }
}
