/*
 * Turns pointer input into mouse messages for the remote session, encoding each one with either
 * the older or the V2 protobuf helper depending on isNewInputMehtod. sendData is the main entry
 * point. Button codes go out with their position and relative offsets. Moves pass through
 * insertPoints, which may split a long, fast jump into several evenly spaced relative steps. The
 * last move position and time, and the running relative offset, are shared between these calls,
 * and resetData clears the move history. The deprecated send handles older action codes and sends
 * button releases after a 40 ms delay.
 */
package com.obrevo.mobile.protocol.impl;

import android.graphics.PointF;
import android.view.MotionEvent;

import com.obrevo.game.utils.ProtoBufUtils;
import com.obrevo.game.utils.ProtoBufUtilsV2;
import com.obrevo.mobile.GameSuperClass;
import com.obrevo.mobile.protocol.MouseEventProtocol;
import com.obrevo.utils.WLCGConfigUtils;
import com.obrevo.utils.WLCGTAGUtils;
import com.obrevo.utils.log.WLLog;

public class MouseEventImpl implements MouseEventProtocol {
    public static final String TAG = WLCGTAGUtils.INSTANCE.buildGameSdkLogTAG("MouseEventImpl");
    /**
     * 连续点之间，鼠标移动是否需要插值
     */
    public boolean fastMoveInsertPoints = true;

    /**
     * 鼠标快速滑动的时候，最多插值的点数，默认6个
     */
    public int fastMoveMaxInsertCount = 6;
    /**
     * Time of the last move handled by sendData. Together with the two coordinates below, it
     * decides whether the next move is close enough in time to interpolate from.
     */
    public long lastMoveTime;
    public float lastMoveMouseTouchX;
    public float lastMoveMouseTouchY;

    /**
     * Running relative offset. sendData sets it from each plain move, insertPoints adds to it on
     * every inserted step, and button events use it as a lower bound.
     */
    public float mMouseRelativeX;
    public float mMouseRelativeY;


    /**
     * 鼠标移动插值
     */
    private boolean insertPoints(final GameSuperClass gameSuperClass, float mouseTouchX, float mouseTouchY, float lastMoveMouseTouchX, float lastMoveMouseTouchY) {
        if (!fastMoveInsertPoints) {
            //关闭插值功能
            return false;
        }

        //两次鼠标移动的时间间隔超过40ms
        if (System.currentTimeMillis() - lastMoveTime > 40) {
            // A gap longer than 40 ms, which includes the very first move while lastMoveTime is 0,
            // clears the stored position. sendData then sends this move plainly and records it as
            // the new starting point.
            resetData();
            return false;
        }

        // A zero coordinate counts as having no previous point, so a previous x or y of exactly 0
        // also disables interpolation.
        if (lastMoveMouseTouchX == 0 || lastMoveMouseTouchY == 0) {
            //第一个点不执行插值动作
            return false;
        }

        final float deltaX = mouseTouchX - lastMoveMouseTouchX;
        final float deltaY = mouseTouchY - lastMoveMouseTouchY;
        float maxDelta = Math.max(Math.abs(deltaX), Math.abs(deltaY));

        //超过这个长度才进行插值，且每10个像素进行插值
        double moveLengthCollectPoints = 10;
        // Example: a jump of 45 px in x and -20 in y gives maxDelta 45 and insertCount 4. A 15 px
        // jump gives 1 and is sent normally. A 100 px jump gives 10, which is capped to
        // fastMoveMaxInsertCount.
        int insertCount = (int) (maxDelta / moveLengthCollectPoints);

        if (insertCount > 1) {
            //快速移动时插值，把中间动作信息补全发送
            final int finalInsertCount = insertCount > fastMoveMaxInsertCount ? fastMoveMaxInsertCount : insertCount;
            // In the 45 and -20 example, each of the 4 steps adds 11.25 and -5 to the running
            // offset, so after the loop it has moved by the whole delta.
            final float deltaXPoint = deltaX / finalInsertCount;
            final float deltaYPoint = deltaY / finalInsertCount;
            int index = 1;
            while (index <= finalInsertCount) {

                mMouseRelativeX += deltaXPoint;
                mMouseRelativeY += deltaYPoint;

                if (GameSuperClass.mGameConfigParams.isNewInputMehtod) {
                    // Every inserted step carries the previous absolute position; only the
                    // relative offset advances between steps.
                    byte[] data = ProtoBufUtilsV2.getInstance().setMouseMoveValue(lastMoveMouseTouchX, lastMoveMouseTouchY, mMouseRelativeX, mMouseRelativeY);
                    if (data != null) {
                        gameSuperClass.InputV2Abs(data, data.length);
                    }
                } else {
                    byte[] data = ProtoBufUtils.getInstance().setMouseMoveValue(0, lastMoveMouseTouchX, lastMoveMouseTouchY, mMouseRelativeX, mMouseRelativeY);
                    if (data != null) {
                        gameSuperClass.InputAbs(data, data.length);
                    }
                }


                index++;
            }
            // Returning true tells sendData to skip the real move, because the steps already
            // covered it; sendData still records this position and time.
            return true;
        }
        return false;
    }

    private void sendMouseEvent(GameSuperClass gameSuperClass, int keycode,
                                int action,
                                float touchX, float touchY) {
        // Used by send for both presses and delayed releases; coordinates are truncated to int in
        // both formats.
        if (!GameSuperClass.mGameConfigParams.isNewInputMehtod) {
            byte[] data = ProtoBufUtils.getInstance().setMouseKeyValue(0, keycode,
                    action, (int) touchX, (int) touchY);

            if (data != null) {
                gameSuperClass.InputAbs(data, data.length);
            }
        } else {
            byte[] data = ProtoBufUtilsV2.getInstance().setMouseKeyValue(keycode,
                    action, (int) touchX, (int) touchY);

            if (data != null) {
                gameSuperClass.InputV2Abs(data, data.length);
            }
        }
    }

    @Override
    public void resetData() {
        // Zeroed values make the next insertPoints call treat the following move as having no
        // predecessor.
        lastMoveMouseTouchX = 0;
        lastMoveMouseTouchY = 0;
        lastMoveTime = 0;
    }

    /**
     * 这个方法已过时，兼容sdk老的调用，仍可使用。
     */
    @Deprecated
    @Override
    public void send(final GameSuperClass gameSuperClass, int keycode,
                     int action,
                     int x, int y) {
        if (!GameSuperClass.isRunning && !GameSuperClass.mGameConfigParams.isControlClient) {
            return;
        }

        // A -1 in either mapped coordinate marks a point outside the game area. In that case only
        // a release at -1, -1 is sent, and the method returns.
        PointF touchLocation = gameSuperClass.getTouchLocation(x, y);

        //点不在游戏界面的时候直接发送鼠标抬起事件
        final float touchX = touchLocation.x;
        final float touchY = touchLocation.y;

        if (touchX == -1 || touchY == -1) {
            if (!GameSuperClass.mGameConfigParams.isNewInputMehtod) {
                //游戏界面外一律发送鼠标抬起动作
                byte[] data = ProtoBufUtils.getInstance().setMouseKeyValue(0, keycode,
                        8211, -1, -1);
                if (data != null) {
                    gameSuperClass.InputAbs(data, data.length);
                }
            } else {
                byte[] data = ProtoBufUtilsV2.getInstance().setMouseKeyValue(keycode,
                        8211, -1, -1);
                if (data != null) {
                    gameSuperClass.InputV2Abs(data, data.length);
                }
            }

            return;
        }

        // Down and move actions, both 8210/8213 and the raw MotionEvent codes 0/2, send a position
        // update first on the older format. V2 sends a move only for 8213 or 2, not for a press.
        if (action == 8210
                || action == 8213
                || action == 0
                || action == 2) {
            if (!GameSuperClass.mGameConfigParams.isNewInputMehtod) {
                byte[] data = ProtoBufUtils.getInstance().setMouseMoveValue(0, touchX, touchY);//鼠标移动
                if (data != null) {
                    gameSuperClass.InputAbs(data, data.length);
                }
            } else {
                if (action == 8213
                        || action == 2) {
                    byte[] data = ProtoBufUtilsV2.getInstance().setMouseMoveValue(touchX, touchY);//鼠标移动
                    if (data != null) {
                        gameSuperClass.InputV2Abs(data, data.length);
                    }
                }
            }
        }
        // Press and release actions then send the button event, while move actions stop after the
        // position update. Releases (8211 or 1) are posted 40 ms later through the delayed
        // runnable.
        if (action == 8210
                || action == 8211
                || action == 0
                || action == 1) {
            //mouse 抬起，延时40ms发送
            if (action == 8211
                    || action == 1) {

                WLCGConfigUtils.postDelay(new Runnable() {
                    @Override
                    public void run() {
                        sendMouseEvent(gameSuperClass, keycode, action, touchX, touchY);
                    }
                }, 40);
            } else {
                sendMouseEvent(gameSuperClass, keycode, action, touchX, touchY);
            }
        }
    }

    @Override
    public void sendData(GameSuperClass gameSuperClass, int code, int eventType,
                         float touchX, float touchY, float relativePointX, float relativePointY) {
        if (!GameSuperClass.isRunning && !GameSuperClass.mGameConfigParams.isControlClient) {
            return;
        }

        // Event types not listed pass through unchanged, and a scroll is sent with the same code
        // as a press.
        int action = eventType;

        switch (eventType) {
            case MotionEvent.ACTION_MOVE: {//2
                action = 8213;
                break;
            }
            case MotionEvent.ACTION_DOWN: {//0
                action = 8210;
                break;
            }
            case MotionEvent.ACTION_UP: {//1
                action = 8211;
                break;
            }
            case MotionEvent.ACTION_SCROLL: {//8
                action = 8210;
                break;
            }
        }

        PointF touchLocation = gameSuperClass.getTouchLocation(touchX, touchY);

        float x = touchLocation.x;
        float y = touchLocation.y;

        //8193 为鼠标移动，其余为鼠标按键
        if (code != 8193) {
            // Each relative value sent with a button is raised to the accumulated offset when that
            // is larger. For example, a caller value of 30 with an offset of 42.5 sends 42.
            if (mMouseRelativeX > relativePointX) {
                relativePointX = mMouseRelativeX;
            }
            if (mMouseRelativeY > relativePointY) {
                relativePointY = mMouseRelativeY;
            }
            if (GameSuperClass.mGameConfigParams.isNewInputMehtod) {
                byte[] data = ProtoBufUtilsV2.getInstance()
                        .setMouseKeyValue(0, (int) code, (int) action, (int) x, (int) y, (int) relativePointX, (int) relativePointY);
                if (data != null) {
                    gameSuperClass.InputV2Abs(data, data.length);
                }
            } else {
                byte[] data = ProtoBufUtils.getInstance()
                        .setMouseKeyValue(0, (int) code, (int) action, (int) x, (int) y, (int) relativePointX, (int) relativePointY);
                if (data != null) {
                    gameSuperClass.InputAbs(data, data.length);
                }
            }
        } else {
            // 鼠标移动，移动过快时插值补点
            if (!insertPoints(gameSuperClass, x, y, lastMoveMouseTouchX, lastMoveMouseTouchY)) {
                // Only a plain move resets the running offset to the caller's values; interpolated
                // moves leave it at the sum of the steps.
                mMouseRelativeX = relativePointX;
                mMouseRelativeY = relativePointY;
                if (GameSuperClass.mGameConfigParams.isNewInputMehtod) {
                    byte[] data = ProtoBufUtilsV2.getInstance().setMouseMoveValue(x, y, relativePointX, relativePointY);
                    if (data != null) {
                        gameSuperClass.InputV2Abs(data, data.length);
                    }
                } else {
                    byte[] data = ProtoBufUtils.getInstance().setMouseMoveValue(0, x, y, relativePointX, relativePointY);
                    if (data != null) {
                        gameSuperClass.InputAbs(data, data.length);
                    }
                }
            }

            // Recorded after both paths, so the next move interpolates from this position and
            // time.
            lastMoveTime = System.currentTimeMillis();
            lastMoveMouseTouchX = x;
            lastMoveMouseTouchY = y;
        }
    }

    /* (non-Javadoc)
     * @see com.obrevo.mobile.protocol.MouseEventProtocol#setFastMoveInsertPoints(boolean)
     */
    @Override
    public void setFastMoveInsertPoints(boolean open) {
        WLLog.d(TAG, "setInsertMovePoints: " + open);
        // When this is off, insertPoints returns false at once, so every move is sent as given.
        fastMoveInsertPoints = open;
    }

    /* (non-Javadoc)
     * @see com.obrevo.mobile.protocol.MouseEventProtocol#setFastMoveMaxInsertCount(int)
     */
    @Override
    public void setFastMoveMaxInsertCount(int count) {
        WLLog.d(TAG, "setMaxInsertCount: " + count);
        // Read on each interpolated move, so a change applies from the next fast jump.
        fastMoveMaxInsertCount = count;
    }

    /* (non-Javadoc)
     * @see com.obrevo.mobile.protocol.MouseEventProtocol#isFastMoveInsertPoints()
     */
    @Override
    public boolean isFastMoveInsertPoints() {
        return fastMoveInsertPoints;
    }
}
