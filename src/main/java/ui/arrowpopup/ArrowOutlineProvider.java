/*
 * Builds the popup arrow's outline from the view size and the popup's R_2 mode. The view bounds
 * are first cut to a centered square. A closed quadratic curve is then traced inside that square,
 * and its direction depends on R_2 and, for some modes, on G. A convex curve becomes the outline;
 * otherwise the oval inside the square is used.
 */
package ui.arrowpopup;

import android.graphics.Outline;
import android.graphics.Path;
import android.graphics.Rect;
import android.util.Log;
import android.view.View;
import android.view.ViewOutlineProvider;

import miuix.popupwidget.internal.widget.ArrowPopupView;

public final class ArrowOutlineProvider extends ViewOutlineProvider {
    public final ArrowPopupView popupView;

    @Override
    public void getOutline(View view, Outline outline) {
        // A zero-sized view leaves the outline untouched instead of building a degenerate shape.
        if (view.getWidth() == 0 || view.getHeight() == 0) return;

        int width = view.getWidth();
        int height = view.getHeight();
        // Shrink the bounds to a centered square
        Rect rect = new Rect(0, 0, width, height);
        if (width > height) {
            // Example: 100x60 gives dx 20 and a rect of 20..80 by 0..60; with an odd difference
            // such as 101x60 the integer halving leaves a 61x60 rect.
            int dx = (width - height) / 2;
            rect.left += dx;
            rect.right -= dx;
        } else {
            int dy = (height - width) / 2;
            rect.top += dy;
            rect.bottom -= dy;
        }

        Path path = new Path();
        int arrowMode = popupView.R_2;
        if (arrowMode == 32 || arrowMode == 64) {
            int bkAlign = popupView.G;
            // flipped is true for G 1 with mode 64, or G not 1 with mode 32, so the same mode
            // points the other way under the other G.
            boolean flipped = (bkAlign != 1 && arrowMode == 32)
                    || (bkAlign == 1 && arrowMode == 64);
            float centerVertical = (rect.bottom + rect.top) / 2f;
            if (flipped) { // flipped
                // The flipped curve spans the right edge with its control point at x = -width,
                // bulging left; the other branch mirrors it from the left edge.
                path.moveTo(rect.right, rect.top);
                path.quadTo(-rect.width(), centerVertical, rect.right, rect.bottom);
            } else {
                path.moveTo(rect.left, rect.top);
                path.quadTo(rect.width() + rect.right, centerVertical, rect.left, rect.bottom);
            }
            path.close();
        } else {
            switch (arrowMode) {
                case 8: {
                    float centerHorizontal = (rect.right + rect.left) / 2f;
                    path.moveTo(rect.left, rect.bottom);
                    // A control point at y = -height pulls the curve upward from the bottom edge.
                    path.quadTo(centerHorizontal, -rect.height(), rect.right, rect.bottom);
                    path.close();
                    break;
                }
                case 9:
                case 10: {
                    int bkAlign = popupView.G;
                    boolean flipped = (bkAlign != 1 && arrowMode == 9)
                            || (bkAlign == 1 && arrowMode == 10);
                    // These coordinates use q's intrinsic height h rather than rect. The curve
                    // runs from (0, h) to (0.52 * rect.right, h) with its control at y = -0.7h;
                    // for example, h 20 puts the control at y -14.
                    float startX = 0;
                    float controlY = popupView.q.getIntrinsicHeight(), endY = controlY;
                    float centerHorizontal = rect.right * .52f;
                    float centerVertical = -popupView.q.getIntrinsicHeight() * 0.7f;
                    path.moveTo(startX, controlY);
                    if (flipped) { // flipped
                        // The flipped case keeps the control x at 0; otherwise it sits at
                        // rect.right.
                        path.quadTo(startX, centerVertical, centerHorizontal, endY);
                    } else {
                        path.quadTo(rect.right, centerVertical, centerHorizontal, endY);
                    }
                    path.close();
                    break;
                }
            }
        }

        // Any R_2 value not handled above reaches this check with an empty path.
        if (path.isConvex()) {
            outline.setConvexPath(path);
        } else {
            // When the path is not convex, a debug line is logged and the outline falls back to an
            // oval over rect.
            Log.d("ArrowPopupView", "outline path is not convex");
            outline.setOval(rect);
        }
    }

    public ArrowOutlineProvider(ArrowPopupView popupView) {
        super();
        this.popupView = popupView;
    }
}
