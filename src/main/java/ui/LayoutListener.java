package ui;

import android.os.Handler;
import android.os.Looper;
import android.view.ViewTreeObserver;

import com.xiaomi.gamecenter.sdk.ui.SoftKeyboardListener;

/**
 * Layout listener of the soft keyboard watcher: each layout pass asks it, through message 1000,
 * to compare the visible height again.
 */
public final class LayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final Handler handler;

    public LayoutListener(SoftKeyboardListener keyboardListener) {
        this.handler = new Handler(Looper.getMainLooper(), keyboardListener);
    }

    @Override
    public void onGlobalLayout() {
        this.handler.removeMessages(1000);
        this.handler.sendEmptyMessage(1000);
    }
}
