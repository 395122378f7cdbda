/*
 * Builds telemetry payloads for a streaming game session and posts them as JSON to a reporting
 * server, handing any failed post to GameDataReporter for later dispatch. Each of the three report
 * methods merges the same three parameter maps (session fields from createGameParams, ISP fields,
 * device and host-app fields), adds its own event fields, then signs the request with the tenant
 * key. createGameParams must run before the tenant key and record id are read, because it is the
 * only place that sets mRecordId and mTenantkey, and each report method calls it first. The
 * endpoint root comes from getReportUrl, which lets a chosen environment override the default
 * domain only in debug SDK builds.
 */
package com.obrevo.protocol.impl;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.obrevo.entities.GameData;
import com.obrevo.entities.ISPEntity;
import com.obrevo.entities.PassUrlEnum;
import com.obrevo.entities.WLCGSDKGameParam;
import com.obrevo.http.HttpRequestFactory;
import com.obrevo.http.ResponseSuccessFulCallback;
import com.obrevo.measurenetwork.entity.BandWidthEntity;
import com.obrevo.service.WLCGStartService;
import com.obrevo.solid.entity._enum.SRCpuEnum;
import com.obrevo.solid.entity.constant.WLCGSDKConstants;
import com.obrevo.solid.entity.constant.WLCGSDKUrlConstant;
import com.obrevo.storage.WLStorageFactory;
import com.obrevo.storage.entity.HostAppInfo;
import com.obrevo.utils.WLCGConfigUtils;
import com.obrevo.utils.WLCGGsonUtils;
import com.obrevo.utils.WLCGSignUtils;
import com.obrevo.utils.WLCGTAGUtils;
import com.obrevo.utils.log.WLLog;
import com.obrevo.utils.network.NetworkFactory;
import com.obrevo.utils.prototol.GameSchemeEnum;
import com.obrevo.utils.prototol.WLCGProtocolService;

import report.ErrorJsonFactory;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import protocol.CpuModelProtocol;
import protocol.GameParamProtocol;
import protocol.ReportProtocolService;

import app.callbacks.GameDataReporter;

public class ReportToPaasImpl implements ReportProtocolService {
    public static final String TAG = WLCGTAGUtils.INSTANCE.buildLogTAG("ReportToPaasImpl");
    /**
     * Record id of the session whose parameters were built last; set only by createGameParams and
     * read for the worker tag and the failure log tags.
     */
    public String mRecordId;
    /**
     * Tenant key from the last createGameParams call; it selects the signed request headers and
     * travels with each failed payload handed to GameDataReporter.
     */
    public String mTenantkey;
    /**
     * Version label sent as v on every report; it is assembled once, when the class loads, from
     * fixed parts, so it never changes at run time.
     */
    public static String reportSdkVer;
    /**
     * Cached result of getReportHardWare; stays null until the first report asks for it.
     */
    public String reportHardWare;

    static {
        StringBuffer sdkVer = new StringBuffer().append("ARM").append("-Main").append("-NoHotfix");
        WLCGStartService.getInstance();
        reportSdkVer = sdkVer.append("-5.2.4-20240528_20.20.04").append("-soVer:5.0.0").toString();
    }
    /**
     * Environment override for the report domain, consulted only in debug SDK builds; the NULL
     * constant means no override is chosen.
     */
    public PassUrlEnum mPassUrlEnum = PassUrlEnum.NULL;

    public ReportToPaasImpl() {
    }


    /**
     * Picks the server root used by every report. Outside debug builds the result is always
     * WLCGStartService.reportDomain. In debug builds the override wins only when it has a
     * non-empty url and is one of the four constants listed in the switch; any other constant
     * falls back to the default domain.
     */
    private String getReportUrl() {
        if (WLCGConfigUtils.isDebugSdk()) {
            // The null test must stay ahead of the switch, because switching on a null enum
            // throws.
            if (mPassUrlEnum == null || TextUtils.isEmpty(mPassUrlEnum.url)) {
                return WLCGStartService.reportDomain;
            }
            switch (mPassUrlEnum) {
                case DEV:
                case OBREVO_DEV:
                case MIHOYO_ONLINE:
                case JIN_SHAN_ONLINE:
                    return mPassUrlEnum.url;
                default:
                    return WLCGStartService.reportDomain;
            }
        } else {
            return WLCGStartService.reportDomain;
        }
    }

    /**
     * Returns the per-session fields from the registered GameParamProtocol, or an empty map when
     * none is registered, in which case mRecordId and mTenantkey keep their earlier values.
     * Callers merge this map before the ISP and default maps, so any shared key would be
     * overwritten by those later maps.
     */
    @Override
    public Map<String, String> createGameParams(Context context) {
        GameParamProtocol gameParamProtocol = WLCGProtocolService.getService(GameParamProtocol.class);
        if (gameParamProtocol == null) {
            return Collections.emptyMap();
        }
        WLCGSDKGameParam mWLCGSDKGameParam = gameParamProtocol.getSDKGameParam();

        String uuId = mWLCGSDKGameParam.getUuId();
        String tenantKey = mWLCGSDKGameParam.getTenantKey();
        String instanceId = mWLCGSDKGameParam.getInstanceId();
        String gameId = mWLCGSDKGameParam.getGameId();
        String nodeId = mWLCGSDKGameParam.getNodeId();
        String userId = mWLCGSDKGameParam.getUserId();
        String recordId = mWLCGSDKGameParam.getRecordId();

        // Codec type 18 is sent as H264 and every other value as H265; connect type 0 is sent as
        // TCP and every other value as UDP, so an unexpected number is never rejected, only mapped
        // to the second label.
        String cot = mWLCGSDKGameParam.getCodecType() == 18 ? "H264" : "H265";
        String cnt = mWLCGSDKGameParam.getConnectType() == 0 ? "TCP" : "UDP";
        String ext = mWLCGSDKGameParam.getExtInfo();
        String gsId = mWLCGSDKGameParam.getGsId();

        String mountRegion = mWLCGSDKGameParam.getServerLocation();
        // An empty or null server location is sent as - instead of being left blank.
        mountRegion = TextUtils.isEmpty(mountRegion) ? "-" : mountRegion;

        HashMap<String, String> stringHashMap = new HashMap<>();

        stringHashMap.put("h", mWLCGSDKGameParam.getHostSendUrl());
        stringHashMap.put("d", uuId);
        stringHashMap.put("t", tenantKey);
        stringHashMap.put("i", instanceId);
        stringHashMap.put("g", gameId);
        stringHashMap.put("n", nodeId);
        stringHashMap.put("u", userId);
        stringHashMap.put("r", recordId);
        stringHashMap.put("cot", cot);
        stringHashMap.put("cnt", cnt);
        stringHashMap.put("ext", ext);
        stringHashMap.put("gsd", gsId);
        // ra is always sent as the fixed text 0x0.
        stringHashMap.put("ra", "0x0");
        stringHashMap.put("mr", mountRegion);

        // The report methods depend on this side effect: right after calling this method they read
        // mTenantkey for signing and mRecordId for tags.
        mRecordId = recordId;
        mTenantkey = tenantKey;

        return stringHashMap;
    }

    /**
     * Resolves the hardware label once and caches it in reportHardWare. For hardware names
     * starting with qcom, a registered CpuModelProtocol supplies its cpuType unless it reports the
     * other model; every other case sends Build.HARDWARE unchanged. For example, a name like
     * abc123 is sent as is, while a qcom name with a known model is sent as that model's cpuType.
     */
    public String getReportHardWare() {
        if (TextUtils.isEmpty(reportHardWare)) {
            if (!TextUtils.isEmpty(Build.HARDWARE)) {
                String hardware = Build.HARDWARE;
                if (hardware.startsWith("qcom")) {
                    CpuModelProtocol cpuModelProtocol = WLCGProtocolService.getService(CpuModelProtocol.class);
                    if (cpuModelProtocol != null) {
                        SRCpuEnum srCpuEnum = cpuModelProtocol.getCpuModel();
                        if (srCpuEnum != SRCpuEnum.other) {
                            reportHardWare = srCpuEnum.cpuType;
                        } else {
                            reportHardWare = hardware;
                        }
                    } else {
                        reportHardWare = hardware;
                    }
                } else {
                    reportHardWare = hardware;
                }
            } else {
                // An empty Build.HARDWARE caches a fixed explanatory text instead; because that
                // text is not empty, later calls skip this lookup as well.
                reportHardWare = "can get cpu info(Build.HARDWARE is null)";
            }
        }
        return reportHardWare;
    }

    /**
     * Collects host-app, device and network fields for every report, plus a device id and a
     * millisecond timestamp taken at call time; the hardware label comes from the cached
     * getReportHardWare.
     */
    @Override
    public HashMap<String, String> createDefaultParams(Context mContext) {

        HostAppInfo hostAppInfo = WLStorageFactory.getInstance().getStorageHostAppInfo(mContext);

        HashMap<String, String> stringHashMap = new HashMap<>();
        stringHashMap.put("v", reportSdkVer);
        stringHashMap.put("c", String.valueOf(hostAppInfo.getVersionCode()));
        stringHashMap.put("o", hostAppInfo.getProviderName());
        stringHashMap.put("nc", String.valueOf(NetworkFactory.getInstance().getActivityNetworkType().reportValue));
        stringHashMap.put("apkv", hostAppInfo.getVersionName());
        stringHashMap.put("apkn", hostAppInfo.getPackageName());
        stringHashMap.put("b", Build.BRAND);
        stringHashMap.put("m", Build.MODEL);
        stringHashMap.put("av", Build.VERSION.RELEASE);
        stringHashMap.put("hw", getReportHardWare());
        stringHashMap.put("os", "ANDROID");

        // 设备 id：优先使用 uniqueId，没有时使用 app_device_id
        WLCGStartService wlcgStartService = WLCGStartService.getInstance();
        // Device id lookup runs only when the application context exists. Values loaded from
        // obrevo_storage or wl_hotfix_sdk are written back into the WLCGStartService fields, so
        // storage is read only while those fields are empty. app_device_id defaults to an empty
        // string, and with no context did is also sent empty.
        Application application = WLCGStartService.appContext;
        String obrevoDid = "";
        if (application != null) {
            if (TextUtils.isEmpty(wlcgStartService.uniqueId)) {
                wlcgStartService.uniqueId = WLStorageFactory.getInstance()
                        .getStorageProtocol(WLCGStartService.appContext, "obrevo_storage")
                        .getString("uniqueId");
            }
            if (!TextUtils.isEmpty(wlcgStartService.uniqueId)) {
                obrevoDid = wlcgStartService.uniqueId;
            } else {
                if (TextUtils.isEmpty(wlcgStartService.appDeviceId)) {
                    wlcgStartService.appDeviceId = WLStorageFactory.getInstance()
                            .getStorageProtocol(WLCGStartService.appContext, "wl_hotfix_sdk")
                            .getString("app_device_id", "");
                }
                obrevoDid = wlcgStartService.appDeviceId;
            }
        }
        stringHashMap.put("did", obrevoDid);

        // s is always the fixed text xxx.
        stringHashMap.put("s", "xxx");

        // ts is taken fresh on each call, so every report carries its own build-time stamp.
        stringHashMap.put("ts", String.valueOf(getCurrentTimes()));
        return stringHashMap;
    }


    /**
     * Returns the ISP fields from WLCGStartService.ispEntity, or an empty map when none is set, so
     * reports then simply omit ct, rg, is and ge. ge joins type and other with an underscore, e.g.
     * values A and B give A_B.
     */
    @Override
    public HashMap<String, String> createIspEntityParams() {
        HashMap<String, String> result = new HashMap<>();
        ISPEntity ispEntity = WLCGStartService.ispEntity;
        if (ispEntity != null) {
            result.put("ct", ispEntity.getCity());
            result.put("rg", WLCGStartService.ispEntity.getRegion());
            result.put("is", WLCGStartService.ispEntity.getSelectType());
            result.put("ge", WLCGStartService.ispEntity.getType() + "_" + WLCGStartService.ispEntity.getOther());
        }
        return result;
    }

    private long getCurrentTimes() {
        return System.currentTimeMillis();
    }

    /**
     * Sends one batch of playback samples as event 1001. It first cancels the held detail-info
     * worker for the current record, then flattens each GameData into a string map, serialises the
     * list into dt and posts a one-element array. A null or empty list is only logged: nothing is
     * cancelled or sent.
     */
    @Override
    public void reportSdkDetailInfo(Context context, List<GameData> gameDataList) {

        if (gameDataList == null || gameDataList.isEmpty()) {
            WLLog.e(TAG, "reportSdkDetailInfo gameDataList is null or empty!!!");
            return;
        }

        final List<Map<String, String>> list = new ArrayList<>();

        final Map<String, String> params = new HashMap<>();
        params.put("e", String.valueOf(1001));

        // Merge order matters: a key present in several maps takes the value from the map merged
        // last, so default fields beat ISP fields, which beat game fields.
        params.putAll(createGameParams(context));
        params.putAll(createIspEntityParams());
        params.putAll(createDefaultParams(context));

        // 取消该记录暂存的详细信息上报任务
        GameDataReporter reporter = GameDataReporter.Holder.INSTANCE;
        // mRecordId was set by createGameParams just above when a GameParamProtocol is registered,
        // so the tag names this record's held worker, e.g. record abc gives abc-holdSdkDetailInfo.
        String sdkDetailTag = mRecordId + "-holdSdkDetailInfo";
        WLLog.d(GameDataReporter.logTag, "will cancelWorker " + sdkDetailTag);
        Bundle cancelBundle = new Bundle();
        cancelBundle.putInt("receiver_type", 304);
        cancelBundle.putString("worker_tag", sdkDetailTag);
        // The cancel request travels by hotfix mode: without hotfix the reporter's worker is
        // created on first use and given the bundle directly; with hotfix the bundle goes out as a
        // local broadcast whose failures are only logged; any other mode sends no cancel.
        switch (ErrorJsonFactory.getHotfixMode()) {
            case NoHotfix:
                if (reporter.worker == null) {
                    reporter.worker = new InnerReportSdkDotWorkerImpl();
                }
                reporter.worker.offerWorker(cancelBundle);
                break;
            case Hotfix:
                try {
                    Intent intent = new Intent("receiver_action");
                    intent.putExtras(cancelBundle);
                    LocalBroadcastManager.getInstance(WLCGStartService.appContext).sendBroadcast(intent);
                } catch (Exception e) {
                    WLLog.e(GameDataReporter.logTag, "sendBroadcast has exception:", e);
                }
                break;
            default:
                break;
        }

        // 上报给服务端
        try {
            // mt and ms are set before the loop so the catch block can replace them with WARN and
            // the raw list if flattening fails.
            params.put("mt", "INFO");
            params.put("ms", "info");
            List<Map<String, String>> data = new ArrayList<>();
            for (GameData gameData : gameDataList) {
                Map<String, String> map = new HashMap<>();
                // The "" + prefix turns numbers into text and a null object into the text null;
                // fields put without it are stored exactly as returned, possibly null.
                map.put("w", "" + gameData.getBandWidth()); //下行带宽
                map.put("f", "" + gameData.getFps());//帧率
                map.put("n", "" + gameData.getNetWorkDelay()); //网络延迟
                map.put("c", "" + gameData.getCartonTime());//卡顿
                map.put("d", "" + gameData.getDropFrames());//丢帧
                map.put("t", "" + gameData.getNowTime());//当前时间
                map.put("b", "" + gameData.getBitrate());//当前码率
                map.put("e", "" + gameData.getErrorMsg());//异常信息
                map.put("sf", "" + gameData.getServerFps());//服务器端帧率
                map.put("act", "" + gameData.getAudioCatonTime());// 音频卡顿时间
                map.put("dt", "" + gameData.getDecodecTime());//解码耗时
                map.put("plr", "" + gameData.getPacketLossRate());//视频丢包率（丢包数/总包数）
                map.put("plc", "" + gameData.getPacketLossCont());//丢包数
                map.put("plt", "" + gameData.getPacketLossTime());//丢包时间
                map.put("df", "" + gameData.getDecodeFps());//解码帧率
                map.put("rf", "" + gameData.getRenderFps());//渲染帧率
                map.put("nudp", "" + gameData.getNetWorkDelayUDP());// 视频 UDP 延迟
                map.put("aul", "" + gameData.getAudioLost());// 音频丢包数量
                map.put("actl", gameData.getAudioCartonList());//音频卡顿列表
                map.put("vctl", gameData.getCartonTimeList());//视频卡顿列表
                map.put("pln", "" + gameData.getPacketLoss());// 视频丢包数量
                map.put("pt", "" + gameData.getPacketTime());
                map.put("ptl", "" + gameData.getPacketTotal());// 视频总包数量
                map.put("ran", "" + gameData.getReceiveAudioNum());// 接受音频包数量
                map.put("pan", "" + gameData.getPlayAudioNum());// 播放音频包数量

                map.put("csb", "" + gameData.getCurrentSetBitrate());// 当前设置码率
                map.put("csf", "" + gameData.getCurrentSetFps());// 当前设置帧率
                map.put("j", "" + gameData.getJank());
                map.put("bj", "" + gameData.getBigJank());
                map.put("cf", "" + gameData.getCurrentFlow());
                map.put("tf", "" + gameData.getTotalFlow());
                map.put("dl", gameData.getDownloadLimitInfo());
                map.put("abs", gameData.getAudioBps());
                map.put("vbs", gameData.getVideoAllBps());
                map.put("vfbs", gameData.getVideoFecBps());
                map.put("vfps", gameData.getVideoFecPacketes());
                map.put("vps", gameData.getVideoPacketes());
                map.put("vpl", gameData.getVideoPacketesLost());
                map.put("vrb", gameData.getVideoRtxBps());
                map.put("vrp", gameData.getVideoRtxPacketes());
                map.put("vsb", gameData.getVideoSrcBps());
                map.put("jt", gameData.getJitter());
                map.put("tj", gameData.getTimeJitter());
                map.put("lpr", gameData.getLastPacketReceived());
                data.add(map);
            }
            // This top-level dt holds the JSON array of sample maps; it is separate from the
            // per-sample dt key inside each map.
            params.put("dt", WLCGGsonUtils.toJSONString(data));
        } catch (Exception e) {
            e.printStackTrace();
            // When flattening fails, the samples are sent unflattened as the message and no dt is
            // added.
            params.put("mt", "WARN");
            params.put("ms", WLCGGsonUtils.toJSONString(gameDataList));
        }

        list.add(params);

        // The failure callback captures url, tenantKey and params, so a resend reuses this
        // endpoint and key even if a later call changes mTenantkey.
        final String url = getReportUrl() + WLCGSDKUrlConstant.SEND_DATA_TO_SERVER;
        final String tenantKey = mTenantkey;
        final String jsonString = WLCGGsonUtils.toJSONString(list);
        Map<String, String> headers = WLCGSignUtils.getRequestHeader(tenantKey);
        HttpRequestFactory.INSTANCE.getDefaultTimeoutHttpRequest().postJsonWithHeaders(url, jsonString, headers, new ResponseSuccessFulCallback() {
            // Success needs no handling; only onFail does work.
            @Override
            public void onCallbackSuccess(Call call, String result) {
            }

            @Override
            public void onFail(int code, String msg) {
                // This tag reads mRecordId when the failure arrives, not when the request was
                // built.
                String errorTag = "来自sdkDetailInfo" + mRecordId;
                WLLog.e(TAG, errorTag + "------- sendStartGameErrorToServer error ------- ");
                // rsd=1 is added to the same params map, so the resent payload differs from the
                // first attempt only by this key.
                params.put("rsd", "1");

                ArrayList<Map<String, String>> resendList = new ArrayList<>();
                resendList.add(params);

                GameDataReporter reporter = GameDataReporter.Holder.INSTANCE;
                // The payload, rewrapped as a one-element array, goes to GameDataReporter with
                // type 272, this tag and a zero last argument, and the reporter decides how to
                // dispatch it.
                Bundle bundle = reporter.createBundle(272,
                        "sdkDetailInfo",
                        url,
                        tenantKey,
                        WLCGGsonUtils.toJSONString(resendList),
                        errorTag,
                        0L);
                reporter.dispatchBundle(bundle);
            }
        });
    }

    /**
     * Posts a single event with the given code and message to the same endpoint as
     * reportSdkDetailInfo, using the same resend path on failure.
     */
    @Override
    public void reportSdkInfo(Context context, int code, String msg) {
        final List<Map<String, String>> list = new ArrayList<>();

        final Map<String, String> params = new HashMap<>();
        params.put("e", String.valueOf(code));

        params.putAll(createGameParams(context));
        params.putAll(createIspEntityParams());
        params.putAll(createDefaultParams(context));
        // Code 6038 is a start-time record: it is sent as INFO, ms is fixed to startgametime and
        // the message goes into st.
        if (code == 6038) {
            params.put("mt", "INFO");
            params.put("ms", "startgametime");
            params.put("st", msg);
        } else {
            // The checks run in order, so a code in both the error and warn sets is sent as ERROR;
            // a code in none of the sets is still sent, as INFO.
            if (WLCGSDKConstants.isErrorReportCode(code)) {
                params.put("mt", "ERROR");
            } else if (WLCGSDKConstants.isWarnReportCode(code)) {
                params.put("mt", "WARN");
            } else if (WLCGSDKConstants.isInfoReportCode(code)) {
                params.put("mt", "INFO");
            } else {
                params.put("mt", "INFO");
            }

            params.put("ms", msg);
        }
        list.add(params);
        final String url = getReportUrl() + WLCGSDKUrlConstant.SEND_DATA_TO_SERVER;
        final String tenantKey = mTenantkey;
        final String jsonString = WLCGGsonUtils.toJSONString(list);
        Map<String, String> headers = WLCGSignUtils.getRequestHeader(tenantKey);
        HttpRequestFactory.INSTANCE.getDefaultTimeoutHttpRequest().postJsonWithHeaders(url, jsonString, headers, new ResponseSuccessFulCallback() {
            @Override
            public void onCallbackSuccess(Call call, String result) {
            }

            @Override
            public void onFail(int errCode, String msg) {
                // The tag includes the event code, e.g. code 2001 with record abc gives 来自sdkInfo
                // 2001 abc.
                String errorTag = "来自sdkInfo " + code + " " + mRecordId;
                WLLog.e(TAG, errorTag + "------- work sendStartGameErrorToServer error ------- " + errCode);
                params.put("rsd", "1");

                ArrayList<Map<String, String>> resendList = new ArrayList<>();
                resendList.add(params);

                GameDataReporter reporter = GameDataReporter.Holder.INSTANCE;
                Bundle bundle = reporter.createBundle(
                        272,
                        "sdkInfo",
                        url,
                        tenantKey,
                        WLCGGsonUtils.toJSONString(resendList),
                        errorTag,
                        0L
                );
                reporter.dispatchBundle(bundle);
            }
        });
    }

    /**
     * Posts a speed-test result to its own endpoint as one JSON object, not an array. Bandwidth
     * and consume time are added only when bandWidth is given, and pingResultList is serialised by
     * Gson as it stands.
     */
    @Override
    public void reportPingResult(Context context, String uuid, BandWidthEntity bandWidth, List pingResultList) {
        final Map<String, Object> params = new HashMap<>();
        // This long ts does not survive: createDefaultParams also puts ts, as text, and its map is
        // merged last.
        params.put("ts", getCurrentTimes());
        params.put("uuid", uuid);
        if (bandWidth != null) {
            params.put("bw", bandWidth.getBandWidth());
            params.put("cts", bandWidth.getConsumeTime());
        }
        params.put("dt", pingResultList);
        params.put("f", "");

        params.putAll(createGameParams(context));
        params.putAll(createIspEntityParams());
        params.putAll(createDefaultParams(context));


        final String parentUrl = getReportUrl();
        final String url = parentUrl + WLCGSDKUrlConstant.SEND_PING_RESUT_TO_SERVER;
        final String tenantKey = mTenantkey;
        final String jsonString = WLCGGsonUtils.toJSONString(params);
        Map<String, String> headers = WLCGSignUtils.getRequestHeader(tenantKey);
        HttpRequestFactory.INSTANCE.getDefaultTimeoutHttpRequest().postJsonWithHeaders(url, jsonString, headers, new ResponseSuccessFulCallback() {
            @Override
            public void onCallbackSuccess(Call call, String result) {
            }

            @Override
            public void onFail(int errorCode, String msg) {
                WLLog.e(TAG, "------- sendPingResultToServer error ------- " + errorCode);
                // On failure the same object, now carrying rsd=1, goes to GameDataReporter without
                // the array wrapper the other two reports use.
                params.put("rsd", "1");

                GameDataReporter reporter = GameDataReporter.Holder.INSTANCE;
                Bundle bundle = reporter.createBundle(
                        272,
                        "pingResultWorker",
                        url,
                        tenantKey,
                        WLCGGsonUtils.toJSONString(params),
                        "测速上报失败时的重试",
                        0L);
                reporter.dispatchBundle(bundle);
            }
        });
    }

    /**
     * Lifecycle callbacks do nothing here; mRecordId and mTenantkey keep their values until the
     * next createGameParams call.
     */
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

    }
}
