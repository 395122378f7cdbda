/*
 * Listens for input devices being added, changed or removed; additions and changes are only
 * logged, while a removal scans the four slots of WLCGGamePadUtility.m_GamePads and clears the
 * slot bound to that device id.
 */
package com.obrevo.gamepad;

import android.hardware.input.InputManager;

import com.obrevo.gamepad.entity.WLCGGamePadInfo;
import com.obrevo.utils.log.WLLog;

public final class InputDeviceMonitor implements InputManager.InputDeviceListener {
    @Override
    public final void onInputDeviceAdded(int deviceId) {
        WLLog.d("InputUtils", "InputDeviceAdded: " + deviceId);
    }

    @Override
    public final void onInputDeviceChanged(int deviceId) {
        WLLog.d(WLCGInputDevicesManager.TAG, "InputDeviceChanged: " + deviceId);
    }

    @Override
    public final void onInputDeviceRemoved(int deviceId) {
        WLLog.d(WLCGInputDevicesManager.TAG, "InputDeviceRemoved: " + deviceId);
        // The loop breaks after the first matching slot, so at most one slot is cleared for each
        // removal event.
        for (int i = 0; i < 4; ++i) {
            WLCGGamePadInfo gamePad = WLCGGamePadUtility.m_GamePads[i];

            if (gamePad.isTheDeviceID(deviceId)) {
                WLLog.d(WLCGInputDevicesManager.TAG, ("InputDeviceRemoved:")
                        + (deviceId) + " index:" + (i)
                        + " name:" + (gamePad.m_Device.getName()));
                gamePad.clear();
                break;
            }
        }
    }
}
