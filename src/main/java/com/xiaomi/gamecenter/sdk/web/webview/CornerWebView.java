/*
 * WebView that can clip its drawing to a rounded rectangle of radius corner, sized from the
 * dimensions cached in onMeasure and shifted by the scroll offset. Every constructor calls
 * initLayer to force a software layer. initLayer, onDraw and onMeasure each first call
 * PatchManager2.proxy and skip their own body when the result reports isSupported.
 */
package com.xiaomi.gamecenter.sdk.web.webview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.webkit.WebView;

import app.hook.PatchManager2;
import app.hook.InvokeResult;

public class CornerWebView extends WebView {

    /**
     * Radius in pixels, and 0 turns clipping off; setCorner only stores it, so a new value shows
     * after the view is invalidated.
     */
    public float corner = 0;
    /**
     * Both are copied from getMeasuredHeight/Width at the end of each onMeasure and stay 0 until
     * the first measure pass.
     */
    public int measuredHeight;
    public int measuredWidth;

    public CornerWebView(Context context) {
        super(context);
        initLayer();
    }

    public CornerWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initLayer();
    }

    public CornerWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initLayer();
    }


    public final void initLayer() {
        InvokeResult result = PatchManager2.proxy(new Object[0], this, null, false, 2135, new Class[0], Void.TYPE);

        if (result.isSupported) {
            return;
        }
        // Drawing, including the clipPath in onDraw, then goes through the software renderer.
        setLayerType(View.LAYER_TYPE_SOFTWARE, new Paint());
    }

    @Override
    public final void onDraw(final Canvas canvas) {
        InvokeResult result = PatchManager2.proxy(new Object[]{canvas}, this, null, false, 2137, new Class[]{Canvas.class}, Void.TYPE);

        if (result.isSupported) {
            return;
        }
        if (corner != 0) {
            Path path = new Path();
            // The rect starts at the scroll offset because the canvas is in content coordinates;
            // e.g. scrolled 300 px down in a 600 px high view, it spans y 300 to 900.
            path.addRoundRect(new RectF(getScrollX(), getScrollY(), getScrollX() + measuredWidth,
                    getScrollY() + measuredHeight), corner, corner, Path.Direction.CW);
            canvas.clipPath(path);
        }
        super.onDraw(canvas);
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        InvokeResult result = PatchManager2.proxy(new Object[]{new Integer(widthMeasureSpec),
                new Integer(heightMeasureSpec)}, this, null, false, 2136, new Class[]{Integer.TYPE, Integer
                .TYPE}, Void.TYPE);

        if (result.isSupported) {
            return;
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        measuredWidth = getMeasuredWidth();
        measuredHeight = getMeasuredHeight();
    }

    public void setCorner(final float corner) {
        this.corner = corner;
    }
}
