/*
 * Static checks of how much of a view is on screen, based on its global visible rect and a scan of
 * the view tree for visible siblings drawn after it. isViewVisibleInRect measures the visible
 * fraction. isViewUnobscuredUpTo builds on that check and then walks up the ancestors, testing
 * later siblings for overlap. getVisibleRatio combines the area fraction with the overlap of the
 * first covering sibling found within five levels.
 */
package com.miui.zeus.mimo.sdk;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.FloatRange;
import androidx.annotation.NonNull;

/**
 * View 在窗口中可见比例  在全局区域是否可见
 */
@SuppressWarnings({"RedundantIfStatement", "unused"})
public class ViewVisibilityUtils2 {
    /**
     * View 在窗口中可见比例
     *
     * @param v View
     * @param visibleRatio 可见比例
     * @return 可见或不可见
     */
    public static boolean isViewVisible(View v, @FloatRange(from = 0, to = 1) float visibleRatio) {
        return isViewVisibleInRect(v, null, visibleRatio);
    }


    public static boolean isViewVisibleInRect(View v, Rect bounds,
                                              @FloatRange(from = 0, to = 1) float visibleRatio) {
        if (v == null) {
            return false;
        }
        if (!v.isShown()) {
            return false;
        }

        if (bounds == null) {
            bounds = new Rect();
        }
        if (!v.getGlobalVisibleRect(bounds)) {
            return false;
        }
        // The fraction is the width share times the height share, so a 100x200 view with a 100x100
        // visible rect scores 1.0*0.5 = 0.5. A caller-supplied bounds is overwritten with the
        // visible rect, and this is how isViewUnobscuredUpTo gets the rect it compares against.
        float heightRatio = (float) bounds.height() / v.getHeight();
        float widthRatio = (float) bounds.width() / v.getWidth();
        if (widthRatio * heightRatio >= visibleRatio) {
            return true;
        }
        return false;
    }

    /**
     * View 在全局区域是否被遮挡
     *
     * @param v View
     * @return true if the view is not visible or is covered by a sibling drawn above it
     */
    public static boolean isViewUnobscured(View v) {
        return isViewUnobscuredUpTo(v, null);
    }


    public static boolean isViewUnobscuredUpTo(View v, Class<?> stopAt) {
        // With a fraction of 0, the view must be fully visible to pass the first check, and any
        // positive overlap by a later sibling counts.
        return isViewUnobscuredUpTo(v, stopAt, 0);
    }

    public static boolean isViewUnobscuredUpTo(View v, Class<?> stopAt,
                                               @FloatRange(from = 0, to = 1) float allowedObscurationFraction) {
        Rect bounds = new Rect();
        // Returns true when the view is not visible enough or when a visible sibling drawn after
        // it, or after one of its ancestors, covers more than the allowed fraction. A view that
        // fails the visibility check gets the same true result as a covered one, and false means
        // no covering sibling was found.
        if (!isViewVisibleInRect(v, bounds, 1 - allowedObscurationFraction)) {
            return true;
        }
        View child = v;
        Rect intersection = new Rect();
        while (child != null && child.getParent() instanceof ViewGroup) {
            ViewGroup parent = (ViewGroup) child.getParent();
            int childIndex = parent.indexOfChild(child);
            // A child that its parent does not list ends the walk with true.
            if (childIndex < 0) {
                return true;
            }
            // Only siblings with higher indices are checked, because they are drawn later in the
            // default order and can sit on top.
            for (int i = childIndex + 1; i < parent.getChildCount(); i++) {
                View nextSibling = parent.getChildAt(i);
                if (nextSibling.getVisibility() != View.VISIBLE) {
                    continue;
                }
                if (nextSibling.getGlobalVisibleRect(intersection) && isOverlapAboveRatio(
                        bounds, intersection, allowedObscurationFraction)) {
                    return true;
                }
            }
            // The parent's later siblings are tested before stopping, so the stopAt level is the
            // last one examined.
            if (stopAt != null && stopAt.isInstance(parent)) {
                return false;
            }
            child = parent;
        }
        return false;
    }

    private static boolean isOverlapAboveRatio(Rect a0, Rect b0,
                                               @FloatRange(from = 0, to = 1) float threshold) {
        if (a0 == null || b0 == null) {
            return false;
        }
        if (!Rect.intersects(a0, b0)) {
            return false;
        }

        final int aArea = a0.width() * a0.height();
        final float intersectionArea = (float) (Math.min(a0.right, b0.right) - Math.max(a0.left, b0.left))
                * (Math.min(a0.bottom, b0.bottom) - Math.max(a0.top, b0.top));
        // The intersection is compared with a's full area. A 100x100 rect a with a 50x40 overlap
        // gives 0.2, which exceeds a threshold of 0.1.
        if (intersectionArea / aArea > threshold) {
            return true;
        }
        return false;
    }


    /**
     * @param view                   View
     * @param includeTouchabilityFlg also account for sibling views covering it
     * @return ratio of visibleRatio (0.0-1.0)
     */
    public static float getVisibleRatio(View view, boolean includeTouchabilityFlg) {
        if (view == null || !view.isShown()) {
            return 0f;
        }
        Rect rect = new Rect();
        if (!view.getGlobalVisibleRect(rect)) {
            return 0f;
        }
        // The result is an area ratio; a 100x100 view with a 100x80 visible rect gives 0.8.
        float areaVisible = (float) (rect.height() * rect.width()) * 1.0f;
        float areaTotal = view.getHeight() * view.getWidth();
        float ratio = areaVisible / areaTotal;
        if (!includeTouchabilityFlg) {
            return ratio;
        }
        float obscureRatio = getUnobscuredRatio(view, rect);
        // With a covered fraction of 0.3 and an area ratio of 0.8, the result is min(0.8, 0.7) =
        // 0.7.
        return Math.min(ratio, 1 - obscureRatio);
    }


    // Looks at most five parent levels up for a visible sibling drawn above the view.
    private static float getUnobscuredRatio(@NonNull View view, @NonNull Rect rect) {
        int maxLayers = 5;
        int i = 0;
        View child = view;
        Rect tempRect = new Rect();
        while (i < maxLayers && child.getParent() instanceof ViewGroup) {
            ViewGroup parent = (ViewGroup) child.getParent();
            int childIndex = parent.indexOfChild(child);
            if (childIndex < 0) {
                return 0f;
            }
            for (int j = childIndex + 1; j < parent.getChildCount(); j++) {
                View nextChild = parent.getChildAt(j);
                if (nextChild.getVisibility() != View.VISIBLE) {
                    continue;
                }
                boolean visible = nextChild.getGlobalVisibleRect(tempRect);
                // Returns the overlap of the first visible later sibling that overlaps at all,
                // checking the nearest level first; overlaps from further siblings are not added.
                float ratio = getOverlapRatio(rect, tempRect);
                if (visible && ratio > 0) {
                    return ratio;
                }
            }
            child = parent;
            i++;
        }
        return 0f;
    }

    private static float getOverlapRatio(Rect rect1, Rect rect2) {
        if (rect1 == null || rect2 == null) {
            return 0f;
        }
        if (!Rect.intersects(rect1, rect2)) {
            return 0f;
        }

        final int rect1Area = rect1.width() * rect1.height();
        final float intersectionArea = (float) (Math.min(rect1.right, rect2.right) - Math.max(rect1.left, rect2.left))
                * (Math.min(rect1.bottom, rect2.bottom) - Math.max(rect1.top, rect2.top));
        // The intersection is divided by rect1's area and clamped to the range 0 to 1.
        return Math.min(Math.max(intersectionArea / rect1Area, 0f), 1f);
    }


}
