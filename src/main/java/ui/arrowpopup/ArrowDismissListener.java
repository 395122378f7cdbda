/*
 * Animator listener that calls dismiss on the z member of the ArrowPopupView it was given once its
 * animation ends.
 */
package ui.arrowpopup;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import miuix.popupwidget.internal.widget.ArrowPopupView;

public final class ArrowDismissListener extends AnimatorListenerAdapter {
    public final ArrowPopupView popupView;

    @Override
    public void onAnimationEnd(Animator animation) {
        // Also runs after a cancel, because Animator.cancel still delivers onAnimationEnd.
        popupView.z.dismiss();
    }

    public ArrowDismissListener(ArrowPopupView popupView) {
        super();
        this.popupView = popupView;
    }
}
