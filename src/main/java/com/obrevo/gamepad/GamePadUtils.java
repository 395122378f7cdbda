/*
 * Translates Android input events from gamepads, remote controls, keyboards and mice into calls on
 * an IKeyCodeCallback. Motion events go through defaultOnGenericMotionEvent. Joystick moves are
 * matched to a slot in the shared WLCGGamePadUtility.m_GamePads array, and each historical sample
 * and then the current one is scaled into stick and trigger fields on that slot and sent per
 * player. Mouse hovers and scrolls update the mouse fields and are sent as mouse events. Key
 * events go through handleKey, which tests the device as a remote control, then as a gamepad, then
 * as a keyboard, and sends the key to the matching input method.
 */
package com.obrevo.gamepad;

import android.os.Build;
import android.view.InputDevice;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.obrevo.gamepad.entity.JoystickDeviceInfo;
import com.obrevo.gamepad.entity.WLCGGamePadInfo;
import com.obrevo.livedata.WellLinkMouseLiveData;
import com.obrevo.utils.log.WLLog;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GamePadUtils {
    /**
     * Absolute pointer position, replaced on every SaveMouseData call.
     */
    public float mMouseAbsX = 0.0f;
    public float mMouseAbsY = 0.0f;
    /**
     * Relative motion is summed here, not replaced: SaveMouseData and updateMouseMoveRealPos both
     * add to it, so two hover events with relative X of 3 and 4 leave 7.
     */
    public float mMouseRelativeX = 0.0f;
    public float mMouseRelativeY = 0.0f;
    /**
     * May be null; the mouse and joystick paths check it before use.
     */
    public IKeyCodeCallback mKeyCodeCallback;
    /**
     * When true, handleKey first tests each key event for a remote-control device and routes
     * matching keys to inputRemoteControlKey before any gamepad or keyboard test.
     */
    public boolean m_GameSchemeForArm = true;
    public String TAG = "GamePadUtils";
    /**
     * A value of -1 means each device reports under its own slot index; any value above -1 makes
     * all gamepad axes and buttons report as that one player.
     */
    public int userIndex = -1;
    /**
     * Maps a remote-control key code to the action recorded when its down event arrived; an entry
     * exists only between a key's down and its up.
     */
    public Map<Integer, Integer> remoteConMap; // 遥控器缓存

    /**
     * The callback receives every translated event; the remote-control map starts empty.
     */
    public GamePadUtils(IKeyCodeCallback callback) {
        mKeyCodeCallback = callback;
        remoteConMap = new HashMap<>();
    }

    /**
     * A remote control is a DPAD device without gas, brake, Z, RZ or hat axes.
     */
    public static boolean isRemoteControlDevice(KeyEvent event) {
        // A null event, or an event with no device, is never treated as a remote control.
        if (event == null) {
            return false;
        }
        InputDevice device = event.getDevice();
        if (device == null) {
            return false;
        }
        // Any one of the listed analog axes marks the device as a gamepad-like controller; the
        // loop stops at the first match.
        boolean hasAxis = false;
        List<InputDevice.MotionRange> rangs = device.getMotionRanges();
        for (int i = 0; i < rangs.size(); i++) {
            if (rangs.get(i).getAxis() == MotionEvent.AXIS_GAS ||
                    rangs.get(i).getAxis() == MotionEvent.AXIS_BRAKE ||
                    rangs.get(i).getAxis() == MotionEvent.AXIS_Z ||
                    rangs.get(i).getAxis() == MotionEvent.AXIS_HAT_X ||
                    rangs.get(i).getAxis() == MotionEvent.AXIS_HAT_Y ||
                    rangs.get(i).getAxis() == MotionEvent.AXIS_RZ) {
                hasAxis = true;
                break;
            }
        }
        // All DPAD source bits must be set, not just any overlap with them.
        boolean isTV = (device.getSources() & InputDevice.SOURCE_DPAD) == InputDevice.SOURCE_DPAD;
        return !hasAxis && isTV;
    }

    /**
     * Returns the axis value only when its magnitude is above the device's flat (dead-zone)
     * radius, else 0; for example with flat 0.1, a reading of 0.05 gives 0 and -0.4 gives -0.4. A
     * negative historyPos reads the current sample, any other reads that historical sample. A null
     * device or an axis with no range for the event's source also gives 0.
     */
    public static float getCenteredAxis(MotionEvent event,
                                        InputDevice device, int axis, int historyPos) {
        if (device == null) {
            return 0;
        }
        final InputDevice.MotionRange range =
                device.getMotionRange(axis, event.getSource());

        if (range != null) {
            final float flat = range.getFlat();

            final float value =
                    historyPos < 0 ? event.getAxisValue(axis)
                            : event.getHistoricalAxisValue(axis, historyPos);

            if (Math.abs(value) > flat) {
                return value;
            }
        }
        return 0;
    }

    /**
     * Must run before SendMouseEvent so the callback sees this event's position and the updated
     * running relative sums.
     */
    public void SaveMouseData(MotionEvent event) {
        mMouseAbsX = event.getX();
        mMouseAbsY = event.getY();
        mMouseRelativeX += event.getAxisValue(MotionEvent.AXIS_RELATIVE_X);
        mMouseRelativeY += event.getAxisValue(MotionEvent.AXIS_RELATIVE_Y);
    }

    /**
     * Sends the stored mouse fields as they are; nothing is sent when no callback is set.
     */
    public void SendMouseEvent(int wButton, int wHint) {
        if (mKeyCodeCallback != null) {
            mKeyCodeCallback.onMouseEvent(wButton, wHint, mMouseAbsX, mMouseAbsY, mMouseRelativeX, mMouseRelativeY);
        }
    }

    /**
     * Only joystick MOVE events and mouse hover or scroll events are handled; every other motion
     * event is ignored.
     */
    public void defaultOnGenericMotionEvent(MotionEvent event) {
        // 摇杆读取
        if (((event.getSource() & InputDevice.SOURCE_CLASS_JOYSTICK) != 0)
                && (event.getAction() == MotionEvent.ACTION_MOVE)) {
            // Maps the device to a slot in m_GamePads; -1 means the device is not registered, and
            // an index past the array end is rejected next so the array access cannot overflow.
            int user_index = WLCGGamePadUtility.getGamePadUserIndex(event.getDevice());
            if (user_index == -1) {

                WLLog.d(TAG, "onGenericMotionEvent. Fail to get user_index.");
                return;
            }
            if (user_index > WLCGGamePadUtility.m_GamePads.length - 1) {
                WLLog.e(TAG, "user_index 过大!!!user_index:" + user_index
                        + "，m_GamePads.length：" + WLCGGamePadUtility.m_GamePads.length);
                return;
            }
            WLLog.d(TAG, "这里不是onKey事件 user_index=" + user_index);
            final int historySize = event.getHistorySize();
            WLLog.d(TAG, "这里不是onKey事件 historySize=" + historySize);
            /* Process the historical samples first, then the current one (position -1) */
            for (int i = 0; i < historySize; i++) {
                // Historical samples are older than the current one, so feeding them in index
                // order and the current sample last keeps the stick motion in time order and
                // leaves the slot holding the newest values.
                processJoystickInput(user_index, WLCGGamePadUtility.m_GamePads[user_index],
                        event, i);
            }
            processJoystickInput(user_index, WLCGGamePadUtility.m_GamePads[user_index],
                    event, -1);
        } else if (InputDevice.SOURCE_MOUSE == (event.getSource() & InputDevice.SOURCE_MOUSE)
                || InputDevice.SOURCE_MOUSE_RELATIVE == (event.getSource() & InputDevice.SOURCE_MOUSE_RELATIVE)) {
            // 鼠标读取
            int action = event.getAction();
            // Other mouse actions, such as button presses, take neither branch and send nothing.
            if (action == MotionEvent.ACTION_HOVER_MOVE) {
                SaveMouseData(event);
                // mouse move, position mode
                SendMouseEvent(8193, 2);
            } else if (action == MotionEvent.ACTION_SCROLL) {
                int wButton;
                float value = event.getAxisValue(MotionEvent.AXIS_VSCROLL);
                // The scroll amount is sign-tested as a float. A zero or negative value takes the
                // 8197 branch; any positive value, including a fractional step such as 0.5,
                // takes 8198.
                if (value > 0) {
                    wButton = 8198;
                } else {
                    wButton = 8197;
                }
                SaveMouseData(event);
                // wheel mode
                SendMouseEvent(wButton, 8);
            }
        }
    }

    /**
     * The keyCode argument is not used; handleKey takes the code from the event through
     * getCorrectKeyCode, and the handled result is discarded.
     */
    public void defaultOnKeyDown(int keyCode, KeyEvent event) {

        handleKey(event);
    }

    public void defaultOnKeyUp(int keyCode, KeyEvent event) {

        handleKey(event);
    }

    /**
     * Returns true when the key was sent to one of the three input paths. The order of tests
     * matters: a device that passes the remote-control test never reaches the gamepad test.
     * Because isGamePadDevice is true for every device that is not an alphabetic keyboard, the
     * keyboard branch is reached only for alphabetic keyboards.
     */
    private boolean handleKey(KeyEvent event) {
        WLLog.d(TAG, "handleKey: " + event.toString());
        int correctKeyCode = WLCGGamePadUtility.getCorrectKeyCode(event);
        WLLog.debug_d(TAG, "handleKey, device = " + event.getDevice());
        if (m_GameSchemeForArm && isRemoteControlDevice(event)) {
            WLLog.d(TAG, "inputRemoteControlKey: " + event.toString());
            // The map filters remote keys: a key with no entry passes only when it is a down
            // event, which records it; with an entry, repeats pass through and an up event clears
            // it. So an up or repeat whose down was never seen is dropped here.
            if (remoteConMap != null) {
                //vkCode,flag
                if (remoteConMap.get(correctKeyCode) == null) {
                    //down flag为0
                    if (event.getAction() != KeyEvent.ACTION_DOWN) {
                        return false;
                    }
                    remoteConMap.put(correctKeyCode, event.getAction());
                } else {
                    if (event.getAction() == KeyEvent.ACTION_UP) {
                        remoteConMap.remove(correctKeyCode);
                    }
                }
            }
            inputRemoteControlKey(correctKeyCode, event);
            return true;
        } else if (isGamePadDevice(event)) {
            // Gamepad
            if (event.getScanCode() == 0) {
                WLLog.e("InputHub", "按键ScanCode为0，多数为转换按键，所以这里不去响应");
                return false;
            }
            inputGamepadKey(correctKeyCode, event);
            return true;
        } else if (isKeyboardDevice(event) || correctKeyCode == 66 || correctKeyCode == 67) {
            // Keyboard
            //获取大小写状态
            boolean capFlag = event.isCapsLockOn();
            boolean numFlag = event.isNumLockOn();
            boolean scrollFlag = event.isScrollLockOn();
            WellLinkMouseLiveData.sIsCapsLockOnLiveData.postValue(capFlag);
            WellLinkMouseLiveData.sIsNumLockOnLiveData.postValue(numFlag);
            WellLinkMouseLiveData.sIsScrollLockOnLiveData.postValue(scrollFlag);
            inputKeyboardKey(correctKeyCode, event.getAction());
            return true;
        }
        WLLog.e("InputHub", "未识别设备类型");
        return false;
    }

    /**
     * Scales one sample into the shared gamepad slot and sends it. Stick axes in -1..1 become
     * about -32767..32767 and triggers become 0..255. The fields the current m_mode does not read
     * keep their previous values, which are then sent again.
     */
    private void processJoystickInput(int user_index,
                                      WLCGGamePadInfo gamepad, MotionEvent event,
                                      int historyPos) {

        float hat_x = getCenteredAxis(event, gamepad.m_Device,
                MotionEvent.AXIS_HAT_X, historyPos);
        WLLog.d(TAG, " processJoystickInput:hat_x====" + hat_x);
        float hat_y = getCenteredAxis(event, gamepad.m_Device,
                MotionEvent.AXIS_HAT_Y, historyPos);
        WLLog.d(TAG, " processJoystickInpu:that_y====" + hat_y + "   gamepad.m_mode："
                + gamepad.m_mode);
        gamepad.LX = (int) (getCenteredAxis(event, gamepad.m_Device,
                MotionEvent.AXIS_X, historyPos) *
                32767);
        // Negated so that an upward push, which Android reports as negative Y, is sent as a
        // positive value; for example Y = -1.0 becomes 32767.
        gamepad.LY = 0 - ((int) (getCenteredAxis(event, gamepad.m_Device,
                MotionEvent.AXIS_Y, historyPos) *
                32767));
        // Mode 2 reads the right stick from Z and RZ. Unless m_dropGasBrake is set, the triggers
        // come from brake and from the larger of gas and throttle, with m_brakeOnLeft choosing
        // which side gets brake.
        if (gamepad.m_mode == 2) {
            gamepad.RX = (int) (getCenteredAxis(event,
                    gamepad.m_Device, MotionEvent.AXIS_Z, historyPos) * 32767);
            gamepad.RY = 0 - ((int) (getCenteredAxis(event,
                    gamepad.m_Device, MotionEvent.AXIS_RZ, historyPos) * 32767));

            if (!gamepad.m_dropGasBrake) {
                float brake;
                float gas;
                float throttle;
                if (gamepad.m_brakeOnLeft) {
                    brake = getCenteredAxis(event, gamepad.m_Device,
                            MotionEvent.AXIS_BRAKE, historyPos);
                    gas = getCenteredAxis(event, gamepad.m_Device,
                            MotionEvent.AXIS_GAS, historyPos);
                    throttle = getCenteredAxis(event, gamepad.m_Device,
                            MotionEvent.AXIS_THROTTLE, historyPos);

                    // Taking the larger value means a device that reports either gas or throttle
                    // fills the same trigger; for example gas 0.0 and throttle 0.6 give 0.6, then
                    // 153 after the 255 scale.
                    float gasAndThrottle = Math.max(gas, throttle);

                    gamepad.L2 = (int) (brake * 255);
                    gamepad.R2 = (int) (gasAndThrottle * 255);
                } else {
                    throttle = getCenteredAxis(event, gamepad.m_Device,
                            MotionEvent.AXIS_THROTTLE, historyPos);
                    gas = getCenteredAxis(event, gamepad.m_Device,
                            MotionEvent.AXIS_GAS, historyPos);
                    brake = getCenteredAxis(event, gamepad.m_Device,
                            MotionEvent.AXIS_BRAKE, historyPos);

                    float gasAndThrottle = Math.max(gas, throttle);

                    gamepad.L2 = (int) (gasAndThrottle * 255);
                    gamepad.R2 = (int) (brake * 255);
                }
                WLLog.i(TAG, "ANDROID_MODE gamePad: brake:" + brake + " gas:"
                        + gas + " throttle:" + throttle + " gamepad.L2:" +
                        gamepad.L2 + " R2:" + gamepad.R2);
            }
        } else if (gamepad.m_mode == 1) {
            // Both flags are tested on their own; when both are set, the RX/RY block below runs
            // last and overwrites the stick and trigger values set here.
            if (gamepad.m_hasLTRT) {
                gamepad.RX = (int) (getCenteredAxis(event,
                        gamepad.m_Device, MotionEvent.AXIS_Z, historyPos) * 32767);
                gamepad.RY = 0 - ((int) (getCenteredAxis(event,
                        gamepad.m_Device, MotionEvent.AXIS_RZ, historyPos) * 32767));
                float AXIS_LTRIGGER = getCenteredAxis(event, gamepad.m_Device,
                        MotionEvent.AXIS_LTRIGGER, historyPos);
                float AXIS_RTRIGGER = getCenteredAxis(event, gamepad.m_Device,
                        MotionEvent.AXIS_RTRIGGER, historyPos);
                gamepad.L2 = (int) (AXIS_LTRIGGER * 255);
                gamepad.R2 = (int) (AXIS_RTRIGGER * 255);
                WLLog.i(TAG, "XBOX_MODE gamePad: AXIS_LTRIGGER:"
                        + AXIS_LTRIGGER + " AXIS_RTRIGGER:" + AXIS_RTRIGGER + " gamepad.L2:"
                        + gamepad.L2 + " R2:" + gamepad.R2);
            }

            if (gamepad.m_hasRXRYRZ) {
                gamepad.RX = (int) (getCenteredAxis(event,
                        gamepad.m_Device, MotionEvent.AXIS_RX, historyPos) * 32767);
                gamepad.RY = 0 - ((int) (getCenteredAxis(event, gamepad.m_Device,
                        MotionEvent.AXIS_RY, historyPos) * 32767));

                // Z and RZ are read here as triggers that rest at -1, so adding 1 and scaling by
                // 127 maps -1 to 0, 0 to 127 and 1 to 254.
                gamepad.L2 = (int) ((getCenteredAxis(event, gamepad.m_Device,
                        MotionEvent.AXIS_Z, historyPos) + 1) * 127);
                gamepad.R2 = (int) ((getCenteredAxis(event, gamepad.m_Device,
                        MotionEvent.AXIS_RZ, historyPos) + 1) * 127);
            }
        } else if (gamepad.m_mode == 4 || gamepad.m_mode == 5) {
            gamepad.RX = (int) (getCenteredAxis(event,
                    gamepad.m_Device, MotionEvent.AXIS_Z, historyPos) * 32767);
            gamepad.RY = 0 - ((int) (getCenteredAxis(event,
                    gamepad.m_Device, MotionEvent.AXIS_RZ, historyPos) * 32767));
            // Mode 4 reads triggers from brake and gas in 0..1 scaled by 255. Mode 5 reads centred
            // trigger axes with the +1 then 127 scale, taking RX and RY in place of the trigger
            // axes when IS_HARMONY_OS is set.
            if (gamepad.m_mode == 4) {
                float AXIS_BRAKE = getCenteredAxis(event, gamepad.m_Device,
                        MotionEvent.AXIS_BRAKE, historyPos);
                float AXIS_GAS = getCenteredAxis(event, gamepad.m_Device,
                        MotionEvent.AXIS_GAS, historyPos);
                gamepad.L2 = (int) (AXIS_BRAKE * 255);
                gamepad.R2 = (int) (AXIS_GAS * 255);
            } else {
                gamepad.L2 = (int) ((getCenteredAxis(event, gamepad.m_Device,
                        WLCGGamePadUtility.IS_HARMONY_OS ? MotionEvent.AXIS_RX :
                                MotionEvent.AXIS_LTRIGGER, historyPos) + 1) * 127);
                gamepad.R2 = (int) ((getCenteredAxis(event, gamepad.m_Device,
                        WLCGGamePadUtility.IS_HARMONY_OS ? MotionEvent.AXIS_RY :
                                MotionEvent.AXIS_RTRIGGER, historyPos) + 1) * 127);
            }
        } else {
            // The fallback takes the right stick X from whichever of Z or RX is pushed further;
            // for example Z -0.2 and RX 0.7 give RX 0.7, then 22936. L2 and R2 are left unchanged
            // here.
            float axis_z = getCenteredAxis(event, gamepad.m_Device,
                    MotionEvent.AXIS_Z, historyPos);
            float axis_rx = getCenteredAxis(event, gamepad.m_Device,
                    MotionEvent.AXIS_RX, historyPos);
            if (Math.abs(axis_z) > Math.abs(axis_rx)) {
                gamepad.RX = (int) (axis_z * 32767);
            } else {
                gamepad.RX = (int) (axis_rx * 32767);
            }
            gamepad.RY = 0 - ((int) (getCenteredAxis(event,
                    gamepad.m_Device, MotionEvent.AXIS_RZ, historyPos) * 32767));
            WLLog.d(TAG, "fallback--->axis_z " + axis_z
                    + " axis_rx " + axis_rx + " gamepad.RX " + gamepad.RX + "  mode:" +
                    gamepad.m_mode);
        }
        // Logs each raw axis for diagnosis only; these extra reads do not change any gamepad
        // field.
        WLLog.i(TAG, "Axes：RX:" + getCenteredAxis(event, gamepad.m_Device, MotionEvent.AXIS_RX,
                historyPos) * 32767 + " RY:" +
                getCenteredAxis(event, gamepad.m_Device, MotionEvent.AXIS_RY,
                        historyPos) * 32767 +
                " Z：" + getCenteredAxis(event, gamepad.m_Device, MotionEvent.AXIS_Z, historyPos)
                * 32767 +
                "  RZ：" + getCenteredAxis(event, gamepad.m_Device, MotionEvent.AXIS_RZ,
                historyPos) * 32767 +
                "  LT:" + getCenteredAxis(event, gamepad.m_Device, MotionEvent.AXIS_LTRIGGER,
                historyPos) * 32767 +
                "   RT:" + getCenteredAxis(event, gamepad.m_Device, MotionEvent.AXIS_RTRIGGER,
                historyPos) * 32767 +
                "  BREAK:" + getCenteredAxis(event, gamepad.m_Device, MotionEvent.AXIS_BRAKE,
                historyPos) +
                "  GAS:" + getCenteredAxis(event, gamepad.m_Device, MotionEvent.AXIS_GAS,
                historyPos));

        // Shifting each negative value down by one lets full deflection reach the type's minimum:
        // -1.0 * 32767 = -32767, then -32768. Positive values stay capped at 32767.
        if (gamepad.LX < 0) {
            gamepad.LX = gamepad.LX - 1;
        }
        if (gamepad.LY < 0) {
            gamepad.LY = gamepad.LY - 1;
        }
        if (gamepad.RX < 0) {
            gamepad.RX = gamepad.RX - 1;
        }
        if (gamepad.RY < 0) {
            gamepad.RY = gamepad.RY - 1;
        }

        WLLog.w(TAG, " Pad_Android2222 gamePad: wbuttons:" + gamepad.wButtons
                + " L2:"
                + gamepad.L2 + " R2:" + gamepad.R2 + " LX:"
                + gamepad.LX + " LY:" + gamepad.LY + " RX:"
                + gamepad.RX + " RY:" + gamepad.RY + " HAT_X:"
                + hat_x + " HAT_Y:" + hat_y + "   m_mode：" +
                gamepad.m_mode);


        // The bounds check above used the device's own slot, while the override in userIndex only
        // changes the player number sent to the callback.
        int playerIndex = user_index;
        if (userIndex > -1) {
            playerIndex = userIndex;
        }
        if (mKeyCodeCallback != null) {
            // Five calls per sample: hat, right stick, left stick, then L2 and R2, each sent with
            // its own code. L2 goes in the first value and R2 in the second, with 0 in the other.
            // Hat values are cut to int, so -1.0 becomes -1.
            mKeyCodeCallback.onGamePadAxis(playerIndex, 8209, (int) hat_x, (int) hat_y);
            mKeyCodeCallback.onGamePadAxis(playerIndex, 8200, gamepad.RX, gamepad.RY);
            mKeyCodeCallback.onGamePadAxis(playerIndex, 8199, gamepad.LX, gamepad.LY);
            mKeyCodeCallback.onGamePadAxis(playerIndex, 8201, gamepad.L2, 0);
            mKeyCodeCallback.onGamePadAxis(playerIndex, 8208, 0, gamepad.R2);
        }

        return;
    }

    /**
     * Reads the current axis values of the gamepad at user_index into a JoystickDeviceInfo.
     */
    public JoystickDeviceInfo generateJoystickDeviceValue(int user_index, MotionEvent event) {
        if (user_index == -1) {
            WLLog.d(TAG, "generateJoystickDeviceValueEvent. Fail to get user_index.");
            return null;
        }
        if (user_index > WLCGGamePadUtility.m_GamePads.length - 1) {
            WLLog.e(TAG, "user_index 过大!!!user_index:" + user_index
                    + "，m_GamePads.length：" + WLCGGamePadUtility.m_GamePads.length);
            return null;
        }
        WLCGGamePadInfo gamepad = WLCGGamePadUtility.m_GamePads[user_index];
        float hat_x = getCenteredAxis(event, gamepad.m_Device,
                MotionEvent.AXIS_HAT_X, -1);
        float hat_y = getCenteredAxis(event, gamepad.m_Device,
                MotionEvent.AXIS_HAT_Y, -1);
        gamepad.LX = (int) (getCenteredAxis(event, gamepad.m_Device,
                MotionEvent.AXIS_X, -1) *
                32767);
        gamepad.LY = 0 - ((int) (getCenteredAxis(event, gamepad.m_Device,
                MotionEvent.AXIS_Y, -1) *
                32767));
        if (gamepad.m_mode == 2) {
            gamepad.RX = (int) (getCenteredAxis(event,
                    gamepad.m_Device, MotionEvent.AXIS_Z, -1) * 32767);
            gamepad.RY = 0 - ((int) (getCenteredAxis(event,
                    gamepad.m_Device, MotionEvent.AXIS_RZ, -1) * 32767));

            if (!gamepad.m_dropGasBrake) {
                float brake;
                float gas;
                float throttle;
                if (gamepad.m_brakeOnLeft) {
                    brake = getCenteredAxis(event, gamepad.m_Device,
                            MotionEvent.AXIS_BRAKE, -1);

                    gas = getCenteredAxis(event, gamepad.m_Device,
                            MotionEvent.AXIS_GAS, -1);
                    throttle = getCenteredAxis(event, gamepad.m_Device,
                            MotionEvent.AXIS_THROTTLE, -1);
                    float gasAndThrottle = Math.max(gas, throttle);

                    gamepad.L2 = (int) (brake * 255);
                    gamepad.R2 = (int) (gasAndThrottle * 255);
                } else {
                    throttle = getCenteredAxis(event, gamepad.m_Device,
                            MotionEvent.AXIS_THROTTLE, -1);
                    gas = getCenteredAxis(event, gamepad.m_Device,
                            MotionEvent.AXIS_GAS, -1);
                    brake = getCenteredAxis(event, gamepad.m_Device,
                            MotionEvent.AXIS_BRAKE, -1);
                    float gasAndThrottle = Math.max(gas, throttle);

                    gamepad.L2 = (int) (gasAndThrottle * 255);
                    gamepad.R2 = (int) (brake * 255);
                }
                WLLog.i(TAG, " ANDROID_MODE generateJoystickDeviceValue: brake:" + brake + " gas:"
                        + gas + " throttle:" + throttle + " gamepad.L2:" +
                        gamepad.L2 + " R2:" + gamepad.R2);
            }
        } else if (gamepad.m_mode == 1) {
            if (gamepad.m_hasLTRT) {
                gamepad.RX = (int) (getCenteredAxis(event,
                        gamepad.m_Device, MotionEvent.AXIS_Z, -1) * 32767);
                gamepad.RY = 0 - ((int) (getCenteredAxis(event,
                        gamepad.m_Device, MotionEvent.AXIS_RZ, -1) * 32767));
                float AXIS_LTRIGGER = getCenteredAxis(event, gamepad.m_Device,
                        MotionEvent.AXIS_LTRIGGER, -1);
                float AXIS_RTRIGGER = getCenteredAxis(event, gamepad.m_Device,
                        MotionEvent.AXIS_RTRIGGER, -1);
                gamepad.L2 = (int) (AXIS_LTRIGGER * 255);
                gamepad.R2 = (int) (AXIS_RTRIGGER * 255);

                WLLog.i(TAG, " XBOX_MODE generateJoystickDeviceValue: AXIS_LTRIGGER:"
                        + AXIS_LTRIGGER + " AXIS_RTRIGGER:" + AXIS_RTRIGGER +
                        " gamepad.L2:"
                        + gamepad.L2 + " R2:" + gamepad.R2);
            }

            if (gamepad.m_hasRXRYRZ) {
                gamepad.RX = (int) (getCenteredAxis(event,
                        gamepad.m_Device, MotionEvent.AXIS_RX, -1) * 32767);
                gamepad.RY = 0 - ((int) (getCenteredAxis(event, gamepad.m_Device,
                        MotionEvent.AXIS_RY, -1) * 32767));

                gamepad.L2 = (int) ((getCenteredAxis(event, gamepad.m_Device,
                        MotionEvent.AXIS_Z, -1) + 1) * 127);
                gamepad.R2 = (int) ((getCenteredAxis(event, gamepad.m_Device,
                        MotionEvent.AXIS_RZ, -1) + 1) * 127);
            }
        } else if (gamepad.m_mode == 4) {
            float AXIS_BRAKE = getCenteredAxis(event, gamepad.m_Device,
                    MotionEvent.AXIS_BRAKE, -1);
            float AXIS_GAS = getCenteredAxis(event, gamepad.m_Device,
                    MotionEvent.AXIS_GAS, -1);
            gamepad.L2 = (int) (AXIS_BRAKE * 255);
            gamepad.R2 = (int) (AXIS_GAS * 255);

            gamepad.RX = (int) (getCenteredAxis(event,
                    gamepad.m_Device, MotionEvent.AXIS_RX, -1) * 32767);
            gamepad.RY = 0 - ((int) (getCenteredAxis(event,
                    gamepad.m_Device, MotionEvent.AXIS_RY, -1) * 32767));
        } else if (gamepad.m_mode == 5) {
            gamepad.RX = (int) (getCenteredAxis(event,
                    gamepad.m_Device, MotionEvent.AXIS_Z, -1) * 32767);
            gamepad.RY = 0 - ((int) (getCenteredAxis(event,
                    gamepad.m_Device, MotionEvent.AXIS_RZ, -1) * 32767));
            gamepad.L2 = (int) ((getCenteredAxis(event, gamepad.m_Device,
                    WLCGGamePadUtility.IS_HARMONY_OS ? MotionEvent.AXIS_RX :
                            MotionEvent.AXIS_LTRIGGER, -1) + 1) * 127);
            gamepad.R2 = (int) ((getCenteredAxis(event, gamepad.m_Device,
                    WLCGGamePadUtility.IS_HARMONY_OS ? MotionEvent.AXIS_RY :
                            MotionEvent.AXIS_RTRIGGER, -1) + 1) * 127);
        } else {
            float axis_z = getCenteredAxis(event, gamepad.m_Device,
                    MotionEvent.AXIS_Z, -1);
            float axis_rx = getCenteredAxis(event, gamepad.m_Device,
                    MotionEvent.AXIS_RX, -1);
            if (Math.abs(axis_z) > Math.abs(axis_rx)) {
                gamepad.RX = (int) (axis_z * 32767);
            } else {
                gamepad.RX = (int) (axis_rx * 32767);
            }
            gamepad.RY = 0 - ((int) (getCenteredAxis(event,
                    gamepad.m_Device, MotionEvent.AXIS_RZ, -1) * 32767));
            WLLog.d(TAG, " generateJoystickDeviceValue--->axis_z " + axis_z
                    + " axis_rx " + axis_rx + " gamepad.RX " + gamepad.RX);
        }
        if (gamepad.LX < 0) {
            gamepad.LX = gamepad.LX - 1;
        }
        if (gamepad.LY < 0) {
            gamepad.LY = gamepad.LY - 1;
        }
        if (gamepad.RX < 0) {
            gamepad.RX = gamepad.RX - 1;
        }
        if (gamepad.RY < 0) {
            gamepad.RY = gamepad.RY - 1;
        }

        WLLog.w(TAG, " generateJoystickDeviceValue: wbuttons:" + gamepad.wButtons
                + " L2:"
                + gamepad.L2 + " R2:" + gamepad.R2 + " LX:"
                + gamepad.LX + " LY:" + gamepad.LY + " RX:"
                + gamepad.RX + " RY:" + gamepad.RY + " HAT_X:"
                + hat_x + " HAT_Y:" + hat_y);

        JoystickDeviceInfo info = new JoystickDeviceInfo();
        info.gamePadInfo = gamepad;
        info.hat_x = (int) hat_x;
        info.hat_y = (int) hat_y;
        return info;
    }

    /**
     * Sends the key and action to the callback as given, with no further mapping.
     */
    public void inputKeyboardKey(int keyCode, int action) {
        WLLog.d(TAG, "inputKeyboardKey:keyCode:" + keyCode + " action:"
                + action);
        mKeyCodeCallback.onKeyBoardEvent(keyCode, action);
    }

    /**
     * Sends the already mapped key code and the event's action to the callback; the filtering on
     * remoteConMap is done by the caller.
     */
    public void inputRemoteControlKey(int keyCode, KeyEvent event) {
        mKeyCodeCallback.onRemoteControllButton(keyCode, event.getAction());
    }

    private void inputGamepadKey(int keyCode, KeyEvent event) {
        // Keys from a device with no registered slot are dropped before any mapping.
        int user_index = WLCGGamePadUtility.getGamePadUserIndex(event.getDevice());
        if (user_index == -1) {
            return;
        }
        inputGamepadKey(keyCode, event.getAction(), user_index);
    }

    /**
     * Maps a button to the player slot and sends it. The L2 and R2 codes also set that slot's
     * trigger field to 255 or 0, so the next joystick sample sends the button state until an axis
     * overwrites it. A playerIndex past the array end is rejected before any slot is written.
     */
    public void inputGamepadKey(int keyCode, int action,
                                int user_index) {
        WLLog.d(TAG, "inputGamepadKey:keyCode:" + keyCode
                + " action:" + action + " user_index:" + user_index);
        int playerIndex = user_index;
        if (userIndex > -1) {
            playerIndex = userIndex;
        }
        if (playerIndex > WLCGGamePadUtility.m_GamePads.length - 1) {
            WLLog.e(TAG, "user_index 过大!!!user_index:" + playerIndex
                    + "，m_GamePads.length：" + WLCGGamePadUtility.m_GamePads.length);
            return;
        }
        // Action 8210 counts as a press along with ACTION_DOWN; any other action, including
        // ACTION_UP, clears the trigger.
        boolean pressed = (action == KeyEvent.ACTION_DOWN)
                || (action == 8210);
        switch (keyCode) {
            case KeyEvent.KEYCODE_DPAD_CENTER:
                // DPAD center is sent as button A
                keyCode = KeyEvent.KEYCODE_BUTTON_A;
                break;

            case KeyEvent.KEYCODE_BUTTON_L2:
            // Code 194 gets the same trigger handling as KEYCODE_BUTTON_L2, and 195 below the same
            // as KEYCODE_BUTTON_R2.
            case 194:
                // 同引擎开发确认，为LT2 需要发255
                if (pressed) {
                    WLCGGamePadUtility.m_GamePads[playerIndex].L2 = 255;
                } else {
                    WLCGGamePadUtility.m_GamePads[playerIndex].L2 = 0;
                }
                break;

            case KeyEvent.KEYCODE_BUTTON_R2:
            case 195:
                // 同引擎开发确认，为RT2 需要发255
                if (pressed) {
                    WLCGGamePadUtility.m_GamePads[playerIndex].R2 = 255;
                } else {
                    WLCGGamePadUtility.m_GamePads[playerIndex].R2 = 0;
                }
                break;
            default:
                break;
        }
        if (mKeyCodeCallback != null) {
            mKeyCodeCallback.onGamePadButton(playerIndex, keyCode, action);
        }
    }

    /**
     * 判断keyboard类型的InputDevice是否为GamePadDevice 排除Keyboard
     */
    public boolean isGamePadDeviceid(InputDevice device) {
        if (device == null) {
            return true;
        }
        if (hasJoystickAxes(device) || hasGamepadButtons(device)) {
            return true;
        }
        // On Android 11 a device id of -1 is resolved by checking all connected devices
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.R
                && device.getId() == -1) {
            int[] deviceIds = InputDevice.getDeviceIds();
            for (int deviceId : deviceIds) {
                final InputDevice subDevice =
                        InputDevice.getDevice(deviceId);
                if (subDevice != null
                        && (hasJoystickAxes(subDevice)
                        || hasGamepadButtons(subDevice))) {
                    return true;
                }
            }
        }
        // A non-alphabetic keyboard type, such as the button-only type many controllers report, is
        // treated as a gamepad.
        if (device.getKeyboardType() != InputDevice.KEYBOARD_TYPE_ALPHABETIC) {
            return true;
        }
        return false;
    }

    public boolean isGamePadDevice(KeyEvent event) {
        if (event == null) {
            return false;
        }

        InputDevice device = event.getDevice();
        return isGamePadDeviceid(device);
    }

    /**
     * 判断是否为InputDevice.SOURCE_JOYSTICK类型的GAMEPAD设备
     */
    public boolean hasJoystickAxes(InputDevice gamepadDevice) {
        return (gamepadDevice != null) && ((gamepadDevice.getSources() &
                InputDevice.SOURCE_JOYSTICK)
                == InputDevice.SOURCE_JOYSTICK) &&
                getMotionRangeForJoystickAxis(gamepadDevice,
                        MotionEvent.AXIS_X) != null &&
                getMotionRangeForJoystickAxis(gamepadDevice, MotionEvent.AXIS_Y) != null;
    }

    /*
    判断是否为InputDevice.SOURCE_GAMEPAD类型的GAMEPAD设备
     */
    public boolean hasGamepadButtons(InputDevice gamepadDevice) {
        return (gamepadDevice != null) && ((gamepadDevice.getSources() &
                InputDevice.SOURCE_GAMEPAD)
                == InputDevice.SOURCE_GAMEPAD);
    }

    private InputDevice.MotionRange getMotionRangeForJoystickAxis(InputDevice dev, int axis) {
        InputDevice.MotionRange range = dev.getMotionRange(axis, InputDevice.SOURCE_JOYSTICK);
        if (range == null) {
            range = dev.getMotionRange(axis, InputDevice.SOURCE_GAMEPAD);
        }
        return range;
    }

    /**
     * Applies the same test as the joystick branch of defaultOnGenericMotionEvent: any
     * joystick-class bit and a MOVE action.
     */
    public boolean isJoystickDevice(MotionEvent event) {
        if (event == null) {
            return false;
        }

        return (((event.getSource() & InputDevice.SOURCE_CLASS_JOYSTICK) != 0)
                && (event.getAction() == MotionEvent.ACTION_MOVE));
    }

    public boolean isKeyboardDevice(KeyEvent event) {
        if (event == null) {
            return false;
        }

        return ((event.getSource() & InputDevice.SOURCE_KEYBOARD) == InputDevice.SOURCE_KEYBOARD);
    }

    /**
     * True only for a non-virtual device with the full keyboard source bits and an alphabetic
     * keyboard type.
     */
    public boolean isFullKeyboard(InputDevice device) {
        return (device.getSources() & InputDevice.SOURCE_KEYBOARD) == InputDevice.SOURCE_KEYBOARD
                && !device.isVirtual() && device.getKeyboardType() ==
                InputDevice.KEYBOARD_TYPE_ALPHABETIC;
    }


    /**
     * Sets whether keys from remote control devices are forwarded as remote control buttons.
     */
    public void setGameSchemeForArm(boolean flag) {
        m_GameSchemeForArm = flag;
        WLLog.e(TAG, "是否是ARM游戏 ->"
                + (m_GameSchemeForArm ? " 是" : " 不是"));
    }

    /**
     * Pass -1 to go back to per-device player numbers; any value above -1 overrides them in both
     * the axis and button paths.
     */
    public void setGamePadUserIndex(int index) {
        userIndex = index;
    }

    /**
     * Adds the given values to the relative sums, not to the absolute position, and leaves
     * mMouseAbsX and mMouseAbsY as they were. The two code arguments come in the order hint,
     * button and are swapped back into SendMouseEvent's order.
     */
    public void updateMouseMoveRealPos(int wHint, int wButton, float realAbsX, float realAbsY) {
        mMouseRelativeX += realAbsX;
        mMouseRelativeY += realAbsY;
        SendMouseEvent(wButton, wHint);
    }
}
