/*
 * Turns Android gamepad key and axis events into encoded input messages and hands them to
 * GameSuperClass. sendButton and sendAxis are the entry points: each drops events unless the game
 * is running or this is a control client, clamps the pad index, reports the connection through
 * UpdateGamePadConnectState while connected, then picks an encoding. With isNewInputMehtod off,
 * ProtoBufUtils messages go out through InputAbs. With it on, ProtoBufUtilsV2 messages go through
 * InputV2Abs, as PS-style reports for pads that pass supportPs. Non-PS button and direction bits
 * live on the shared m_GamePads entries, and the new path copies them into one bean per pad in
 * gamePadList.
 */
package com.obrevo.mobile.protocol.impl;

import android.view.KeyEvent;

import com.obrevo.game.utils.ProtoBufUtils;
import com.obrevo.game.utils.ProtoBufUtilsV2;
import com.obrevo.gamepad.WLCGGamePadUtility;
import com.obrevo.gamepad.entity.WLCGGamePadBean;
import com.obrevo.gamepad.entity.WLCGGamePadInfo;
import com.obrevo.mobile.GameSuperClass;
import com.obrevo.mobile.protocol.GamePadEventProtocol;
import com.obrevo.utils.WLCGResUtils;
import com.obrevo.utils.WLCGTAGUtils;
import com.obrevo.utils.log.WLLog;
import com.obrevo.wlcgsdk.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class GamePadEventImpl implements GamePadEventProtocol {
    public static final String TAG = WLCGTAGUtils.INSTANCE.buildLogTAG("GamePadEvent");

    /**
     * Points at whichever gamePadList entry the current event is editing. Each handler reassigns
     * it before use, so no state rides on it between events.
     */
    public WLCGGamePadBean gamePadBean;
    /**
     * Four beans, one per pad index 0 to 3, holding the last stick, trigger and button values on
     * the new input path. Each message encodes the whole bean, so values from earlier events are
     * resent with later ones.
     */
    public List<WLCGGamePadBean> gamePadList;
    /**
     * Static, so every instance shares it: the last connection state reported for each pad index.
     * resetData on any instance clears it for all, and that includes the constructor's call.
     */
    public static HashMap<Integer, Boolean> mGamePadConnectState = new HashMap<>(4);

    public GamePadEventImpl() {
        resetData();
    }

    /**
     * True only when the info is non-null, isPs4() or isPs5() on the object from
     * sGsSDPEntity.getF() holds, and the pad's m_mode is 4 or 5. Any other mode uses the non-PS
     * encoders even when PS support is on.
     */
    private boolean supportPs(WLCGGamePadInfo joystick4IndexInfo) {//是否是PS
        return joystick4IndexInfo != null &&
                (GameSuperClass.sGsSDPEntity.getF().isPs4() || GameSuperClass.sGsSDPEntity.getF().isPs5()) &&
                (joystick4IndexInfo.m_mode == 4 || joystick4IndexInfo.m_mode == 5);
    }

    /**
     * realConnectState is false only when this index is already recorded with the same value, and
     * then the method returns at once. Example: sendAxis passes true on every event while
     * connected, so the first call for index 1 sends the connect message and later calls stop
     * early.
     */
    @Override
    public void UpdateGamePadConnectState(GameSuperClass game, int nIndex, boolean bConnected, int nMode) {
        //更新手柄连接信息到server
        boolean realConnectState = !(mGamePadConnectState.containsKey(nIndex) && mGamePadConnectState.get(nIndex) == bConnected);
        //1、根据映射关系拿到 本地手柄状态信息
        //2、判断是否本地手柄状态需要更新
        //2.1、如果已存在，则判断是否变化信息。
        //2.1.1、如果状态有变化。则更新状态信息，并发送更新消息
        //2.1.2、如果状态无变化，则无操作
        //2.2、如果不存在，则直接更新信息

        if (!realConnectState) {
            //如果状态一致，则无操作
            return;
        }
        // The state is recorded before the message is built. If encoding returns null, the state
        // still counts as reported and is not sent again until it changes or resetData runs.
        mGamePadConnectState.put(nIndex, bConnected);

        boolean isPs4 = false;
        // && binds tighter than ||, so this reads (mode 4 and isPs4) or (mode 5 and not isPs5 and
        // isPs4). A mode-5 pad counts as PS4 only when PS4 is supported and PS5 is not.
        if (nMode == 4 && GameSuperClass.sGsSDPEntity.getF().isPs4() ||
                nMode == 5 &&
                        !GameSuperClass.sGsSDPEntity.getF().isPs5() &&
                        GameSuperClass.sGsSDPEntity.getF().isPs4()) {
            isPs4 = true;
        }
        // Stored on the shared pad info. sendAxis and sendButton later pass this flag as the ps4
        // argument, which selects the PS encoding and the serial wrap rule.
        WLCGGamePadUtility.m_GamePads[nIndex].mISp4 = isPs4;

        //发送手柄链接状态数据
        byte[] gamepadConnect = ProtoBufUtilsV2.getInstance().setGamePadConnectStatus(bConnected, nIndex, nMode);
        if (gamepadConnect != null) {
            game.InputV2Abs(gamepadConnect, gamepadConnect.length);
        }
    }

    /**
     * Builds PS-style button reports from the pad's bean. The key code is looked up in
     * m_PS5GamePadMap, bits are set or cleared in wButtons or wButtons2 by key group, and the
     * whole bean is encoded and sent. userIndex must already be in 0..3, since it indexes
     * gamePadList.
     */
    public void onPSGamePadEvent(GameSuperClass gameSuperCallback, int userIndex, int keyCode, int action, boolean ps4) {

        int keyValue = WLCGGamePadUtility.m_PS5GamePadMap.get(keyCode);

        gamePadBean = gamePadList.get(userIndex);
        // Both 0 (KeyEvent.ACTION_DOWN) and 8210 count as a press; any other action is a release.
        boolean isKeyDown = action == 8210 || action == 0;
        int wButtons = gamePadBean.getwButtons();
        int wButtons2 = gamePadBean.getwButtons2();
        // These four keyCodes share one direction value in wButtons. A press clears the earlier
        // direction bits before setting the new value. A release sets the neutral value 8.
        if ((keyCode == KeyEvent.KEYCODE_DPAD_UP) ||
                (keyCode == KeyEvent.KEYCODE_DPAD_DOWN) ||
                (keyCode == KeyEvent.KEYCODE_DPAD_LEFT) ||
                (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT)) {
            if (isKeyDown) {
                // Clearing 8, 2, 4 and then 6 clears mask 0xE and keeps bit 1. Example: from
                // neutral 8 with keyValue 2, a press gives 0 | 2 = 2, and a release then gives (2
                // & ~6) | 8 = 8.
                if ((wButtons & 8) != 0) {
                    wButtons &= ~8;
                }
                if ((wButtons & 2) != 0) {
                    wButtons &= ~2;
                }
                if ((wButtons & 4) != 0) {
                    wButtons &= ~4;
                }
                if ((wButtons & 6) != 0) {
                    wButtons &= ~6;
                }
                wButtons = wButtons | keyValue;
            } else {
                wButtons = (wButtons & ~6) | 8;
            }
            gamePadBean.setwButtons(wButtons);
        } else if ((keyCode == KeyEvent.KEYCODE_BUTTON_A) ||
                (keyCode == KeyEvent.KEYCODE_BUTTON_B) ||
                (keyCode == KeyEvent.KEYCODE_BUTTON_X) ||
                (keyCode == KeyEvent.KEYCODE_BUTTON_Y)) {
            // A/B/X/Y are separate bits in the same wButtons, so a face button leaves the current
            // direction value alone.
            if (isKeyDown) {
                wButtons = wButtons | keyValue;
            } else {
                wButtons = wButtons & ~keyValue;
            }
            gamePadBean.setwButtons(wButtons);
        } else {
            // Every other key goes into wButtons2. A looked-up value of 0 leaves the bits
            // unchanged.
            if (isKeyDown) {
                wButtons2 = wButtons2 | keyValue;
            } else {
                wButtons2 = wButtons2 & ~keyValue;
            }
            gamePadBean.setwButtons2(wButtons2);

        }
        gamePadBean.setUserIndex(userIndex);
        gamePadBean.addSerialIndex();
        byte[] gamePadData = ProtoBufUtilsV2.getInstance().setPSKeyValue(gamePadBean, ps4);
        // The wrap runs after encoding, so the message just built carries the unwrapped index.
        // Once the index reaches 255, PS4 mode subtracts 256 (255 becomes -1); otherwise it
        // restarts at 0.
        if (gamePadBean.getSerialIndex() >= 255) {
            if (ps4) {
                gamePadBean.setSerialIndex(gamePadBean.getSerialIndex() - 256);
            } else {
                gamePadBean.setSerialIndex((byte) 0);
            }
        }
        if (gamePadData != null) {
            gameSuperCallback.InputV2Abs(gamePadData, gamePadData.length);
        }
    }

    @Override
    public void resetData() {
        // New beans drop every remembered stick, trigger and button value. Clearing the static map
        // makes the next connected event for each index send a connect message again.
        gamePadList = new ArrayList<>();
        gamePadList.add(new WLCGGamePadBean());
        gamePadList.add(new WLCGGamePadBean());
        gamePadList.add(new WLCGGamePadBean());
        gamePadList.add(new WLCGGamePadBean());
        mGamePadConnectState.clear();
    }

    @Override
    public void sendAxis(GameSuperClass gameSuperCallback, int userIndex, int ev, int x, int y) {
        // Events are dropped only when the game is not running and this client is not a control
        // client; either one alone lets them through.
        if ((!GameSuperClass.isRunning) && !GameSuperClass.mGameConfigParams.isControlClient) {
            return;
        }
        int joystick4Index = userIndex;
        // Indexes above 3 fall back to pad 0. Negative indexes pass through unchanged, so callers
        // must not send them.
        if (joystick4Index > 3) {
            joystick4Index = 0;
        }
        WLCGGamePadInfo joystick4IndexInfo = WLCGGamePadUtility.m_GamePads[joystick4Index];
        if (GameSuperClass.isConnect) {
            //更新手柄连接状态和模式
            UpdateGamePadConnectState(gameSuperCallback, joystick4Index, true, joystick4IndexInfo.m_mode);
        }
        // Worked out once for the stick and trigger branches; the 8209 branch calls supportPs
        // again with the same info.
        boolean isP54 = supportPs(joystick4IndexInfo);
        gamePadBean = gamePadList.get(joystick4Index);
        // 8199 carries the left stick and 8200 the right stick in x and y. 8201 uses x as the left
        // trigger, 8208 uses y as the right trigger, and 8209 turns x and y into a direction.
        if (ev == 8199) {
            if (!GameSuperClass.mGameConfigParams.isNewInputMehtod) {
                // The legacy path sends each axis as its own message, (1, 1, x) then (1, 2, y);
                // the right stick below uses 2 as the first code.
                byte[] gamePadDataAbs = ProtoBufUtils.getInstance().setXinPutValue(joystick4Index, 1, 1, x);
                if (gamePadDataAbs != null) {
                    gameSuperCallback.InputAbs(gamePadDataAbs, gamePadDataAbs.length);
                }

                gamePadDataAbs = ProtoBufUtils.getInstance().setXinPutValue(joystick4Index, 1, 2, y);
                if (gamePadDataAbs != null) {
                    gameSuperCallback.InputAbs(gamePadDataAbs, gamePadDataAbs.length);
                }
            } else {
                gamePadBean.setsThumbLX(x);
                gamePadBean.setsThumbLY(y);
                // PS pads store Y negated, so y = 100 becomes -100. A y of -32768 is first moved
                // to -32767, so the result is 32767 and not 32768, which lies outside the signed
                // 16-bit range.
                if (isP54) {
                    int newY = y;
                    if (Math.abs(y) >= 32768) {
                        newY = y + 1;
                    }
                    gamePadBean.setsThumbLY(newY * -1);
                }

                byte[] gamePadDataAbs;
                // The PS encoder takes the mISp4 flag set by UpdateGamePadConnectState; other pads
                // use the index-based V2 encoder.
                if (isP54) {
                    gamePadDataAbs = ProtoBufUtilsV2.getInstance().setPSKeyValue(gamePadBean, joystick4IndexInfo.mISp4);
                } else {
                    gamePadDataAbs = ProtoBufUtilsV2.getInstance().setXinPutValue(joystick4Index, gamePadBean);
                }
                if (gamePadDataAbs != null) {
                    gameSuperCallback.InputV2Abs(gamePadDataAbs, gamePadDataAbs.length);
                }
            }
        } else if (ev == 8200) {
            if (!GameSuperClass.mGameConfigParams.isNewInputMehtod) {
                byte[] gamePadDataAbs = ProtoBufUtils.getInstance().setXinPutValue(joystick4Index, 2, 1, x);
                if (gamePadDataAbs != null) {
                    gameSuperCallback.InputAbs(gamePadDataAbs, gamePadDataAbs.length);
                }

                gamePadDataAbs = ProtoBufUtils.getInstance().setXinPutValue(joystick4Index, 2, 2, y);
                if (gamePadDataAbs != null) {
                    gameSuperCallback.InputAbs(gamePadDataAbs, gamePadDataAbs.length);
                }
            } else {
                gamePadBean.setsThumbRX(x);
                gamePadBean.setsThumbRY(y);
                // Same Y inversion and -32768 adjustment as the left stick.
                if (isP54) {
                    int newY = y;
                    if (Math.abs(y) >= 32768) {
                        newY = y + 1;
                    }
                    gamePadBean.setsThumbRY(newY * -1);
                }
                byte[] gamePadDataAbs;
                if (isP54) {
                    gamePadDataAbs = ProtoBufUtilsV2.getInstance().setPSKeyValue(gamePadBean, joystick4IndexInfo.mISp4);
                } else {
                    gamePadDataAbs = ProtoBufUtilsV2.getInstance().setXinPutValue(joystick4Index, gamePadBean);
                }
                if (gamePadDataAbs != null) {
                    gameSuperCallback.InputV2Abs(gamePadDataAbs, gamePadDataAbs.length);
                }
            }
        } else if (ev == 8201) {
            // Legacy trigger messages reuse the key values 1048576 and 1048577, which sendButton
            // maps to L2 and R2, and carry the analog value where sendButton sends 0 or 255.
            if (!GameSuperClass.mGameConfigParams.isNewInputMehtod) {
                byte[] gamePadDataAbs = ProtoBufUtils.getInstance().setXinPutKeyValue(joystick4Index, 1048576, x);
                if (gamePadDataAbs != null) {
                    gameSuperCallback.InputAbs(gamePadDataAbs, gamePadDataAbs.length);
                }
            } else {
                gamePadBean.setbLeftTrigger(x);
                byte[] gamePadDataAbs;
                if (isP54) {
                    gamePadDataAbs = ProtoBufUtilsV2.getInstance().setPSKeyValue(gamePadBean, joystick4IndexInfo.mISp4);
                } else {
                    gamePadDataAbs = ProtoBufUtilsV2.getInstance().setXinPutKeyValue(joystick4Index, gamePadBean);
                }
                if (gamePadDataAbs != null) {
                    gameSuperCallback.InputV2Abs(gamePadDataAbs, gamePadDataAbs.length);
                }
            }
        } else if (ev == 8208) {
            if (!GameSuperClass.mGameConfigParams.isNewInputMehtod) {
                byte[] gamePadDataAbs = ProtoBufUtils.getInstance().setXinPutKeyValue(joystick4Index, 1048577, y);
                if (gamePadDataAbs != null) {
                    gameSuperCallback.InputAbs(gamePadDataAbs, gamePadDataAbs.length);
                }
            } else {
                gamePadBean.setbRightTrigger(y);
                byte[] gamePadDataAbs;
                if (isP54) {
                    gamePadDataAbs = ProtoBufUtilsV2.getInstance().setPSKeyValue(gamePadBean, joystick4IndexInfo.mISp4);
                } else {
                    gamePadDataAbs = ProtoBufUtilsV2.getInstance().setXinPutKeyValue(joystick4Index, gamePadBean);
                }
                if (gamePadDataAbs != null) {
                    gameSuperCallback.InputV2Abs(gamePadDataAbs, gamePadDataAbs.length);
                }
            }
        } else if (ev == 8209) {  //十字方向键
            // On the new input path, PS pads encode the D-pad as one direction value in the low
            // bits of the bean's wButtons, not as separate bits.
            if (GameSuperClass.mGameConfigParams.isNewInputMehtod && supportPs(joystick4IndexInfo)) {
                // 清除原有的方向键值
                int wButtons = gamePadBean.getwButtons();
                // Taken together, these eight clears zero bits 1, 2, 4 and 8. That removes any
                // earlier direction or neutral value and keeps higher button bits set.
                if ((wButtons & 8) != 0) {
                    wButtons &= ~8;
                }
                if ((wButtons & 2) != 0) {
                    wButtons &= ~2;
                }
                if ((wButtons & 4) != 0) {
                    wButtons &= ~4;
                }
                if ((wButtons & 6) != 0) {
                    wButtons &= ~6;
                }

                if ((wButtons & 1) != 0) {
                    wButtons &= ~1;
                }
                if ((wButtons & 3) != 0) {
                    wButtons &= ~3;
                }
                if ((wButtons & 5) != 0) {
                    wButtons &= ~5;
                }
                if ((wButtons & 7) != 0) {
                    wButtons &= ~7;
                }

                // 按摇杆方向写入新的方向键值
                if (x > 0.9f && y > 0.9f) {
                    // x and y are ints, so > 0.9f means at least 1, < -0.9f means at most -1, and
                    // abs < 0.1f means exactly 0. Diagonals are tested first: x = 1, y = -1 gives
                    // 1; x = 1, y = 0 gives 2; y < 0 alone leaves 0.
                    wButtons |= 3;
                } else if (x > 0.9f && y < -0.9f) {
                    wButtons |= 1;
                } else if (x < -0.9f && y > 0.9f) {
                    wButtons |= 5;
                } else if (x < -0.9 && y < -0.9) {
                    wButtons |= 7;
                } else if (x > 0.9f) {
                    wButtons |= 2;
                } else if (y > 0.9f) {
                    wButtons |= 4;
                } else if (x < -0.9f) {
                    wButtons |= 6;
                } else if (y < -0.9f) {
                    wButtons |= 0;
                } else {
                    // Only reached when both axes are 0, so a centered D-pad writes the neutral
                    // value 8.
                    if (Math.abs(y) < 0.1f) {
                        if ((wButtons & 8) == 0) {
                            wButtons |= 8;
                        }
                    } else if (Math.abs(x) < 0.1f) {
                        if ((wButtons & 8) == 0) {
                            wButtons |= 8;
                        }
                    }
                }

                gamePadBean.setwButtons(wButtons);
                gamePadBean.setUserIndex(joystick4Index);
                gamePadBean.addSerialIndex();
                byte[] gamePadData = ProtoBufUtilsV2.getInstance().setPSKeyValue(gamePadBean, joystick4IndexInfo.mISp4);

                // As in onPSGamePadEvent, the serial index wraps after encoding, and mISp4 picks
                // the rule.
                if (gamePadBean.getSerialIndex() >= 255) {
                    if (joystick4IndexInfo.mISp4) {
                        gamePadBean.setSerialIndex(gamePadBean.getSerialIndex() - 256);
                    } else {
                        gamePadBean.setSerialIndex((byte) 0);
                    }
                }
                if (gamePadData != null) {
                    gameSuperCallback.InputV2Abs(gamePadData, gamePadData.length);
                }
                // Returns so that the bit-based handling below does not also run for PS pads.
                return;
            }
            // Non-PS pads keep one bit per direction on the shared pad info: 8 and 4 for x, 2 and
            // 1 for y. A bit is cleared only when its axis reads 0; for example x = 1 sets 8, and
            // x = 0 clears both 8 and 4.
            if (x > 0.9f) {
                joystick4IndexInfo.wButtons |= 8;
            } else if (Math.abs(x) < 0.1f) {
                joystick4IndexInfo.wButtons &= ~8;
                joystick4IndexInfo.wButtons &= ~4;
            } else if (x < -0.9f) {
                joystick4IndexInfo.wButtons |= 4;
            }

            if (y > 0.9f) {
                joystick4IndexInfo.wButtons |= 2;
            } else if (Math.abs(y) < 0.1f) {
                joystick4IndexInfo.wButtons &= ~2;
                joystick4IndexInfo.wButtons &= ~1;
            } else if (y < -0.9f) {
                joystick4IndexInfo.wButtons |= 1;
            }
            // The legacy path sends the combined direction bits with key value 2. The new path
            // copies them into the bean so they go out with its stick and trigger values.
            if (!GameSuperClass.mGameConfigParams.isNewInputMehtod) {
                // 发送给服务器
                byte[] gamePadData = ProtoBufUtils.getInstance().setXinPutKeyValue(joystick4Index, 2, joystick4IndexInfo.wButtons);
                if (gamePadData != null) {
                    gameSuperCallback.InputAbs(gamePadData, gamePadData.length);
                }
            } else {
                gamePadBean = gamePadList.get(joystick4Index);
                gamePadBean.setwButtons(joystick4IndexInfo.wButtons);
                byte[] gamePadData = ProtoBufUtilsV2.getInstance().setXinPutKeyValue(joystick4Index, gamePadBean);
                WLLog.e(TAG, "onGamePadAxisEvent: 十字键" + joystick4IndexInfo.wButtons);
                if (gamePadData != null) {
                    gameSuperCallback.InputV2Abs(gamePadData, gamePadData.length);
                }
            }
        }
    }

    @Override
    public void sendButton(GameSuperClass gameSuperCallback, int userIndex, int keyCode, int action) {
        if ((!GameSuperClass.isRunning) && !GameSuperClass.mGameConfigParams.isControlClient) {
            return;
        }
        int joystick4Index = userIndex;
        if (joystick4Index > 3) {
            joystick4Index = 0;
        }
        WLCGGamePadInfo joystick4IndexInfo = WLCGGamePadUtility.m_GamePads[joystick4Index];
        if (GameSuperClass.isConnect) {
            //更新手柄连接状态和模式
            UpdateGamePadConnectState(gameSuperCallback, joystick4Index, true, joystick4IndexInfo.m_mode);
        }

        // On the new input path, PS pads are handled entirely by onPSGamePadEvent, which has its
        // own key map and bean bits. That skips m_GamePadMap and the L1+SELECT check below.
        if (GameSuperClass.mGameConfigParams.isNewInputMehtod && supportPs(joystick4IndexInfo)) {
            onPSGamePadEvent(gameSuperCallback, joystick4Index, keyCode, action, joystick4IndexInfo.mISp4);
            return;
        }
        int keyValue = WLCGGamePadUtility.m_GamePadMap.get(keyCode);
        // A mapped value of 0 means the key has no gamepad meaning here, so nothing is sent and no
        // state changes.
        if (keyValue == 0) {
            return;
        }

        boolean isKeyDown = action == 8210 || action == 0;
        // 要发送的值：扳机键为其按压值，其余为按键位
        int sendValue;

        // The two trigger key values act as on/off here: a press stores 255 in L2 or R2, a release
        // stores 0, and that level is what gets sent. Other keys toggle their bit in wButtons and
        // send the whole mask.
        if (keyValue == 1048576) {
            if (isKeyDown) {
                joystick4IndexInfo.L2 = 255;
            } else {
                joystick4IndexInfo.L2 = 0;
            }
            sendValue = joystick4IndexInfo.L2;
        } else if (keyValue == 1048577) {
            if (isKeyDown) {
                joystick4IndexInfo.R2 = 255;
            } else {
                joystick4IndexInfo.R2 = 0;
            }
            sendValue = joystick4IndexInfo.R2;
        } else {
            //动作键盘按下是1 ，松开是0
            if (isKeyDown) {
                joystick4IndexInfo.wButtons |= keyValue;
            } else {
                joystick4IndexInfo.wButtons &= ~keyValue;
            }
            sendValue = joystick4IndexInfo.wButtons;
        }

        //L1+SELECT(返回)进行菜单显示
        if ((joystick4IndexInfo.wButtons & 0x100) != 0 && (joystick4IndexInfo.wButtons & 0x20) != 0) {
            // When bits 0x100 and 0x20 are both held, the stored mask is cleared and UI request 23
            // is raised. sendValue was taken before the clear, so this event's message still
            // carries both bits, while the next button event starts from 0.
            WLLog.w("CU_Android", "同时按下L1+SELECT(BACK)就显示设置界面");
            joystick4IndexInfo.wButtons = 0;
            gameSuperCallback.handleUIRequest(23, WLCGResUtils.INSTANCE.getString(R.string.obrevo_game_show_menu));
        }

        if (!GameSuperClass.mGameConfigParams.isNewInputMehtod) {
            byte[] gamePadData = ProtoBufUtils.getInstance().setXinPutKeyValue(joystick4Index, keyValue, sendValue);
            if (gamePadData != null) {
                gameSuperCallback.InputAbs(gamePadData, gamePadData.length);
            }
        } else {
            // The bean holds the latest trigger levels and the full button mask, so one encoded
            // message reports both. Trigger events copy wButtons in so the mask is kept alongside
            // the new level.
            gamePadBean = gamePadList.get(joystick4Index);
            gamePadBean.setUserIndex(joystick4Index);
            if (keyValue == 1048576) {
                gamePadBean.setbLeftTrigger(sendValue);
                gamePadBean.setwButtons(joystick4IndexInfo.wButtons);
            } else if (keyValue == 1048577) {
                gamePadBean.setbRightTrigger(sendValue);
                gamePadBean.setwButtons(joystick4IndexInfo.wButtons);
            } else {
                gamePadBean.setwButtons(sendValue);
            }
            byte[] gamePadData = ProtoBufUtilsV2.getInstance().setXinPutKeyValue(joystick4Index, gamePadBean);
            if (gamePadData != null) {
                gameSuperCallback.InputV2Abs(gamePadData, gamePadData.length);
            }
        }
    }
}
