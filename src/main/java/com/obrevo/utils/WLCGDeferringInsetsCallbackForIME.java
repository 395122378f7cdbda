/*
 * Tracks the soft keyboard's show and hide animation, reports its height to a listener, and holds
 * back normal insets dispatch until the animation ends. As an insets listener it saves the latest
 * view and insets and consumes them. As an animation callback, onPrepare marks a keyboard
 * animation as started, onProgress reports throttled bottom heights, and onEnd reports the
 * duration and final height, then re-dispatches the saved insets. The view and lastWindowInsets
 * fields are set only by onApplyWindowInsets, so the re-dispatch in onEnd relies on the same
 * instance also being installed as the view's insets listener.
 */
package com.obrevo.utils;

import android.view.View;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.core.graphics.Insets;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsAnimationCompat;
import androidx.core.view.WindowInsetsCompat;

import com.obrevo.utils.log.WLLog;

import java.util.List;

@Keep
public class WLCGDeferringInsetsCallbackForIME extends WindowInsetsAnimationCompat.Callback implements OnApplyWindowInsetsListener {

    /**
     * True from a keyboard onPrepare until its onEnd; onProgress computes heights only while it is
     * set, and onEnd acts only when it is set.
     */
    public boolean deferredInsets = false;
    public WindowInsetsCompat lastWindowInsets;
    public View view;
    public final KeyboardListener keyboardListener;
    /**
     * Time of the last height report in millis. onPrepare resets it to 0, so the first progress
     * frame always passes the 100 ms check.
     */
    public long lastCallbackTime = 0;
    /**
     * Start of the current keyboard animation in millis; onEnd uses it as a fallback for measuring
     * the duration.
     */
    public long startTime = 0;

    /**
     * Last bottom height reported, which onEnd passes on as the final keyboard height.
     */
    public int calculateKeyboardHeight = 0;

    public interface UiType {
        int KEYBOARY = WindowInsetsCompat.Type.ime();
        int ALL_BARS = WindowInsetsCompat.Type.systemBars();

        int STATUS_BAR = WindowInsetsCompat.Type.statusBars();

        int NAVIGATION_BAR = WindowInsetsCompat.Type.navigationBars();

    }

    public interface KeyboardListener {
        void onKeyBoardAnimStart();

        void onKeyBoardAnimHeightChange(int keyboardHeight);

        void onKeyBoardAnimEnd(long t, int keyboardHeight);
    }

    /**
     * The int goes straight to the Callback constructor, which takes the dispatch mode, for
     * example DISPATCH_MODE_STOP.
     */
    public WLCGDeferringInsetsCallbackForIME(int persistentInsetTypes, KeyboardListener keyboardListener) {
        super(persistentInsetTypes);
        this.keyboardListener = keyboardListener;
    }


    /**
     * By default the animation callbacks keep dispatching to child views.
     */
    public WLCGDeferringInsetsCallbackForIME(KeyboardListener keyboardListener) {
        super(DISPATCH_MODE_CONTINUE_ON_SUBTREE);
        this.keyboardListener = keyboardListener;
    }

    @Override
    public WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat insets) {
        this.view = view;
        this.lastWindowInsets = insets;
        // 始终消费掉inset，防止在inset动画执行过程中重新dispatch设置调用view的onApplyWindowInsets
        return WindowInsetsCompat.CONSUMED;
    }

    @Override
    public void onEnd(@NonNull WindowInsetsAnimationCompat animation) {
        // Only keyboard animations that onPrepare flagged are finished here.
        if (deferredInsets && (animation.getTypeMask() & UiType.KEYBOARY) != 0) {
            deferredInsets = false;
            long animDuration = animation.getDurationMillis();
            // If the reported duration is zero or negative, the time elapsed since onPrepare's
            // startTime is used instead.
            if (animDuration <= 0) {
                WLLog.d("WindowInsetsCompat", "animation.getDurationMillis() is less than 0");
                animDuration = System.currentTimeMillis() - startTime;
            }
            startTime = System.currentTimeMillis();
            keyboardListener.onKeyBoardAnimEnd(animDuration, calculateKeyboardHeight);
            if (lastWindowInsets != null) {
                // Now that deferring is over, the saved insets go back through normal dispatch,
                // where onApplyWindowInsets stores and consumes them again.
                ViewCompat.dispatchApplyWindowInsets(view, lastWindowInsets);
            }
        }
    }

    @Override
    public void onPrepare(@NonNull WindowInsetsAnimationCompat animation) {
        // 如果这次onPrepare是由键盘导致的，那么在inset的动画执行过程中，禁止重新dispatch设置调用view的onApplyWindowInsets
        if ((animation.getTypeMask() & UiType.KEYBOARY) != 0) {
            deferredInsets = true;
            keyboardListener.onKeyBoardAnimStart();
            lastCallbackTime = 0;
            calculateKeyboardHeight = 0;
            startTime = System.currentTimeMillis();
        }
    }

    @NonNull
    @Override
    public WindowInsetsCompat onProgress(@NonNull WindowInsetsCompat insets, @NonNull List<WindowInsetsAnimationCompat> runningAnimations) {

        // A value of -1 means there was no running animation to read a fraction from.
        float fraction = -1.0f;
        if (runningAnimations != null && !runningAnimations.isEmpty()) {
            // Only the first running animation's fraction is read, and it is not checked to be the
            // keyboard's.
            WindowInsetsAnimationCompat animationCompat = runningAnimations.get(0);
            fraction = animationCompat.getFraction();
        }
        if (deferredInsets) {
            final Insets typesInset = insets.getInsets(UiType.KEYBOARY);
            final Insets otherInset = insets.getInsets(UiType.ALL_BARS);
            // 减去不需要的flag 比如navi statusBar
            Insets subtract = Insets.subtract(typesInset, otherInset);
            // 不超出max范围 0,0,0,0 即可
            final Insets diff = Insets.max(subtract, Insets.NONE);
            WLLog.d("WindowInsetsCompat", "---->typesInset:" + typesInset.toString() + "\notherInset:" + otherInset + "\nsubtract:" + subtract + "\ndiff:" + diff);
            // 动画结束、无法获取进度或距上次回调超过100ms时才回调高度
            if (fraction == -1.0f || fraction >= 1.0f || System.currentTimeMillis() - lastCallbackTime > 100) {
                lastCallbackTime = System.currentTimeMillis();
                keyboardListener.onKeyBoardAnimHeightChange(diff.bottom);
                calculateKeyboardHeight = diff.bottom;
            }
        }
        // The insets are returned unchanged, so child views still receive them.
        return insets;
    }
}
