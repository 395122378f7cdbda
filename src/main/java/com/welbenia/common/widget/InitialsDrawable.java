package com.welbenia.common.widget;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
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
        // Bounds, text size and text position are computed only on the first draw. bounds then
        // stays non-null, so later size changes are not picked up.
        if (bounds == null) {
            bounds = new RectF(0.0f, 0.0f, (float) canvas.getWidth(), (float) canvas.getHeight());
            Paint paint;
            if (textSizePercent < 0 || textSizePercent > 100) {
                textSizePercent = 33;
            }
            paint = textPaint;
            // Example: bounds 90 px tall at 33% give a text size of 29.7 px.
            paint.setTextSize(((float) getBounds().height() * textSizePercent) / 100f);
            textX = ((float) getBounds().width() / 2.0f) - (textPaint.measureText(initial) / 2.0f);
            // Ascent is negative, so subtracting half of descent plus ascent centres the glyphs on
            // the vertical middle.
            textY = ((float) getBounds().height() / 2.0f) - ((textPaint.descent() + textPaint.ascent()) / 2.0f);
        }
        RectF rectF = bounds;
        canvas.drawRect(rectF, backgroundPaint);
        canvas.drawText(initial, textX, textY, textPaint);
    }

    public final void setAlpha(int i) {
        textPaint.setAlpha(i);
        backgroundPaint.setAlpha(i);
    }

    public final void setColorFilter(ColorFilter colorFilter) {
        textPaint.setColorFilter(colorFilter);
        backgroundPaint.setColorFilter(colorFilter);
    }

    public final int getOpacity() {
        // -3 is PixelFormat.TRANSLUCENT.
        return -3;
    }

    public InitialsDrawable(String str) {
        placeholder = TextUtils.isEmpty("-")? "-" :"-";
        String str2;
        // Null or empty input uses the "-" placeholder instead of a first letter.
        if (!TextUtils.isEmpty(str)) {
            str2 = str.substring(0, 1).toUpperCase();
        } else {
            str2 = placeholder;
        }
        initial = str2;
        textSizePercent = 33;
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        // -16777216 is 0xFF000000, opaque black.
        paint.setColor(-16777216);
        paint.setTypeface(Typeface.DEFAULT_BOLD);
        textPaint = paint;
        Paint paint2 = new Paint();
        paint2.setAntiAlias(true);
        paint2.setStyle(Paint.Style.FILL);
        // empty text gets a faint default background, otherwise a color derived from the text
        if (TextUtils.isEmpty(str)) {
            str = "#0F000000";
        } else {
            Object[] objArr = new Object[1];
            // The low 24 bits of the hash become RGB with full alpha, so equal text always gets
            // the same colour. A hash of 0x12345678 gives #FF345678.
            objArr[0] = Integer.valueOf(16777215 & str.hashCode());
            str = String.format("#FF%06X", objArr);
        }
        paint2.setColor(Color.parseColor(str));
        backgroundPaint = paint2;
    }
}
