/*
 * One-shot pre-draw hook that plays the popup's entry animation. It cancels any animations still
 * held in C and D, then builds a new set in D that fades the popup in and scales it from 60% to
 * full size around the pivot read back from the array passed to a, with P as its listener.
 */
package ui.arrowpopup;

import android.animation.AnimatorSet;
import android.view.ViewTreeObserver;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.ScaleAnimation;

import miuix.popupwidget.internal.widget.ArrowPopupView;

public final class ArrowPreDrawListener implements ViewTreeObserver.OnPreDrawListener {
    public final ArrowPopupView popupView;

    @Override
    public boolean onPreDraw() {
        // Removed first so later frames do not restart the animation.
        popupView.getViewTreeObserver().removeOnPreDrawListener(this);

        AnimatorSet anim = popupView.C;
        if (anim != null) anim.cancel();
        Animation lastAnim = popupView.D;
        if (lastAnim != null) lastAnim.cancel();

        // The set shares its interpolator, so the decelerate curve set below applies to both
        // children.
        popupView.D = new AnimationSet(true);
        float[] pivotXY = new float[2];
        popupView.a(pivotXY);
        Animation scale = new ScaleAnimation(.6f, 1f, .6f, 1f,
            Animation.ABSOLUTE, pivotXY[0],
            Animation.ABSOLUTE, pivotXY[1]);
        Animation alpha = new AlphaAnimation(0f, 1f);
        // The fade ends at 100 ms while the scale runs to 280 ms, so the popup is opaque well
        // before it reaches full size.
        alpha.setDuration(100);
        scale.setDuration(280);
        popupView.D.addAnimation(scale);
        popupView.D.addAnimation(alpha);
        popupView.D.setAnimationListener(popupView.P);
        popupView.D.setInterpolator(new DecelerateInterpolator(1.5f));
        popupView.startAnimation(popupView.D);

        // Returning true lets the current frame draw.
        return true;
    }

    public ArrowPreDrawListener(ArrowPopupView popupView) {
        super();
        this.popupView = popupView;
    }
}
