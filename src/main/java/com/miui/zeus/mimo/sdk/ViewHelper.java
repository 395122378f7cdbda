/*
 * Static helpers for finding and inflating views and for storing a boolean flag and a
 * ClickAreaType on a view as String tags, under resource-id keys from ResourceUtils2. Every
 * findViewWithClickArea and inflateView overload ends by tagging the returned view through
 * setClickAreaType when a type is given. isHeightVisibleAtLeast checks how much of a view's height
 * is on screen.
 */
package com.miui.zeus.mimo.sdk;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.IdRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.miui.zeus.mimo.sdk.click.ClickAreaType;

import mimo_1011.xorcodec.XorCodec;

/**
 * View 查找、inflate 与 tag 相关工具方法
 */

public class ViewHelper {

    /**
     * The generic return lets callers assign the result to any View subtype; a wrong type fails
     * with a ClassCastException at the call site.
     */
    public static <T extends View> T findView(@NonNull Activity activity, @IdRes int id) {
        return activity.findViewById(id);
    }


    public static <T extends View> T findView(@NonNull View view, @IdRes int id) {
        return view.findViewById(id);
    }


    public static <T extends View> void setBooleanTag(@NonNull T view, boolean b) {
        // The flag is stored as the text of the boolean so that getBooleanTag can parse it back.
        view.setTag(ResourceUtils2.getResourceIdF(XorCodec.decode(new byte[]{}, "")), String.valueOf(b));
    }


    public static <T extends View> boolean getBooleanTag(@Nullable T view) {
        if (view == null) {
            return false;
        }
        Object tag = view.getTag(ResourceUtils2.getResourceIdF(XorCodec.decode(new byte[]{}, "")));
        // A null view, a missing tag or a non-String tag all read as false. parseBoolean gives
        // true only for 'true' in any letter case.
        if (!(tag instanceof String)) {
            return false;
        }
        boolean value = false;
        try {
            value = Boolean.parseBoolean((String) tag);
        } catch (Exception ignored) {
        }
        return value;
    }


    public static <T extends View> T findViewWithClickArea(@NonNull Activity activity, @IdRes int id, ClickAreaType clickAreaType) {
        T view = ViewHelper.findView(activity, id);
        // A missing view or a null type skips tagging, and the lookup result is returned
        // unchanged.
        if (view != null && clickAreaType != null) {
            setClickAreaType(view, clickAreaType);
        }
        return view;
    }


    public static <T extends View> T findViewWithClickArea(@NonNull View parentView, @IdRes int id, ClickAreaType clickAreaType) {
        T view = ViewHelper.findView(parentView, id);
        if (view != null && clickAreaType != null) {
            setClickAreaType(view, clickAreaType);
        }
        return view;
    }


    public static <T extends View> void setClickAreaType(@Nullable T view, @Nullable ClickAreaType clickAreaType) {
        if (view == null || clickAreaType == null) {
            return;
        }
        view.setTag(ResourceUtils2.getResourceIdF(XorCodec.decode(new byte[]{}, "")),
                clickAreaType.getTag());
    }


    public static <T extends View> ClickAreaType getClickAreaType(@Nullable T view) {
        if (view == null) {
            return null;
        }
        Object tag = view.getTag(ResourceUtils2.getResourceIdF(XorCodec.decode(new byte[]{}, "")));
        // A tag that is absent or not a String gives null; otherwise ClickAreaType.typeOf maps the
        // string back to a type.
        if (!(tag instanceof String)) {
            return null;
        }
        return ClickAreaType.typeOf((String) tag);
    }


    /**
     * Checks height only. A view measured 200 px tall passes with a ratio of 0.5 when at least 100
     * px of it lies in the global visible rect; width merely has to be positive. A hidden window,
     * a detached view or a fully clipped view fails before the height test.
     */
    public static boolean isHeightVisibleAtLeast(View view, double heightRatio) {
        if (view == null) {
            return false;
        }
        if (view.getWindowVisibility() != View.VISIBLE) {
            return false;
        }
        if (!isAttached(view)) {
            return false;
        }

        Rect rect = new Rect();
        if (!view.getGlobalVisibleRect(rect)) {
            return false;
        }
        int height = view.getMeasuredHeight();
        int width = view.getMeasuredWidth();
        if (height <= 0 || width <= 0) {
            return false;
        }
        if ((rect.bottom - rect.top) < height * heightRatio) {
            return false;
        }
        return true;
    }

    private static boolean isAttached(View view) {
        return view.isAttachedToWindow();
    }


    public static View inflateView(ViewGroup container, int layoutId) {
        // Without attachToRoot, the container only supplies the context and layout params, and the
        // result is the new, unattached view.
        return inflateView(container, layoutId, false, null);
    }


    public static View inflateView(ViewGroup container, int layoutId, ClickAreaType clickAreaType) {
        return inflateView(container, layoutId, false, clickAreaType);
    }


    public static View inflateView(ViewGroup container, int layoutId, boolean attachToRoot) {
        return inflateView(container, layoutId, attachToRoot, null);
    }


    public static View inflateView(ViewGroup container, int layoutId, boolean attachToRoot, ClickAreaType clickAreaType) {
        LayoutInflater inflater = LayoutInflater.from(container.getContext());
        // LayoutInflater returns the container itself when attachToRoot is true, so the click area
        // tag then lands on the container rather than on the inflated layout.
        View view = inflater.inflate(layoutId, container, attachToRoot);
        if (view != null && clickAreaType != null) {
            setClickAreaType(view, clickAreaType);
        }
        return view;
    }


    public static View inflateView(Context context, int layoutId) {
        return inflateView(context, layoutId, null, null);
    }


    public static View inflateView(Context context, int layoutId, ClickAreaType clickAreaType) {
        return inflateView(context, layoutId, null, clickAreaType);
    }


    public static View inflateView(Context context, int layoutId, ViewGroup rootViewGroup) {
        return inflateView(context, layoutId, rootViewGroup, null);
    }


    public static View inflateView(Context context, int layoutId, ViewGroup rootViewGroup, ClickAreaType clickAreaType) {
        LayoutInflater inflater = LayoutInflater.from(context);

        // With a non-null rootViewGroup, the layout is attached and inflate returns that root, so
        // the tag goes on the root. With null, the new view has no parent layout params.
        View view = inflater.inflate(layoutId, rootViewGroup);
        if (view != null && clickAreaType != null) {
            setClickAreaType(view, clickAreaType);
        }
        return view;
    }


}
