/*
 * Mirrors the left-edge listener for the take-out from the right edge. Status changes to NORMAL on
 * start, and the end callback only writes a log line.
 */
package com.xiaomi.gamecenter.sdk.ui.mifloat.floatwindow;

import android.view.animation.Animation;

import app.hook.PatchManager2;
import app.net.Logger2;

public final class RightTakeOutAnimationListener
        implements Animation.AnimationListener {
    public final MiFloatView floatView;

    public RightTakeOutAnimationListener(MiFloatView floatView) {
        this.floatView = floatView;
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        // Skipped when a patch takes over this call
        if (!PatchManager2.proxy(new Object[]{animation}, this, null, false, 1483, new Class[]{Animation.class}, Void.TYPE).isSupported) {
            Logger2.infoWithTag("MiGameSDK.MiFloatView", ">>>>>>>>>>>onAnimationEnd: com out form right");
        }
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {
    }

    @Override
    public final void onAnimationStart(Animation animation) {
        // The status is set before the animation plays, so anything checking it while the view
        // slides in already sees NORMAL.
        floatView.status = MiFloatView.STATUS.NORMAL;
    }
}
