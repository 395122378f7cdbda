/*
 * Shows a view as an application-level window over its activity, placed at the bottom centre with
 * a vertical offset (30 dp by default). It can hide the view again after a delay. show and dismiss
 * each first check that the view is set, its activity is alive and a WindowManager is available.
 * The added flag keeps the view from being added or removed twice.
 */
package com.miui.zeus.mimo.sdk;

import android.app.Activity;
import android.graphics.PixelFormat;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import androidx.annotation.NonNull;

import com.miui.zeus.mimo.sdk.utils.android.AndroidUtils;

import mimo_1011.xorcodec.XorCodec;

public class FloatWindowHelper {
    private static final String TAG = XorCodec.decodeString(new byte[]{}, "");

    private WindowManager windowManager;

    private long delayMillis;
    private View view;
    /**
     * With BOTTOM gravity this y value is the distance from the bottom edge of the window.
     */
    private int yOffset = AndroidUtils.dpToPx(SdkContext.getAppContext(), 30.0F);
    /**
     * Created once per helper and changed in place by each show.
     */
    private final WindowManager.LayoutParams layoutParams = createLayoutParams();

    private boolean added;

    public void show() {
        if (view == null) {
            SdkLogger.error(TAG, XorCodec.decodeString(new byte[]{}, ""));
            return;
        }
        Activity activity = ActivityStateUtils.getActivity(view);
        if (activity == null || ActivityStateUtils.isDestroyed(activity)) {
            SdkLogger.error(TAG, XorCodec.decodeString(new byte[]{}, ""));
            return;
        }
        WindowManager manager = getWindowManager(activity);
        if (manager == null) {
            SdkLogger.error(TAG, XorCodec.decodeString(new byte[]{}, ""));
            return;
        }

        // Copies the width and height from the view's own layout params when it has them;
        // otherwise the params keep WRAP_CONTENT.
        if (!added) {
            try {
                ViewGroup.LayoutParams params = view.getLayoutParams();
                if (params != null) {
                    layoutParams.width = params.width;
                    layoutParams.height = params.height;
                }
                layoutParams.y = yOffset;
                manager.addView(view, layoutParams);
                // Set only after addView succeeds, so a failed add can be retried by a later show.
                added = true;
            } catch (Exception e) {
                SdkLogger.error(TAG, XorCodec.decodeString(new byte[]{}, ""), e);
            }
        }

        // hide again after the configured delay
        if (delayMillis > 0) {
            // A new timer is posted on every call, even when the view was already added; the extra
            // dismiss calls do nothing once added is false.
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    dismiss();
                }
            }, delayMillis);
        }
    }

    public void dismiss() {
        if (view == null) {
            SdkLogger.error(TAG, XorCodec.decodeString(new byte[]{}, ""));
            return;
        }
        Activity activity = ActivityStateUtils.getActivity(view);
        if (activity == null || ActivityStateUtils.isDestroyed(activity)) {
            SdkLogger.error(TAG, XorCodec.decodeString(new byte[]{}, ""));
            return;
        }
        WindowManager manager = getWindowManager(activity);
        if (manager == null) {
            SdkLogger.error(TAG, XorCodec.decodeString(new byte[]{}, ""));
            return;
        }
        if (added) {
            try {
                manager.removeView(view);
                added = false;
            } catch (Exception e) {
                SdkLogger.error(TAG, XorCodec.decodeString(new byte[]{}, ""), e);
            }
        }
    }

    /**
     * The manager is stored after the first lookup and reused afterwards, whichever activity is
     * passed later.
     */
    private WindowManager getWindowManager(@NonNull Activity activity) {
        if (windowManager == null) {
            windowManager = (WindowManager) activity.getSystemService(XorCodec.decodeString(new byte[]{}, ""));
        }
        return windowManager;
    }

    /**
     * Applies from the next time the view is added.
     */
    public void setYOffset(int yOffset) {
        this.yOffset = yOffset;
    }

    /**
     * NOT_FOCUSABLE together with NOT_TOUCH_MODAL leaves key input with the activity and lets
     * touches outside the view reach the windows behind it.
     */
    public WindowManager.LayoutParams createLayoutParams() {
        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        params.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE |
                WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL |
                WindowManager.LayoutParams.FLAG_LAYOUT_INSET_DECOR |
                WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM;
        params.type = WindowManager.LayoutParams.TYPE_APPLICATION;
        params.format = PixelFormat.TRANSLUCENT;
        params.gravity = Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM;
        params.width = WindowManager.LayoutParams.WRAP_CONTENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        return params;
    }

    public void setDelayMillis(long delayMillis) {
        this.delayMillis = delayMillis;
    }

    public void setView(@NonNull View view) {
        this.view = view;
    }

    /**
     * The yOffset default and the layout params come from field initialisers.
     */
    public static FloatWindowHelper create(@NonNull View view, long delayMillis) {
        FloatWindowHelper helper = new FloatWindowHelper();
        helper.view = view;
        helper.delayMillis = delayMillis;
        return helper;
    }
}
