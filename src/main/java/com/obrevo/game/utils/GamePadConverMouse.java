/*
 * Translates gamepad input into mouse and keyboard events sent through WLinkConfig, but only while
 * mUseGamePad2Mouse is true. A lazily created singleton keeps a cursor position in mX and mY that
 * stick axis events move and clamp, and setXY and setMaxXMaxY seed its position and bounds.
 * Trigger axes keep a down or up state, so repeated release values are sent once, and two button
 * codes map to a mouse button or a key press.
 */
package com.obrevo.game.utils;

import com.obrevo.mobile.GameActivity;
import com.obrevo.mobile.GameSuperClass;
import com.obrevo.mobile.WLinkConfig;
import com.obrevo.utils.log.WLLog;

/**
 * 此类为了实现手柄和鼠标的转换
 */
public class GamePadConverMouse {
    public static GamePadConverMouse sGamePadCoverMouse;
    public IMouseCallback mIMouseCallback;
    /**
     * DOWN and UP are stored into the long trigger states; the initial 0 is neither, so the first
     * release after start-up is still forwarded.
     */
    public final int DOWN = 1; //down事件
    public final int UP = -1; //up事件
    public long mLtState = 0; //手柄LT键状态
    public long mRtState = 0; //手柄RT键状态

    public int mX; //保存x轴
    public int mY; //保存y轴

    public int mMaxX; //最大x值
    public int mMaxY; //最大y值


    public static String TAG = "GamePadConverMouse";
    /**
     * Largest cursor step per axis event, reached only at full stick deflection.
     */
    public final int MOVE_SIZE = 50;  //可适当修改此值 此处为移动范围

    public boolean mUseGamePad2Mouse = false;

    public static GamePadConverMouse getInstance() {
        if (sGamePadCoverMouse == null) {
            sGamePadCoverMouse = new GamePadConverMouse();
        }

        return sGamePadCoverMouse;
    }


    /**
     * 拦截手柄的垂直水平杆使用care to mouse
     *
     * @param superClass 窗口回调
     * @param deviceId   设备索引
     * @param axisCode   摇杆标识
     * @param hat_x      x的数
     * @param hat_y      y的数
     * @return
     */
    public boolean onGamePadAxisEvent(GameActivity superClass, int deviceId, int axisCode, int hat_x, int hat_y) {
        if (!mUseGamePad2Mouse) return false;

        if (axisCode == 8199) {
            // The axis value is scaled to about -1..1 and multiplied by MOVE_SIZE; hat_x 16384
            // gives 25. The y axis is inverted, so positive hat_y lowers mY.
            mX += (int) ((hat_x / 32767.0f) * MOVE_SIZE);
            mY += (int) ((hat_y / -32767.0f) * MOVE_SIZE);

            mX = Math.max(0, mX);
            mY = Math.max(0, mY);

            // The upper bound applies only once both maxima are positive, which requires
            // setMaxXMaxY to have been called with values over 32.
            if (mMaxX > 0 && mMaxY > 0) {
                mX = Math.min(mX, mMaxX);
                mY = Math.min(mY, mMaxY);
            }

            if (mIMouseCallback != null)
                mIMouseCallback.onMouseMove(mX, mY);

            WLinkConfig.onCustomMouseEvent(0, 8213,
                    mX, mY);
            // Only stick movement reports the event as consumed; the trigger branches return false
            // even after sending their events.
            return true;

        } else if (axisCode == 8201) {
            // A zero value while already UP is dropped, so a trigger held at rest sends one
            // release, not one per event.
            if (hat_x == 0 && mLtState == UP) {
                return false;
            }
            if (hat_x != 0) {
                mLtState = DOWN;
            } else {
                mLtState = UP;
            }
            WLLog.i(TAG, "ZQ 鼠标滚轮向上...." + hat_x + "  Y:" + hat_y);
            WLinkConfig.onCustomMouseEvent(8197, hat_x == 0 ? 8211 : 8210, mX, mY);
        } else if (axisCode == 8208) {
            if (hat_y == 0 && mRtState == UP) {
                return false;
            }

            if (hat_y != 0) {
                mRtState = DOWN;
            } else {
                mRtState = UP;
            }

            WLLog.i(TAG, "ZQ 鼠标滚轮向下...." + hat_x + "  Y:" + hat_y);
            WLinkConfig.onCustomMouseEvent(8198, hat_y == 0 ? 8211 : 8210, mX, mY);
        }

        return false;
    }


    /**
     * 拦截手柄按键 转为鼠标和键盘事件
     *
     * @param superClass
     * @param deviceId
     * @param keyCode
     * @param eventAction
     * @return
     */
    public boolean onGamePadButton2MouseEvent(GameSuperClass superClass, int deviceId, int keyCode, int eventAction) {
        if (!mUseGamePad2Mouse) return false;

        if (keyCode == 4096 || keyCode == 8192) {
            // Only these two key codes are translated; every other code passes through, and the
            // method returns false either way.
            if (keyCode == 8192) {
                //转成键盘按键
                WLinkConfig.onKeyBoardEvent(111, eventAction != 0 ? 8211 : 8210);
            } else {
                //转成鼠标事件
                WLinkConfig.onCustomMouseEvent(8194, eventAction != 0 ? 8211 : 8210, mX, mY);
            }
        }

        return false;
    }

    public void setMaxXMaxY(int x, int y) {
        // Both limits are kept 32 below the given size; 1920 by 1080 gives 1888 and 1048.
        mMaxX = x - 32;
        mMaxY = y - 32;
        WLLog.i(TAG, "ZQ maxX:" + mMaxX + "  maxY:" + mMaxY);
    }

    public void setXY(int x, int y) {
        // A (0, 0) position is ignored, so it cannot reset the cursor to the origin.
        if (x == 0 && y == 0) return;
        mX = x;
        mY = y;
    }

    public boolean getUseGamePadMouse() {
        return mUseGamePad2Mouse;
    }

    public void setIMouseCallback(IMouseCallback iMouseCallback) {
        mIMouseCallback = iMouseCallback;
    }


    public void setUseGamePad2Mouse(boolean useGamePad2Driver) {
        mUseGamePad2Mouse = useGamePad2Driver;
    }
}
