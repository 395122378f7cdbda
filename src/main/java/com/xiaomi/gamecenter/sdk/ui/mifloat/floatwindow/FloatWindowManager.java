package com.xiaomi.gamecenter.sdk.ui.mifloat.floatwindow;

import android.content.Context;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import ui.FloatViewSize;

/**
 * Keeps the one float view of the process and puts it into the content container of the activity
 * in front (SdkLifecycleListener binds the container on each resume). The sensor prompt's buttons
 * start and stop listening through sensorManager and sensorListener.
 */
public final class FloatWindowManager {
    private static final FloatWindowManager INSTANCE = new FloatWindowManager();

    public static MiFloatView floatView;
    /** The float window state that the game-center service last gave (0, 1 or 2; see MiLoginHelper.refreshFloatWindowState). */
    public static int floatWindowState;

    public Context context;
    public FrameLayout container;
    public FloatViewSize size = new FloatViewSize(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    public final Handler handler = new Handler(Looper.getMainLooper());
    public SensorManager sensorManager;
    public SensorEventListener sensorListener;

    public static FloatWindowManager getInstance() {
        return INSTANCE;
    }

    /** The tip the float view shows after it is attached again: the one it had. */
    public static int computeTipStatus(FloatWindowManager manager) {
        return floatView == null ? 0 : floatView.tipStatus;
    }

    /** Attaches the float view to the current container, after the calls in progress. */
    public void show() {
        if (container == null || floatView == null) {
            return;
        }
        context = container.getContext();
        handler.post(new FloatViewReattachTask(this));
    }

    /** Takes the float view off the screen, after the calls in progress (a logout, a failed login). */
    public void hide() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (container != null && floatView != null) {
                    container.removeView(floatView);
                }
            }
        });
    }

    /** Drops the pending work of the float view while the activity is paused. */
    public void pause() {
        handler.removeCallbacksAndMessages(null);
    }

    /** Called back when the sensor prompt is answered. */
    public interface Callback {
        void onDone();
    }
}
