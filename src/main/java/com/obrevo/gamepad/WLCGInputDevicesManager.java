/*
 * Singleton that hooks a USB permission broadcast receiver and an InputDeviceMonitor up to a
 * Context. RegisterReceiver subscribes both, and unRegisterReceiver undoes both and then clears
 * all four gamepad slots. Call RegisterReceiver before unRegisterReceiver on the same Context,
 * because Context.unregisterReceiver throws IllegalArgumentException for a receiver that is not
 * registered.
 */
package com.obrevo.gamepad;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.hardware.input.InputManager;
import android.hardware.usb.UsbDevice;
import android.os.Build;

import com.obrevo.utils.WLCGTAGUtils;

import gamepad.usb.receiver.UsbPermissionReceiver;

/**
 * NewApi is suppressed because the API 33 registerReceiver overload is only reached behind the
 * SDK_INT check below.
 */
@SuppressLint("NewApi")
public class WLCGInputDevicesManager {
    public static final WLCGInputDevicesManager sf_InputUtils = new WLCGInputDevicesManager();
    public static final String TAG = WLCGTAGUtils.INSTANCE.buildLogTAG("InputUtils");
    /**
     * The receiver is registered with a filter holding only this action, so it gets only
     * broadcasts that carry it.
     */
    public static final String ACTION_USB_PERMISSION = "com.obrevo.zennorio.USB_PERMISSION";
    public final BroadcastReceiver _USB_Receiver = new UsbPermissionReceiver();
    public final InputManager.InputDeviceListener _InputListener = new InputDeviceMonitor();

    public void RegisterReceiver(Context context) {
        try {
            IntentFilter filter = new IntentFilter(ACTION_USB_PERMISSION);
            // On API 33 and above the exported flag is passed explicitly; RECEIVER_NOT_EXPORTED
            // limits delivery to broadcasts sent from inside the app.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                context.registerReceiver(_USB_Receiver, filter, Context.RECEIVER_NOT_EXPORTED);
            } else {
                context.registerReceiver(_USB_Receiver, filter);
            }
            InputManager mInputManager = (InputManager) context.getSystemService(Context.INPUT_SERVICE);
            // A null Handler makes the framework invoke the listener on the calling thread's
            // Looper.
            mInputManager.registerInputDeviceListener(_InputListener, null);
        } catch (java.lang.NoClassDefFoundError ex) {
            ex.printStackTrace();
        }
    }

    public void unRegisterReceiver(Context context) {
        context.unregisterReceiver(_USB_Receiver);
        InputManager mInputManager = (InputManager) context.getSystemService(Context.INPUT_SERVICE);
        mInputManager.unregisterInputDeviceListener(_InputListener);
        for (int i = 0; i < 4; ++i) {
            WLCGGamePadUtility.m_GamePads[i].clear();
        }
    }

    public static WLCGInputDevicesManager Instance() {
        return sf_InputUtils;
    }

    private boolean UsedThisUsbDevice(UsbDevice usbDevice) {
        return false;
    }
}
