/*
 * Turns keyboard, mouse, touch, gyroscope, TV-control and XInput events into serialized
 * InputDev.OneInputOPData protobuf messages and returns their bytes. One lazily created instance
 * holds a single OneInputOPData builder and four CoordinatePos builders. Every setter clears and
 * refills the shared message builder, copies coordinates through one or two position builders, and
 * can log the result. It then builds and serializes the message. On an exception a setter prints
 * the stack trace, reports to the failure listener if that setter calls it, and returns null.
 */
package com.obrevo.game.utils;

import com.obrevo.gamepad.WLCGGamePadUtility;
import com.obrevo.mobile.WLinkConfig;
import com.obrevo.mobile.entity.InputDev;
import com.obrevo.mobile.entity.ProtobufSerializeEnum;
import com.obrevo.mobile.protocol.ProtobufSerializeFailListener;
import com.obrevo.utils.WLCGTAGUtils;
import com.obrevo.utils.log.WLLog;

public class ProtoBufUtils {
    /**
     * Log tag for every debug line; those lines are printed only while WLinkConfig.openPbLog is
     * true.
     */
    public static final String TAG = WLCGTAGUtils.INSTANCE.buildLogTAG("PbV1");

    /**
     * Lazily created singleton; it is public, so code can also assign it directly and bypass
     * getInstance.
     */
    public static ProtoBufUtils instance;
    /**
     * Optional; while it is null, serialization failures are only printed.
     */
    public ProtobufSerializeFailListener mProtobufSerializeFailListener;

    /**
     * Passes the event kind with the exception so the listener can tell which setter failed; does
     * nothing until setProtobufSerializeFailListener has been called.
     */
    private void callBackSerializeFailedMsg(ProtobufSerializeEnum type, Exception e) {
        if (null != mProtobufSerializeFailListener) {
            mProtobufSerializeFailListener.happenFailed(type, e);
        }
    }

    /**
     * Double-checked creation: the first check skips the lock once an instance exists, and the
     * second check inside the lock keeps two threads that both saw null from creating two
     * instances.
     */
    public static ProtoBufUtils getInstance() {
        if (instance == null) {
            synchronized (ProtoBufUtils.class) {
                if (instance == null)
                    instance = new ProtoBufUtils();
            }

        }

        return instance;
    }

    /**
     * Builder for the cursorPos field, reused by every mouse setter.
     */
    public InputDev.CoordinatePos.Builder mouseCurPos;

    /**
     * Creates the builder on first use and then returns the same object each time, so callers
     * clear it before filling it.
     */
    public InputDev.CoordinatePos.Builder getMouseCurPos() {
        if (mouseCurPos == null)
            mouseCurPos = InputDev.CoordinatePos.newBuilder();
        return mouseCurPos;
    }

    /**
     * Builder for the mousePos field of mouse messages, kept apart from mouseCurPos so the two
     * positions can hold different values.
     */
    public InputDev.CoordinatePos.Builder mousePos;

    public InputDev.CoordinatePos.Builder getMousePos() {
        if (mousePos == null)
            mousePos = InputDev.CoordinatePos.newBuilder();
        return mousePos;
    }

    /**
     * Used only by setOnTouchValue.
     */
    public InputDev.CoordinatePos.Builder touchPos;

    public InputDev.CoordinatePos.Builder getTouchPos() {
        if (touchPos == null)
            touchPos = InputDev.CoordinatePos.newBuilder();

        return touchPos;
    }

    /**
     * Used only by setOnGyroscope.
     */
    public InputDev.CoordinatePos.Builder gyroscopePos;

    public InputDev.CoordinatePos.Builder getGyroscopePos() {
        if (gyroscopePos == null)
            gyroscopePos = InputDev.CoordinatePos.newBuilder();

        return gyroscopePos;
    }

    /**
     * The one message builder shared by every setter. Each call clears it first, so any field a
     * branch does not set keeps its protobuf default. Calls must not interleave, or one call's
     * fields overwrite another's.
     */
    public InputDev.OneInputOPData.Builder oneInputOPData;

    public InputDev.OneInputOPData.Builder getOneInputOPData() {
        if (oneInputOPData == null)
            oneInputOPData = InputDev.OneInputOPData.newBuilder();

        return oneInputOPData;
    }

    /**
     * Builds a keyboard message (device 1) with x as the user index; y is looked up in
     * WLCGGamePadUtility.m_GameKeyMap to get the input op.
     */
    public byte[] setKeyBoardValue(int x, int y, int action) {
        try {
            InputDev.OneInputOPData.Builder data = getOneInputOPData();
            data.clear();
            data.setOpDevice(1);
            data.setXinputUserIndex(x);
            data.setInputOp(WLCGGamePadUtility.m_GameKeyMap.get(y));
            // Action 8210 or 0 means press; any other action means release.
            if (action == 8210 || action == 0) {
                // Keys 115, 143 and 116 report toggled or untoggled instead of down or up. For
                // example, y 143 with action 0 gives OP_VK_TOGGLED, and with action 1 gives
                // OP_VK_UNTOGGLED.
                if (y == 115 || y == 143 || y == 116) {
                    data.setInputState(InputDev.OneInputOPData.InputState.OP_VK_TOGGLED);
                } else {
                    data.setInputState(InputDev.OneInputOPData.InputState.OP_STATE_DOWN);
                }
            } else {
                if (y == 115 || y == 143 || y == 116) {
                    data.setInputState(InputDev.OneInputOPData.InputState.OP_VK_UNTOGGLED);
                } else {
                    data.setInputState(InputDev.OneInputOPData.InputState.OP_STATE_UP);
                }
            }

            if (WLinkConfig.openPbLog)
                WLLog.d(TAG, "setKeyBoardValue:" + data.toString());

            // Null is returned only when something in this try block threw, so callers must check
            // for it before sending.
            return data.build().toByteArray();
        } catch (Exception ex) {
            ex.printStackTrace();
            callBackSerializeFailedMsg(ProtobufSerializeEnum.KEYBOARD, ex);
        }

        return null;
    }

    /**
     * Builds a mouse button or wheel message (device 2) and writes the same current coordinates
     * into both cursorPos and mousePos.
     */
    public byte[] setMouseKeyValue(int x, int button, int action, int curPosX, int curPosY) {
        try {
            InputDev.OneInputOPData.Builder data = getOneInputOPData();
            data.clear();
            data.setOpDevice(2);
            data.setXinputUserIndex(x);
            // Each button has two accepted codes; a code not listed here leaves the input op unset
            // after the clear.
            switch (button) {
                case 1:
                case 8194:
                    //左键
                    data.setInputOp(512);
                    break;
                case -1:
                case 8196:
                    //右键
                    data.setInputOp(513);
                    break;
                case 0:
                case 8195:
                    //中键
                    data.setInputOp(514);
                    break;
                // Falls through to the wheel-up case, so 8198 and -120 both give op 515 with value
                // -120; 8197 and 120 likewise give op 515 with value 120. Only the wheel cases set
                // value.
                case 8198:
                    //回退
                case -120:
                    //滑轮上
                    data.setInputOp(515);
                    data.setValue(-120);
                    break;
                case 8197:
                    //前进
                case 120:
                    //滑轮下
                    data.setInputOp(515);
                    data.setValue(120);
                    break;
            }

            // This variant has no separate default state: any action except 8210 or 0 is a
            // release.
            if (action == 8210 || action == 0) {
                data.setInputState(InputDev.OneInputOPData.InputState.OP_STATE_DOWN);
            } else {
                data.setInputState(InputDev.OneInputOPData.InputState.OP_STATE_UP);
            }

            InputDev.CoordinatePos.Builder pos = getMouseCurPos();
            pos.clear();
            pos.setX(curPosX);
            pos.setY(curPosY);
            data.setCursorPos(pos);

            InputDev.CoordinatePos.Builder mouseCurPos = getMousePos();
            mouseCurPos.clear();
            mouseCurPos.setX(curPosX);
            mouseCurPos.setY(curPosY);
            data.setMousePos(mouseCurPos);

            if (WLinkConfig.openPbLog)
                WLLog.d(TAG, "setMouseKeyValue:" + data.toString());

            return data.build().toByteArray();
        } catch (Exception ex) {
            ex.printStackTrace();
            callBackSerializeFailedMsg(ProtobufSerializeEnum.MOUSE_KEY, ex);
        }
        return null;
    }

    /**
     * Builds a mouse move message (op 516, state default); cursorPos takes the current point and
     * mousePos the original point.
     */
    public byte[] setMouseMoveValue(int x, float curPosX, float curPosY, float oriPosX, float oriPosY) {
        try {
            InputDev.OneInputOPData.Builder data = getOneInputOPData();
            data.clear();
            data.setOpDevice(2);
            data.setXinputUserIndex(x);
            data.setInputOp(516);
            data.setInputState(InputDev.OneInputOPData.InputState.OP_STATE_DEFAULT);
            InputDev.CoordinatePos.Builder pos = getMouseCurPos();
            pos.clear();
            // The float-to-int cast truncates toward zero, so 12.9 becomes 12 and -0.7 becomes 0.
            pos.setX((int) curPosX);
            pos.setY((int) curPosY);
            data.setCursorPos(pos);

            InputDev.CoordinatePos.Builder mouseCurPos = getMousePos();
            mouseCurPos.clear();
            mouseCurPos.setX((int) oriPosX);
            mouseCurPos.setY((int) oriPosY);
            data.setMousePos(mouseCurPos);

            if (WLinkConfig.openPbLog)
                WLLog.d(TAG, "setMouseMoveValue:" + data.toString());

            return data.build().toByteArray();
        } catch (Exception ex) {
            ex.printStackTrace();
            callBackSerializeFailedMsg(ProtobufSerializeEnum.MOUSE_MOVE, ex);
        }
        return null;
    }

    /**
     * Builds a touch message (device 16). The input op and value fields carry oriX and oriY
     * instead of a key code, and cursorPos carries the truncated current point.
     */
    public byte[] setOnTouchValue(int oriX, int oriY, int x, float curPosX, float curPosY, boolean isTouch) {
        try {
            InputDev.OneInputOPData.Builder data = getOneInputOPData();
            data.clear();
            data.setOpDevice(16);
            // An active touch is sent as DOWN; otherwise the state is DEFAULT, never UP.
            if (isTouch) {
                data.setInputState(InputDev.OneInputOPData.InputState.OP_STATE_DOWN);
            } else {
                data.setInputState(InputDev.OneInputOPData.InputState.OP_STATE_DEFAULT);
            }
            data.setXinputUserIndex(x);
            data.setInputOp(oriX);
            data.setValue(oriY);

            InputDev.CoordinatePos.Builder pos = getTouchPos();
            pos.clear();
            pos.setX((int) curPosX);
            pos.setY((int) curPosY);
            data.setCursorPos(pos);

            if (WLinkConfig.openPbLog)
                WLLog.d(TAG, "setOnTouchValue:" + data.toString());

            return data.build().toByteArray();
        } catch (Exception ex) {
            ex.printStackTrace();
            callBackSerializeFailedMsg(ProtobufSerializeEnum.TOUCH, ex);
        }
        return null;
    }

    /**
     * Builds a gyroscope message (device 80); isValid goes in the value field and the two
     * coordinates go in cursorPos.
     */
    public byte[] setOnGyroscope(int x, int type, int curPosX, int curPosY, int isValid) {
        try {
            InputDev.OneInputOPData.Builder data = getOneInputOPData();
            data.clear();
            data.setOpDevice(80);
            data.setInputState(InputDev.OneInputOPData.InputState.OP_STATE_DEFAULT);
            data.setXinputUserIndex(x);
            // Four type codes map to input ops: 12289 to 1160, 12290 to 1161, 12292 to 1164 and
            // 12544 to 1163.
            if (type == 12289) {
                data.setInputOp(1160);
            } else if (type == 12290) {
                data.setInputOp(1161);
            } else if (type == 12292) {
                data.setInputOp(1164);
            } else if (type == 12544) {
                data.setInputOp(1163);
            } else {
                // Any other type switches the device to 999 and leaves the input op unset; the
                // coordinates and value are still filled in and the message is still returned.
                data.setOpDevice(999);
            }
            InputDev.CoordinatePos.Builder pos = getGyroscopePos();
            pos.clear();
            pos.setX(curPosX);
            pos.setY(curPosY);
            data.setCursorPos(pos);
            data.setValue(isValid);

            if (WLinkConfig.openPbLog)
                WLLog.d(TAG, "setOnGyroscope:" + data.toString());

            return data.build().toByteArray();
        } catch (Exception ex) {
            ex.printStackTrace();
            callBackSerializeFailedMsg(ProtobufSerializeEnum.ON_GYROSCOPE, ex);
        }
        return null;
    }

    /**
     * Builds a TV control message (device 5, op 1024) with y as the value; code true sends UP and
     * false sends DOWN.
     */
    public byte[] setTVControlValue(int x, boolean code, int y) {
        try {
            InputDev.OneInputOPData.Builder data = getOneInputOPData();
            data.clear();
            data.setOpDevice(5);
            data.setXinputUserIndex(x);
            data.setInputOp(1024);
            data.setValue(y);
            if (code)
                data.setInputState(InputDev.OneInputOPData.InputState.OP_STATE_UP);
            else
                data.setInputState(InputDev.OneInputOPData.InputState.OP_STATE_DOWN);

            if (WLinkConfig.openPbLog)
                WLLog.d(TAG, "setTVControlValue:" + data.toString());

            return data.build().toByteArray();
        } catch (Exception ex) {
            // Failures here are only printed; this setter makes no listener callback.
            ex.printStackTrace();
        }
        return null;
    }


    /**
     * Builds an XInput message (device 3) whose op depends on the button and state pair: button 1
     * gives 1027 for state 1 and 1028 for state 2, and button 2 gives 1029 and 1030.
     */
    public byte[] setXinPutValue(int index, int button, int state, int value) {
        try {
            InputDev.OneInputOPData.Builder data = getOneInputOPData();
            data.clear();
            data.setOpDevice(3);
            data.setXinputUserIndex(index);
            // Any other button or state leaves the op unset but still sets value; for example,
            // button 3 sends only the index and value.
            if (button == 1) {
                if (state == 1) {
                    data.setInputOp(1027);
                } else if (state == 2) {
                    data.setInputOp(1028);
                }
            } else if (button == 2) {
                if (state == 1) {
                    data.setInputOp(1029);
                } else if (state == 2) {
                    data.setInputOp(1030);
                }
            }

            data.setValue(value);

            if (WLinkConfig.openPbLog)
                WLLog.d(TAG, "setXinPutValue:" + data.toString());
            return data.build().toByteArray();
        } catch (Exception ex) {
            ex.printStackTrace();
            callBackSerializeFailedMsg(ProtobufSerializeEnum.XINPUT_JOYSTICK, ex);
        }
        return null;
    }

    /**
     * Builds an XInput key message (device 3) whose op depends on state: 1048576 gives 1025,
     * 1048577 gives 1026, and any other state falls back to 1024.
     */
    public byte[] setXinPutKeyValue(int index, int state, int value) {
        try {
            InputDev.OneInputOPData.Builder data = getOneInputOPData();
            data.clear();
            data.setOpDevice(3);
            data.setXinputUserIndex(index);
            switch (state) {
                case 1048576:
                    data.setInputOp(1025);
                    break;
                case 1048577:
                    data.setInputOp(1026);
                    break;
                default:
                    data.setInputOp(1024);
                    break;
            }

            data.setValue(value);

            if (WLinkConfig.openPbLog)
                WLLog.d(TAG, "setXinPutKeyValue:" + data.toString());
            return data.build().toByteArray();
        } catch (Exception ex) {
            ex.printStackTrace();
            callBackSerializeFailedMsg(ProtobufSerializeEnum.XINPUT_KEY, ex);
        }
        return null;
    }

    /**
     * Works like the five-argument move, except both cursorPos and mousePos take the current
     * point; for example, (0, 10.5f, 20.9f) sends 10,20 in both.
     */
    public byte[] setMouseMoveValue(int x, float curPosX, float curPosY) {
        try {
            InputDev.OneInputOPData.Builder data = getOneInputOPData();
            data.clear();
            data.setOpDevice(2);
            data.setXinputUserIndex(x);
            data.setInputOp(516);
            data.setInputState(InputDev.OneInputOPData.InputState.OP_STATE_DEFAULT);
            InputDev.CoordinatePos.Builder pos = getMouseCurPos();
            pos.clear();
            pos.setX((int) curPosX);
            pos.setY((int) curPosY);
            data.setCursorPos(pos);

            InputDev.CoordinatePos.Builder mouseCurPos = getMousePos();
            mouseCurPos.clear();
            mouseCurPos.setX((int) curPosX);
            mouseCurPos.setY((int) curPosY);
            data.setMousePos(mouseCurPos);

            if (WLinkConfig.openPbLog)
                WLLog.d(TAG, "setMouseMoveValue:" + data.toString());

            return data.build().toByteArray();
        } catch (Exception ex) {
            ex.printStackTrace();
            callBackSerializeFailedMsg(ProtobufSerializeEnum.MOUSE_MOVE, ex);
        }
        return null;
    }

    /**
     * Unlike the five-argument variant, cursorPos takes the original point and mousePos the
     * current point, and the action can produce a third state.
     */
    public byte[] setMouseKeyValue(int x, int button, int action, float oriPosX, float oriPosY, float curPosX, float curPosY) {
        try {
            InputDev.OneInputOPData.Builder data = getOneInputOPData();
            data.clear();
            data.setOpDevice(2);
            data.setXinputUserIndex(x);
            switch (button) {
                case 8194:
                case 1:
                    //左键
                    data.setInputOp(512);
                    break;
                case 8196:
                case -1:
                    //右键
                    data.setInputOp(513);
                    break;
                case 8195:
                case 0:
                    //中键
                    data.setInputOp(514);
                    break;
                // Same fall-through as the other button variant: 8198 shares the -120 wheel step
                // and 8197 shares the 120 step.
                case 8198:
                    //回退
                case -120:
                    //滑轮上
                    data.setInputOp(515);
                    data.setValue(-120);
                    break;
                case 8197:
                    //前进
                case 120:
                    //滑轮下
                    data.setInputOp(515);
                    data.setValue(120);
                    break;
            }
            // 8210 or 0 is a press, 8213 or 2 sends DEFAULT (neither press nor release), and any
            // other action is a release.
            if (action == 8210 || action == 0) {
                data.setInputState(InputDev.OneInputOPData.InputState.OP_STATE_DOWN);

            } else if (action == 8213 || action == 2) {
                data.setInputState(InputDev.OneInputOPData.InputState.OP_STATE_DEFAULT);
            } else {
                data.setInputState(InputDev.OneInputOPData.InputState.OP_STATE_UP);
            }

            InputDev.CoordinatePos.Builder pos = getMouseCurPos();
            pos.clear();
            pos.setX((int) oriPosX);
            pos.setY((int) oriPosY);
            data.setCursorPos(pos);

            InputDev.CoordinatePos.Builder mouseCurPos = getMousePos();
            mouseCurPos.clear();
            mouseCurPos.setX((int) curPosX);
            mouseCurPos.setY((int) curPosY);
            data.setMousePos(mouseCurPos);

            if (WLinkConfig.openPbLog)
                WLLog.d(TAG, "setMouseKeyValue:" + data.toString());

            return data.build().toByteArray();
        } catch (Exception ex) {
            ex.printStackTrace();
            callBackSerializeFailedMsg(ProtobufSerializeEnum.MOUSE_KEY, ex);
        }
        return null;
    }

    /**
     * Replaces any earlier listener; passing null turns callbacks off.
     */
    public void setProtobufSerializeFailListener(ProtobufSerializeFailListener mProtobufSerializeFailListener) {
        this.mProtobufSerializeFailListener = mProtobufSerializeFailListener;
    }
}
