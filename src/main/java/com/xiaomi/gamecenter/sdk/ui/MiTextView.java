/*
 * A TextView set up with 16 sp text, the color in defaultColor and an id taken from its hash code.
 * It also keeps its own RelativeLayout.LayoutParams, which are created lazily as wrap-content in
 * both directions. Every method except the constructors and getDefaultColor first calls
 * PatchManager2.proxy and returns early, skipping its own body, when the result is supported.
 */
package com.xiaomi.gamecenter.sdk.ui;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.hook.PatchManager2;
import app.hook.InvokeResult;

public class MiTextView extends TextView
{
    /**
     * Set to the same constant in all three constructors before initView runs, because initView
     * reads it to set the text color.
     */
    public int defaultColor;
    public RelativeLayout.LayoutParams layoutParams;

    public MiTextView(Context context)
    {
        super(context);
        this.defaultColor = -8421505;
        initView(context);
    }

    public MiTextView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        this.defaultColor = -8421505;
        initView(context);
    }

    public MiTextView(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
        this.defaultColor = -8421505;
        initView(context);
    }

    public final void initView(Context context)
    {
        if (PatchManager2.proxy(new Object[] { context }, this, null, false, 1198, new Class[] { Context.class }, Void.TYPE).isSupported)
            return;
        setTextSize(16.0F);
        setTextColor(this.defaultColor);
        setId(hashCode());
    }

    public final void ensureLayoutParams()
    {
        if (PatchManager2.proxy(new Object[0], this, null, false, 1201, new Class[0], Void.TYPE).isSupported)
            return;
        // Params are built only while the field is null and a second, separate proxy check is not
        // supported, so an existing value is never replaced here.
        if ((this.layoutParams == null) && (!PatchManager2.proxy(new Object[0], this, null, false, 1199, new Class[0], Void.TYPE).isSupported))
            this.layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
    }

    public int getDefaultColor()
    {
        return this.defaultColor;
    }

    public RelativeLayout.LayoutParams getMiLayoutParam()
    {
        // When the proxy handles the call, its result is cast and returned instead of the stored
        // params.
        InvokeResult proxyResult = PatchManager2.proxy(new Object[0], this, null, false, 1202, new Class[0], RelativeLayout.LayoutParams.class);
        if (proxyResult.isSupported)
            return (RelativeLayout.LayoutParams)proxyResult.result;
        // Ensures a wrap-content default exists before returning, so the result is non-null unless
        // the proxy checks in ensureLayoutParams skip creation.
        ensureLayoutParams();
        return this.layoutParams;
    }

    public void setMiDrawableResource(Drawable drawable)
    {
        if (PatchManager2.proxy(new Object[] { drawable }, this, null, false, 1203, new Class[] { Drawable.class }, Void.TYPE).isSupported)
            return;
        setBackgroundDrawable(drawable);
    }

    public void setMiLayoutParam(RelativeLayout.LayoutParams layoutParams)
    {
        if (PatchManager2.proxy(new Object[] { layoutParams }, this, null, false, 1200, new Class[] { RelativeLayout.LayoutParams.class }, Void.TYPE).isSupported)
            return;
        ensureLayoutParams();
        // The argument replaces whatever ensureLayoutParams left, so passing null leaves the field
        // null until getMiLayoutParam builds fresh wrap-content params.
        this.layoutParams = layoutParams;
    }

    public void setMiText(String text)
    {
        if (PatchManager2.proxy(new Object[] { text }, this, null, false, 1204, new Class[] { String.class }, Void.TYPE).isSupported)
            return;
        setText(text);
    }
}
