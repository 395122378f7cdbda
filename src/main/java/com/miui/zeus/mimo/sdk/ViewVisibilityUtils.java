/*
 * Decides whether a view tree shows nothing on screen. A view counts as invisible when it is not
 * VISIBLE, or when its text color and its background or image drawable are absent or fully zero
 * colors. hasNoVisibleContent first requires the group itself to be invisible by isViewInvisible.
 * It then recurses into child groups, checks leaf views, and returns false at the first visible
 * one.
 */
package com.miui.zeus.mimo.sdk;

import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

public final class ViewVisibilityUtils {

    /**
     * An invisible group with no children counts as empty; null children are skipped.
     */
    public static boolean hasNoVisibleContent(@NonNull ViewGroup viewGroup) {
        if (!isViewInvisible(viewGroup)) {
            return false;
        }

        int count = viewGroup.getChildCount();
        if (count <= 0) {
            return true;
        }

        for (int i = 0; i < count; i++) {
            View view = viewGroup.getChildAt(i);
            if (view == null) {
                continue;
            }

            if (view instanceof ViewGroup) {
                ViewGroup childViewGroup = (ViewGroup) view;
                boolean invisible = hasNoVisibleContent(childViewGroup);
                if (!invisible) {
                    return false;
                }
            } else {
                boolean invisible = isViewInvisible(view);
                if (!invisible) {
                    return false;
                }
            }
        }

        return true;
    }

    public static boolean isViewInvisible(@NonNull View view) {
        int vis = view.getVisibility();
        if (vis != View.VISIBLE) {
            return true;
        }

        Drawable bgDrawable = null;

        // Text counts as invisible only when all four channels of its paint color are zero; any
        // other text color returns visible immediately.
        if (view instanceof TextView) {
            TextView textView = (TextView) view;
            Paint paint = textView.getPaint();
            if (paint != null) {
                int textColor = paint.getColor();
                int alpha = Color.alpha(textColor);
                int red = Color.red(textColor);
                int green = Color.green(textColor);
                int blue = Color.blue(textColor);

                boolean invisible = alpha <= 0 && red <= 0 && green <= 0 && blue <= 0;
                if (!invisible) {
                    return false;
                }
            }
            bgDrawable = view.getBackground();
        } else if (view instanceof ImageView) {
            // For an ImageView the image drawable is checked, falling back to the background when
            // there is none.
            ImageView imageView = (ImageView) view;
            bgDrawable = imageView.getDrawable();
            if (bgDrawable == null) {
                bgDrawable = view.getBackground();
            }
        } else {
            bgDrawable = view.getBackground();
        }

        // No drawable means invisible; for a ColorDrawable, alpha comes from the drawable and RGB
        // from its color, so alpha 0 with red 255 still counts as visible.
        if (bgDrawable == null) {
            return true;
        } else if (bgDrawable instanceof ColorDrawable) {
            ColorDrawable colorDrawable = (ColorDrawable) bgDrawable;
            int color = colorDrawable.getColor();
            int alpha = colorDrawable.getAlpha();
            int red = Color.red(color);
            int green = Color.green(color);
            int blue = Color.blue(color);

            boolean invisible = alpha <= 0 && red <= 0 && green <= 0 && blue <= 0;
            return invisible;
        }

        // Any other drawable type, such as a bitmap or gradient, is treated as visible.
        return false;
    }

}
