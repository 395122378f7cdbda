/*
 * Runnable that loads a multi-window helper class by name and reflectively calls its static
 * saveStartFreeform, printing any exception instead of throwing it.
 */
package com.cloud.viewmodel.util;

import android.content.Context;

import app.util2.AppUtils;

public final class FreeformStateTask implements Runnable {
    @Override
    public final void run() {
        try {
            AppUtils.invokeStaticMethod(Class.forName("android.util.MiuiMultiWindowUtils"), "saveStartFreeform", new Class[]{Context.class, String.class}, new Object[0]);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
