package com.obrevo.protocol.impl;

import android.content.Context;
import android.text.TextUtils;

import com.eldanex.bridge.listener.WLCGListener;
import com.obrevo.entities.WLCGSDKGameParam;
import com.obrevo.solid.entity._enum.Base64ModeEnum;
import com.obrevo.solid.entity._enum.EncryptModeEnum;
import com.obrevo.storage.StorageProtol;
import com.obrevo.storage.WLStorageFactory;
import com.obrevo.utils.WLCGGsonUtils;
import com.obrevo.utils.WLCGSignUtils;
import com.obrevo.utils.WLCGTAGUtils;
import com.obrevo.utils.log.WLLog;

import protocol.GameParamProtocol;

/**
 * Keeps the start parameters in memory and in the SDK's storage ("wlcg_sdk_setting"), so that a
 * restart still knows the tenant of the last game.
 */
public class WLCGSDKGameParamImpl implements GameParamProtocol {

    public static final String TAG = WLCGTAGUtils.INSTANCE.buildLogTAG("GameParam");
    public static final String KEY_GAME_PARAM = "wlcg_sdk_game_param";

    public StorageProtol mStorage;
    public WLCGSDKGameParam mParam = new WLCGSDKGameParam();

    @Override
    public void init(Context context) {
        mStorage = WLStorageFactory.getInstance().getStorageProtocol(context, "wlcg_sdk_setting");
        String saved = mStorage.getString(KEY_GAME_PARAM, "");
        if (!TextUtils.isEmpty(saved)) {
            try {
                WLCGSDKGameParam param = WLCGGsonUtils.parseObject(saved, WLCGSDKGameParam.class);
                if (param != null) {
                    mParam = param;
                }
            } catch (Exception e) {
                WLLog.e(TAG, "saved game param unreadable: " + e);
            }
        }
    }

    @Override
    public void setInitParams(String hostUrl, String tenantKey, String secret, String secretKey) {
        mParam.setHostUrl(hostUrl);
        mParam.setTenantKey(tenantKey);
        mParam.setSecret(secret);
        mParam.setSecretKey(secretKey);
        save();
    }

    @Override
    public boolean parseSDKMsg(String sdkMsg, int connectType, String onlineUserId, WLCGListener listener) {
        if (TextUtils.isEmpty(sdkMsg)) {
            fail(listener, "sdk message is empty");
            return false;
        }
        String json = sdkMsg.trim();
        if (!json.startsWith("{")) {
            try {
                json = WLCGSignUtils.decryptByAES(sdkMsg, mParam.getTenantKey(),
                        EncryptModeEnum.METHODKEY_AESKEY_MD5, Base64ModeEnum.DECRYPT_DATA_FROM_PAAS);
            } catch (Throwable e) {
                fail(listener, "sdk message cannot be decrypted: " + e);
                return false;
            }
        }
        WLCGSDKGameParam game;
        try {
            game = WLCGGsonUtils.parseObject(json, WLCGSDKGameParam.class);
        } catch (Exception e) {
            game = null;
        }
        if (game == null || TextUtils.isEmpty(game.getGameId())) {
            fail(listener, "sdk message has no game: " + json);
            return false;
        }
        // The tenant's settings come from init, not from the message.
        game.setHostUrl(mParam.getHostUrl());
        game.setTenantKey(mParam.getTenantKey());
        game.setSecret(mParam.getSecret());
        game.setSecretKey(mParam.getSecretKey());
        game.setConnectType(connectType);
        if (!TextUtils.isEmpty(onlineUserId)) {
            game.setUserId(onlineUserId);
        }
        mParam = game;
        save();
        return true;
    }

    @Override
    public WLCGSDKGameParam getSDKGameParam() {
        return mParam;
    }

    @Override
    public void updateCodecType(int codecType) {
        mParam.setCodecType(codecType);
        save();
    }

    @Override
    public void clearAll() {
        WLCGSDKGameParam cleared = new WLCGSDKGameParam();
        cleared.setHostUrl(mParam.getHostUrl());
        cleared.setTenantKey(mParam.getTenantKey());
        cleared.setSecret(mParam.getSecret());
        cleared.setSecretKey(mParam.getSecretKey());
        mParam = cleared;
        save();
    }

    private void save() {
        if (mStorage != null) {
            mStorage.save(KEY_GAME_PARAM, WLCGGsonUtils.toJSONString(mParam));
        }
    }

    private void fail(WLCGListener listener, String msg) {
        WLLog.e(TAG, msg);
        if (listener != null) {
            listener.startGameError(-1, msg, String.valueOf(System.currentTimeMillis()));
        }
    }
}
