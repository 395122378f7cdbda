/*
 * Keeps the latest value of selected settings so they can be reapplied after a reconnect. cache
 * stores one value per ResendDataEnum key, disConnect marks that a replay is due, and
 * onStartGameScreen replays the cache through the game core and then empties it. onGameExit
 * discards both the flag and the cache.
 */
package com.obrevo.protocol.impl;

import android.text.TextUtils;
import api.IGameAdapter;

import com.obrevo.entities.ResendDataEnum;
import com.obrevo.service.WLCGStartService;
import com.obrevo.utils.WLCGTAGUtils;
import com.obrevo.utils.log.WLLog;
import com.obrevo.utils.prototol.GameSchemeEnum;

import app.control.GameAdapter;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import org.json.JSONObject;

import protocol.ResendDataProtocol;

public class ResendSomeDataImpl implements ResendDataProtocol {

    public static final String TAG = WLCGTAGUtils.INSTANCE.buildWLCGLogTAG("ResendSomeData");

    /**
     * Holds one entry per key: caching the same key again replaces the earlier value.
     */
    public Map<ResendDataEnum, String> mResendDataMap;
    public boolean needResendData;

    public ResendSomeDataImpl() {
        mResendDataMap = new HashMap<>();
        needResendData = false;
    }

    @Override
    public void disConnect() {
        needResendData = true;
    }

    @Override
    public void connectSuccess(boolean isConnect) {
    }

    @Override
    public void onStartGameScreen() {
        IGameAdapter gameCore = WLCGStartService.getInstance().gameCore;
        // Returning here leaves both the flag and the cache intact, so the replay happens on a
        // later call once a game core exists.
        if (gameCore == null) {
            return;
        }
        if (needResendData) {


            Set<Map.Entry<ResendDataEnum, String>> entries = mResendDataMap.entrySet();
            for (Map.Entry<ResendDataEnum, String> resendDataEnumStringEntry : entries) {
                ResendDataEnum resendDataEnum = resendDataEnumStringEntry.getKey();
                String resendData = resendDataEnumStringEntry.getValue();
                if (resendDataEnum == null || TextUtils.isEmpty(resendData)) {
                    continue;
                }
                // Only SetGameResolution is replayed; other keys are skipped but still cleared
                // below. The value must be JSON with width and height, e.g.
                // {"width":1280,"height":720} reports resend:1280x720; a missing field becomes 0,
                // and text that fails to parse is skipped.
                switch (resendDataEnum) {
                    case SetGameResolution:
                        try {
                            JSONObject jsonObject = new JSONObject(resendData);
                            int width = jsonObject.optInt("width");
                            int height = jsonObject.optInt("height");
                            WLCGStartService.getInstance().reportEvent(6426, "resend:" + width + "x" + height);
                            gameCore.setGameResolution(width, height);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;
                }
            }
            // Clearing here means each disconnect replays only the values cached up to this point.
            needResendData = false;
            mResendDataMap.clear();
        }
    }

    @Override
    public void cache(ResendDataEnum onceDataEnum, String onceData) {
        WLLog.d(TAG, "cache: " + onceDataEnum.name() + " " + onceData);
        mResendDataMap.put(onceDataEnum, onceData);
    }

    public void resetData() {
        needResendData = false;
        mResendDataMap.clear();
    }

    @Override
    public void onGameStart(GameSchemeEnum schemeEnum) {

    }

    @Override
    public void onGamePause() {

    }

    @Override
    public void onGameResume() {

    }

    @Override
    public void onGameExit(boolean isOOM) {
        resetData();
    }


}
