/*
 * Logs at error level each view that gains focus, unless the proxy call reports the event as
 * handled.
 */
package com.xiaomi.gamecenter.sdk.ui;

import android.view.View;

import app.hook.PatchManager2;
import app.net.Logger2;

public final class FocusChangeListener implements View.OnFocusChangeListener {
    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        // The boolean is passed to the proxy as a byte: 1 for gaining focus, 0 for losing it.
        if (PatchManager2.proxy(new Object[]{view, hasFocus ? (byte)1 : (byte)0}, this, null, false, 1216, new Class[]{View.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (hasFocus) {
            Logger2.errorWithTag("focus", "onFocusChange: " + view);
        }
    }
}
