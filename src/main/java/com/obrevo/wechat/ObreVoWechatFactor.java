/*
 * Pairs phones with a game session over a websocket proxy and turns their messages into game
 * input. It connects to the proxy's pairing endpoint and sends a match message with the
 * game-server details from UpdateGsInfo. It shows a QR code once the proxy replies with code 0,
 * then maps login, key, stick and touch JSON onto the registered IWechatMsgCallback. Users live in
 * mWechatInfo by entity key; a 5 s heartbeat timer drops those whose getLastTime is at least 5 s
 * old, and socket failure or close reports all of them disconnected. The shared instance comes
 * from create(), and init contacts the proxy only after setProxyAddrWechatUrl has given a
 * non-empty address.
 */
package com.obrevo.wechat;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.KeyEvent;

import androidx.annotation.Keep;

import com.obrevo.solid.abs.IWeChatFactor;
import com.obrevo.solid.callback.IWechatMsgCallback;
import com.obrevo.solid.callback.IObrevoSocketCallback;
import com.obrevo.solid.entity.WechatUserInfoEntity;
import com.obrevo.utils.WLCGStringUtils;
import com.obrevo.utils.log.WLLog;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

@Keep
public class ObreVoWechatFactor implements IWeChatFactor {

    /**
     * Every call on it is null-checked, so events that arrive while it is null are dropped, though
     * user bookkeeping still happens.
     */
    public IWechatMsgCallback mIWechatMsgCallback;

    //proxy_addr
    public String mProxyAddr;
    /**
     * A fresh 10-character random code from SendMatchMsg, sent in the match message and in the QR
     * payload as "m".
     */
    public String mMathCode;
    public String mGsmToken;
    /**
     * Game-server fields set by UpdateGsInfo and serialized by getJson.
     */
    public String mGsIp;
    public String mWeChatUrl;
    public int mGsPort;
    public String mSchemeType;
    /**
     * Sent as wsPort only when greater than 0.
     */
    public int mWebsocketPort;

    /**
     * Maps the remote codes in key messages to Android key codes; a code not listed here looks up
     * as 0.
     */
    public static SparseIntArray m_GamePadMap = new SparseIntArray();
    /**
     * Time of the last reconnect attempt, used by the 5 s throttle in onObrevoSocketFailure; the
     * initial 0 lets the first failure reconnect at once.
     */
    public long mReconnectTime = 0;
    /**
     * Last QR URL handed to onShowQrCode.
     */
    public String mQrCodeData = "";
    /**
     * Paired users by WechatUserInfoEntity key; read and changed by socket callbacks, init and the
     * heartbeat timer.
     */
    public HashMap<String, WechatUserInfoEntity> mWechatInfo = new HashMap<>();

    static {  //游戏手柄按键
        // append keeps the keys sorted even when they are added out of order, as with the L2 and
        // R2 entries placed before A.
        m_GamePadMap.append(0x00000001, KeyEvent.KEYCODE_DPAD_UP);
        m_GamePadMap.append(0x00000002, KeyEvent.KEYCODE_DPAD_DOWN);
        m_GamePadMap.append(0x00000004, KeyEvent.KEYCODE_DPAD_LEFT);
        m_GamePadMap.append(0x00000008, KeyEvent.KEYCODE_DPAD_RIGHT);

        m_GamePadMap.append(0x00000010, KeyEvent.KEYCODE_BUTTON_START);
        m_GamePadMap.append(0x00000020, KeyEvent.KEYCODE_BUTTON_SELECT);

        m_GamePadMap.append(0x00000040, KeyEvent.KEYCODE_BUTTON_THUMBL);
        m_GamePadMap.append(0x00000080, KeyEvent.KEYCODE_BUTTON_THUMBR);

        m_GamePadMap.append(0x00000100, KeyEvent.KEYCODE_BUTTON_L1);
        m_GamePadMap.append(0x00000200, KeyEvent.KEYCODE_BUTTON_R1);

        m_GamePadMap.append(0x00100000, KeyEvent.KEYCODE_BUTTON_L2);
        m_GamePadMap.append(0x00100001, KeyEvent.KEYCODE_BUTTON_R2);

        m_GamePadMap.append(0x00001000, KeyEvent.KEYCODE_BUTTON_A);
        m_GamePadMap.append(0x00002000, KeyEvent.KEYCODE_BUTTON_B);

        m_GamePadMap.append(0x00004000, KeyEvent.KEYCODE_BUTTON_X);
        m_GamePadMap.append(0x00008000, KeyEvent.KEYCODE_BUTTON_Y);
    }

    @Override
    public void UpdateGsInfo(String ip, int port, int socketPort, String token, String schemeType) {
        // Only stores the values. They reach the proxy in the next match message on connect, or in
        // init's SendGSInfoMsg when the socket is already live.
        mGsIp = ip;
        mGsPort = port;
        mWebsocketPort = socketPort;
        mGsmToken = token;
        mSchemeType = schemeType;
    }

    public static ObreVoWechatFactor create() {
        // The null check sits inside the class lock so two first callers cannot both build an
        // instance and register the socket callback twice.
        synchronized (ObreVoWechatFactor.class) {
            if (mObreVoWechatHelper == null) {
                mObreVoWechatHelper = new ObreVoWechatFactor();
            }
        }
        return mObreVoWechatHelper;
    }

    public static ObreVoWechatFactor mObreVoWechatHelper;

    /**
     * Field initializers run before the constructor body, so mIObrevoSocketCallback is already set
     * here.
     */
    public ObreVoWechatFactor() {
        ObrevoWebSocket.getInstances().setIObrevoSocketCallback(mIObrevoSocketCallback);
    }

    /**
     * Main-looper handler holding the heartbeat, the ping loop and reconnect retries;
     * removeCallbacksAndMessages(null) cancels all three at once.
     */
    public Handler mHandler = new Handler(Looper.getMainLooper());

    @Override
    public void init(String userId) {
        // Kept for the QR payload as "u".
        this.userId = userId;
        // With an empty mProxyAddr the socket is left alone. A live socket gets the QR code and
        // game-server info at once. Otherwise "<addr>/ws-proxy" connects to
        // "<addr>/ws-proxy-pair", and the rest follows in onObrevoSocketConnect.
        if (!TextUtils.isEmpty(mProxyAddr)) {
            if (ObrevoWebSocket.getInstances().isLive()) {
                if (mIWechatMsgCallback != null) {
                    mQrCodeData = getQrUrl();
                    mIWechatMsgCallback.onShowQrCode(mQrCodeData);
                }
                SendGSInfoMsg();
            } else {
                ObrevoWebSocket.getInstances().connectWebSocket(mProxyAddr.replace("/ws-proxy", "") + "/ws-proxy-pair");

            }
        }
        // Re-announces every cached user as connected, whether or not a proxy address is set, so a
        // newly set callback learns about users paired earlier.
        Iterator entries = mWechatInfo.entrySet().iterator();
        while (entries.hasNext()) {
            Map.Entry entry = (Map.Entry) entries.next();
            WechatUserInfoEntity entity = (WechatUserInfoEntity) entry.getValue();
            if (mIWechatMsgCallback != null) {
                mIWechatMsgCallback.onWechatVirtualConnect(entity.getUserIndex(), entity.getAvatar(), entity.getNick());
            }
        }
    }

    /**
     * Cleared when setWechatCallback gets null.
     */
    public String userId;

    public IObrevoSocketCallback mIObrevoSocketCallback = new IObrevoSocketCallback() {
        @Override
        public void onObrevoSocketFailure() {
            // Cancels timers and reports every user disconnected. A reconnect happens at once if
            // more than 5 s have passed since the last one; otherwise a retry is scheduled for
            // when they have.
            mHandler.removeCallbacksAndMessages(null);
            long now = System.currentTimeMillis();
            webSocketDisConnect();
            if (now - mReconnectTime > 5 * 1000) {
                WLLog.i("WechatFactor", "onObrevoSocketFailure reconnect...");
                mReconnectTime = now;
                // The callback is registered again before connecting to the same pairing endpoint
                // that init uses.
                ObrevoWebSocket.getInstances().setIObrevoSocketCallback(mIObrevoSocketCallback).connectWebSocket(mProxyAddr.replace("/ws-proxy", "") + "/ws-proxy-pair");
            } else {
                // Example: a last reconnect at 10 000 ms and a failure at 12 000 ms give a delay
                // of 5000 - 2000 + 1 = 3001 ms. The retry then runs at 15 001 ms, where the gap of
                // 5001 passes the strict greater-than test; without the +1 the gap would equal
                // 5000 and the retry would reschedule once more.
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        onObrevoSocketFailure();
                    }
                }, 5 * 1000 - (now - mReconnectTime) + 1);
            }
        }

        @Override
        public void onObrevoSocketClose() {
            // Unlike failure, a close reports users disconnected and stops all timers without
            // reconnecting.
            webSocketDisConnect();
            mHandler.removeCallbacksAndMessages(null);
        }

        @Override
        public void onObrevoSocketConnect() {
            // Drops any pending retry, starts the 5 s heartbeat check and sends a new match code;
            // pings start only once the proxy answers with code 0.
            mHandler.removeCallbacksAndMessages(null);
            checkWechatHearbet();
            SendMatchMsg();
        }

        @Override
        public void onObrevoSocketReceiver(String msg) {
            // Replies to the ping loop carry no data.
            if ("pong".equals(msg)) {
                return;
            }
            try {
                JSONObject jsonObject = new JSONObject(msg);
                // Only code 0 is handled; other codes are ignored. The QR is built at this point,
                // so it carries the match code sent on connect.
                if (jsonObject.has("code")) {
                    int code = jsonObject.getInt("code");
                    if (code == 0) {  //二维码
                        if (mIWechatMsgCallback != null) {
                            mQrCodeData = getQrUrl();
                            mIWechatMsgCallback.onShowQrCode(mQrCodeData);
                        }
                        loopMsg();
                    }
                } else {
                    // A login message. If the same key is cached with the same user index, the
                    // entry is only refreshed with a new time and no connect is reported, so
                    // repeated login messages keep the heartbeat from dropping the user. If the
                    // key is cached with another index, the old index is disconnected first.
                    // Example: with key K cached at index 1, a message with index 2 reports
                    // disconnect(1) then connect(2), while one with index 1 only refreshes K.
                    if (jsonObject.has("avatar")) {  //登录
                        String avatar = jsonObject.getString("avatar");
                        String nick = jsonObject.getString("nick");
                        int userIndex = jsonObject.getInt("userindex");
                        WechatUserInfoEntity userInfoEntity = new WechatUserInfoEntity(userIndex, nick, avatar, System.currentTimeMillis());
                        boolean isOpen = false;
                        if (mWechatInfo.containsKey(userInfoEntity.getKey())) {
                            WechatUserInfoEntity cacheEntity = mWechatInfo.get(userInfoEntity.getKey());
                            if (mWechatInfo.get(userInfoEntity.getKey()).getUserIndex() == userIndex) {
                                isOpen = true;
                            }
                            if (!isOpen && mIWechatMsgCallback != null) {
                                mIWechatMsgCallback.onWechatVirtualDisConnect(cacheEntity.getUserIndex(), cacheEntity.getAvatar(), cacheEntity.getNick());
                            }
                        }
                        mWechatInfo.put(userInfoEntity.getKey(), userInfoEntity);
                        if (isOpen) return;
                        if (mIWechatMsgCallback != null) {
                            mIWechatMsgCallback.onWechatVirtualConnect(userIndex, avatar, nick);
                        }
                    } else if (jsonObject.has("isVirtualKey")) {
                        // Key message: the remote code is translated through m_GamePadMap, where
                        // an unlisted code gives 0, and the action is passed on unchanged.
                        if (jsonObject.has("keycode")) {  //按键消息
                            int tUserIndex = jsonObject.getInt("userindex");
                            int key = jsonObject.getInt("keycode");
                            int tKey = m_GamePadMap.get(key);
                            int tKeyAction = jsonObject.getInt("action");
                            WLLog.i("WechatFactor", "收到按键消息。。。" + tKey + " ACTION:" + tKeyAction + "  tUserIdex:" + tUserIndex + " mSchemeType:" + mSchemeType);
                            if (mIWechatMsgCallback != null) {
                                mIWechatMsgCallback.onWechatGamePadOnkKey(tUserIndex, tKey, tKeyAction);
                            }
                        } else if (jsonObject.has("type")) {  //特殊标识
                            // type, x, y and userindex are required, so a message missing one
                            // throws and is dropped by the catch below. action is optional, and
                            // optString turns a missing one into an empty string.
                            String tAction = jsonObject.getString("type");
                            int x = jsonObject.getInt("x");
                            int y = jsonObject.getInt("y");
                            int tUserIndex = jsonObject.getInt("userindex");
                            String keyAction = jsonObject.optString("action");
                            boolean isPad = false;
                            int tGamePadAction = 0;
                            // LXLY and RXRY become axis events with codes 8199 and 8200. touch
                            // becomes 0 for KEY_DOWN and 1 otherwise, and touchHover becomes 7.
                            // Any other type keeps isPad false and code 0, so it is reported as a
                            // touch with action 0.
                            switch (tAction) {
                                case "LXLY":
                                    isPad = true;
                                    tGamePadAction = 8199;
                                    break;
                                case "touch":
                                    tGamePadAction = 1;
                                    if (keyAction.equals("KEY_DOWN")) {
                                        tGamePadAction = 0;
                                    }
                                    break;
                                case "touchHover":
                                    tGamePadAction = 7;
                                    break;
                                case "RXRY":
                                    isPad = true;
                                    tGamePadAction = 8200;
                                    break;
                            }
                            // Touch events go out without the user index.
                            if (isPad) {
                                if (mIWechatMsgCallback != null) {  //手机摇杆
                                    mIWechatMsgCallback.onWechatGamePadAxisEvent(tUserIndex, tGamePadAction, x, y);
                                }
                            } else {  //触屏
                                if (mIWechatMsgCallback != null) {
                                    mIWechatMsgCallback.onWechatTouch(tGamePadAction, x, y);
                                }
                            }
                            WLLog.i("WechatFactor", "收到摇杆消息。。。" + tGamePadAction + " x:" + x + "  y:" + y + " userindex:" + tUserIndex);
                        }
                    }
                }
            } catch (JSONException e) {
                // A malformed message, or one missing a required field, is dropped after its stack
                // trace is printed.
                e.printStackTrace();
            }
        }
    };

    private void SendMatchMsg() {
        // A new code is made on every connect, and the QR shown after the next code 0 reply
        // carries it.
        mMathCode = WLCGStringUtils.getRandomString(10);
        JSONObject jsonObject = getJson();
        try {
            jsonObject.put("matchCode", mMathCode);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        ObrevoWebSocket.getInstances().sendMessage(jsonObject.toString());
    }

    private JSONObject getJson() {
        // Shared payload for the match and game-server messages; gsUrl joins ip and port as
        // "ip:port". org.json drops keys put with a null value, so unset string fields are left
        // out.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("type", "sdk");
            jsonObject.put("isServer", true);
            jsonObject.put("gsip", mGsIp);
            jsonObject.put("gsToken", mGsmToken);
            jsonObject.put("gsport", mGsPort);
            jsonObject.put("gsUrl", mGsIp + ":" + mGsPort);
            jsonObject.put("schemeType", mSchemeType);
            if(mWebsocketPort>0){
                jsonObject.put("wsPort", mWebsocketPort);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    private String getQrUrl() {
        // Payload keys: p is the proxy address with "/ws-proxy" removed, m the match code, u the
        // user id and gm a fixed mode string.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("p", mProxyAddr.replace("/ws-proxy", ""));
            jsonObject.put("m", mMathCode);
            jsonObject.put("u", userId);
            jsonObject.put("gm", "mouse_gamePad");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The JSON text is appended as is after "?result=".
        return mWeChatUrl + "?result=" + jsonObject.toString();
    }

    private void webSocketDisConnect() {
        // Reports each cached user disconnected, then empties the map, so later login messages
        // count as new connections.
        Iterator entries = mWechatInfo.entrySet().iterator();
        while (entries.hasNext()) {
            Map.Entry entry = (Map.Entry) entries.next();
            WechatUserInfoEntity entity = (WechatUserInfoEntity) entry.getValue();
            WLLog.i("WechatFactor", entity.getNick() + " 断开了" + entity.getUserIndex());
            if (mIWechatMsgCallback != null) {
                mIWechatMsgCallback.onWechatVirtualDisConnect(entity.getUserIndex(), entity.getAvatar(), entity.getNick());
            }
        }
        mWechatInfo.clear();
    }


    private void loopMsg() {
        // Sends "ping" every 3 s by rescheduling itself; it stops only when mHandler's callbacks
        // are removed on connect, failure or close.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                ObrevoWebSocket.getInstances().sendMessage("ping");
                loopMsg();
            }
        }, 3 * 1000);
    }

    private void SendGSInfoMsg() {
        // Same payload as the match message but without matchCode, for a socket that is already
        // live.
        JSONObject jsonObject = getJson();
        ObrevoWebSocket.getInstances().sendMessage(jsonObject.toString());
    }

    @Override
    public void setProxyAddrWechatUrl(String proxyAddr, String wechatUrl) {
        mProxyAddr = proxyAddr;
        mWeChatUrl = wechatUrl;
    }

    @Override
    public void setWechatCallback(IWechatMsgCallback callback) {
        // Clearing the callback also clears userId, so a QR built before the next init carries no
        // "u".
        if (callback == null) {
            this.userId = null;
        }
        this.mIWechatMsgCallback = callback;
    }

    /**
     * 检测微信在线心跳信息，超过5s，主动断开
     */
    private void checkWechatHearbet() {
        // Runs every 5 s and reschedules itself after each pass. Because checks are 5 s apart, a
        // user whose time stops updating is dropped between 5 and 10 s later. Example: a time of 0
        // and a check at 5000 give a gap of 5000, which meets the >= test.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                Iterator entries = mWechatInfo.entrySet().iterator();
                while (entries.hasNext()) {
                    Map.Entry entry = (Map.Entry) entries.next();
                    if (System.currentTimeMillis() - ((WechatUserInfoEntity) entry.getValue()).getLastTime() >= 5000) {
                        WLLog.i("WechatFactor", ((WechatUserInfoEntity) entry.getValue()).getNick() + " 断开了" + ((WechatUserInfoEntity) entry.getValue()).getUserIndex());
                        if (mIWechatMsgCallback != null) {
                            mIWechatMsgCallback.onWechatVirtualDisConnect(((WechatUserInfoEntity) entry.getValue()).getUserIndex(), ((WechatUserInfoEntity) entry.getValue()).getAvatar(), ((WechatUserInfoEntity) entry.getValue()).getNick());
                        }
                        // Removing through the iterator avoids a ConcurrentModificationException
                        // while walking the map.
                        entries.remove();
                    }
                }
                checkWechatHearbet();
            }
        }, 5 * 1000);
    }

    @Override
    public void sendMessage(String message) {
        // Passes the text to the socket unchanged.
        ObrevoWebSocket.getInstances().sendMessage(message);
    }
}
