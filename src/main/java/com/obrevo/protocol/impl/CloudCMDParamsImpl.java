/*
 * Dispatches cloud control commands that arrive as JSON strings with a "cmd" field. handle parses
 * the string and then takes one of four routes: it sends IME open and close to the
 * CloudImeProtocol service, applies a "WIDTHxHEIGHT" resolution to WLinkConfig, or handles
 * drop-frame statistics. For drop-frame statistics it tells the game listener about congestion at
 * most once per two seconds, while reporting every sample as event 6087. Unparseable input and
 * unknown commands do nothing.
 */
package com.obrevo.protocol.impl;

import android.text.TextUtils;

import com.obrevo.entities.NetworkStateEnum;
import com.obrevo.mobile.WLinkConfig;
import com.obrevo.service.WLCGStartService;
import com.obrevo.utils.WLCGGsonUtils;
import com.obrevo.utils.WLCGTAGUtils;
import com.obrevo.utils.log.WLLog;
import com.obrevo.utils.prototol.WLCGProtocolService;
import com.eldanex.bridge.entity.NetworkDescEntity;
import com.eldanex.bridge.listener.WLCGListener;

import org.json.JSONException;
import org.json.JSONObject;

import protocol.CloudImeProtocol;
import protocol.CloudCmdParamsProtocol;

public class CloudCMDParamsImpl implements CloudCmdParamsProtocol {

    public static final String TAG = WLCGTAGUtils.INSTANCE.buildLogTAG("CloudCMDParams");

    @Override
    public void handle(String string, WLCGListener wlcgListener) {
        WLLog.debug_d(TAG, string);
        JSONObject cloudControlLocalJson = null;
        try {
            cloudControlLocalJson = new JSONObject(string);
        } catch (JSONException e) {
            WLLog.e(TAG, "handle has error", e);
        }
        // Malformed JSON is logged and dropped here, so no command runs.
        if (null == cloudControlLocalJson ){
            return;
        }
        // optString yields "" for a missing "cmd", which falls to default and does nothing.
        String cmd = cloudControlLocalJson.optString("cmd");
        switch (cmd) {
            case "open_ime":
                // If no CloudImeProtocol is registered, the command is skipped without any log.
                CloudImeProtocol cloudImeProtocol = WLCGProtocolService.getService(CloudImeProtocol.class);
                if (cloudImeProtocol != null) {
                    cloudImeProtocol.handle(cloudControlLocalJson, wlcgListener);
                }
                break;
            case "ime_close":
                CloudImeProtocol cloudImeProtocol2 = WLCGProtocolService.getService(CloudImeProtocol.class);
                if (cloudImeProtocol2 != null) {
                    cloudImeProtocol2.close();
                }
                break;
            case "ResetGameResolutionWithDecoder": {
                String resolution = cloudControlLocalJson.optString("arg");
                if (!TextUtils.isEmpty(resolution) && resolution.contains("x")) {
                    // "1280x720" gives width 1280 and height 720. A parse failure keeps whatever
                    // was parsed before it and leaves the rest at 0. For example, "1280x" splits
                    // into one element, so width is 1280 and height stays 0. setGameResolution is
                    // still called in that case.
                    String[] split = resolution.split("x");
                    int width=0;
                    int height=0;
                    try {
                        width = Integer.parseInt(split[0]);
                        height = Integer.parseInt(split[1]);
                    } catch (NumberFormatException | ArrayIndexOutOfBoundsException e) {
                        e.printStackTrace();
                    }
                    WLinkConfig.setGameResolution(width, height);
                }
            }
            break;
            case "DropFrameStatistics":
                long nowTime = System.currentTimeMillis();
                // lastDropFrameStatisticsTime starts at 0, so the first message always notifies.
                // After that, a message 1.5 s later is skipped, and one 2.1 s later notifies and
                // moves the mark.
                if (nowTime - lastDropFrameStatisticsTime > 2*1000){
                    wlcgListener.startGameInfo(6087,
                            WLCGGsonUtils.toJSONString(new NetworkDescEntity(NetworkStateEnum.CONGESTION.getValue(),NetworkStateEnum.CONGESTION.getDesc())));
                    lastDropFrameStatisticsTime = nowTime;
                }
                JSONObject jsonE=new JSONObject();
                try {
                    jsonE.put("times", cloudControlLocalJson.optString("arg"));
                    jsonE.put("dropFrames", cloudControlLocalJson.optString("arg1"));
                    jsonE.put("dropIFrames", cloudControlLocalJson.optString("arg2"));
                } catch (JSONException e1) {
                    e1.printStackTrace();
                }
                // Unlike the listener notice above, this report goes out for every message, with
                // the three arg fields copied as strings.
                WLCGStartService.getInstance().reportEvent(6087,jsonE.toString());
                break;
            default:
                break;
        }
    }

    /**
     * Only the drop-frame branch reads or writes this, and it persists across calls on this
     * instance.
     */
    public long lastDropFrameStatisticsTime = 0;
}
