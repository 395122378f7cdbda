/*
 * Fetches one game's node lines from the newer CDN endpoint, decrypts them with the tenant key and
 * passes the "lines" string to mRequestGameNodeListListener. doRequest builds the primary URL and
 * the cache key and calls startRequest. startRequest performs the GET, reports DNS timing to
 * TestSpeedMarkProtocol when that service is registered, and retries against the backup host while
 * mFailWLCGTryAgainUtils allows it. When every attempt fails, doRequest's callback falls back to
 * the last cached raw response, and decodeResult2callback handles fresh and cached input alike.
 */
package com.obrevo.measurenetwork.protocol.impl;

import android.text.TextUtils;

import com.obrevo.http.ResponseSuccessFulCallback;
import com.obrevo.measurenetwork.entity.CDNInfoType;
import com.obrevo.measurenetwork.listener.RequestGameNodeListListener;
import com.obrevo.measurenetwork.protocol.TestSpeedMarkProtocol;
import com.obrevo.solid.entity._enum.Base64ModeEnum;
import com.obrevo.solid.entity._enum.EncryptModeEnum;
import com.obrevo.solid.entity.constant.WLCGSDKUrlConstant;
import com.obrevo.utils.WLCGConfigUtils;
import com.obrevo.utils.WLCGResUtils;
import com.obrevo.utils.WLCGSignUtils;
import com.obrevo.utils.log.WLLog;
import com.obrevo.utils.prototol.WLCGProtocolService;
import com.obrevo.wlcgsdk.R;

import okhttp3.Call;

import org.json.JSONObject;

public class RequestGameNodeListNewCdnUrlImpl extends RequestGameNodeListAbstract {


    /**
     * Filled with host, mInstantId and mGameId in that order; for example host "H", instance "a"
     * and game "g" give "H/gameDeployNodePing/mobile/a/g.html".
     */
    public static final String Url_GameNodeRelation = "%s/gameDeployNodePing/mobile/%s/%s.html";

    /**
     * Storage key for the last good encrypted response. It is assigned in doRequest and must be
     * set before decodeResult2callback or the cache fallback reads it.
     */
    public String cacheKey;


    /**
     * Both failure paths report code 6141, each with its own message resource. fromCach puts
     * "cache" into those messages and stops cached input from being saved again.
     */
    private void decodeResult2callback(String url, String newGameNodeMsg, boolean fromCach) {
        String lines = null;
        String errMsg = null;
        String decodeMsg = null;
        // A decryption exception is caught here so its text can go into the failure message
        // through errMsg. decodeMsg then stays null, which the empty check below catches.
        try {
            decodeMsg = WLCGSignUtils.decryptByAES(newGameNodeMsg,
                    mMeasureNetworkParamsEntity.getTenantKey(), EncryptModeEnum.METHODKEY_AESKEY_MD5, Base64ModeEnum.DECRYPT_DATA_FROM_PAAS);
            WLLog.debug_d(TAG, "解密新cdn返回：" + decodeMsg);
        } catch (Exception e) {
            e.printStackTrace();
            errMsg = e.toString();
        }
        // An empty decryption result is treated the same as a thrown exception.
        if (TextUtils.isEmpty(decodeMsg)) {
            mRequestGameNodeListListener.onFail(6141, WLCGResUtils.INSTANCE
                    .getString(R.string.obrevo_game_speed_decrypt_get_node_result_failed, fromCach ? "cache" : "", newGameNodeMsg, errMsg, mMeasureNetworkParamsEntity.getTenantKey(),getExtraReportInfo()
                    ));
            return;
        }

        // getString throws when "lines" is absent, so the version report only runs for payloads
        // that have it. version and timestamp are optional and become empty strings when missing.
        try {
            JSONObject jsonObject = new JSONObject(decodeMsg);
            lines = jsonObject.getString("lines");
            String version = jsonObject.optString("version");
            String timestamp = jsonObject.optString("timestamp");
            reportCDNVersionInfo(version, timestamp, url, CDNInfoType.NEW);
        } catch (Exception e) {
            e.printStackTrace();
            errMsg = e.toString();
        }

        // Reached with lines still null after a parse exception, or with an empty value from the
        // payload.
        if (TextUtils.isEmpty(lines)) {
            mRequestGameNodeListListener.onFail(6141, WLCGResUtils.INSTANCE
                    .getString(R.string.obrevo_game_speed_parse_get_node_result_failed, fromCach ? "cache" : "", newGameNodeMsg, errMsg, mMeasureNetworkParamsEntity.getTenantKey(),getExtraReportInfo()));
            return;
        }

        // The encrypted text is cached, not the decrypted JSON, so a later fallback goes through
        // the same decrypt and parse steps.
        if (!fromCach) {
            mStorageProtol.save(cacheKey, newGameNodeMsg);
        }
        mRequestGameNodeListListener.onSuccess(lines);
    }


    @Override
    public void doRequest(String ip) {
        // The key combines instance and game id, so each pair keeps its own cached response,
        // separate from the key prefix used for the older endpoint.
        cacheKey = "wlcg_node_game_contact_new" + mInstantId + "_" + mGameId;
        final String joinPath = String.format(Url_GameNodeRelation,
                WLCGSDKUrlConstant.PING_URL, mInstantId, mGameId);

        // The millisecond timestamp query parameter makes each request URL distinct.
        final String url = joinPath+"?ts=" + System.currentTimeMillis();
        WLLog.debug_d(TAG, "----新游戏节点测速接口，使用主地址----");
        // startRequest passes this listener on to every backup attempt, so it hears only the final
        // outcome of the whole chain.
        startRequest(url, new RequestGameNodeListListener() {
            @Override
            public void onSuccess(String newGameNodeMsg) {
                decodeResult2callback(url, newGameNodeMsg, false);
            }

            @Override
            public void onFail(int code, String msg) {
                WLLog.e(TAG, "error code=" + code + " msg=" + msg + ",will get gameNodeList from cache");
                // The primary url is passed along with the cached data, so the version report
                // names the primary address even for cached input.
                String msgFromCach = mStorageProtol.getString(cacheKey);
                if (!TextUtils.isEmpty(msgFromCach)) {
                    WLLog.debug_d(TAG, "----新游戏节点测速接口，主备地址都失败，使用缓存数据----");
                    decodeResult2callback(url, msgFromCach, true);
                } else {
                    WLLog.debug_d(TAG, "----新游戏节点测速接口，主备地址都失败，缓存数据也是空----");
                    mRequestGameNodeListListener.onFail(6141, WLCGResUtils.INSTANCE
                            .getString(R.string.obrevo_game_speed_new_cdn_get_node_failed, code, msg,getExtraReportInfo()));
                }
            }
        });
    }

    /**
     * Recursive: a failed attempt may call this method again with the backup URL and the same
     * listener.
     */
    public void startRequest(final String url, final RequestGameNodeListListener listener) {
        WLLog.d(TAG, "startRequest " + url + " tryCount=" + mFailWLCGTryAgainUtils.getCurrentTryCount());
        getHttpRequest()
                .get(url, new ResponseSuccessFulCallback() {

                    @Override
                    public void onCallbackSuccess(Call call, String json) {
                        // The DNS statistic is built from the resolve time recorded for this exact
                        // url and is reported before the caller's listener runs.
                        JSONObject dnsStatistic = WLCGConfigUtils.genJOSNObj(
                                mMeasureNetworkParamsEntity.getUuid(),
                                RequestGameNodeListNewCdnUrlImpl.class.getSimpleName(),
                                mMeasureNetworkParamsEntity.getMeasureSpeedConfigEnum().name(),
                                String.valueOf(mParseIpEventListener.getParseDnsTime(url)),
                                WLCGResUtils.INSTANCE
                                        .getString(R.string.obrevo_game_speed_get_node_dns_time_success_for_gameid),
                                mMeasureNetworkParamsEntity.isNeedOptimalNode());
                        TestSpeedMarkProtocol testSpeedMarker = WLCGProtocolService
                                .getService(TestSpeedMarkProtocol.class);
                        if (null != testSpeedMarker) {
                            testSpeedMarker.getNodeByGameDnsTime(dnsStatistic);
                        }
                        listener.onSuccess(json);
                    }


                    @Override
                    public void onFail(int code, String msg) {
                        WLLog.w(TAG, "onError: code=" + code + ", msg= " + msg);
                        long dnsTime;
                        // A failure message containing "dns timeout" is recorded as a fixed 2000;
                        // any other failure uses the measured resolve time.
                        if (!TextUtils.isEmpty(msg) && msg.contains("dns timeout")) {
                            dnsTime = 2000;
                        } else {
                            dnsTime = mParseIpEventListener.getParseDnsTime(url);
                        }
                        JSONObject dnsStatistic = WLCGConfigUtils.genJOSNObj(
                                mMeasureNetworkParamsEntity.getUuid(),
                                RequestGameNodeListNewCdnUrlImpl.class.getSimpleName(),
                                mMeasureNetworkParamsEntity.getMeasureSpeedConfigEnum().name(),
                                String.valueOf(dnsTime),
                                WLCGResUtils.INSTANCE
                                        .getString(R.string.obrevo_game_speed_get_node_dns_time_failed_for_gameid),
                                mMeasureNetworkParamsEntity.isNeedOptimalNode());
                        TestSpeedMarkProtocol testSpeedMarker = WLCGProtocolService
                                .getService(TestSpeedMarkProtocol.class);
                        if (null != testSpeedMarker) {
                            testSpeedMarker.getNodeByGameDnsTime(dnsStatistic);
                        }


                        WLLog.w(TAG, "onError: code=" + code);
                        // Each permitted retry reports -1251, switches the host to PING_URL_BACKUP
                        // with a fresh ts and calls startRequest again. Once canTryAgain refuses,
                        // -1252 is reported and the failure goes to doRequest's callback.
                        if (mFailWLCGTryAgainUtils
                                .canTryAgain()) {
                            WLLog.debug_d(TAG, "----新游戏节点测速接口，主地址失败----");
                            reportDot(-1251, WLCGResUtils.INSTANCE
                                    .getString(R.string.obrevo_game_speed_new_cdn_get_node_failed_mainurl), url, code + "," + msg);
                            mFailWLCGTryAgainUtils.doTryAgain();
                            String backUrl = String.format(Url_GameNodeRelation,
                                    WLCGSDKUrlConstant.PING_URL_BACKUP, mInstantId,
                                    mGameId) + "?ts=" + System.currentTimeMillis();
                            WLLog.debug_d(TAG, "----新游戏节点测速接口，使用备地址----");
                            startRequest(backUrl, listener);
                        } else {
                            WLLog.debug_d(TAG, "----新游戏节点测速接口，备地址失败----");
                            reportDot(-1252, WLCGResUtils.INSTANCE
                                    .getString(R.string.obrevo_game_speed_new_cdn_get_node_failed_backurl), url, code + "," + msg);
                            listener.onFail(code, msg);
                        }
                    }
                });
    }


}
