/*
 * Measures the soft-keyboard height with a popup window that is zero px wide and full height, and
 * whose window resizes with the input method. A global layout listener on the popup's root
 * compares the tallest visible frame seen for the activity's decor view with the popup's visible
 * bottom, and the difference is the keyboard height. Changes are debounced by 200 ms and delivered
 * through run() to the KeyboardListener. The popup shows itself when a view it listens to attaches
 * and there is a window token, and dismisses itself on detach.
 */
package com.welbenia.common.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.PopupWindow;

import com.welbenia.common.R;

import me.Logger2;

public final class KeyboardPopupWindow extends PopupWindow implements View.OnAttachStateChangeListener, Runnable {

    public KeyboardListener listener;
    /**
     * The height from the previous layout pass, used to skip repeated reports of the same non-zero
     * height.
     */
    public int lastKeyboardHeight;
    public Activity activity;
    public View contentView;
    public int keyboardHeight;
    /**
     * The largest decor-view visible height seen so far, taken as the height with no keyboard
     * open.
     */
    public int maxWindowHeight = 0;
    public View popupRootView;

    public KeyboardPopupWindow(Activity activity) {
        super(activity);
        this.activity = activity;
        LayoutInflater inflater = (LayoutInflater) activity
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.popupRootView = inflater.inflate(R.layout.wl_keyboard_popup_window, null, false);
        setContentView(this.popupRootView);
        // ADJUST_RESIZE makes the popup's window shrink when the keyboard opens, and that shrink
        // is what the layout listener measures.
        setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE | WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        setInputMethodMode(INPUT_METHOD_NEEDED);
        contentView = this.activity.findViewById(android.R.id.content);
        // A width of 0 keeps the popup from covering or taking touches from the content, and -1 is
        // MATCH_PARENT for the height.
        setWidth(0);
        setHeight(-1);

        this.popupRootView.getViewTreeObserver().addOnGlobalLayoutListener(globalLayoutListener);
    }

    public ViewTreeObserver.OnGlobalLayoutListener globalLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
        @Override
        public void onGlobalLayout() {
            if (popupRootView != null) {
                Rect displayFrame = new Rect();
                KeyboardPopupWindow.this.activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(displayFrame);
                // For example, with a maxWindowHeight of 2200 and a popup bottom of 1400, the
                // keyboard height is 800.
                maxWindowHeight = Math.max(displayFrame.height(), maxWindowHeight);
                Rect r = new Rect();
                popupRootView.getWindowVisibleDisplayFrame(r);
                if (r.bottom >= 0) {
                    int nowHeight = maxWindowHeight - r.bottom;
                    // A height of 0 is always reported again, so closing the keyboard is delivered
                    // even when the last value was also 0.
                    if (lastKeyboardHeight != nowHeight || nowHeight == 0) {
                        if (listener != null) {
                            keyboardHeight = nowHeight;
                            // Removing the pending callback before posting means that only the
                            // last height within 200 ms reaches the listener.
                            popupRootView.removeCallbacks(KeyboardPopupWindow.this);
                            popupRootView.postDelayed(KeyboardPopupWindow.this, 200);
                        }
                    }
                    lastKeyboardHeight = nowHeight;
                }
            }

        }
    };

    @Override
    public final void onViewAttachedToWindow(View v) {
        // Shows only when the activity content has a window token, because showAtLocation needs an
        // attached window. The transparent background keeps the popup invisible.
        if (!isShowing() && contentView.getWindowToken() != null) {
            setBackgroundDrawable(new ColorDrawable(0));
            showAtLocation(contentView, Gravity.NO_GRAVITY, 0, 0);
        }

    }

    @Override
    public final void onViewDetachedFromWindow(View v) {
        Logger2.log(" DeDeDetached FromWindow");
        dismiss();
    }

    @Override
    public final void run() {
        if (listener != null) {
            listener.onKeyboardHeightChanged(keyboardHeight);
        }
    }

    public interface KeyboardListener {
        void onKeyboardHeightChanged(int keyboardHeight);
    }
}
