/*
 * Span that draws its text range at an optional density-scaled size, centered vertically within
 * the line.
 */
package com.miui.zeus.mimo.sdk;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.TextPaint;
import android.text.style.ReplacementSpan;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * 自定义Span
 */
public class TextSizeSpan extends ReplacementSpan {
    /**
     * Multiplied by the paint's density; -1 keeps the paint's own size.
     */
    private int textSize;

    public TextSizeSpan() {
        textSize = -1;
    }

    public TextSizeSpan(int textSize) {
        this.textSize = textSize;
    }

    @Override
    public void draw(@NonNull Canvas canvas, CharSequence text, int start, int end, float x, int top, int posBottom, int bottom, @NonNull Paint paint) {
        TextPaint textPaint = new TextPaint(paint);
        if (textSize != -1) {
            textPaint.setTextSize(textSize * textPaint.density);
        }
        Paint.FontMetricsInt fm = textPaint.getFontMetricsInt();
        // Shifts the baseline so the text's ascent-descent midpoint meets the line's top-bottom
        // midpoint. For example, top 0, bottom 60, baseline 45, ascent -30 and descent 8 give 34
        // against 30, so the text is drawn at 41.
        canvas.drawText(text, start, end, x, posBottom
                - ((fm.ascent + posBottom + posBottom + fm.descent) / 2 - (top + bottom) / 2), textPaint);
    }

    @Override
    public int getSize(@NonNull Paint paint, CharSequence text, int start, int end, @Nullable Paint.FontMetricsInt fm) {
        TextPaint textPaint = new TextPaint(paint);
        if (textSize != -1) {
            textPaint.setTextSize(textSize * textPaint.density);
        }
        // Returns the width only, at the same size draw uses, and leaves fm unchanged.
        return (int) textPaint.measureText(text, start, end);
    }
}
