/*
 * Turns Android MotionEvents into remote touch input for a game session, keeping the pointers that
 * are down in a list between events. send maps each pointer to game coordinates, updates or adds
 * its TouchEntity, then picks one target pointer and action. It hands them to one of three
 * encoders, chosen by config and the session's input version: protobuf packets via InputAbs, one
 * batched message via InputV2Abs, or direct TouchEventAbs calls. After each send the target is
 * dropped if its action ended it, while a cancel releases every tracked pointer through a
 * recursive loop. The list is cleared on disconnect and on game start.
 */
package com.obrevo.mobile.protocol.impl;

import android.graphics.PointF;
import android.view.MotionEvent;

import com.obrevo.game.utils.ProtoBufUtils;
import com.obrevo.game.utils.ProtoBufUtilsV2;
import com.obrevo.mobile.GameSuperClass;
import com.obrevo.mobile.entity.Inputv2;
import com.obrevo.mobile.protocol.TouchEventProtocol;
import com.obrevo.utils.WLCGTAGUtils;
import com.obrevo.utils.prototol.GameSchemeEnum;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;

import app.gamedata.TouchEntity;

public class TouchEventImpl implements TouchEventProtocol {

    public static final String TAG = WLCGTAGUtils.INSTANCE.buildLogTAG("TouchEvent");

    /**
     * One entry per pointer id that is currently down. send creates the list lazily, so it stays
     * null until the first event gets past the early returns.
     */
    public List<TouchEntity> touchEntities;

    @Override
    public void connectSuccess(boolean isReconnect) {

    }

    @Override
    public void disConnect() {
        clear();
    }

    @Override
    public void onGameStart(GameSchemeEnum gameSchemeEnum) {
        clear();
    }

    @Override
    public void onGameResume() {
    }

    @Override
    public void onGamePause() {
    }

    @Override
    public void onGameExit(boolean isShowAd) {
    }

    @Override
    public void onStartGameScreen() {
    }

    /**
     * The null check is needed because disconnect or game start can arrive before any send has
     * created the list.
     */
    private void clear() {
        if (touchEntities != null) {
            touchEntities.clear();
        }
    }

    @Override
    public void send(GameSuperClass gameSuperClass, MotionEvent event) {
        // Events are dropped only when the game is not running and this client is not the control
        // client. Either flag alone lets them through.
        if (!GameSuperClass.isRunning && !GameSuperClass.mGameConfigParams.isControlClient) {
            return;
        }

        int pCount = event.getPointerCount();
        int pIndex = event.getActionIndex();

        int pAction = event.getActionMasked();

        // After a reconnect nothing is sent until a fresh ACTION_DOWN arrives, and stale pointers
        // are cleared meanwhile. This keeps moves or ups for pointers the remote side never saw go
        // down from being sent, and the flag set below lets the rest of the new gesture pass.
        if (GameSuperClass.reConnect && !GameSuperClass.isSendTouchDown) {
            if (pAction != MotionEvent.ACTION_DOWN) {
                if (touchEntities != null) {
                    touchEntities.clear();
                }
                return;
            } else {
                GameSuperClass.isSendTouchDown = true;
            }
        }

        if (touchEntities == null) {
            touchEntities = new ArrayList<>();
        }

        int pId = 0;

        boolean hasValidId = false;
        // With one or two pointers, and not on cancel, each pointer is shifted by the
        // raw-minus-view offset of the first pointer to give screen coordinates. From three
        // pointers up, and on cancel, view coordinates are used as they are.
        boolean rawEventFlag = pCount < 3 && pAction != MotionEvent.ACTION_CANCEL;

        for (int i = 0; i < pCount; ++i) {
            PointF startPoint;
            if (GameSuperClass.mGameConfigParams.optimizationMultiWindowMode && GameSuperClass.mGameConfigParams.inMultiWindowMode) {
                startPoint = gameSuperClass.getTouchLocationWhenInMultiWindowMod(event.getX(i), event.getY(i));
            } else {
                // Example: a view placed 100 px from the screen edge gives getX 50 and getRawX
                // 150, so an offset of 100 is added to every pointer's x before mapping.
                startPoint = gameSuperClass.getTouchLocation(event.getX(i) + (rawEventFlag ? (event.getRawX() - event.getX()) : 0),
                        event.getY(i) + (rawEventFlag ? (event.getRawY() - event.getY()) : 0));

            }
            // A negative mapped coordinate on either axis counts as outside the game area.
            if (!(startPoint.x >= 0 && startPoint.y >= 0)) {
                // A pointer that goes down outside the area is never tracked, so its later moves
                // and ups find no entity and are ignored.
                if (pAction == MotionEvent.ACTION_DOWN || pAction == MotionEvent.ACTION_POINTER_DOWN) {
                    continue;
                }

                // A pointer that left the valid area is treated as lifted
                TouchEntity touchEntity = getTouchEntity(event.getPointerId(i));
                if (touchEntity != null) {
                    hasValidId = true;
                    pId = touchEntity.getPointerId();
                    touchEntity.setXValue(startPoint.x);
                    touchEntity.setYValue(startPoint.y);

                    // The action is rewritten so the remote side sees a lift. If this pointer is
                    // the one the event's action refers to, it becomes ACTION_UP, otherwise
                    // ACTION_POINTER_UP. When several pointers are outside, the last one scanned
                    // sets pId and the action.
                    pAction = event.getPointerId(pIndex) != touchEntity.getPointerId() ? MotionEvent.ACTION_POINTER_UP : MotionEvent.ACTION_UP;

                }
            } else {
                // A down for an id already tracked only moves the existing entry, so the list
                // never holds two entries for one pointer id.
                if (pAction == MotionEvent.ACTION_DOWN || pAction == MotionEvent.ACTION_POINTER_DOWN) {
                    TouchEntity touchEntity = getTouchEntity(event.getPointerId(i));
                    if (touchEntity == null) {
                        touchEntity = new TouchEntity();
                        touchEntity.setPointerId(event.getPointerId(i));
                        touchEntity.setXValue(startPoint.x);
                        touchEntity.setYValue(startPoint.y);
                        touchEntity.setAction(pAction);
                        touchEntities.add(touchEntity);
                    } else {
                        touchEntity.setXValue(startPoint.x);
                        touchEntity.setYValue(startPoint.y);
                    }

                } else {
                    // Moves and ups only update pointers already tracked; unknown ids are skipped.
                    TouchEntity touchEntity = getTouchEntity(event.getPointerId(i));
                    if (touchEntity != null) {
                        touchEntity.setXValue(startPoint.x);
                        touchEntity.setYValue(startPoint.y);
                    }
                }

            }
        }

        TouchEntity touchEntity;
        int action = pAction;
        // The target is the outside pointer, if one was found, otherwise the pointer the event's
        // action index names.
        if (hasValidId) {
            touchEntity = getTouchEntity(pId);
        } else {
            int validId = event.getPointerId(pIndex);
            touchEntity = getTouchEntity(validId);
            pId = validId;
        }

        // When the target is not tracked (for example, its down landed outside the area), the
        // first tracked pointer is sent as a plain move instead. This keeps the other pointers'
        // positions flowing. If the list is empty, touchEntity stays null and the encoders send
        // nothing for the target.
        if (touchEntity == null && touchEntities.size() > 0) {
            touchEntity = touchEntities.get(0);
            action = MotionEvent.ACTION_MOVE;
            pId = touchEntity.getPointerId();
        }

        // The GRTC flag forces the direct-call path. Otherwise input version 2 selects the batched
        // message, 3 the direct calls, and any other value the V1 packets.
        if (GameSuperClass.mGameConfigParams.useGRTCInputMethod) {
            sendTouchV3(gameSuperClass, touchEntity, action, pId, pCount);
        } else {
            switch (GameSuperClass.sGsSDPEntity.getF().getInput_ver()) {
                case 2:
                    sendTouchV2(gameSuperClass, touchEntity, action, pId, pCount);
                    break;
                case 3:
                    sendTouchV3(gameSuperClass, touchEntity, action, pId, pCount);
                    break;
                default:
                    sendTouchV1(gameSuperClass, touchEntity, action, pId, pCount);
                    break;
            }
        }

        // This must run after encoding, because the encoders store the final action on the target,
        // and deleteTouch reads that stored action.
        deleteTouch(pId);
    }

    /**
     * Sends one V1 packet for the target, flagged true, then one packet per other tracked pointer,
     * flagged false. Each packet carries the same action and the tracked count. On cancel, all
     * pointers are released instead.
     */
    public void sendTouchV1(GameSuperClass gameSuperClass, TouchEntity touchEntity, int action, int pId, int pCount) {
        if (action == MotionEvent.ACTION_CANCEL) {
            Collections.sort(touchEntities, new PointerIdDescComparator());
            loopUpPointersWithCancelActionV1(gameSuperClass, touchEntities);
        } else {
            if (touchEntity != null) {
                // With only one pointer left, a POINTER_UP is sent as ACTION_UP, and that remapped
                // action is also stored and used for the companion packets.
                action = touchEntities.size() == 1 && action == MotionEvent.ACTION_POINTER_UP ? MotionEvent.ACTION_UP : action;
                touchEntity.setAction(action);
                byte[] bytes = ProtoBufUtils.getInstance().setOnTouchValue(action, touchEntities.size(), touchEntity.getPointerId(), touchEntity.getXValue(), touchEntity.getYValue(), true);
                if (bytes != null) {
                    gameSuperClass.InputAbs(bytes, bytes.length);
                }
            }

            if (touchEntities != null && touchEntities.size() > 1) {
                for (int i = 0; i < touchEntities.size(); ++i) {
                    TouchEntity entity = touchEntities.get(i);
                    if (entity.getPointerId() != pId) {
                        byte[] bt = ProtoBufUtils.getInstance().setOnTouchValue(action, touchEntities.size(), entity.getPointerId(), entity.getXValue(), entity.getYValue(), false);
                        if (bt != null) {
                            gameSuperClass.InputAbs(bt, bt.length);
                        }
                    }
                }
            }
        }
    }

    /**
     * Same selection as V1, but all touch points go into one list that is encoded and sent as a
     * single message.
     */
    public void sendTouchV2(GameSuperClass gameSuperClass, TouchEntity touchEntity, int action, int pId, int pCount) {
        if (action == MotionEvent.ACTION_CANCEL) {
            Collections.sort(touchEntities, new PointerIdDescComparator());
            loopUpPointersWithCancelActionV2(gameSuperClass, touchEntities);
        } else {
            ArrayList<Inputv2.OneInputOPData.TouchPoint> ls = null;
            if (touchEntity != null) {
                // Only the encoded point uses the remapped action; the entity keeps the raw one.
                // deleteTouch treats both UP and POINTER_UP as ending the touch, so removal is the
                // same either way.
                int sendAction = touchEntities.size() == 1 && action == MotionEvent.ACTION_POINTER_UP ? MotionEvent.ACTION_UP : action;
                touchEntity.setAction(action);
                ls = new ArrayList<>();
                ls.add(ProtoBufUtilsV2.getInstance().setOnTouchValues(sendAction, touchEntity.getPointerId(), touchEntity.getXValue(), touchEntity.getYValue(), true));
            }

            if (touchEntities != null && touchEntities.size() > 1) {
                for (int i = 0; i < touchEntities.size(); ++i) {
                    TouchEntity entity = touchEntities.get(i);
                    // Without a target, ls stays null, so no companion points are added and a null
                    // list is passed to the encoder.
                    if (entity.getPointerId() != pId && ls != null) {
                        Inputv2.OneInputOPData.TouchPoint tp = ProtoBufUtilsV2.getInstance().setOnTouchValues(action, entity.getPointerId(), entity.getXValue(), entity.getYValue(), false);
                        ls.add(tp);
                    }
                }
            }

            byte[] bytes = ProtoBufUtilsV2.getInstance().getOnToucValue(ls);
            if (bytes != null) {
                gameSuperClass.InputV2Abs(bytes, bytes.length);
            }
        }
    }

    /**
     * Direct-call path: the last argument is 2 for the target pointer and 1 for each companion.
     * Coordinates are truncated to int.
     */
    private void sendTouchV3(GameSuperClass gameSuperClass, TouchEntity touchEntity, int action, int pId, int pCount) {
        if (action == MotionEvent.ACTION_CANCEL) {
            Collections.sort(touchEntities, new PointerIdDescComparator());
            loopUpPointersWithCancelActionGRTC(gameSuperClass, touchEntities);
        } else {
            if (touchEntity != null) {
                action = touchEntities.size() == 1 && action == MotionEvent.ACTION_POINTER_UP ? MotionEvent.ACTION_UP : action;
                touchEntity.setAction(action);
                gameSuperClass.TouchEventAbs(action, touchEntities.size(), touchEntity.getPointerId(), (int) touchEntity.getXValue(), (int) touchEntity.getYValue(), 2);
            }

            if (touchEntities != null && touchEntities.size() > 1) {
                for (int i = 0; i < touchEntities.size(); i++) {
                    TouchEntity entity = touchEntities.get(i);
                    if (entity.getPointerId() != pId) {
                        gameSuperClass.TouchEventAbs(action, touchEntities.size(), entity.getPointerId(), (int) entity.getXValue(), (int) entity.getYValue(), 1);
                    }
                }
            }
        }
    }

    /**
     * Linear scan that returns the first entry with a matching id, or null if the list is null,
     * empty or has no match.
     */
    private TouchEntity getTouchEntity(int id) {
        if (touchEntities != null && touchEntities.size() > 0) {
            for (TouchEntity entity : touchEntities) {
                if (entity.getPointerId() == id) {
                    return entity;
                }
            }
        }
        return null;
    }

    // Drops the pointer once its last action ended the touch
    private void deleteTouch(int pId) {
        if (touchEntities != null && touchEntities.size() > 0) {
            ListIterator<TouchEntity> listIterator = touchEntities.listIterator();

            while (listIterator.hasNext()) {
                TouchEntity entity = listIterator.next();
                // Only the entry for pId can go, and only when its stored action is UP, CANCEL,
                // OUTSIDE or POINTER_UP; down and move keep it.
                if (pId == entity.getPointerId() && (entity.getAction() == MotionEvent.ACTION_UP || entity.getAction() == MotionEvent.ACTION_CANCEL || entity.getAction() == MotionEvent.ACTION_OUTSIDE || entity.getAction() == MotionEvent.ACTION_POINTER_UP)) {
                    listIterator.remove();
                }
            }
        }
    }

    /**
     * Releases pointers one round at a time. Each round sends a packet for every remaining
     * pointer, with the head flagged true, then removes the head and recurses. Example with ids
     * sorted 2,1,0: round one sends POINTER_UP for all three and drops 2; round two sends them for
     * 1 and 0 and drops 1; round three sends ACTION_UP for 0.
     */
    private void loopUpPointersWithCancelActionV1(GameSuperClass gameSuperClass, List<TouchEntity> commonList) {
        if (commonList != null && !commonList.isEmpty()) {
            int size = commonList.size();
            Iterator<TouchEntity> it = commonList.iterator();
            for (boolean isFirst = true; it.hasNext(); ) {
                TouchEntity entity = it.next();
                if (isFirst) {
                    byte[] bytes = ProtoBufUtils.getInstance().setOnTouchValue(size == 1 ?
                            MotionEvent.ACTION_UP : MotionEvent.ACTION_POINTER_UP, size, entity.getPointerId(),
                            entity.getXValue(), entity.getYValue(), true);
                    if (bytes != null) {
                        gameSuperClass.InputAbs(bytes, bytes.length);
                    }
                    isFirst = false;
                    try {
                        it.remove();
                    } catch (Exception exception) {
                        exception.printStackTrace();
                    }
                } else {
                    byte[] bytes = ProtoBufUtils.getInstance().setOnTouchValue(MotionEvent.ACTION_POINTER_UP, size,
                            entity.getPointerId(), entity.getXValue(), entity.getYValue(), false);
                    if (bytes != null) {
                        gameSuperClass.InputAbs(bytes, bytes.length);
                    }
                }
            }

            // Each round removes one entry, so the recursion ends when the list is empty, leaving
            // no pointers tracked after a cancel.
            loopUpPointersWithCancelActionV1(gameSuperClass, commonList);
        }
    }

    /**
     * Same round-by-round release as V1, but each round's points go out as one batched message.
     */
    private void loopUpPointersWithCancelActionV2(GameSuperClass gameSuperClass, List<TouchEntity> commonList) {
        if (commonList != null && !commonList.isEmpty()) {
            ArrayList<Inputv2.OneInputOPData.TouchPoint> ls = new ArrayList<>();
            Iterator<TouchEntity> it = commonList.iterator();
            int size = commonList.size();
            for (boolean isFirst = true; it.hasNext(); ) {
                TouchEntity entity = it.next();
                if (isFirst) {
                    Inputv2.OneInputOPData.TouchPoint tp = ProtoBufUtilsV2.getInstance().setOnTouchValues(size == 1 ?
                            MotionEvent.ACTION_UP : MotionEvent.ACTION_POINTER_UP, entity.getPointerId(), entity.getXValue(), entity.getYValue(), true);
                    ls.add(tp);
                    isFirst = false;
                    try {
                        it.remove();
                    } catch (Exception exception) {
                        exception.printStackTrace();
                    }
                } else {
                    Inputv2.OneInputOPData.TouchPoint tp = ProtoBufUtilsV2.getInstance().setOnTouchValues(MotionEvent.ACTION_POINTER_UP,
                            entity.getPointerId(), entity.getXValue(), entity.getYValue(), false);
                    ls.add(tp);
                }
            }

            byte[] bytes = ProtoBufUtilsV2.getInstance().getOnToucValue(ls);
            if (bytes != null) {
                gameSuperClass.InputV2Abs(bytes, bytes.length);
            }
            loopUpPointersWithCancelActionV2(gameSuperClass, commonList);
        }
    }

    /**
     * Same round-by-round release, using direct calls: 2 marks the head pointer and 1 the others.
     */
    private void loopUpPointersWithCancelActionGRTC(GameSuperClass gameSuperClass, List<TouchEntity> commonList) {
        if (commonList != null && !commonList.isEmpty()) {
            int size = commonList.size();
            Iterator<TouchEntity> it = commonList.iterator();
            for (boolean isFirst = true; it.hasNext(); ) {
                TouchEntity entity = it.next();
                if (isFirst) {
                    gameSuperClass.TouchEventAbs(size == 1 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_POINTER_UP,
                            size, entity.getPointerId(), (int) entity.getXValue(), (int) entity.getYValue(), 2);

                    isFirst = false;
                    try {
                        it.remove();
                    } catch (Exception exception) {
                        exception.printStackTrace();
                    }
                } else {
                    gameSuperClass.TouchEventAbs(MotionEvent.ACTION_POINTER_UP, size, entity.getPointerId(),
                            (int) entity.getXValue(), (int) entity.getYValue(), 1);
                }
            }

            loopUpPointersWithCancelActionGRTC(gameSuperClass, commonList);
        }
    }

    /**
     * Orders by descending pointer id, so a cancel releases the highest id first and ends with the
     * lowest. Example: ids 0,3,1 sort to 3,1,0.
     */
    public class PointerIdDescComparator implements Comparator<TouchEntity> {
        @Override
        public int compare(TouchEntity o1, TouchEntity o2) {
            return o2.getPointerId() - o1.getPointerId();
        }
    }
}
