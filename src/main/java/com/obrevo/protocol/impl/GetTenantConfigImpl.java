/*
 * Fetches three kinds of tenant data from server endpoints and answers through
 * ResultCallBackListener callbacks: bitrate options, operator data, and a tenant config fetched
 * from a ping URL. Bitrate responses are parsed into the shared fields bettors, mDisplayArray and
 * defBettorLevel. The private getBitrate() pairs these into the map returned to the caller, so a
 * failed bitrate request still answers with the last stored or default values. Tenant config
 * requests go through a lazily built HTTP client. Its ParseIpEventListener records DNS time and
 * connect IP per URL, and reportGetTenantConfig reads them afterwards to report the outcome.
 */
package com.obrevo.protocol.impl;

import android.text.TextUtils;

import com.obrevo.entities.GetTenantConfigTypeEnum;
import com.obrevo.entities.WLCGSDKGameParam;
import com.obrevo.http.CustomizeHttpRequestImpl;
import com.obrevo.http.HttpRequestFactory;
import com.obrevo.http.HttpRequestProtocol;
import com.obrevo.http.ParseIpEventListener;
import com.obrevo.http.ResponseSuccessFulCallback;
import com.obrevo.measurenetwork.entity.CDNInfoEntity;
import com.obrevo.measurenetwork.entity.CDNInfoType;
import com.obrevo.measurenetwork.protocol.TestSpeedMarkProtocol;
import com.obrevo.mobile.entity.DefineBitrateEnum;
import com.obrevo.service.WLCGStartService;
import com.obrevo.solid.entity._enum.Base64ModeEnum;
import com.obrevo.solid.entity._enum.EncryptModeEnum;
import com.obrevo.solid.entity.constant.WLCGSDKUrlConstant;
import com.obrevo.utils.WLCGCommonUtils;
import com.obrevo.utils.WLCGConfigUtils;
import com.obrevo.utils.WLCGGsonUtils;
import com.obrevo.utils.WLCGResUtils;
import com.obrevo.utils.WLCGSignUtils;
import com.obrevo.utils.WLCGTAGUtils;
import com.obrevo.utils.log.WLLog;
import com.obrevo.utils.prototol.WLCGProtocolService;
import com.obrevo.wlcgsdk.R;
import com.eldanex.bridge.entity.SdkPlatformEnum;
import com.eldanex.bridge.listener.ResultCallBackListener;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import report.ErrorReporter;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

import protocol.GameParamProtocol;
import protocol.TenantConfigProtocol;

/**
 * 获取租户配置实现类
 */
public class GetTenantConfigImpl implements TenantConfigProtocol {
    public static final String TAG = WLCGTAGUtils.INSTANCE.buildLogTAG("GetTenantConfig");
    /**
     * URL of the most recent tenant config request, timestamp included. Both callbacks of
     * getTenantConfig read this field rather than a local, so they report whatever URL the latest
     * call stored.
     */
    public String mPingurl;
    /**
     * Builds the listener before the client because the client is created with that listener
     * attached; each object is made once and then reused. reportGetTenantConfig reads
     * mParseIpEventListener, and it is only reached from callbacks of a request sent through this
     * method.
     */
    private HttpRequestProtocol getHttpRequest() {
        if (mParseIpEventListener == null) {
            mParseIpEventListener = new ParseIpEventListener();
        }
        if (mCustomizeHttpRequest == null) {
            mCustomizeHttpRequest = new CustomizeHttpRequestImpl
                    .Builder()
                    .setListener(mParseIpEventListener)
                    .create();
        }
        return mCustomizeHttpRequest;
    }
    public CustomizeHttpRequestImpl mCustomizeHttpRequest;
    public ParseIpEventListener mParseIpEventListener;

    /**
     * Bitrate values paired by index with mDisplayArray in getBitrate(). They start as the two
     * DefineBitrateEnum values and are replaced by the numeric keys of the server's codeRate map
     * or by setBettors.
     */
    public Integer[] bettors = new Integer[]{
            DefineBitrateEnum.标清.bitrate,
            DefineBitrateEnum.高清.bitrate
    };//保存服务端取的码率

    /**
     * Display labels, one per entry of bettors at the same index; until a bitrate response
     * replaces it, this holds two entries to match the two default bitrates.
     */
    public String[] mDisplayArray = new String[]{"", ""};
    /**
     * Label of the server's default bitrate, looked up in codeRate by the codeRateDefault key; it
     * stays as it was if that key has no String value.
     */
    public String defBettorLevel = "";

    /**
     * Puts the request URL, the connect IP that ParseIpEventListener saw for it and, when given,
     * the failure text into a JSON string sent to ErrorReporter under errorCode. The DNS-time
     * report to TestSpeedMarkProtocol is skipped for loopGet requests and when that service isn't
     * registered. The success flag only chooses which string resource labels the DNS time.
     */
    private void reportGetTenantConfig(int errorCode, boolean isSuccess, String url, GetTenantConfigTypeEnum getTenantConfigTypeEnum, String errorMsg) {//测量dns时间
        JSONObject extraInfo = new JSONObject();
        try {
            extraInfo.put("url", url);
            extraInfo.put("", mParseIpEventListener.getConnectIP(url));
            if (!TextUtils.isEmpty(errorMsg)) {
                extraInfo.put("failInfo", errorMsg);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (getTenantConfigTypeEnum != GetTenantConfigTypeEnum.loopGet) {
            JSONObject jsonObject = WLCGConfigUtils.genJOSNObj("", "", null, String.valueOf(mParseIpEventListener.getParseDnsTime(url)), WLCGResUtils.INSTANCE.getString(isSuccess ? R.string.obrevo_game_get_node_dns_time_for_tenant : R.string.obrevo_game_get_node_dns_time_for_tenant_failed), null);
            TestSpeedMarkProtocol service = WLCGProtocolService.getService(TestSpeedMarkProtocol.class);
            if (service != null) {
                service.getNodeByTenantDnsTime(jsonObject);
            }
        }
        String tag = ErrorReporter.TAG;
        ErrorReporter.Holder.INSTANCE.report(WLCGStartService.appContext, errorCode, extraInfo.toString());
    }

    /**
     * Signs the request with the tenant secret after every other parameter is put, since sign is
     * computed over the map as it stands. The listener's success is called on every outcome of the
     * request, HTTP failure included, with the map built from whatever the fields hold at that
     * moment. error is called only when GameParamProtocol isn't registered.
     */
    @Override
    public void getBitrate(ResultCallBackListener listener) {
        GameParamProtocol startGameParamProtocol
                = WLCGProtocolService.getService(GameParamProtocol.class);
        if (startGameParamProtocol == null) {
            listener.error(-1, "getNodeListForServer：not registed StartGameParamProtocol");
            return;
        }
        WLCGSDKGameParam gameParam = startGameParamProtocol.getSDKGameParam();
        Map<String, String> params = new HashMap<String, String>();
        params.put("tenantKey", gameParam.getTenantKey());
        params.put("version", "");
        params.put("requestTime", String.valueOf(System.currentTimeMillis()));
        params.put("signMethod", "");
        params.put("requestId", WLCGConfigUtils.getRequestId());
        // A signing IOException is only printed, and the request is then sent without a sign
        // parameter.
        try {
            params.put("sign", WLCGSignUtils.signRequest(
                    params, gameParam.getSecret(), ""
            ));
        } catch (IOException e) {
            e.printStackTrace();
        }
        HttpRequestFactory
                .INSTANCE
                .getDefaultTimeoutHttpRequest()
                .postParams(gameParam.getHostUrl() + WLCGSDKUrlConstant.GET_CONFIG_FOR_SERVER,
                        params, new ResponseSuccessFulCallback() {
                            @Override
                            public void onCallbackSuccess(Call call, String response) {
                                try {
                                    JSONObject responseJSON = new JSONObject(response);
                                    int code = responseJSON.optInt("code");
                                    // Any code other than 200 leaves the stored bitrate fields as
                                    // they were.
                                    if (code == 200) {//SUCCESS
                                        JSONObject data = responseJSON.getJSONObject("data");
                                        String codeRate = data.optString("codeRate");
                                        // codeRate is a JSON object string mapping bitrate numbers
                                        // to labels. For example, {"1000":"SD","3000":"HD"}
                                        // becomes bettors [1000, 3000] and mDisplayArray ["SD",
                                        // "HD"], in the map's iteration order.
                                        Map<String, Object> info = WLCGGsonUtils.parseObject(codeRate, Map.class);
                                        String codeRateDefault = data.optString("codeRateDefault");
                                        if (info != null) {
                                            List<String> display = new ArrayList<>();
                                            List<Integer> tmp = new ArrayList<>();
                                            for (Map.Entry<String, Object> entry :
                                                    info.entrySet()) {
                                                String key = entry.getKey();
                                                Object value = entry.getValue();
                                                // Both lists take an entry only when its value is a
                                                // String, in the same pass, so index i of each
                                                // refers to the same server entry. Entries with
                                                // other value types are left out of both.
                                                if (value instanceof String) {
                                                    display.add((String) value);
                                                }
                                                if (value instanceof String) {
                                                    tmp.add(Integer.parseInt(key));
                                                }
                                            }
                                            // Both fields are replaced only when codeRate parsed
                                            // to a map; if it holds no String values they become
                                            // empty, and getBitrate() then returns an empty
                                            // bitRate map.
                                            bettors = tmp.toArray(new Integer[]{});
                                            mDisplayArray = display.toArray(new String[]{});
                                            // Example: codeRateDefault "3000" with the map above
                                            // sets defBettorLevel to "HD".
                                            Object o = info.get(codeRateDefault);
                                            if (o instanceof String) {
                                                defBettorLevel = (String) o;
                                            }
                                        }
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                                // Also reached after a JSON error, so the caller always gets a
                                // result built from the current fields.
                                listener.success(WLCGGsonUtils.toJSONString(getBitrate()));
                            }

                            @Override
                            public void onFail(int errorCode, String errormsg) {
                                listener.success(WLCGGsonUtils.toJSONString(getBitrate()));
                            }
                        });
    }


    /**
     * Posts the tenant key with two signatures, using the one-second-timeout client. firstSign is
     * the request time encrypted with the tenant key. sign covers all parameters including
     * firstSign, so it must be computed last. A 200 response passes the raw data string to the
     * listener; other codes, unparseable bodies and network failures go to error.
     */
    @Override
    public void getOperators(ResultCallBackListener listener) {
        GameParamProtocol startGameParamProtocol
                = WLCGProtocolService.getService(GameParamProtocol.class);
        if (startGameParamProtocol == null) {
            listener.error(-1, "getNodeListForServer：not registed StartGameParamProtocol");
            return;
        }
        WLCGSDKGameParam gameParam = startGameParamProtocol.getSDKGameParam();
        Map<String, String> params = new HashMap<String, String>();
        params.put("tenantKey", gameParam.getTenantKey());
        params.put("signMethod", "");
        // requestId joins the game UUID with the current time in milliseconds.
        params.put("requestId", gameParam.getUuId() + System.currentTimeMillis());
        try {
            long requestTime = System.currentTimeMillis();
            // The same millisecond string is sent as requestTime and encrypted into firstSign, so
            // the two values match.
            String needEncryptData = requestTime + "";
            String firstSign = WLCGSignUtils.encryptByAES(
                    needEncryptData,
                    gameParam.getTenantKey(),
                    EncryptModeEnum.AESKEY_METHODKEY,
                    Base64ModeEnum.SEND_PARAMS_TO_PAAS
            );
            params.put("requestTime", needEncryptData);
            params.put("firstSign", firstSign);
            params.put("sign", WLCGSignUtils.signRequest(params, gameParam.getSecret(), ""));
        } catch (Exception e) {
            e.printStackTrace();
        }
        HttpRequestFactory.INSTANCE.get1SecTimeoutHttpRequest()
                .postParams(
                        gameParam.getHostUrl() + WLCGSDKUrlConstant.GET_ISP,
                        params, new ResponseSuccessFulCallback() {
                            @Override
                            public void onCallbackSuccess(Call call, String response) {
                                JSONObject jsonObject;
                                try {
                                    jsonObject = new JSONObject(response);
                                    // getInt, unlike the optInt used for bitrates, throws when
                                    // code is missing; the catch then reports -1 to the listener.
                                    int code = jsonObject.getInt("code");
                                    if (code == 200) {
                                        String data = jsonObject.getString("data");
                                        listener.success(data);
                                    } else {
                                        listener.error(code, jsonObject.getString("msg"));
                                    }
                                } catch (JSONException jsonException) {
                                    WLLog.e(TAG, "", jsonException);
                                    listener.error(-1, "getOperators：parse failed:" + WLCGCommonUtils.getStackFromException(jsonException));
                                }
                            }

                            @Override
                            public void onFail(int errorCode, String errormsg) {
                                listener.error(errorCode, errormsg);
                            }
                        });
    }

    /**
     * Builds the ping URL, fetches it with the shared client, and reports the result under 6139 or
     * 6138 before notifying the listener. The listener receives the raw, still encrypted response
     * body. Decrypting happens only for the CDN report that follows.
     */
    @Override
    public void getTenantConfig(final String tenantKey, final GetTenantConfigTypeEnum getTenantConfigTypeEnum, final ResultCallBackListener listener) {
        WLLog.d(TAG, "start getTenantConfig");
        String pingUrl;
        // The first case and the default build the same shape of path. They differ only in the
        // path prefix and in which primary and backup base constants they use.
        switch (SdkPlatformEnum.create("")) {
            case CLOUD_GENSHIN:
                // The path is the MD5 of the tenant key plus "Android", with pingSuffix inserted
                // before .html unless skipPingSuffix is set. useBackupUrl then chooses the base
                // URL placed in front.
                pingUrl = WLCGStartService.skipPingSuffix
                        ? "/ping15" + WLCGSignUtils.md5FromContent(tenantKey + "Android") + ".html"
                        : "/ping15" + WLCGSignUtils.md5FromContent(tenantKey + "Android") + WLCGStartService.pingSuffix + ".html";
                if (WLCGStartService.useBackupUrl) {
                    WLLog.debug_d(TAG, "----获取M租户配置，使用备地址----");
                    pingUrl = WLCGSDKUrlConstant.PING_URL_MIHOYO_BACKUP + pingUrl;
                } else {
                    WLLog.debug_d(TAG, "----获取M租户配置，使用主地址----");
                    pingUrl = WLCGSDKUrlConstant.PING_URL_MIHOYO + pingUrl;
                }
                break;
            default:
                pingUrl = WLCGStartService.skipPingSuffix
                        ? "/ping/" + WLCGSignUtils.md5FromContent(tenantKey + "Android") + ".html"
                        : "/ping/" + WLCGSignUtils.md5FromContent(tenantKey + "Android") + WLCGStartService.pingSuffix + ".html";
                if (WLCGStartService.useBackupUrl) {
                    WLLog.debug_d(TAG, "----获取租户配置，使用备地址----");
                    pingUrl = WLCGSDKUrlConstant.PING_URL_BACKUP + pingUrl;
                } else {
                    WLLog.debug_d(TAG, "----获取租户配置，使用主地址----");
                    pingUrl = WLCGSDKUrlConstant.PING_URL + pingUrl;
                }
        }

        // Appends the current time in milliseconds so each request URL differs; this full URL is
        // also what the reports and the CDN entry record.
        mPingurl = pingUrl + "" + System.currentTimeMillis();
        WLLog.debug_d(TAG, "pingUrl: " + mPingurl);
        getHttpRequest().get(mPingurl, new ResponseSuccessFulCallback() {
            @Override
            public void onCallbackSuccess(Call call, String response) {
                WLLog.d(TAG, "getTenantConfig success");
                WLLog.debug_d(TAG, "" + tenantKey + "" + response);
                reportGetTenantConfig(
                        6139,
                        true, mPingurl, getTenantConfigTypeEnum, null);
                // The listener gets the response before the CDN report runs, so a decrypt or parse
                // failure below never reaches the caller.
                listener.success(response);

                if (!TextUtils.isEmpty(response)) {
                    // 上报Ping的CDN信息
                    try {
                        // Decrypted with the tenant key. Only its version and timestamp fields are
                        // reported, under 6625, together with the ping URL. optString keeps
                        // missing fields from throwing.
                        String pingInfo = WLCGSignUtils.decryptByAES(response, tenantKey, EncryptModeEnum.METHODKEY_AESKEY_MD5, Base64ModeEnum.DECRYPT_DATA_FROM_PAAS);
                        JSONObject jsonObject = new JSONObject(pingInfo);
                        CDNInfoEntity cdnInfoEntity = new CDNInfoEntity(
                                jsonObject.optString("version"),
                                jsonObject.optString("timestamp"),
                                mPingurl,
                                CDNInfoType.PING.getType());
                        String tag = ErrorReporter.TAG;
                        ErrorReporter.Holder.INSTANCE.report(WLCGStartService.appContext,
                                6625,
                                WLCGGsonUtils.toJSONString(cdnInfoEntity));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFail(int errorCode, String errormsg) {
                WLLog.e(TAG, "getTenantConfig failed: " + errorCode);
                WLLog.debug_d(TAG, "" + (WLCGStartService.useBackupUrl ? "" : "") + "");
                // The failure text sent with the report is the error code and message joined by a
                // comma, e.g. "404,Not Found".
                reportGetTenantConfig(
                        6138,
                        false, mPingurl, getTenantConfigTypeEnum, errorCode + "," + errormsg);
                listener.error(errorCode, errormsg);
            }
        });
    }

    /**
     * Pairs mDisplayArray[i] with bettors[i] up to the shorter array's length. For example,
     * bettors [1000, 3000] with labels ["SD"] give {"SD": 1000}, and duplicate labels keep the
     * later bitrate. The result has the keys defaultRate and bitRate and is serialized to JSON by
     * the callers.
     */
    private Map<String, Object> getBitrate() {
        Map<String, Object> result = new HashMap<>();
        result.put("defaultRate", defBettorLevel);
        Map<String, Integer> tmp = new HashMap<>();
        for (int i = 0; i < bettors.length && i < mDisplayArray.length; i++) {
            tmp.put(mDisplayArray[i], bettors[i]);
        }
        result.put("bitRate", tmp);
        return result;
    }

    /**
     * Replaces only the bitrate values; mDisplayArray is untouched, so getBitrate() pairs the new
     * values with the existing labels by index.
     */
    @Override
    public void setBettors(Integer[] bettors) {
        this.bettors = bettors;
    }
}
