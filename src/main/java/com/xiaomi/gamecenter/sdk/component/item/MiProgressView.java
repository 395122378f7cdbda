/*
 * TextView that paints a filled bar across its left part in proportion to a 0–100 progress value.
 * setProgress clamps the value, stores it in progress and calls invalidate, which leads to onDraw
 * drawing the text and then the bar on top of it. Both methods first try PatchManager2.invoke and
 * skip their own body when it reports success.
 */
package com.xiaomi.gamecenter.sdk.component.item;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.TextView;

import app.hook.PatchManager2;

public class MiProgressView extends TextView {
    /**
     * Percent filled, kept within 0..100 by setProgress. Direct writes to this public field skip
     * both the clamp and the redraw.
     */
    public int progress = 0;
    public Paint paint = new Paint();

    public MiProgressView(Context context) {
        super(context);
    }

    public MiProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public final void onDraw(Canvas canvas) {
        if (!PatchManager2.invoke(new Object[]{canvas}, this, null, false, 540, new Class[]{Canvas.class}, Void.TYPE).success) {
            super.onDraw(canvas);
            float innerLeft = (float) getWidth();
            // Bar width scales the view width by the progress percent: a width of 300 with
            // progress 40 gives 40 * 300 / 100 = 120 px.
            float progressRight = (((float) this.progress) * innerLeft) / 100.0f;
            this.paint.setColor(-13984288);
            this.paint.setStyle(Paint.Style.FILL_AND_STROKE);
            this.paint.setAntiAlias(true);
            canvas.drawRect(new RectF(0.0f, 0.0f, progressRight, (float) getHeight()), this.paint);
        }
    }

    public void setProgress(int aProgress) {
        if (!PatchManager2.invoke(new Object[]{new Integer(aProgress)}, this, null, false, 541, new Class[]{Integer.TYPE}, Void.TYPE).success) {
            // Out-of-range input is clamped, so -5 becomes 0 and 150 becomes 100. This keeps the
            // bar inside the view's width.
            if (aProgress < 0) {
                aProgress = 0;
            }
            if (aProgress > 100) {
                aProgress = 100;
            }
            this.progress = aProgress;
            // Schedules a redraw so onDraw paints the new bar width.
            invalidate();
        }
    }
}
