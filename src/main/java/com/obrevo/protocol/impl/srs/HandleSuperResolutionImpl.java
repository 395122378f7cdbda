/*
 * Routes super-resolution events from the game adapter and keeps this session's super-resolution
 * state in step with them. handle dispatches event codes 30010, 30011, 30012, 30013 and 30015,
 * updating currentIsSuperResolution, the adapter's flag, listener notifications and reported
 * events. callResize stores the last requested resize size as a "WxH" string. A later
 * format-change event or openSuperResolutionWithoutResize compares that string with the stream
 * resolution to decide whether super-resolution is really on. appCallSetGameResolution arms
 * needWait6112, which checkSRSupport consumes once to ask RequestSuperResolutionProtocol to
 * reselect a model for the new size, and onGameStart clears all of this state through resetData.
 */
package com.obrevo.protocol.impl.srs;

import android.util.Log;

import com.obrevo.entities.SuperReslutionDownInfo;
import com.obrevo.entities.SuperResolutionInfo;
import com.obrevo.mobile.GameSuperClass;
import com.obrevo.service.WLCGStartService;
import com.obrevo.solid.entity._enum.EnableSrEnum;
import com.obrevo.utils.WLCGResUtils;
import com.obrevo.utils.WLCGTAGUtils;
import com.obrevo.utils.log.WLLog;
import com.obrevo.utils.prototol.GameSchemeEnum;
import com.obrevo.utils.prototol.WLCGProtocolService;
import com.obrevo.wlcgsdk.R;
import com.eldanex.bridge.listener.WLCGListener;

import org.json.JSONException;
import org.json.JSONObject;

import debug.DebugTextListener;

import api.IGameAdapter;

import protocol.HandleSuperResolutionProtocol;
import protocol.InitSuperResolutionProtocol;
import protocol.RequestSuperResolutionProtocol;

public class HandleSuperResolutionImpl implements HandleSuperResolutionProtocol {
    public static final String TAG = WLCGTAGUtils.INSTANCE.buildWLCGLogTAG("HandleSuperResolution");

    /**
     * True while super-resolution is treated as active; set by the 30012 comparison or
     * openSuperResolutionWithoutResize, cleared by 30011, 30013 and resetData.
     */
    public boolean currentIsSuperResolution = false;
    /**
     * Last requested resize as "WxH", or empty when the last callResize had the texture flag off
     * or could not be parsed.
     */
    public String mResizeParams = "";
    /**
     * Armed by appCallSetGameResolution and cleared once checkSRSupport runs with non-zero sizes,
     * so a model reselection follows only a game-resolution change.
     */
    public boolean needWait6112 = false;

    /**
     * Latest stream resolution string delivered with event 30012; compared against mResizeParams.
     */
    public String videoStreamReslution = "" ;

    /**
     * Returns true for the five handled codes and false for any other code, leaving state
     * untouched.
     */
    @Override
    public boolean handle(IGameAdapter mGAdapter, WLCGListener listener, int event, String data) {
        // Screen Resize
        switch (event) {
            case 30010:
                String respSuss = data;
                if (respSuss.contains("success") && respSuss.contains("result=true")) {
                }

                // Any response containing "success" counts as success; on failure the listener
                // gets 6450 unless the text contains "disable env", and both paths report 6445
                // with the raw text.
                if (respSuss.contains("success")) {
                    WLLog.d(TAG, "resize成功：" + respSuss);
                } else {
                    WLLog.d(TAG, "resize失败:" + respSuss);
                    if (!respSuss.contains("disable env")) {
                        WLLog.d(TAG, "ignore this resize [" + respSuss + "]");
                        listener.startGameInfo(6450, WLCGResUtils.INSTANCE.getString(R.string.obrevo_game_sr_resize_failed));
                    }
                }
                WLCGStartService.getInstance().reportEvent(6445, "resize state：" + respSuss);
                return true;
            case 30011:
                String respNo = data;
                WLLog.d(TAG, "resize_not_response:" + respNo);
                // Without a resize response super-resolution cannot be active, so the local flag
                // and the adapter are switched off before the listener and report receive the raw
                // text.
                currentIsSuperResolution = false;
                mGAdapter.setSuperResolution(false);
                listener.startGameInfo(6450, respNo);
                WLCGStartService.getInstance().reportEvent(6444, respNo);
                return true;
            case 30012:
                WLLog.e(TAG, "super_resolution_formatchanged----" + data);
                videoStreamReslution = data;
                WLCGStartService.getInstance().reportEvent(6117, videoStreamReslution);
                listener.startGameInfo(6117, videoStreamReslution);

                //resize屏幕分辨率和上报的超分一致
                currentIsSuperResolution = mResizeParams.equals(videoStreamReslution);
                // Example: after callResize with width 1024, height 2732 and the texture flag set,
                // mResizeParams is "1024x2732"; a 30012 payload of "1024x2732" turns the flag on,
                // while "720x1280" turns it off.
                mGAdapter.setSuperResolution(currentIsSuperResolution);
                // Must follow the flag update because reportSuperResolutionState reads
                // currentIsSuperResolution.
                reportSuperResolutionState(listener, data);
                return true;
            case 30013:
                WLLog.e(TAG, "超分失败20次----");
                currentIsSuperResolution = false;
                mGAdapter.setSuperResolution(currentIsSuperResolution);
                // Sends a zero-size resize with the texture off, but only when
                // gamepadReceiverRegistered is set.
                closeResize(mGAdapter);
                String msgOfFailedMoreThan20 = WLCGResUtils.INSTANCE.getString(R.string.obrevo_game_sr_failed_morethan20);
                listener.startGameInfo(6450, msgOfFailedMoreThan20);
                WLCGStartService.getInstance().reportEvent(6443, msgOfFailedMoreThan20);
                return true;
            case 30015:
                WLLog.d(TAG, "super_resolution_init_openglerror:" + data);
                listener.startGameInfo(6450, data);
                WLCGStartService.getInstance().reportEvent(6433, data);
                // Clears the global support flag before asking the adapter to reconnect.
                GameSuperClass.setSuportSr(false);
                mGAdapter.reconnectServer();
                return true;
            default:
                return false;
        }
    }

    /**
     * 同时上报游戏分辨率和超分后的分辨率
     *
     * @param listen
     * @param videoStreamReslution
     */
    private void reportSuperResolutionState(WLCGListener listen, String videoStreamReslution) {
        // modelName stays empty unless super-resolution is on and the selected download info
        // carries a SuperResolutionInfo.
        String modelName = "";
        // Event 6447 goes out only while active, with sv, sm and sr filled from
        // SuperResolutionInfo; if any lookup is null the report is still sent with whatever fields
        // were set, possibly an empty object.
        if (currentIsSuperResolution) {
            JSONObject data = new JSONObject();
            try {
                RequestSuperResolutionProtocol protocol = WLCGProtocolService.getService(RequestSuperResolutionProtocol.class);
                if (protocol != null) {
                    SuperReslutionDownInfo selectSRDownInfo = protocol.getSelectSuperResolutionDownInfo();
                    if (selectSRDownInfo != null) {
                        SuperResolutionInfo sRInfo = selectSRDownInfo.getSuperResolutionInfo();
                        if (sRInfo != null) {
                            modelName = sRInfo.getSuperResolutionName();

                            data.put("sv", sRInfo.getPackageVer());
                            //        超分模型的名称，上报到sm字段上
                            data.put("sm", sRInfo.getSuperResolutionName());
                            data.put("sr", sRInfo.getGameResolutionAfter());
                        }
                    } else {
                        WLLog.e(TAG, "super_resolution_formatchanged sRInfo is null!!");
                    }
                } else {
                    WLLog.e(TAG, "super_resolution_formatchanged selectSRDownInfo is null!!");
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            WLCGStartService.getInstance().reportEvent(6447, data.toString());
        }
        // The debug text is shown whether or not super-resolution is active.
        setDebuetgSuperResolutionInfo(listen, modelName, videoStreamReslution);
    }

    /**
     * 关闭超分
     *
     * @param GAdapter
     */
    private void closeResize(IGameAdapter GAdapter) {
        // Returns without resizing unless WLCGStartService's gamepadReceiverRegistered flag is
        // set.
        if (!WLCGStartService.getInstance().gamepadReceiverRegistered) {
            WLLog.d(TAG, "not to call sr resize !!!");
            return;
        }

        JSONObject object = new JSONObject();
        try {
            // Zero width and height with open_resize_texture false use the same keys that
            // callResize parses.
            object.put("resize_width", 0);
            object.put("resize_height", 0);
            object.put("open_resize_texture", false);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        GAdapter.resize(object.toString());
    }

    private void setDebuetgSuperResolutionInfo(WLCGListener listen, String mcodeName, String videoStreamReslution) {
        // Only listeners that also implement DebugTextListener get text; any other listener is
        // ignored.
        if (listen instanceof DebugTextListener) {
            // Expects exactly "WxH" with integer parts; other shapes or non-numeric parts show an
            // error text instead.
            String[] reslution = videoStreamReslution.split("x");
            if (reslution != null && reslution.length == 2) {
                try {
                    int w = Integer.parseInt(reslution[0]);
                    int h = Integer.parseInt(reslution[1]);

                    StringBuffer sb = new StringBuffer();

                    if (currentIsSuperResolution) {

                        sb.append(mcodeName);
                        sb.append("\n超分串流分辨率:" + w + "x" + h);
                        // The render size is the stream size doubled by a left shift: "1280x720"
                        // shows 2560x1440.
                        sb.append("\n超分渲染分辨率:" + (w << 1) + "x" + (h << 1));
                    } else {
                        sb.append("串流分辨率:" + w + "x" + h);
                    }
                    ((DebugTextListener) listen).showDebugText(sb.toString());
                } catch (NumberFormatException e) {
                    ((DebugTextListener) listen).showDebugText("超分返回的串流分辨率解析出错");
                    e.printStackTrace();
                }
            } else {
                ((DebugTextListener) listen).showDebugText("超分返回的串流分辨率不对");
            }
        }
    }

    /**
     * Closes the resize only if super-resolution is active, but notifies the listener with 6449
     * whenever support is reported; needWait6112 is armed in every case, even when
     * InitSuperResolutionProtocol is unavailable.
     */
    public void appCallSetGameResolution(IGameAdapter GAdapter, WLCGListener listener, int gwidth, int gheigh) {
        WLLog.d(TAG, "appCallSetGameResolution:" + gwidth + " " + gheigh);
        InitSuperResolutionProtocol protocol = WLCGProtocolService.getService(InitSuperResolutionProtocol.class);
        if (protocol != null) {
            if (protocol.currentSupportSR()) {
                if (currentIsSuperResolution) {
                    closeResize(GAdapter);
                }
                //告知应用，超分因设置游戏分辨率而关闭
                JSONObject object = new JSONObject();
                try {
                    object.put("enableSuperResolution", EnableSrEnum.CLOSE_WITH_SET_GAME_RESOLUTION.value);
                    object.put("msg", WLCGResUtils.INSTANCE.getString(R.string.obrevo_game_sr_closed_for_dynamic_resolution));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                if (listener != null) {
                    listener.startGameInfo(6449, object.toString());
                }
            }
        }
        needWait6112 = true;
    }

    public void checkSRSupport(IGameAdapter GAdapter, WLCGListener listener, int width, int height) {
        // A zero size returns before needWait6112 is cleared, so a later call with valid sizes
        // still triggers the reselection.
        if (width == 0 || height == 0) {
            WLLog.e(TAG, "checkSRSupport: 宽高异常 " + width + " " + height);
            return;
        }
        if (!needWait6112) {
            return;
        }
        RequestSuperResolutionProtocol protocol = WLCGProtocolService.getService(RequestSuperResolutionProtocol.class);
        if (protocol != null) {
            protocol.updateSelectSuperResolution(GAdapter, listener, width, height);
        }
        // Cleared even when the protocol service is missing, so reselection is tried at most once
        // per appCallSetGameResolution.
        needWait6112 = false;
    }

    @Override
    public void openSuperResolutionWithoutResize(IGameAdapter gAdapter, WLCGListener listener, String messageStr) {

        if (gAdapter == null) {
            WLLog.e(TAG, "openSuperResolutionWithoutResize adapter == null ");
            return;
        }
        if (listener == null) {
            WLLog.e(TAG, "openSuperResolutionWithoutResize listener == null ");
            return;
        }

        try {
            JSONObject jsonObject = new JSONObject(messageStr);
            // Missing keys default to 0 and false through optInt and optBoolean.
            int resize_width = jsonObject.optInt("resize_width");
            int resize_height = jsonObject.optInt("resize_height");
            boolean open_resize_texture = jsonObject.optBoolean("open_resize_texture");

            // Opening is deferred while the requested resize differs from the stream resolution
            // from 30012; a later matching 30012 turns it on instead. Closing applies at once.
            if (open_resize_texture && !mResizeParams.equals(videoStreamReslution)) {
                // 等待横屏的流上来之后再开启
                WLLog.d(TAG, "wait for landscape videoStreamReslution!!!!");
                return;
            }
            currentIsSuperResolution = open_resize_texture;
            gAdapter.setSuperResolution(currentIsSuperResolution);
            // The debug text uses the size from this message rather than videoStreamReslution.
            reportSuperResolutionState(listener, resize_width + "x" + resize_height);
        } catch (JSONException jsonException) {
            Log.e(TAG, "openSuperResolutionWithoutResize has error: ", jsonException);
        }
    }

    @Override
    public void callResize(String messageStr) {
        // Only records the requested size; for the sample below the texture flag is false, so
        // mResizeParams becomes empty, while with it true it would be "1024x2732".
        WLLog.d(TAG, "callResize:" + messageStr);
        //{"resize_height":2732,"resize_width":1024,"open_resize_texture":false}
        try {
            JSONObject jsonObject = new JSONObject(messageStr);
            if (jsonObject.optBoolean("open_resize_texture")) {
                mResizeParams = jsonObject.optInt("resize_width") + "x" + jsonObject.optInt("resize_height");
            } else {
                mResizeParams = "";
            }
        } catch (JSONException e) {
            WLLog.e(TAG, "callResize: ", e);
            // Unparseable input clears the stored size, so no stream resolution can match it.
            mResizeParams = "";
        }
    }

    @Override
    public void onGameStart(GameSchemeEnum scheme) {
        resetData();
    }

    @Override
    public void onGamePause() {
    }

    @Override
    public void onGameResume() {
    }

    @Override
    public void onGameExit(boolean killProcess) {
    }

    /**
     * Returns all four fields to their initial values; called on each game start.
     */
    public void resetData() {
        currentIsSuperResolution = false;
        needWait6112 = false;
        mResizeParams = "";
        videoStreamReslution = "";
    }
}
