/*
 * TextView that paints a solid blue fill from its left edge across a share of its width given by
 * progress, on top of the text drawn by super.onDraw. setProgress clamps and stores the value and
 * invalidates, and onDraw reads it. Both first call PatchManager2.proxy and skip their body when
 * the result reports isSupported.
 */
package com.xiaomi.gamecenter.sdk.web.webview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.TextView;

import app.hook.PatchManager2;
import app.hook.InvokeResult;

public class MiProgressView extends TextView {

    public int progress = 0;
    public Paint paint = new Paint();


    public MiProgressView(final Context context) {
        super(context);
    }

    public MiProgressView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public final void onDraw(final Canvas canvas) {
        InvokeResult result = PatchManager2.proxy(new Object[]{canvas}, this, null, false, 2140, new Class[]{Canvas.class}, Void.TYPE);

        if (result.isSupported) {
            return;
        }
        super.onDraw(canvas);

        float width = getWidth();
        // Right edge of the bar; e.g. progress 25 on a 400 px wide view gives 100 px, and progress
        // 0 gives an empty rect.
        float offset = progress * width / 100;

        paint.setColor(0xFF2A9DE0);
        paint.setStyle(Paint.Style.FILL_AND_STROKE);
        paint.setAntiAlias(true);

        RectF rect = new RectF();
        rect.left = 0;
        rect.top = 0;
        rect.right = offset;
        rect.bottom = getHeight();
        canvas.drawRect(rect, paint);
    }

    public void setProgress(int progress) {
        InvokeResult result = PatchManager2.proxy(new Object[]{new Integer(progress)}, this, null, false, 2141, new Class[]{Integer.TYPE}, Void.TYPE);

        if (result.isSupported) {
            return;
        }
        // Values below 0 become 0 and above 100 become 100, so offset never passes the view width.
        if (progress < 0) {
            progress = 0;
        }

        this.progress = progress > 100 ? 100 : progress;

        invalidate();
    }
}
