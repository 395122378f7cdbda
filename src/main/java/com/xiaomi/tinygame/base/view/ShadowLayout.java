/*
 * Draws a rounded rectangle with a drop shadow behind its children. The constructor reads the
 * colors, shadow offset, blur radius, corner radius and a side mask, then sizes padding with
 * updatePadding so the shadow has room. onSizeChanged fits contentRect inside that padding, and
 * dispatchDraw paints the shadowed rectangle there before drawing the children.
 */
package com.xiaomi.tinygame.base.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.xiaomi.tinygame.base.R;

/**
 * z轴阴影的实现布局
 **/
public class ShadowLayout extends FrameLayout {

    public Paint shadowPaint;
    public RectF contentRect=null;
    public int shadowColor;
    public int backgroundColor;
    public float shadowDx;
    public float shadowDy;
    public float shadowRadius;
    public float cornerRadius;
    /**
     * Bit mask of shadowed sides: top 1, right 2, bottom 4, left 8; the default 15 covers all four
     * sides.
     */
    public int shadowSides;


    public ShadowLayout(@NonNull Context context) {
        this(context, null);
    }

    public ShadowLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ShadowLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.ShadowLayout);
        shadowColor = ta.getColor(R.styleable.ShadowLayout_sl_shadowColor, Color.TRANSPARENT);
        backgroundColor = ta.getColor(R.styleable.ShadowLayout_sl_backgroundColor, Color.TRANSPARENT);

        shadowDx = ta.getDimension(R.styleable.ShadowLayout_sl_shadowDx, 0);
        shadowDy = ta.getDimension(R.styleable.ShadowLayout_sl_shadowDy, 0);
        // Without attributes, the shadow blur and corner radius default to 10 pixels each.
        shadowRadius = ta.getDimension(R.styleable.ShadowLayout_sl_shadowRadius, 10);
        cornerRadius = ta.getDimension(R.styleable.ShadowLayout_sl_cornerRadius, 10);
        shadowSides = ta.getInt(R.styleable.ShadowLayout_sl_shadowSides, 15);
        ta.recycle();

        // The same paint fills the rectangle with backgroundColor; the shadow is added to it later
        // in dispatchDraw.
        getPaint().setColor(backgroundColor);
        updatePadding();
    }

    /**
     * 默认为15，可以由左(8)上(1)右(2)下(4)的或运算决定
     * @param shadowSides 显示阴影的边
     */
    public void setShadowSides(int shadowSides) {
        // Only stores the mask; padding reflects the new sides only once updatePadding runs again.
        this.shadowSides = shadowSides;
    }

    @NonNull
    private Paint getPaint() {
        if(shadowPaint==null) {
            shadowPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        }
        return shadowPaint;
    }

    @NonNull
    private RectF getContentRectF() {
        if(contentRect==null){
            contentRect=new RectF();
        }
        return contentRect;
    }

    /**
     * 更新padding
     * */
    public final void updatePadding() {
        int left=0;
        int top=0;
        int right=0;
        int bottom=0;
        // Padding is truncated to whole pixels; for example, dx 2.5 and radius 10 give 12.
        int horizontalPadding= (int) (shadowDx + shadowRadius);
        int verticalPadding= (int) (shadowRadius + shadowDy);
        // Each test is true when that side's bit is already set; for example, mask 5 (top and
        // bottom) with radius 10 and dy 4 gives top and bottom padding 14 and no side padding.
        if ((shadowSides | 8) == shadowSides) { //默认为15，可以由左上右下的或运算决定
            left = horizontalPadding;
        }
        if ((shadowSides | 1) == shadowSides) {
            top = verticalPadding;
        }
        if ((shadowSides | 2) == shadowSides) {
            right = horizontalPadding;
        }
        if ((shadowSides | 4) == shadowSides) {
            bottom = verticalPadding;
        }
        setPadding(left, top, right, bottom);

    }


    @Override
    public final void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The rectangle sits 1 pixel inside the padding on each edge, so it covers the area left
        // for the children.
        getContentRectF().set(getPaddingLeft() + 1, getPaddingTop() + 1, w - getPaddingRight() - 1, h - getPaddingBottom() - 1);
    }

    @Override
    public final void dispatchDraw(@NonNull Canvas canvas) {
        canvas.save();
        getPaint().setShadowLayer(shadowRadius, shadowDx, shadowDy, shadowColor);
        canvas.drawRoundRect(contentRect, cornerRadius, cornerRadius, getPaint());

        canvas.restore();
        super.dispatchDraw(canvas);
    }
}
