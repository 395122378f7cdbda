/*
 * Removes the manager's float view from its container and adds it back with the manager's stored
 * width and height. It then refreshes the tip status and reschedules a delayed handler message,
 * all through the manager's shared fields.
 */
package com.xiaomi.gamecenter.sdk.ui.mifloat.floatwindow;

import android.view.ViewGroup;

import app.hook.PatchManager2;
import app.net.Logger2;
import ui.FloatViewSize;

public final class FloatViewReattachTask
        implements Runnable {
    public final FloatWindowManager floatManager;

    public FloatViewReattachTask(FloatWindowManager floatManager) {
        this.floatManager = floatManager;
    }

    @Override
    public final void run() {
        // Skipped when a patch takes over this call
        if (!PatchManager2.proxy(new Object[0], this, null, false, 1418, new Class[0], Void.TYPE).isSupported) {
            try {
                floatManager.container.removeView(floatManager.floatView);
                FloatViewSize size = floatManager.size;
                ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(size.width, size.height);
                // This check only logs when the view is still attached after removal, and addView
                // runs anyway; if that throws, the catch below absorbs it.
                if (floatManager.floatView.getParent() != null) {
                    Logger2.errorWithTag("MiGameSDK.MiFloatManager", "hahahahah");
                }
                floatManager.container.addView(floatManager.floatView, params);
                floatManager.floatView.setFloatTipViewStatus(FloatWindowManager.computeTipStatus(floatManager));
                // Clearing pending 1008 messages first keeps at most one queued, so repeated runs
                // push it to 500 ms after the latest.
                floatManager.handler.removeMessages(1008);
                floatManager.handler.sendEmptyMessageDelayed(1008, 500L);
            } catch (Exception exception) {
                // Ignored: the view is simply not reattached
            }
        }
    }
}
