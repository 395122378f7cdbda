/*
 * Measures the soft keyboard height with an invisible, zero-width, full-height popup window that
 * resizes with the keyboard, and reports height changes to one listener. The constructor builds
 * the popup and hooks a global layout listener to its content view. start shows the popup over the
 * activity's content view, waiting until that view has a window token if it has none yet. On each
 * layout pass the height is taken as screen height minus the bottom of the popup's visible frame,
 * and the listener hears only values that differ from the last one. close dismisses the popup and
 * drops the listener and activity.
 */
package com.obrevo.utils;

import android.app.Activity;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import androidx.annotation.Keep;

import com.obrevo.utils.log.WLLog;

@Keep
public class WLCGKeyboardHeightUtils extends PopupWindow {

    public Activity activity;

    public View popupView;

    public View parentView;

    public KeyboardHeightListener mListener;

    public int lastKeyboardHeight;

    public WLCGKeyboardHeightUtils(Activity activity) {
        super(activity);
        this.activity = activity;
        popupView = new LinearLayout(activity);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        popupView.setLayoutParams(params);
        setContentView(popupView);

        // ADJUST_RESIZE makes the popup's window shrink above the keyboard, so its visible frame's
        // bottom moves up by the keyboard's height. INPUT_METHOD_NEEDED keeps the popup working
        // alongside the input method.
        setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE | WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);

        parentView = activity.findViewById(android.R.id.content);

        // Zero width keeps the popup out of sight, while full height lets its layout follow the
        // keyboard.
        setWidth(0);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);

        //给popupWindow的根布局添加OnGlobalLayoutListener监听
        popupView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if (popupView != null) {
                    handleOnGlobalLayout();
                }
            }
        });
    }

    /**
     * 计算键盘高度并通知监听者
     */
    private void handleOnGlobalLayout() {
        // Example: with a screen height of 2340 and a visible frame bottom of 1500, the reported
        // height is 840. When the keyboard is hidden, the bottom reaches 2340 and the height is 0.
        Point screenSize = WLCGScreenUtils.getScreenDefaultSize(activity);

        Rect rect = new Rect();
        popupView.getWindowVisibleDisplayFrame(rect);
        //获取屏幕的高度
        int screenHeight = screenSize.y;
        //计算出键盘的高度
        int softKeyboardHeight = screenHeight - rect.bottom;
        notifyKeyboardHeightChanged(softKeyboardHeight);
    }

    private void notifyKeyboardHeightChanged(int keyboardHeight) {
        // Repeated heights are not reported. lastKeyboardHeight is updated even with no listener,
        // so a listener registered later only hears the height once it changes.
        if (lastKeyboardHeight != keyboardHeight) {
            if (mListener != null) {
                mListener.onKeyboardHeightChanged(keyboardHeight);
            }
        }
        lastKeyboardHeight = keyboardHeight;
    }

    public void close() {
        dismiss();
        mListener = null;
        this.activity = null;
        // Resetting to 0 means the next nonzero height measured is treated as a change.
        lastKeyboardHeight = 0;
        dismiss();
    }

    public void start() {
        WLLog.d("UltraImeImpl", isShowing() + "----" + parentView.getWindowToken());
        if (!isShowing()) {
            Runnable done = new Runnable() {
                @Override
                public void run() {
                    WLLog.d("UltraImeImpl", "showAtLocation----" + parentView.getWindowToken());
                    // The activity is null after close, so a show that was deferred but runs after
                    // close does nothing.
                    if (activity == null) {
                        return;
                    }
                    // A ColorDrawable with color 0 is fully transparent.
                    setBackgroundDrawable(new ColorDrawable(0));
                    showAtLocation(parentView, Gravity.NO_GRAVITY, 0, 0);
                }
            };
            // Without a window token, showAtLocation cannot attach the popup. View.post queues the
            // show until the content view is attached.
            if (parentView.getWindowToken() == null) {
                parentView.post(done);
            } else {
                done.run();
            }
        }
    }

    public void registerKeyboardHeightListener(KeyboardHeightListener listener) {
        this.mListener = listener;
    }

    public interface KeyboardHeightListener {
        void onKeyboardHeightChanged(int height);
    }

}
