/*
 * Sends keyboard events to the remote session in one of two wire formats, chosen by
 * isNewInputMehtod. On the older format it also keeps the remote Caps, Num and Scroll Lock states
 * in step with the local live data values. Three fields remember what was last sent, so a sync
 * message goes out only when the local state has changed. Key releases are posted after a 40 ms
 * delay, while other actions go out at once.
 */
package com.obrevo.mobile.protocol.impl;

import com.obrevo.game.utils.ProtoBufUtils;
import com.obrevo.game.utils.ProtoBufUtilsV2;
import com.obrevo.livedata.WellLinkMouseLiveData;
import com.obrevo.mobile.GameSuperClass;
import com.obrevo.mobile.protocol.KeyboardEventProtocol;
import com.obrevo.utils.WLCGConfigUtils;

public class KeyboardEventImpl implements KeyboardEventProtocol {
    /**
     * 已同步给被控制端的锁状态
     */
    public boolean mIsCapsLockOn = false;
    public boolean mIsNumLockOn = false;
    public boolean mIsScrollLockOn = false;

    /**
     * control client 发送lock消息（发送一次，不管是按下还是抬起）
     * <p>
     * lockState true上锁，false去锁
     */
    private void HandleSyncLockState(GameSuperClass gameSuperClass, int region,
                                               int keycode,
                                               boolean lockState) {
        // A lock sync uses its own action code, 8214 or 8215 picked from lockState, instead of the
        // caller's press or release action.
        int action = lockState ? 8214 : 8215;
        byte[] data = ProtoBufUtils.getInstance().setKeyBoardValue(region, keycode, action);

        if (data != null) {
            gameSuperClass.InputAbs(data, data.length);
        }
    }

    private void SendKeyBoardEvent(GameSuperClass gameSuperClass, int region,
                                   int keycode,
                                   int action) {
        /**
         * isNewInputMehtod 为true使用 v2 的协议
         */
        if (!GameSuperClass.mGameConfigParams.isNewInputMehtod) {
            /**
             * 根据当前控制客户端的锁状态（大写/数字/滚动lock）同步给被控制端。
             * V2不支持同步大写锁/数字锁/滚动锁
             */

            boolean isCapsLockOn = Boolean.TRUE.equals(WellLinkMouseLiveData.sIsCapsLockOnLiveData.getValue());
            boolean isNumLockOn = Boolean.TRUE.equals(WellLinkMouseLiveData.sIsNumLockOnLiveData.getValue());
            boolean isScrollLockOn = Boolean.TRUE.equals(WellLinkMouseLiveData.sIsScrollLockOnLiveData.getValue());

            // Pressing a lock key sends a sync for that lock from the current live value and
            // records it; the key event itself is still sent below.
            switch (keycode) {
                case 115: // Caps Lock
                    HandleSyncLockState(gameSuperClass, region, keycode, isCapsLockOn);
                    mIsCapsLockOn = isCapsLockOn;
                    break;
                case 116: // Scroll Lock
                    HandleSyncLockState(gameSuperClass, region, keycode, isScrollLockOn);
                    mIsScrollLockOn = isScrollLockOn;
                    break;
                case 143: // Num Lock
                    HandleSyncLockState(gameSuperClass, region, keycode, isNumLockOn);
                    mIsNumLockOn = isNumLockOn;
                    break;
                default: //如果发现客户端Lock状态发生变化，在发送键盘事件前，先同步Lock状态。
                {
                    // Example: local Caps Lock turns on while mIsCapsLockOn is false. The next
                    // ordinary key first sends a sync for 115 with true and records it, then sends
                    // the key.
                    if (isCapsLockOn != mIsCapsLockOn) {
                        HandleSyncLockState(gameSuperClass, region, 115, isCapsLockOn);
                        mIsCapsLockOn = isCapsLockOn;
                    }
                    if (isNumLockOn != mIsNumLockOn) {
                        HandleSyncLockState(gameSuperClass, region, 143, isNumLockOn);
                        mIsNumLockOn = isNumLockOn;
                    }
                    if (isScrollLockOn != mIsScrollLockOn) {
                        HandleSyncLockState(gameSuperClass, region, 116, isScrollLockOn);
                        mIsScrollLockOn = isScrollLockOn;
                    }
                    break;
                }
            }

            byte[] data = ProtoBufUtils.getInstance().setKeyBoardValue(region, keycode, action);

            if (data != null) {
                gameSuperClass.InputAbs(data, data.length);
            }
        } else {
            // The V2 path sends the key as given and leaves the three tracked lock fields
            // untouched.
            byte[] data = ProtoBufUtilsV2.getInstance().setKeyBoardValue(region, keycode, action);
            if (data != null) {
                gameSuperClass.InputV2Abs(data, data.length);
            }
        }
    }

    @Override
    public void send(GameSuperClass gameSuperClass, int region, int keycode,
                     int action) {
        // Input is dropped only when the session is not running and this side is also not a
        // control client; either condition alone lets it through.
        if (!GameSuperClass.isRunning && !GameSuperClass.mGameConfigParams.isControlClient) {
            return;
        }

        // 按键抬起延时40ms发送
        if (action == 8211
                || action == 1) {
            // Action 8211 or 1 is sent at least 40 ms after this call, leaving a gap after a press
            // that was sent directly.
            WLCGConfigUtils.postDelay(new Runnable() {
                @Override
                public void run() {
                    SendKeyBoardEvent(gameSuperClass, region, keycode, action);
                }
            }, 40);
        } else {
            SendKeyBoardEvent(gameSuperClass, region, keycode, action);
        }
    }
}
