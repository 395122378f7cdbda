/*
 * Stand-in for miuix's Folme animation library (miuix.animation, not served by any registry),
 * with the touch feedback its callers use: while a handled view is pressed it shrinks to the set
 * scale and shows the tint (or the background colour) over itself, with the set corner radius.
 */
package miuix.animation;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.view.MotionEvent;
import android.view.View;

public final class Folme {

    private static final float DEFAULT_PRESSED_SCALE = 0.95f;
    private static final long DURATION_MS = 120L;

    private Folme() {
    }

    public static Target useAt(View view) {
        return new Target(view);
    }

    /** The views an animation applies to. */
    public static final class Target {
        private final View view;

        Target(View view) {
            this.view = view;
        }

        public TouchStyle touch() {
            return new TouchStyle(view);
        }
    }

    /** Press feedback of one view. */
    public static final class TouchStyle {
        private final View view;
        private float scale = DEFAULT_PRESSED_SCALE;
        private int tint = Color.argb(20, 0, 0, 0);
        private int backgroundColor = Color.TRANSPARENT;
        private int tintMode;
        private float touchRadius;

        TouchStyle(View view) {
            this.view = view;
        }

        /** The scale while pressed; 1 keeps the size. */
        public TouchStyle setScale(float scale) {
            this.scale = scale;
            return this;
        }

        public TouchStyle setTint(int color) {
            this.tint = color;
            return this;
        }

        public TouchStyle setTintMode(int mode) {
            this.tintMode = mode;
            return this;
        }

        public TouchStyle setBackgroundColor(int color) {
            this.backgroundColor = color;
            return this;
        }

        public TouchStyle setTouchRadius(float radius) {
            this.touchRadius = radius;
            return this;
        }

        public int getTintMode() {
            return tintMode;
        }

        /** Gives the view its press feedback; its clicks still go through. */
        public void handleTouchOf(View target) {
            View handled = target != null ? target : view;
            if (handled == null) {
                return;
            }
            handled.setOnTouchListener((v, event) -> {
                switch (event.getActionMasked()) {
                    case MotionEvent.ACTION_DOWN:
                        press(v, true);
                        break;
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        press(v, false);
                        break;
                    default:
                        break;
                }
                return false;
            });
        }

        private void press(View v, boolean pressed) {
            float to = pressed ? scale : 1f;
            v.animate().scaleX(to).scaleY(to).setDuration(DURATION_MS).start();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                int color = Color.alpha(tint) != 0 ? tint : backgroundColor;
                if (pressed && Color.alpha(color) != 0) {
                    GradientDrawable overlay = new GradientDrawable();
                    overlay.setColor(color);
                    overlay.setCornerRadius(touchRadius);
                    v.setForeground(overlay);
                } else {
                    v.setForeground(null);
                }
            }
        }
    }
}
