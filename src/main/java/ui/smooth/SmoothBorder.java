/*
 * Builds and draws a rounded border whose corner geometry comes from b_2. updateBounds grows the
 * given rect by half a pixel on each side, builds strokePath from the radii with a correction
 * inset, and sets clipPath to that rectangle minus the rounded shape. drawWithXfermode fills
 * clipPath with a mode the caller supplies, and drawStroke strokes strokePath. updateBounds must
 * therefore run again after any change to size, radii or stroke settings, before drawing.
 */
package ui.smooth;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Xfermode;

import miuix.smooth.b_2;

public final class SmoothBorder {
    public b_2 smoothShape;
    public RectF bounds;
    /**
     * A width of 0 or a fully transparent color turns the stroke off and shrinks the correction
     * used in updateBounds to 0.5.
     */
    public int strokeWidth = 0;
    public int strokeColor = 0;
    /**
     * When non-null, cornerRadii goes to b_2 as is; otherwise buildPath repeats cornerRadius for
     * all eight entries.
     */
    public float[] cornerRadii;
    public float cornerRadius;
    public Path clipPath, strokePath;
    public Paint strokePaint, fillPaint;

    public SmoothBorder() {
        fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePath = new Path();
        clipPath = new Path();
        smoothShape = new b_2();
        bounds = new RectF();
    }

    /**
     * Fills only the area outside the rounded shape, then clears the mode so fillPaint carries no
     * mode into later draws.
     */
    public final void drawWithXfermode(Canvas canvas, Xfermode mode) {
        fillPaint.setXfermode(mode);
        canvas.drawPath(clipPath, fillPaint);
        fillPaint.setXfermode(null);
    }

    public final void drawStroke(Canvas canvas) {
        // This is the same test as in updateBounds, so the stroke is drawn exactly when strokePath
        // was built with the stroke-based correction.
        boolean canStroke = strokeWidth != 0 && strokePaint.getAlpha() != 0 && Color.alpha(strokeColor) != 0;
        if (canStroke) {
            canvas.save();
            strokePaint.setStrokeWidth(strokeWidth);
            strokePaint.setColor(strokeColor);
            canvas.drawPath(strokePath, strokePaint);
            canvas.restore();
        }
    }
    /**
     * Asks b_2 for corner data and traces the outline around the corner records d, e, f and g. For
     * each corner it adds an arc, then cubics, then a straight edge unless b_2 says to skip it,
     * and it closes back at d. A supplied path is reset, reused and returned. A null result leaves
     * the path empty. A null corner record adds only a rectangle from the origin to (a, b).
     */
    public final Path buildPath(Path path, RectF bounds, float[] cornerRadii, float cornerRadius, float correctionX, float correctionY) {
        b_2.b_3 smoothPathInfo;
        if (cornerRadii == null) {
            final b_2 shape = smoothShape;
            final float cr = cornerRadius;
            // For example, cornerRadius 12 becomes {12,12,12,12,12,12,12,12}.
            smoothPathInfo = shape.a(bounds, new float[]{cr, cr, cr, cr, cr, cr, cr, cr}, correctionX, correctionY);
        } else {
            smoothPathInfo = smoothShape.a(bounds, cornerRadii, correctionX, correctionY);
        }

        if (path == null) {
            path = new Path();
        }
        path.reset();
        if ( smoothPathInfo != null  && (smoothPathInfo.d != null) && (smoothPathInfo.e != null) && (smoothPathInfo.f != null) && (smoothPathInfo.g != null )){
            //生成PATH

            if (smoothPathInfo.d.g != 0) {
                // Each corner offsets its angle differently before b_2.d: d by PI, e by 3PI/2, f
                // by nothing, g by PI/2.
                float angle = (float) b_2.d(smoothPathInfo.d.f + Math.PI);
                path.arcTo(smoothPathInfo.d.a, angle, smoothPathInfo.d.g);
            } else {
                path.moveTo(smoothPathInfo.d.h[0].x, smoothPathInfo.d.h[0].y);
            }

            if (smoothPathInfo.d.c != 0)
                path.cubicTo(
                        smoothPathInfo.d.h[1].x, smoothPathInfo.d.h[1].y,
                        smoothPathInfo.d.h[2].x, smoothPathInfo.d.h[2].y,
                        smoothPathInfo.d.h[3].x, smoothPathInfo.d.h[3].y);

            // Using the 0.46 threshold, b_2.c checks the d-to-e and f-to-g edges against a, and
            // b_2.b checks the e-to-f and g-to-d edges against b.
            if (!b_2.c(smoothPathInfo.a, smoothPathInfo.d.b, smoothPathInfo.e.b, smoothPathInfo.c, 0.46f))
                path.lineTo(smoothPathInfo.e.h[0].x, smoothPathInfo.e.h[0].y);

            if (smoothPathInfo.e.c != 0)
                path.cubicTo(
                        smoothPathInfo.e.h[1].x, smoothPathInfo.e.h[1].y,
                        smoothPathInfo.e.h[2].x, smoothPathInfo.e.h[2].y,
                        smoothPathInfo.e.h[3].x, smoothPathInfo.e.h[3].y);

            if (smoothPathInfo.e.g != 0) {
                float angle = (float) b_2.d(smoothPathInfo.e.e + (3 * Math.PI / 2f));
                path.arcTo(smoothPathInfo.e.a, angle, smoothPathInfo.e.g);
            }

            // Each corner uses h points on one side of its arc and i points on the other, each
            // gated by its own c or d flag.
            if (smoothPathInfo.e.d != 0)
                path.cubicTo(
                        smoothPathInfo.e.i[1].x, smoothPathInfo.e.i[1].y,
                        smoothPathInfo.e.i[2].x, smoothPathInfo.e.i[2].y,
                        smoothPathInfo.e.i[3].x, smoothPathInfo.e.i[3].y);

            if (!b_2.b(smoothPathInfo.b, smoothPathInfo.e.b, smoothPathInfo.f.b, smoothPathInfo.c, 0.46f))
                path.lineTo(smoothPathInfo.f.i[0].x, smoothPathInfo.f.i[0].y);

            if (smoothPathInfo.f.d != 0)
                path.cubicTo(
                        smoothPathInfo.f.i[1].x, smoothPathInfo.f.i[1].y,
                        smoothPathInfo.f.i[2].x, smoothPathInfo.f.i[2].y,
                        smoothPathInfo.f.i[3].x, smoothPathInfo.f.i[3].y);

            if (smoothPathInfo.f.g != 0) {
                float angle = (float) b_2.d(smoothPathInfo.f.f);
                path.arcTo(smoothPathInfo.f.a, angle, smoothPathInfo.f.g);
            }
            if (smoothPathInfo.f.c != 0)
                path.cubicTo(
                        smoothPathInfo.f.h[1].x, smoothPathInfo.f.h[1].y,
                        smoothPathInfo.f.h[2].x, smoothPathInfo.f.h[2].y,
                        smoothPathInfo.f.h[3].x, smoothPathInfo.f.h[3].y);

            if (!b_2.c(smoothPathInfo.a, smoothPathInfo.f.b, smoothPathInfo.g.b, smoothPathInfo.c, 0.46f))
                path.lineTo(smoothPathInfo.g.h[0].x, smoothPathInfo.g.h[0].y);

            if (smoothPathInfo.g.c != 0) {
                path.cubicTo(
                        smoothPathInfo.g.h[1].x, smoothPathInfo.g.h[1].y,
                        smoothPathInfo.g.h[2].x, smoothPathInfo.g.h[2].y,
                        smoothPathInfo.g.h[3].x, smoothPathInfo.g.h[3].y);
            }

            if (smoothPathInfo.g.g != 0) {
                float angle = (float) b_2.d(smoothPathInfo.g.e + (Math.PI / 2f));
                path.arcTo(smoothPathInfo.g.a, angle, smoothPathInfo.g.g);
            }

            if (smoothPathInfo.g.d != 0)
                path.cubicTo(
                        smoothPathInfo.g.i[1].x, smoothPathInfo.g.i[1].y,
                        smoothPathInfo.g.i[2].x, smoothPathInfo.g.i[2].y,
                        smoothPathInfo.g.i[3].x, smoothPathInfo.g.i[3].y);

            if (!b_2.b(smoothPathInfo.b, smoothPathInfo.g.b, smoothPathInfo.d.b, smoothPathInfo.c, 0.46f))
                path.lineTo(smoothPathInfo.d.i[0].x, smoothPathInfo.d.i[0].y);

            if (smoothPathInfo.d.d != 0)
                path.cubicTo(
                        smoothPathInfo.d.i[1].x, smoothPathInfo.d.i[1].y,
                        smoothPathInfo.d.i[2].x, smoothPathInfo.d.i[2].y,
                        smoothPathInfo.d.i[3].x, smoothPathInfo.d.i[3].y);
            path.close();
        } else if (smoothPathInfo != null) {
           //保留矩形
            path.addRect(new RectF(0, 0, smoothPathInfo.a, smoothPathInfo.b), Path.Direction.CCW);
        }

        return path;
    }

    public final void updateBounds(Rect bounds) {
        // For example, Rect(0,0,100,50) becomes RectF(-0.5,-0.5,100.5,50.5).
        this.bounds.set((float) bounds.left - 0.5f, (float) bounds.top - 0.5f, (float) bounds.right + 0.5f, (float) bounds.bottom + 0.5f);
        boolean canStroke = strokeWidth != 0 && strokePaint.getAlpha() != 0 && Color.alpha(strokeColor) != 0;
        // The correction is half the stroke width plus 0.5, so strokeWidth 4 gives 2.5, and the
        // same value goes to b_2 for both x and y.
        float correction = canStroke ? strokeWidth / 2f + 0.5f : 0.5f;

        strokePath = buildPath(strokePath, this.bounds, cornerRadii, cornerRadius, correction, correction);
        // An existing clipPath is reset in place rather than replaced, so anyone holding the
        // reference sees the new shape.
        if (clipPath != null) {
            clipPath.reset();
        } else {
            clipPath = new Path();
        }
        clipPath.addRect(this.bounds, Path.Direction.CW);
        // DIFFERENCE keeps only the band between the rectangle and the rounded shape, which is the
        // area drawWithXfermode paints.
        clipPath.op(strokePath, Path.Op.DIFFERENCE);
    }
}
