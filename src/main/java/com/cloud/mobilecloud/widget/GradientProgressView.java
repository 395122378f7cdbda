/*
 * Draws a horizontal rounded bar filled with a left-to-right gradient, in one of three states
 * chosen through setCurState. Start shows the full bar with startText. Progress shows a dimmed
 * full bar, an opaque partial bar on top and a percentage. End shows the full bar with doneText at
 * reduced alpha. The gradient shader is first built in onSizeChanged, and the color setters
 * rebuild it once the view has a width. The left corner radii are fixed on each size change, while
 * onDraw recomputes the right corners and the bar rectangle every frame.
 */
package com.cloud.mobilecloud.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Shader;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import com.cloud.mobilecloud.R;

public class GradientProgressView extends View
{
        public int textColor = Color.WHITE;
        public int textSize = 25;
        /**
         * Opacity fraction of the background in the progress state, converted with Math.round, so
         * 0.3 becomes 77 of 255.
         */
        public float bgAlpha = 0.3f;
        /**
         * Converted by truncation, so 0.5 becomes 127 of 255.
         */
        public float doneTextAlpha = 0.5f;
        /**
         * Radius in pixels, used for the background corners and the bar corners alike.
         */
        public float roundRadius = 20;
        public int startColor = Color.parseColor("#44B2F0");
        public int endColor = Color.parseColor("#5696F6");
        public String doneText = "";
        public String startText = "";
        /**
         * Divisor in getCurrentPercent; setMaxProgress keeps it at 1 or more.
         */
        public int maxProgress = 100;
        public int progress = 0;
        public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        public final TextPaint textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        public final Path path = new Path();
        public final RectF rectF = new RectF();
        /**
         * Eight values, an x and y radius per corner in the order top-left, top-right,
         * bottom-right, bottom-left, as Path.addRoundRect reads them; indices 0, 1, 6 and 7 are
         * set in onSizeChanged, and 2 to 5 are set in onDraw.
         */
        public final float[] radii = new float[8];
        public State state = State.start;

        public GradientProgressView( Context context)
        {
            this(context, null);
        }

        public GradientProgressView( Context context, @Nullable AttributeSet attrs)
        {
            this(context, attrs, 0);
        }

        /**
         * Attributes are read only when attrs is non-null. Unset text attributes come back null,
         * which onDraw tolerates through TextUtils.isEmpty. textPaint is configured once here, so
         * later writes to the textColor or textSize fields do not reach it.
         */
        public GradientProgressView( Context context, @Nullable AttributeSet attrs, int defStyleAttr)
        {
            super(context, attrs, defStyleAttr);
            if (attrs != null) {
                TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.GradientProgressView);
                bgAlpha = typedArray.getFloat(R.styleable.GradientProgressView_gpv_bgAlpha, 0.3f);
                doneTextAlpha = typedArray.getFloat(R.styleable.GradientProgressView_gpv_doneTextAlpha, 0.5f);
                startColor = typedArray.getColor(R.styleable.GradientProgressView_gpv_startColor, Color.parseColor("#44B2F0"));
                endColor = typedArray.getColor(R.styleable.GradientProgressView_gpv_endColor, Color.parseColor("#5696F6"));
                textSize = typedArray.getDimensionPixelSize(R.styleable.GradientProgressView_gpv_textSize, 25);
                textColor = typedArray.getColor(R.styleable.GradientProgressView_gpv_textColor, Color.WHITE);
                roundRadius = typedArray.getDimension(R.styleable.GradientProgressView_gpv_roundRadius, 20);
                doneText = typedArray.getString(R.styleable.GradientProgressView_gpv_doneText);
                startText = typedArray.getString(R.styleable.GradientProgressView_gpv_startText);
                typedArray.recycle();
            }
            textPaint.setColor(textColor);
            textPaint.setTextSize(textSize);
            textPaint.setTextAlign(Paint.Align.CENTER);
        }

        @Override
        public final void onDraw( Canvas canvas)
        {
            super.onDraw(canvas);
            // The dimmed background in the progress state lets the opaque bar drawn over it stand
            // out.
            if (state == State.start || state == State.end) paint.setAlpha(255);
            else paint.setAlpha(Math.round(bgAlpha * 255));
            canvas.drawRoundRect(0, 0, getMeasuredWidth(), getMeasuredHeight(), roundRadius, roundRadius, paint);
            if (state == State.start) {
                if(!TextUtils.isEmpty(startText)) {
                    textPaint.setAlpha(255);
                    canvas.drawText(startText, getTextCenterX(), getTextBaseline(), textPaint);
                }
            }else if (state == State.progress) {
                // The same paint and gradient are reused for the bar, so alpha must go back to
                // full after the dimmed background.
                paint.setAlpha(255);
                path.reset();
                final int measuredWidth = getMeasuredWidth();
                final int measuredHeight = getMeasuredHeight();
                // Example: progress 45 of 100 on a 300 px view gives 135 px.
                float progressWidth = getCurrentPercent() * getMeasuredWidth();
                float progressHeight = measuredHeight;
                if (progressWidth < roundRadius) {
                    // Keep the bar inside the left rounded corner while it is narrower than the radius
                    float horizontalDistance = roundRadius - progressWidth;
                    // Example: radius 20 and width 10 give a horizontal distance of 10 and a
                    // vertical distance of sqrt(300) ≈ 17.3, so the bar spans y ≈ 2.7 to height −
                    // 2.7.
                    float verticalDistance = (float) Math.sqrt(roundRadius * roundRadius - horizontalDistance * horizontalDistance);
                    rectF.set(0, roundRadius - verticalDistance, progressWidth, measuredHeight - roundRadius + verticalDistance);
                } else {
                    rectF.set(0, 0, progressWidth, progressHeight);
                }
                // Round the right corners as the bar gets close to the end
                float remainWidth = measuredWidth - progressWidth;
                // Example: width 300 and radius 20. A remaining width of 15 gives right radii of
                // about 6.7, a remaining width of 8 gives 20, and anything above 20 gives square
                // right corners.
                if (remainWidth <= roundRadius && remainWidth > roundRadius / 2.0f) {
                    radii[2] = roundRadius / 3.0f;
                    radii[3] = roundRadius / 3.0f;
                    radii[4] = roundRadius / 3.0f;
                    radii[5] = roundRadius / 3.0f;
                } else if (remainWidth <= roundRadius / 2.0f) {
                    radii[2] = roundRadius;
                    radii[3] = roundRadius;
                    radii[4] = roundRadius;
                    radii[5] = roundRadius;
                } else {
                    radii[2] = 0;
                    radii[3] = 0;
                    radii[4] = 0;
                    radii[5] = 0;
                }
                path.addRoundRect(rectF, radii, Path.Direction.CW);
                path.close();
                canvas.drawPath(path, paint);
                textPaint.setAlpha(255);
                // Example: 45 of 100 gives 0.45, which rounds to "45%".
                canvas.drawText((Math.round(getCurrentPercent() * 100)) + "%", getTextCenterX(), getTextBaseline(), textPaint);
            } else {
                if(!TextUtils.isEmpty(doneText)) {
                    // A null or empty doneText draws nothing in the end state.
                    textPaint.setAlpha((int) (doneTextAlpha * 255));
                    canvas.drawText(doneText, getTextCenterX(), getTextBaseline(), textPaint);
                }
            }
        }

        @Override
        public final void onSizeChanged(int w, int h, int oldw, int oldh) {
            super.onSizeChanged(w, h, oldw, oldh);
            // This rectangle is overwritten in onDraw before the progress path uses it.
            rectF.set(0, 0, w * 1.0f, h * 1.0f);
            // The gradient uses the colors current at this moment and is rebuilt on a size
            // change or a color change.
            updateGradient(w);
            // Left corners stay round for both the background and the bar; right corners start
            // square until onDraw adjusts them.
            radii[0] = roundRadius;
            radii[1] = roundRadius;
            radii[2] = 0;
            radii[3] = 0;
            radii[4] = 0;
            radii[5] = 0;
            radii[6] = roundRadius;
            radii[7] = roundRadius;
        }

        private float getCurrentPercent() {
            // Float division, so 1 of 3 gives about 0.333 rather than 0.
            return progress * 1.0f / maxProgress;
        }

        private int getTextCenterX() {
            return getMeasuredWidth() / 2;
        }

        /**
         * Baseline Y that centers the text vertically in the view.
         */
        private int getTextBaseline() {
            Paint.FontMetrics fontMetrics = textPaint.getFontMetrics();
            int originalViewCenterY = getMeasuredHeight() / 2;
            float measuredTextHeight = fontMetrics.bottom - fontMetrics.top;
            // Example: height 100, font top −24 and bottom 6 give 50 + 15 − 6 = 59.
            return (int) (originalViewCenterY + measuredTextHeight / 2.0f - fontMetrics.bottom);
        }

        public enum State {
            start,
            progress,
            end,
        }

        /**
         * Posts the redraw, so it may be called off the UI thread.
         */
        public void setCurState(State curState) {
            state = curState;
            postInvalidate();
        }

        /**
         * Only requests a redraw; the done argument changes neither state nor any text.
         */
        public void setDone(boolean done) {
            postInvalidate();
        }

        /**
         * Values above maxProgress are clamped to it; values below zero are stored as given.
         */
        public void setProgress(int progress) {
            this.progress = progress;
            if (progress > maxProgress) {
                this.progress = maxProgress;
            }
            postInvalidate();
        }


        /**
         * Zero or negative values become 1, which keeps the divisor in getCurrentPercent positive.
         * Progress is not re-clamped against the new maximum.
         */
        public void setMaxProgress(int maxProgress) {
            this.maxProgress = maxProgress;
            if (maxProgress <= 0) {
                this.maxProgress = 1;
            }
            postInvalidate();
        }

        /**
         * Stores the text without posting a redraw, so it appears on the next draw.
         */
        public void setDoneText(String doneText) {
            this.doneText = doneText;
        }

        public void setStartText(String startText) {
            this.startText = startText;
        }

        /**
         * The gradient runs across the given width and clamps beyond it, so the bar shows only the
         * part of the gradient under its own width.
         */
        private void updateGradient(int width) {
            LinearGradient backGradient = new LinearGradient(0, 0, width * 1.0f, 0, startColor, endColor, Shader.TileMode.CLAMP);
            paint.setShader(backGradient);
        }

        public void setEndColor(int endColor) {
            this.endColor = endColor;
            // Before layout the width is 0, so the shader waits for onSizeChanged, which picks up
            // the stored color.
            if (getWidth() > 0) updateGradient(getWidth());
            postInvalidate();
        }

        public void setStartColor(int startColor) {
            this.startColor = startColor;
            if (getWidth() > 0) updateGradient(getWidth());
            postInvalidate();
        }
}
