/*
 * On every frame, copies the animated value into the popup's N field and redraws only the area
 * around d, widened on each side by that value's magnitude.
 */
package ui.arrowpopup;

import android.animation.ValueAnimator;

import miuix.popupwidget.internal.widget.ArrowPopupView;

public final class ArrowInvalidateListener implements ValueAnimator.AnimatorUpdateListener {
    public final ArrowPopupView popupView;

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // The cast needs a Float value; intValue truncates toward zero, so -3.7 gives -3 and the
        // bounds grow by 3 px each way.
        popupView.N = ((Float) animation.getAnimatedValue()).intValue();
        int padding = Math.abs(popupView.N);
        popupView.invalidate(popupView.d.getLeft() - padding,
            popupView.d.getTop() - padding,
            popupView.d.getRight() + padding,
            popupView.d.getBottom() + padding);
    }

    public ArrowInvalidateListener(ArrowPopupView popupView) {
        super();
        this.popupView = popupView;
    }
}
