/*
 * Gives a FrameLayout a blur helper whose on/off state is fixed once, in the constructor. The
 * constructor first reads optional blend-color and blend-mode int arrays and a corner radius from
 * XML attributes. It rounds the corners when the radius is positive and captures the current
 * background. It then creates an e_2 helper bound to this view through a BlurLayoutController.
 * Finally a device check turns support and enable on or off together, and the setters only forward
 * to the helper when it exists.
 */
package com.xiaomi.tinygame.base.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.blur.layout.BlurLayoutController;
import app.log.TinyGameLog;

import com.xiaomi.tinygame.base.R;
import com.xiaomi.tinygame.base.utils.AnimKt;
import com.xiaomi.tinygame.base.utils.DeviceInfo2;
import com.xiaomi.tinygame.environment.EnvironmentManager;

import miuix.core.util.b_2;
import miuix.view.e_2;

/**
 * 当前tab下面的模糊效果实现
 **/
public class BlurableFrameLayout extends FrameLayout {
    public static final int DEFAULT_BLUR_FLAGS = 0;

    public e_2 blurHelper;

    /**
     * Both arrays stay null unless the matching XML attribute points at an int-array resource; a
     * resource id of 0 means the attribute was absent.
     */
    public int[] blendColors = null;
    public int[] blendModes = null;
    /**
     * Captured in the constructor after corner rounding and before the blur helper is created.
     */
    public Drawable background ;

    /**
     * Forwards to the helper only when it is non-null, so calling this with no helper is a no-op.
     */
    public void setEnableBlur(boolean enable){
        if (blurHelper!=null)
            blurHelper.b(enable);
    }

    public void setSupportBlur(boolean support){
        if (blurHelper!=null)
            blurHelper.d = support;
    }

    public BlurableFrameLayout(@NonNull Context context) {
        this(context, null);
    }

    public BlurableFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BlurableFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        float rad = 0f;
        TypedArray ta = null;
        // If reading attributes throws, the radius falls back to 0 and no corners are rounded; any
        // array read before the failure is kept.
        try {
            ta = context.obtainStyledAttributes(attrs, R.styleable.BlurableFrameLayout);
            int resBlendColors = ta.getResourceId(R.styleable.BlurableFrameLayout_bfl_blendColors,  0);
            if (resBlendColors != 0) {
                blendColors = ta.getResources().getIntArray(resBlendColors);
            }
            int resBlendModes = ta.getResourceId(R.styleable.BlurableFrameLayout_bfl_blendModes,  0);
            if (resBlendModes != 0) {
                blendModes = ta.getResources().getIntArray(resBlendModes);
            }

            rad = ta.getDimension(R.styleable.BlurableFrameLayout_bfl_cornerRadius,  0);
        } catch (Exception e) {
            // 读取失败时不设置圆角
            rad = 0f;
        } finally {
            if (null != ta) {
                ta.recycle();
            }
        }

        if (rad>0) AnimKt.roundCorner(BlurableFrameLayout.this, rad);


        background = getBackground();
        blurHelper = new e_2(getContext(), this, new BlurLayoutController(this));

        // Blur is switched on only when the static b_2.a flag, the context check and a platform
        // type above 0 all hold; for example, platform type 0 sends every device to the disabled
        // branch.
        boolean miuix = b_2.a && b_2.a(getContext());
        boolean level3 = miuix && DeviceInfo2.getPlatformType() > 0;
        if (level3) {

            if (EnvironmentManager.INSTANCE.isDebugEnabled()) {
                TinyGameLog.debug("BlurableFrameLayout", "current tab bar support blur.");
            }

            setSupportBlur(true);
            setEnableBlur(true);
            if(blurHelper != null){
                blurHelper.g = true;
                blurHelper.a(true);
            }
        } else {
            if (EnvironmentManager.INSTANCE.isDebugEnabled()) {
                TinyGameLog.debug("BlurableFrameLayout", "current tab bar not support blur.");
            }
            setSupportBlur(false);
            setEnableBlur(false);
            if(blurHelper != null){
                blurHelper.g = false;
                blurHelper.a(false);
            }
        }
    }

}
