/*
 * Stand-in for miuix's touch-style helper (renamed into package "touch"; miuix is not served by
 * any registry): of(view) gives a builder whose build() makes the view's press feedback.
 */
package touch;

import android.view.View;

import miuix.animation.ITouchStyle;
import touchstyle.TouchStyleImpl;

public final class TouchStyleHelper {

    private TouchStyleHelper() {
    }

    public static Object of(View view) {
        return new Builder(view);
    }

    public static final class Builder {
        private final View view;

        Builder(View view) {
            this.view = view;
        }

        public ITouchStyle build() {
            return new TouchStyleImpl(view);
        }
    }
}
