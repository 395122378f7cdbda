/*
 * Handles the sensor prompt's cancel choice. It records the refusal in the sensor_key preferences,
 * stops the manager's sensor listener, closes the dialog and then notifies the caller.
 */
package com.xiaomi.gamecenter.sdk.ui.mifloat.floatwindow;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;

import app.hook.PatchManager2;

public final class SensorCancelClickListener
        implements View.OnClickListener {
    public final FloatWindowManager floatManager;
    public final Dialog dialog;
    public final FloatWindowManager.Callback callback;

    public SensorCancelClickListener(FloatWindowManager floatManager, Dialog dialog, FloatWindowManager.Callback callback) {
        this.floatManager = floatManager;
        this.dialog = dialog;
        this.callback = callback;
    }

    @Override
    public final void onClick(View view) {
        // Skipped when a patch takes over this call
        if (!PatchManager2.proxy(new Object[]{view}, this, null, false, 1428, new Class[]{View.class}, Void.TYPE).isSupported) {
            SharedPreferences.Editor editor = floatManager.context.getSharedPreferences("sensor_key", Context.MODE_PRIVATE).edit();
            editor.putBoolean("sensorOK", false);
            // apply commits to memory at once and writes to disk asynchronously, so later reads
            // see false without waiting for the disk.
            editor.apply();
            // This is skipped when no sensor manager is set, so cancelling before any registration
            // does not throw.
            if (floatManager.sensorManager != null) {
                floatManager.sensorManager.unregisterListener(floatManager.sensorListener);
            }
            dialog.dismiss();
            if (callback != null) {
                callback.onDone();
            }
        }
    }
}
