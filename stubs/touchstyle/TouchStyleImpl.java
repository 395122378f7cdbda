/*
 * Stand-in for miuix's touch-style implementation (renamed into package "touchstyle"; miuix is not
 * served by any registry): bind(view) gives the view the press feedback of the Folme stand-in.
 */
package touchstyle;

import android.view.View;

import miuix.animation.Folme;
import miuix.animation.ITouchStyle;

public class TouchStyleImpl implements ITouchStyle {

    private final View view;
    private int[] types = new int[0];

    public TouchStyleImpl(View view) {
        this.view = view;
    }

    /** The feedback kinds; with none given the default press feedback is used. */
    public void setTypes(int... types) {
        this.types = types != null ? types : new int[0];
    }

    public void bind(View target) {
        View handled = target != null ? target : view;
        if (handled != null) {
            Folme.useAt(handled).touch().handleTouchOf(handled);
        }
    }
}
