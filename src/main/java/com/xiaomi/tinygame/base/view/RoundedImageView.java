/*
 * Turns Material's ShapeableImageView into an image with rounded corners and a border set from
 * XML. The constructor reads the radius, border width and border color and applies them through
 * the shape appearance model and stroke setters. setCornerRadius lets code change the radius
 * later.
 */
package com.xiaomi.tinygame.base.view;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;

import androidx.annotation.Nullable;

import com.google.android.material.imageview.ShapeableImageView;
import com.google.android.material.shape.CornerFamily;
import com.google.android.material.shape.ShapeAppearanceModel;
import com.xiaomi.tinygame.base.R;

public class RoundedImageView extends ShapeableImageView {
    private float radius = 0f;
    private float realStrokeWidth = 0f;
    private int realStrokeColor = 0;


    public RoundedImageView(Context context) {
        this(context, null);
    }
    public RoundedImageView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }
    /**
     * Without attributes, the radius and border width stay 0 and the border color is transparent.
     * The shape is rebuilt from the current model, so only the corner family and size are
     * replaced.
     */
    public RoundedImageView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        //初始化自定义属性
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.RoundedImageView);
            radius = a.getDimension(R.styleable.RoundedImageView_riv_corner_radius, 0f);
            realStrokeWidth = a.getDimension(R.styleable.RoundedImageView_riv_border_width, 0f);
            realStrokeColor = a.getColor(R.styleable.RoundedImageView_riv_border_color, Color.TRANSPARENT);
            a.recycle();
        }

        //set corner radius
        setShapeAppearanceModel(getShapeAppearanceModel()
                .toBuilder()
                .setAllCorners(CornerFamily.ROUNDED,radius)
                .build());

        // set border width
        setStrokeWidth(realStrokeWidth);

        // set border color
        setStrokeColor(ColorStateList.valueOf(realStrokeColor));
    }

    /**
     * Skips the rebuild when the radius is unchanged. It only changes the corners and leaves the
     * border width and color as they are.
     */
    public void setCornerRadius(float radius){
        if (this.radius == radius) return;
        this.radius = radius;

        //set corner radius
        ShapeAppearanceModel shapeAppearanceModel = getShapeAppearanceModel()
                .toBuilder()
                .setAllCorners(CornerFamily.ROUNDED,radius)
                .build();
        setShapeAppearanceModel(shapeAppearanceModel);
    }
}
