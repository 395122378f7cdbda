/*
 * Image view that sizes its height from the drawable's aspect ratio at the width the parent
 * offers, and measures normally when there is no drawable.
 */
package com.miui.zeus.mimo.sdk;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

public class AspectRatioImageView extends ImageView {
    public AspectRatioImageView(Context context) {
        super(context);
    }

    public AspectRatioImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AspectRatioImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        Drawable drawable = getDrawable();
        if (drawable != null) {
            int measuredWidth = MeasureSpec.getSize(widthMeasureSpec);
            // Height is the offered width scaled by intrinsic height over intrinsic width, rounded
            // up. For example, width 300 with a 200x100 drawable gives ceil(300*100/200) = 150.
            // The width spec mode and the height spec are not consulted in this branch.
            int measuredHeight = (int) Math.ceil((float) measuredWidth *
                            (float) drawable.getIntrinsicHeight() / (float) drawable.getIntrinsicWidth());

            setMeasuredDimension(measuredWidth, measuredHeight);
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }
}
