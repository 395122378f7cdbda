/*
 * Handles the sensor prompt's confirm choice. It closes the dialog, fetches the system
 * SensorManager into the manager's shared field and registers the manager's sensor listener on an
 * accelerometer. It then records consent in the sensor_key preferences and notifies the caller.
 * The cancel handler unregisters through that same field.
 */
package com.xiaomi.gamecenter.sdk.ui.mifloat.floatwindow;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.view.View;

import java.util.List;

import app.hook.PatchManager2;
import app.net.Logger2;

public final class SensorConfirmClickListener
        implements View.OnClickListener {
    public final FloatWindowManager floatManager;
    public final Dialog dialog;
    public final FloatWindowManager.Callback callback;

    public SensorConfirmClickListener(FloatWindowManager floatManager, Dialog dialog, FloatWindowManager.Callback callback) {
        this.floatManager = floatManager;
        this.dialog = dialog;
        this.callback = callback;
    }

    @Override
    public final void onClick(View view) {
        // Skipped when a patch takes over this call
        if (!PatchManager2.proxy(new Object[]{view}, this, null, false, 1429, new Class[]{View.class}, Void.TYPE).isSupported) {
            dialog.dismiss();
            List sensors;
            floatManager.sensorManager = (SensorManager) floatManager.context.getSystemService(Context.SENSOR_SERVICE);
            SensorManager sensorManager = floatManager.sensorManager;
            String msg;
            // With no sensor service, nothing is registered or logged, but the flow still saves
            // the flag and calls back.
            if (sensorManager != null) {
                // Only the first accelerometer listed is used, at the UI delay rate.
                sensors = sensorManager.getSensorList(Sensor.TYPE_ACCELEROMETER);
                if (sensors == null) {
                    msg = "sensors is null";
                } else
                if (sensors.size() == 0) {
                    msg = "sensors list is empty";
                } else {
                    msg = "mSensorManager.registerListener " + floatManager.sensorManager.registerListener(floatManager.sensorListener, (Sensor) sensors.get(0), SensorManager.SENSOR_DELAY_UI);
                }
                // Every outcome is logged at error level, including the boolean that
                // registerListener returns, e.g. "mSensorManager.registerListener true".
                Logger2.logError(msg);
            }
            // The flag is written true whatever the registration outcome, even when no
            // accelerometer was found.
            SharedPreferences.Editor editor = floatManager.context.getSharedPreferences("sensor_key", Context.MODE_PRIVATE).edit();
            editor.putBoolean("sensorOK", true);
            editor.apply();
            if (callback != null) {
                callback.onDone();
            }
        }
    }
}
