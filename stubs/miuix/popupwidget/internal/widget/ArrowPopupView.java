/*
 * Stand-in for miuix's ArrowPopupView (miuix popupwidget, not served by any registry): the frame of an
 * arrow popup, with the fields and the pivot helper that the listeners in ui.arrowpopup use.
 */
package miuix.popupwidget.internal.widget;

import android.animation.AnimatorSet;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.widget.FrameLayout;
import android.widget.PopupWindow;

public class ArrowPopupView extends FrameLayout {
    /** The window that shows this view. */
    public PopupWindow z;
    /** The content frame. */
    public View d;
    /** The arrow's drawable. */
    public Drawable q;
    /** Arrow mode (8, 9, 10, 32, 64 ...). */
    public int R_2;
    /** Background alignment; 1 mirrors the arrow. */
    public int G;
    /** Current shadow inset that the invalidate listener animates. */
    public int N;
    public AnimatorSet C;
    public AnimationSet D;
    public Animation.AnimationListener P;

    public ArrowPopupView(Context context) {
        super(context);
    }

    /** Writes the pivot of the show animation, the centre of the content frame, into pivotXY. */
    public void a(float[] pivotXY) {
        View content = d != null ? d : this;
        pivotXY[0] = (content.getLeft() + content.getRight()) / 2f;
        pivotXY[1] = (content.getTop() + content.getBottom()) / 2f;
    }
}
