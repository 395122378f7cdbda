/*
 * Draws a filled rectangle with one centered uppercase letter from the constructor's text. The
 * constructor picks the letter and the background color; draw computes the rectangle, text size
 * and text position on its first call and reuses them on every later call while bounds stays set.
 */
package com.welbenia.common.widget;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import androidx.annotation.NonNull;

 public final class InitialsDrawable extends Drawable {
    public RectF bounds;
    public String initial;
    public Paint textPaint;
    public Paint backgroundPaint;
    public int textSizePercent;
    public String placeholder;
    public float textX;
    public float textY;

    public final void draw(@NonNull Canvas canvas) {
        // The rectangle uses the canvas size, while text size and position use getBounds(); with a
        // bounds height of 90 and percent 33, the text size is 29.7.
        if (bounds == null) {
            bounds = new RectF(0.0f, 0.0f, (float) canvas.getWidth(), (float) canvas.getHeight());
            if (textSizePercent < 0 || textSizePercent > 100) {
                textSizePercent = 33;
            }
            textPaint.setTextSize(((float) getBounds().height() * textSizePercent) / 100f);
            textX = ((float) getBounds().width() / 2.0f) - (textPaint.measureText(initial) / 2.0f);
            // Ascent is negative, so subtracting half of descent plus ascent lowers the baseline
            // until the glyph's vertical middle sits on the center.
            textY = ((float) getBounds().height() / 2.0f) - ((textPaint.descent() + textPaint.ascent()) / 2.0f);
        }
        canvas.drawRect(bounds, backgroundPaint);
        canvas.drawText(initial, textX, textY, textPaint);
    }

    public final void setAlpha(int alpha) {
        textPaint.setAlpha(alpha);
        backgroundPaint.setAlpha(alpha);
    }

    public final void setColorFilter(ColorFilter colorFilter) {
        textPaint.setColorFilter(colorFilter);
        backgroundPaint.setColorFilter(colorFilter);
    }

    public final int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }

    public InitialsDrawable(String text) {
        placeholder = "-";
        if (!TextUtils.isEmpty(text)) {
            // Only the first character is kept, so "bob" gives "B".
            initial = text.substring(0, 1).toUpperCase();
        } else {
            initial = placeholder;
        }
        textSizePercent = 33;
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setColor(Color.BLACK);
        paint.setTypeface(Typeface.DEFAULT_BOLD);
        textPaint = paint;
        Paint bgPaint = new Paint();
        bgPaint.setAntiAlias(true);
        bgPaint.setStyle(Paint.Style.FILL);
        String color;
        // empty text gets a faint default background, otherwise a color derived from the text
        if (TextUtils.isEmpty(text)) {
            color = "#0F000000";
        } else {
            // The low 24 bits of the hash become the RGB with full alpha, so equal texts always
            // get the same color; a hash of 0x12345678 gives #FF345678.
            color = String.format("#FF%06X", 16777215 & text.hashCode());
        }
        bgPaint.setColor(Color.parseColor(color));
        backgroundPaint = bgPaint;
    }
}
