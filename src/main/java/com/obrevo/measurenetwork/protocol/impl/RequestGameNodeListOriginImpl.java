/*
 * Fetches one game's deployed node-id list from the older endpoint and narrows the stored
 * "wlcg_node_list" server lines to the ones whose node id appears in it. The result goes to
 * mRequestGameNodeListListener as JSON. doRequest calls startRequest, which retries on failure. On
 * success the raw response is cached and passed to compareNodeList; after the final failure the
 * cached response is used instead. compareNodeList waits and checks again when the all-node list
 * has not been stored yet. successUrl and num_compare are shared between these paths and the
 * delayed runs.
 */
package com.obrevo.measurenetwork.protocol.impl;

import android.text.TextUtils;

import com.obrevo.http.ResponseSuccessFulCallback;
import com.obrevo.measurenetwork.entity.CDNInfoType;
import com.obrevo.measurenetwork.entity.GameNodeContactEntity;
import com.obrevo.measurenetwork.entity.ServerLineEntity;
import com.obrevo.measurenetwork.listener.RequestGameNodeListListener;
import com.obrevo.measurenetwork.protocol.TestSpeedMarkProtocol;
import com.obrevo.solid.entity.constant.WLCGSDKConstants;
import com.obrevo.solid.entity.constant.WLCGSDKUrlConstant;
import com.obrevo.utils.WLCGCommonUtils;
import com.obrevo.utils.WLCGConfigUtils;
import com.obrevo.utils.WLCGGsonUtils;
import com.obrevo.utils.WLCGResUtils;
import com.obrevo.utils.log.WLLog;
import com.obrevo.utils.prototol.WLCGProtocolService;
import com.obrevo.wlcgsdk.R;

import java.util.Iterator;
import java.util.List;

import okhttp3.Call;

import org.json.JSONObject;

public class RequestGameNodeListOriginImpl extends RequestGameNodeListAbstract {


    /**
     * Filled with host, mInstantId and mGameId; for example host "H", instance "a" and game "g"
     * give "H/gameDeployNode/a/g.html".
     */
    public static final String Url_GameNodeRelation = "%s/gameDeployNode/%s/%s.html";

    /**
     * Set to the URL that answered, or to "from cache" on the fallback path. It is used in the CDN
     * version report and in -1243.
     */
    public String successUrl; //当前前请求成功的url
    /**
     * Counts delayed checks of the all-node store and is reset to 0 after passing 3.
     */
    public int num_compare = 0;

    public String cacheKey;


    /**
     * Failures give 6018 when the response cannot be parsed, has no node ids, or leaves no line
     * after filtering. They give 6142 when the store is empty and nodeListFromCach is true. When
     * the store is empty and the flag is false, the check is scheduled again after
     * WAIT_ALL_NODE_LIST instead.
     */
    public void compareNodeList(final String gameNodeMsg, boolean nodeListFromCach) {
        GameNodeContactEntity gameNodeContactEntity = null;
        try {
            gameNodeContactEntity = WLCGGsonUtils.parseObject(gameNodeMsg, GameNodeContactEntity.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        WLLog.d(TAG, "compareNodeList------");
        if (gameNodeContactEntity == null) {
            mRequestGameNodeListListener.onFail(6018, WLCGResUtils.INSTANCE
                    .getString(R.string.obrevo_game_speed_old_cdn_testspeed6018_1, gameNodeMsg,getExtraReportInfo()));
            return;
        }
        List<String> newNodeList = gameNodeContactEntity.getNodeList();
        if (WLCGCommonUtils.isEmpty(newNodeList)) {
            mRequestGameNodeListListener.onFail(6018, WLCGResUtils.INSTANCE
                    .getString(R.string.obrevo_game_speed_old_cdn_testspeed6018_2, gameNodeMsg,getExtraReportInfo()));
            return;
        }

        //走到这里表示解析成功
        reportCDNVersionInfo(gameNodeContactEntity.getVersion(), gameNodeContactEntity.getTimestamp(),successUrl,CDNInfoType.OLD);

        // The full server-line list is read from storage under a fixed key and is never written in
        // this code.
        String allNodeListFromCache = mStorageProtol.getString("wlcg_node_list");
        List<ServerLineEntity> allNodeList = null;
        try {
            allNodeList = WLCGGsonUtils.parseArray(allNodeListFromCache, ServerLineEntity.class);
        } catch (Exception ignore) {
            ignore.printStackTrace();
        }
        // Counts as empty when nothing is stored or the stored text parses to no entries or fails
        // to parse.
        boolean allNodeListIsEmpty = TextUtils.isEmpty(allNodeListFromCache) || WLCGCommonUtils.isEmpty(allNodeList);
        if (allNodeListIsEmpty) {
            WLLog.w(TAG, "compareNodeList:allNodeList is Empty!!!");
            // Trace with the store empty: the first call uses false and schedules one run, which
            // raises num_compare to 1 and calls back with true. If the store is still empty, that
            // call fails with 6142. The branch above 3 is taken only when num_compare already
            // stood at 3 before a run.
            if (nodeListFromCach) {
                mRequestGameNodeListListener.onFail(6142,
                        WLCGResUtils.INSTANCE
                                .getString(R.string.obrevo_game_speed_old_cdn_testspeed6142,getExtraReportInfo()));
            } else {
                WLLog.d(TAG, "will compareNodeList after 1000ms");
                WLCGConfigUtils.postDelay(new Runnable() {
                    public void run() {
                        num_compare++;
                        if (num_compare > 3) {
                            reportDot(-1243, WLCGResUtils.INSTANCE.getString(R.string.obrevo_game_speed_old_cdn_allnode_is_empty), successUrl, "");
                            compareNodeList(gameNodeMsg, false);
                            // The counter is reset after the call because that call only schedules
                            // another run, so the next run starts counting from 0.
                            num_compare = 0;
                        } else {
                            compareNodeList(gameNodeMsg, true);
                        }
                    }
                }, WLCGSDKConstants.Time.WAIT_ALL_NODE_LIST);
            }
        } else {
            WLLog.d(TAG, "start Compare---");
            // Null entries and lines whose node id is not in newNodeList are removed with the
            // iterator, which avoids modifying the list while looping over it. The list is parsed
            // anew on each call, so the stored text stays unchanged.
            Iterator<ServerLineEntity> iterator = allNodeList.iterator();
            while (iterator.hasNext()) {
                ServerLineEntity serverLineEntity = iterator.next();
                if (serverLineEntity == null) {
                    WLLog.w(TAG, "serverLineEntity is null----");
                    iterator.remove();
                } else {
                    if (!newNodeList.contains(serverLineEntity.getNodeId())) {
                        iterator.remove();
                    }
                }
            }
            if (allNodeList.isEmpty()) {
                // Every stored line was filtered out, so both raw strings go into the message for
                // diagnosis.
                mRequestGameNodeListListener.onFail(6018,
                        WLCGResUtils.INSTANCE
                                .getString(R.string.obrevo_game_speed_old_cdn_testspeed6018_3, allNodeListFromCache, gameNodeMsg,getExtraReportInfo()));
            } else {
                mRequestGameNodeListListener.onSuccess(WLCGGsonUtils.toJSONString(allNodeList));
            }
        }


    }

    @Override
    public void doRequest(String ip) {
        // The key prefix differs from the newer endpoint's, so the two implementations never read
        // each other's cached responses.
        cacheKey = "wlcg_node_game_contact" + mInstantId + "_" + mGameId;
        final String joinPath = String.format(Url_GameNodeRelation,
                WLCGSDKUrlConstant.PING_URL, mInstantId, mGameId);

        final String url = joinPath+"?ts=" + System.currentTimeMillis();
        WLLog.debug_d(TAG, "----旧游戏节点测速接口，使用主地址----");
        startRequest(url, new RequestGameNodeListListener() {
            @Override
            public void onSuccess(String gameNodeMsg) {
                // The response is saved before it is parsed, so an unparseable response still
                // replaces the cached one.
                mStorageProtol.save(cacheKey, gameNodeMsg);
                compareNodeList(gameNodeMsg, false);
            }

            @Override
            public void onFail(int code, String msg) {
                WLLog.e(TAG, "error code=" + code + " msg=" + msg + ",will get GameNodeContact from cache");
                String gameNodeMsgFromCach = mStorageProtol.getString(cacheKey);
                if (TextUtils.isEmpty(gameNodeMsgFromCach)) {
                    WLLog.debug_d(TAG, "----旧游戏节点测速接口，主备地址都失败，缓存数据也是空----");
                    WLLog.e(TAG, "cache gameNodeContact is empty!!!!");
                    mRequestGameNodeListListener.onFail(6141, WLCGResUtils.INSTANCE
                            .getString(R.string.obrevo_game_speed_old_cdn_get_node_failed, code, msg,getExtraReportInfo()));
                } else {
                    WLLog.debug_d(TAG, "----旧游戏节点测速接口，主备地址都失败，使用缓存数据----");
                    // Marks the report source before compareNodeList reads successUrl.
                    successUrl = "from cache";
                    // Cached data is passed with false, so an empty all-node store still gets the
                    // delayed re-check.
                    compareNodeList(gameNodeMsgFromCach, false);
                }
            }
        });
    }

    public void startRequest(final String url, final RequestGameNodeListListener listener) {
        WLLog.d(TAG, "startRequest " + url + " tryCount=" + mFailWLCGTryAgainUtils.getCurrentTryCount());
        getHttpRequest()
                .get(url, new ResponseSuccessFulCallback() {
                    @Override
                    public void onCallbackSuccess(Call call, String json) {
                        // successUrl must be set before listener.onSuccess, because the success
                        // callback leads to compareNodeList, which reports it. The DNS statistic
                        // is sent only after the listener returns.
                        successUrl = url;
                        listener.onSuccess(json);
                        JSONObject dnsStatistic = WLCGConfigUtils.genJOSNObj(
                                mMeasureNetworkParamsEntity.getUuid(),
                                RequestGameNodeListOriginImpl.class.getSimpleName(),
                                mMeasureNetworkParamsEntity.getMeasureSpeedConfigEnum().name(),
                                String.valueOf(mParseIpEventListener.getParseDnsTime(successUrl)),
                                WLCGResUtils.INSTANCE
                                        .getString(R.string.obrevo_game_speed_get_node_dns_time_success_for_gameid),
                                mMeasureNetworkParamsEntity.isNeedOptimalNode());
                        TestSpeedMarkProtocol testSpeedMarker = WLCGProtocolService
                                .getService(TestSpeedMarkProtocol.class);
                        if (null != testSpeedMarker) {
                            testSpeedMarker.getNodeByGameDnsTime(dnsStatistic);
                        }
                    }

                    @Override
                    public void onFail(int code, String msg) {
                        WLLog.w(TAG, "onError: code=" + code + ", msg= " + msg);
                        long dnsTime;
                        if (!TextUtils.isEmpty(msg) && msg.contains("dns timeout")) {
                            // A failure message containing "dns timeout" is recorded as a fixed
                            // 2000; otherwise the measured resolve time for this url is used.
                            dnsTime = 2000;
                        } else {
                            dnsTime = mParseIpEventListener.getParseDnsTime(url);
                        }
                        JSONObject dnsStatistic = WLCGConfigUtils.genJOSNObj(
                                mMeasureNetworkParamsEntity.getUuid(),
                                RequestGameNodeListOriginImpl.class.getSimpleName(),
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


                        //上报日志
                        if (mFailWLCGTryAgainUtils
                                .canTryAgain()) {
                            // Each permitted retry reports -1241 and then calls startRequest with
                            // the same listener. The retry URL uses the same PING_URL host as the
                            // first attempt and differs only in its ts value.
                            WLLog.debug_d(TAG, "----旧游戏节点测速接口，主地址失败----");
                            reportDot(-1241, WLCGResUtils.INSTANCE
                                    .getString(R.string.obrevo_game_speed_old_cdn_get_node_failed_mainurl), url, code + "," + msg);
                            mFailWLCGTryAgainUtils.doTryAgain();
                            String backUrl = String.format(Url_GameNodeRelation,
                                    WLCGSDKUrlConstant.PING_URL, mInstantId,
                                    mGameId) + "?ts=" + System.currentTimeMillis();
                            WLLog.debug_d(TAG, "----旧游戏节点测速接口，使用备地址----");
                            long startTime = System.currentTimeMillis();
                            startRequest(backUrl, listener);
                        } else {
                            // Once canTryAgain refuses, -1242 is reported and the failure goes to
                            // doRequest's callback, which tries the cache.
                            WLLog.debug_d(TAG, "----旧游戏节点测速接口，备地址失败----");
                            reportDot(-1242, WLCGResUtils.INSTANCE
                                    .getString(R.string.obrevo_game_speed_old_cdn_get_node_failed_backurl), url, code + "," + msg);
                            listener.onFail(code, msg);
                        }
                    }
                });
    }


}
