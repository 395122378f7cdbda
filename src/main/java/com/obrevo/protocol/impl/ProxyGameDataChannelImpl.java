/*
 * Fans out game data traffic to every service returned by
 * WLCGProtocolService.getProxyGamePlatformDataServices. Each of the four methods fetches the list
 * anew on every call. It then hands the same arguments to each entry in list order, skipping this
 * object by identity so it never forwards to itself. The byte array is passed on as is, so every
 * receiver sees the same buffer.
 */
package com.obrevo.protocol.impl;

import com.obrevo.utils.WLCGTAGUtils;
import com.obrevo.utils.log.WLLog;
import com.obrevo.utils.prototol.GameDataChannelProtocol;
import com.obrevo.utils.prototol.WLCGProtocolService;

import java.util.List;

/**
 * 代理转发不处理的数据
 */
public class ProxyGameDataChannelImpl implements GameDataChannelProtocol {
    public static final String TAG = WLCGTAGUtils.INSTANCE.buildLogTAG("ProxyPlatformData");

    @Override
    public void onGameData(byte[] buffer) {
        WLLog.d(TAG, "onGameData----");
        List<GameDataChannelProtocol> gameDataChannelProtocolList = WLCGProtocolService.getProxyGamePlatformDataServices();

        // The identity check stops this proxy from calling its own method again when it is in the
        // list, which would recurse without end.
        for (GameDataChannelProtocol gameDataChannelProtocol : gameDataChannelProtocolList) {
            if (gameDataChannelProtocol == this) {
                continue;
            }
            gameDataChannelProtocol.onGameData(buffer);
        }
    }

    @Override
    public void onGameDataWithKey(String key, byte[] buffer) {
        WLLog.d(TAG, "onGameData----key=" + key);

        List<GameDataChannelProtocol> gameDataChannelProtocolList = WLCGProtocolService.getProxyGamePlatformDataServices();

        for (GameDataChannelProtocol gameDataChannelProtocol : gameDataChannelProtocolList) {
            if (gameDataChannelProtocol == this) {
                continue;
            }
            gameDataChannelProtocol.onGameDataWithKey(key, buffer);
        }
    }

    /**
     * dataLength is passed on unchanged; here it is only logged, not checked against the buffer's
     * size.
     */
    @Override
    public void sendDataToGame(byte[] buffer, int dataLength) {
        WLLog.d(TAG, "sendDataToGame length=" + dataLength);
        List<GameDataChannelProtocol> gameDataChannelProtocolList = WLCGProtocolService.getProxyGamePlatformDataServices();

        for (GameDataChannelProtocol gameDataChannelProtocol : gameDataChannelProtocolList) {
            if (gameDataChannelProtocol == this) {
                continue;
            }
            gameDataChannelProtocol.sendDataToGame(buffer, dataLength);
        }
    }

    @Override
    public void sendDataToGameWithKey(String key, byte[] buffer, int dataLength) {
        WLLog.d(TAG, "sendDataToGameWithKey key=" + key + " length=" + dataLength);

        List<GameDataChannelProtocol> gameDataChannelProtocolList = WLCGProtocolService.getProxyGamePlatformDataServices();

        for (GameDataChannelProtocol gameDataChannelProtocol : gameDataChannelProtocolList) {
            if (gameDataChannelProtocol == this) {
                continue;
            }
            gameDataChannelProtocol.sendDataToGameWithKey(key, buffer, dataLength);
        }
    }
}
