/*
 * Detects the soft keyboard showing or hiding by watching the visible height of an activity's
 * window. The constructor records the decor view and current orientation and registers a
 * LayoutListener on its view tree. handleMessage runs checkKeyboardState for message 1000. Each
 * check compares the visible frame height with the stored one, treats a change above 300 px as a
 * keyboard event, and reports the difference to the OnSoftKeyboardListener, if one has been
 * assigned.
 */
package com.xiaomi.gamecenter.sdk.ui;

import android.app.Activity;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import app.hook.PatchManager2;
import app.hook.InvokeResult;
import app.net.Logger2;
import ui.LayoutListener;

public final class SoftKeyboardListener
        implements Handler.Callback
{
    /**
     * Last visible frame height in px. Zero means there is no baseline yet, so the first check
     * only records the height.
     */
    public int previousHeight;
    public View rootView;
    /**
     * Orientation at the last baseline, used to tell a rotation apart from a keyboard change.
     */
    public int orientation;
    public OnSoftKeyboardListener listener;

    public SoftKeyboardListener(Activity activity)
    {
        this.rootView = activity.getWindow().getDecorView();
        this.orientation = this.rootView.getContext().getResources().getConfiguration().orientation;
        this.rootView.getViewTreeObserver().addOnGlobalLayoutListener(new LayoutListener(this));
    }

    public final void checkKeyboardState() {
        if (PatchManager2.proxy(new Object[0], this, null, false, 1262, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        int configurationOrientation = rootView.getContext().getResources().getConfiguration().orientation;
        Rect visibleDisplayFrame = new Rect();
        rootView.getWindowVisibleDisplayFrame(visibleDisplayFrame);
        int rootViewVisibleHeight = visibleDisplayFrame.height();
        Logger2.infoWithTag("SoftKeyBoardListener", "onKeyboardLayoutChanged: start " + rootViewVisibleHeight + "  :  " + previousHeight);
        if (previousHeight == 0) {
            previousHeight = rootViewVisibleHeight;
            Logger2.infoWithTag("SoftKeyBoardListener", "rootViewVisibleHeight == 0, returned");
            return;
        }
        // Equal heights return early. Differences of 1 to 300 px in either direction fall through
        // both branches below and keep the old baseline, so small steps add up until they cross
        // 300 against it.
        if (previousHeight == rootViewVisibleHeight) {
            Logger2.infoWithTag("SoftKeyBoardListener", "视图显示高度没有变化, returned");
            return;
        }
        // A visible height change of more than 300 px counts as the keyboard showing or hiding
        if (previousHeight - rootViewVisibleHeight > 300) {
            // A rotation can also change the height by more than 300 px, so it only resets the
            // baseline and orientation without notifying.
            if (configurationOrientation != orientation) {
                orientation = configurationOrientation;
                previousHeight = rootViewVisibleHeight;
                Logger2.infoWithTag("SoftKeyBoardListener", "屏幕方向发生变化, returned");
                return;
            }
            // Example: previous height 2000 and now 1200 is a shrink of 800, so
            // onKeyboardShow(800) fires and 1200 becomes the baseline.
            if (listener != null) {
                Logger2.infoWithTag("SoftKeyBoardListener", "keyBoardShow");
                listener.onKeyboardShow(previousHeight - rootViewVisibleHeight);
            }
            orientation = configurationOrientation;
            previousHeight = rootViewVisibleHeight;
        } else if (rootViewVisibleHeight - previousHeight > 300) {
            // Growth mirrors the shrink case: previous 1200 and now 2000 gives
            // onKeyboardHide(800).
            if (configurationOrientation != orientation) {
                orientation = configurationOrientation;
                previousHeight = rootViewVisibleHeight;
                Logger2.infoWithTag("SoftKeyBoardListener", "屏幕方向发生变化, returned");
                return;
            }
            if (listener != null) {
                Logger2.infoWithTag("SoftKeyBoardListener", "keyBoardHide");
                listener.onKeyboardHide(rootViewVisibleHeight - previousHeight);
            }
            orientation = configurationOrientation;
            previousHeight = rootViewVisibleHeight;
        }
    }

    @Override
    public boolean handleMessage(Message message)
    {
        InvokeResult proxyResult = PatchManager2.proxy(new Object[] { message }, this, null, false, 1264, new Class[] { Message.class }, Boolean.TYPE);
        if (proxyResult.isSupported)
            return ((Boolean)proxyResult.result).booleanValue();
        // Only message code 1000 triggers a check; returning false lets the Handler run its own
        // handleMessage as well.
        if ((message != null) && (message.what == 1000))
            checkKeyboardState();
        return false;
    }

    /**
     * Both methods receive the height change in px as a positive value.
     */
    public static abstract interface OnSoftKeyboardListener
    {
        public abstract void onKeyboardHide(int height);

        public abstract void onKeyboardShow(int height);
    }
}
