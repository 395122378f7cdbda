/*
 * Singleton that detects gamepads through an InputManager device listener, assigns them to one of
 * four slots in WLCGGamePadUtility.m_GamePads and reports connects and disconnects to an optional
 * IUpdateGamePadConnectState callback. RegisterReceiver stores the callback, then registers a USB
 * broadcast receiver and the listener. Added and changed events insert a qualifying device that
 * has no slot yet. Removed events notify and clear the matching slot. unRegisterReceiver drops the
 * callback, unregisters both and clears every slot without sending disconnect notifications.
 */
package com.obrevo.gamepad;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.hardware.input.InputManager;
import android.hardware.usb.UsbDevice;
import android.os.Build;
import android.util.Log;
import android.view.InputDevice;

import com.obrevo.gamepad.entity.WLCGGamePadInfo;
import com.obrevo.solid.callback.IUpdateGamePadConnectState;
import com.obrevo.utils.log.WLLog;

import gamepad.usb.receiver.UsbGamePadReceiver;

public class WLCGInputUtils {
    public static final WLCGInputUtils sf_InputUtils = new WLCGInputUtils();
    public static final String ACTION_USB_PERMISSION = "com.obrevo.zennorio.USB_PERMISSION";

    /**
     * Set by RegisterReceiver and nulled by unRegisterReceiver; every notification checks it for
     * null first.
     */
    public IUpdateGamePadConnectState mIUpdateGamePadConnectState = null;

    public final BroadcastReceiver _USB_Receiver = new UsbGamePadReceiver();
    // 通过这个接口 判断手柄的插入 InputListener
    public final InputManager.InputDeviceListener _InputListener = new InputManager.InputDeviceListener() {
        @Override
        public void onInputDeviceAdded(int deviceId) {
            WLLog.d("InputUtils", "InputDeviceAdded: " + deviceId);

            // A new GamePadUtils is built on each event and is used only for the two capability
            // checks below.
            GamePadUtils gamePadUtils = new GamePadUtils(null);
            InputDevice device = InputDevice.getDevice(deviceId);

            // InputDevice.getDevice returns null for an id it cannot find, for example when the
            // device is already gone by the time this callback runs.
            if (device == null) {
                Log.e("InputUtils", "onInputDeviceAdded: device is null," + deviceId);
                return;
            }

            // A device qualifies if it reports joystick axes or gamepad buttons; a device that
            // fails both checks is ignored.
            if (gamePadUtils.hasJoystickAxes(device) || gamePadUtils.hasGamepadButtons(device)) {
                int userIndex = WLCGGamePadUtility.findRealGamePadUserIndex(device);
                // -1 means no slot holds this device yet; a device that already has a slot is left
                // alone, so repeated events for it neither reinsert it nor notify again.
                if (userIndex == -1) {
                    WLCGGamePadUtility.insertGamePad(device);
                    // The index is looked up again after insertion and range-checked before
                    // m_GamePads is indexed, so a result outside 0..3 sends no notification.
                    userIndex = WLCGGamePadUtility.findRealGamePadUserIndex(device);
                    // 通知手柄连接状态更新
                    if (mIUpdateGamePadConnectState != null && userIndex >= 0 && userIndex < 4) {
                        WLCGGamePadInfo gamePadInfo = WLCGGamePadUtility.m_GamePads[userIndex];
                        if (gamePadInfo != null) {
                            mIUpdateGamePadConnectState.UpdateGamePadConnectState(
                                    userIndex,
                                    true,
                                    gamePadInfo.m_mode
                            );
                        }
                    }
                }
            }
        }

        @Override
        public void onInputDeviceChanged(int deviceId) {
            WLLog.d("InputUtils", "InputDeviceChanged: " + deviceId);

            GamePadUtils gamePadUtils = new GamePadUtils(null);
            InputDevice device = InputDevice.getDevice(deviceId);

            if (device == null) {
                Log.e("InputUtils", "onInputDeviceAdded: device is null," + deviceId);
                return;
            }

            // Changed events follow the same path as added events, so a gamepad that was not
            // assigned a slot on add is inserted and announced here.
            if (gamePadUtils.hasJoystickAxes(device) || gamePadUtils.hasGamepadButtons(device)) {
                int userIndex = WLCGGamePadUtility.findRealGamePadUserIndex(device);
                if (userIndex == -1) {
                    WLCGGamePadUtility.insertGamePad(device);
                    userIndex = WLCGGamePadUtility.findRealGamePadUserIndex(device);
                    // 通知手柄连接状态更新
                    if (mIUpdateGamePadConnectState != null && userIndex >= 0 && userIndex < 4) {
                        WLCGGamePadInfo gamePadInfo = WLCGGamePadUtility.m_GamePads[userIndex];
                        if (gamePadInfo != null) {
                            mIUpdateGamePadConnectState.UpdateGamePadConnectState(
                                    userIndex,
                                    true,
                                    gamePadInfo.m_mode
                            );
                        }
                    }
                }
            }
        }

        @Override
        public void onInputDeviceRemoved(int deviceId) {
            WLLog.d("InputUtils", "InputDeviceRemoved: " + deviceId);
            // Each slot is checked inside its own try, so an exception from one slot skips only
            // that slot and the scan goes on.
            for (int i = 0; i < 4; ++i) {
                try {
                    WLCGGamePadInfo gamePad = WLCGGamePadUtility.m_GamePads[i];

                    if (gamePad.isTheDeviceID(deviceId)) {
                        // 通知手柄连接状态更新
                        if (mIUpdateGamePadConnectState != null) {
                            // The notification is sent before clear(), so m_mode is read while the
                            // slot still describes the removed pad.
                            mIUpdateGamePadConnectState.UpdateGamePadConnectState(
                                    i,
                                    false,
                                    gamePad.m_mode
                            );
                        }
                        gamePad.clear();
                        break;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    };

    /**
     * The callback is stored before the listener is registered, so device events that arrive right
     * after registration can already report to it.
     */
    public void RegisterReceiver(Context context, IUpdateGamePadConnectState m_IUpdateGamePadConnectState) {
        mIUpdateGamePadConnectState = m_IUpdateGamePadConnectState;
        try {
            IntentFilter filter = new IntentFilter(ACTION_USB_PERMISSION);
            // Same API 33 split as above: newer releases get the not-exported flag, older ones the
            // two-argument overload.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                context.registerReceiver(_USB_Receiver, filter, Context.RECEIVER_NOT_EXPORTED);
            } else {
                context.registerReceiver(_USB_Receiver, filter);
            }
            InputManager mInputManager = (InputManager) context.getSystemService(Context.INPUT_SERVICE);
            mInputManager.registerInputDeviceListener(_InputListener, null);
        } catch (java.lang.NoClassDefFoundError ex) {
            ex.printStackTrace();
        }
    }

    public void unRegisterReceiver(Context context) {
        // The callback is cleared first, so the slot clearing below and any late device events
        // report nothing.
        mIUpdateGamePadConnectState = null;
        context.unregisterReceiver(_USB_Receiver);
        InputManager mInputManager = (InputManager) context.getSystemService(Context.INPUT_SERVICE);
        mInputManager.unregisterInputDeviceListener(_InputListener);
        for (int i = 0; i < 4; ++i) {
            WLCGGamePadUtility.m_GamePads[i].clear();
        }
    }

    public static WLCGInputUtils Instance() {
        return sf_InputUtils;
    }

    private boolean UsedThisUsbDevice(UsbDevice device) {
        boolean used = false;
        return used;
    }

}
