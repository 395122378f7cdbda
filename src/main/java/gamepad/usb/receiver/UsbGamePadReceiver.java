package gamepad.usb.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbManager;

import com.obrevo.utils.log.WLLog;

/**
 * Receives the answer to a USB permission request for a gamepad (ACTION_USB_PERMISSION) and logs
 * it; gamepads themselves are found through the InputManager listener.
 */
public class UsbGamePadReceiver extends BroadcastReceiver {

    private static final String TAG = "UsbGamePadReceiver";

    @Override
    public void onReceive(Context context, Intent intent) {
        UsbDevice device = intent.getParcelableExtra(UsbManager.EXTRA_DEVICE);
        boolean granted = intent.getBooleanExtra(UsbManager.EXTRA_PERMISSION_GRANTED, false);
        WLLog.d(TAG, "usb permission " + (granted ? "granted" : "denied") + " for "
                + (device == null ? "no device" : device.getDeviceName()));
    }
}
