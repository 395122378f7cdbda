/*
 * Resolves a combined instance-and-game id into a game node list and reports the measured result
 * to a GameNodeRelationListener. request stores the context, params and listener in fields,
 * validates and splits the id, then picks a fetcher by isUseNewSpeedApi. A fetched list is passed
 * to the speed-measure service or to WLCGPingUtils, and PingResultCallBackListener relays that
 * outcome on the main thread. Fetch success and failure are each reported once to
 * TestSpeedMarkProtocol. Callbacks read the fields when they fire, so a second request before the
 * first finishes sends the first's results to the second's listener and params.
 */
package com.obrevo.measurenetwork.protocol.impl;

import android.content.Context;
import android.text.TextUtils;

import com.obrevo.measurenetwork.MeasureNetworkFactory;
import com.obrevo.measurenetwork.WLCGPingUtils;
import com.obrevo.measurenetwork.entity.MeasureNetworkParamsEntity;
import com.obrevo.measurenetwork.entity.NodesResult;
import com.obrevo.measurenetwork.entity.ServerLineResult;
import com.obrevo.measurenetwork.listener.GameNodeRelationListener;
import com.obrevo.measurenetwork.listener.RequestGameNodeListListener;
import com.obrevo.measurenetwork.protocol.GetGameNodeListProtocol;
import com.obrevo.measurenetwork.protocol.MeasureNetworkSpeedProtocol;
import com.obrevo.measurenetwork.protocol.TestSpeedMarkProtocol;
import com.obrevo.utils.WLCGCommonUtils;
import com.obrevo.utils.WLCGConfigUtils;
import com.obrevo.utils.WLCGGsonUtils;
import com.obrevo.utils.WLCGResUtils;
import com.obrevo.utils.WLCGTAGUtils;
import com.obrevo.utils.log.WLLog;
import com.obrevo.utils.prototol.WLCGProtocolService;
import com.obrevo.wlcgsdk.R;
import com.eldanex.bridge.listener.ResultCallBackListener;

import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class GetGameNodeListImpl implements GetGameNodeListProtocol {

    public static final String TAG = WLCGTAGUtils.INSTANCE.buildLogTAG("GetGameNodeImpl");

    /**
     * Fetcher chosen per call in request; it is replaced on every call.
     */
    public RequestGameNodeListAbstract mRequestGameNodeList;

    public GameNodeRelationListener mGameNodeRelationListener;

    /**
     * Both ids are set only by generateInstanceIdGameId and are valid only after check returns
     * true.
     */
    public String mInstantId;

    public String mGameId;

    public Context mContext;

    /**
     * 校验参数，并从中拆分出 instanceId 和 gameId，失败时回调 onFail
     */
    private boolean check(String s) {
        // Failures found here call the listener directly on the caller's thread, unlike fetch and
        // ping failures, which are posted to the main thread.
        if (mContext == null) {
            mGameNodeRelationListener.onFail(mMeasureNetworkParamsEntity, -1, "context is null");
            return false;
        }
        // Needs at least seven characters so that at least one character is left for the instance
        // id after the six-digit game id is taken.
        if (s.length() <= 6) {
            mGameNodeRelationListener.onFail(mMeasureNetworkParamsEntity, -1, "gameId length is less than 6!!!");
            return false;
        }
        generateInstanceIdGameId(s);
        if (TextUtils.isEmpty(mInstantId)) {
            mGameNodeRelationListener.onFail(mMeasureNetworkParamsEntity, -1, "instansId is null");
            return false;
        }
        if (TextUtils.isEmpty(mGameId)) {
            mGameNodeRelationListener.onFail(mMeasureNetworkParamsEntity, -1, "gameId is null");
            return false;
        }
        return true;
    }

    /**
     * 末尾6位为 gameId（去掉前导0），其余部分为 instanceId
     */
    private void generateInstanceIdGameId(String s) {
        WLLog.d(TAG,"----["+s+"]----");
        // Example: "abc000123" gives instance id "abc" and game id "000123", which the loop below
        // trims to "123".
        mInstantId = s.substring(0, s.length() - 6);
        mGameId = s.substring(s.length() - 6);
        // If all six trailing characters are '0', the game id ends up empty and check rejects it
        // as "gameId is null".
        while (mGameId != null && mGameId.length() >= 1 && mGameId.startsWith("0")) {
            mGameId = mGameId.substring(1);
        }
        WLLog.d(TAG, "instantId=" + mInstantId + " " + "gameId=" + mGameId + " " + mMeasureNetworkParamsEntity.isNeedOptimalNode());
    }

    /**
     * Assigned in request before check runs, because check and generateInstanceIdGameId both read
     * it.
     */
    public MeasureNetworkParamsEntity mMeasureNetworkParamsEntity;

    @Override
    public void request(Context context, final MeasureNetworkParamsEntity measureNetworkParamsEntity, final GameNodeRelationListener gameNodeRelationListener) {
        mContext = context;
        mGameNodeRelationListener = gameNodeRelationListener;
        mMeasureNetworkParamsEntity = measureNetworkParamsEntity;
        if (!check(measureNetworkParamsEntity.getInstanceGameId())) {
            return;
        }
        // Both fetchers get the same ids, params and listener, so only this flag decides which
        // node-list source is used.
        if (measureNetworkParamsEntity.isUseNewSpeedApi()) {
            mRequestGameNodeList = new RequestGameNodeListNewCdnUrlImpl();
        } else {
            mRequestGameNodeList = new RequestGameNodeListOriginImpl();
        }
        mRequestGameNodeList.request(mContext, mInstantId, mGameId, measureNetworkParamsEntity , new RequestGameNodeListListener() {
            @Override
            public void onFail(int errorCode, final String errorMsg) {
                // The failure is posted to the main thread, while the timing report below runs at
                // once on the fetcher's thread.
                WLCGConfigUtils.runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        mGameNodeRelationListener.onFail(mMeasureNetworkParamsEntity, errorCode, errorMsg);
                    }
                });

                sendNodeGameidInfo(false);
            }

            @Override
            public void onSuccess(final String gameNodeList) {
                WLLog.d(TAG, "gameid 测速 : gameNodeList = " + gameNodeList);
                // The fetch timing is reported before measuring starts, so the elapsed value
                // covers only the node-list fetch.
                sendNodeGameidInfo(true);

                ResultCallBackListener resultCallBackListener = new PingResultCallBackListener();

                MeasureNetworkSpeedProtocol measureNetworkSpeedService = WLCGProtocolService.getService(MeasureNetworkSpeedProtocol.class);

                // The new plan is used only if the factory enables it and a
                // MeasureNetworkSpeedProtocol is registered; otherwise WLCGPingUtils pings the
                // same list with the same uuid and config.
                if(MeasureNetworkFactory.getInstance().isUseNewTestSpeedPlan() && measureNetworkSpeedService != null){
                    measureNetworkSpeedService.measure(gameNodeList,mMeasureNetworkParamsEntity.getUuid(),mMeasureNetworkParamsEntity.getMeasureSpeedConfigEnum(),resultCallBackListener);
                }else{
                    WLCGPingUtils.getInstance().startPing(gameNodeList,mMeasureNetworkParamsEntity.getUuid(),mMeasureNetworkParamsEntity.getMeasureSpeedConfigEnum(),resultCallBackListener);
                }



            }
        });
    }

    private void sendNodeGameidInfo(boolean isSuccess) {
        final boolean needOptimalNode = mMeasureNetworkParamsEntity.isNeedOptimalNode();
        final String type = needOptimalNode ? "getNode[gameId]" : "getNodeList[gameId]";
        String desc = WLCGResUtils.INSTANCE.getString(isSuccess ? R.string.obrevo_game_speed_get_node_time_for_gameid :
                R.string.obrevo_game_speed_get_node_time_for_gameid_failed);
        // The duration is the current time in milliseconds minus the entity's start time, sent as
        // a string; type tells the single-node and list requests apart.
        JSONObject jsonObject = WLCGConfigUtils.genJOSNObj(mMeasureNetworkParamsEntity.getUuid(),type, mMeasureNetworkParamsEntity.getMeasureSpeedConfigEnum().name(),String.valueOf((System.currentTimeMillis()-mMeasureNetworkParamsEntity.getStartTime())),desc, needOptimalNode);
        TestSpeedMarkProtocol protocol = WLCGProtocolService.getService(TestSpeedMarkProtocol.class);
        // If no mark service is registered, the report is dropped quietly.
        if (protocol != null) {
            protocol.getNodeByGameTime(jsonObject);
        }
    }

    /**
     * Moves measurement callbacks to the main thread. Without an optimal node it passes the raw
     * result string on; with one it returns only the lowest-ping line.
     */
    public class PingResultCallBackListener implements ResultCallBackListener {

        private PingResultCallBackListener() {
        }

        @Override
        public void success(final String result) {
            WLCGConfigUtils.runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    if (!mMeasureNetworkParamsEntity.isNeedOptimalNode()) {
                        mGameNodeRelationListener.onSuccess(mMeasureNetworkParamsEntity, result);
                    } else {
                        NodesResult nodesResult = null;
                        try {
                            nodesResult = WLCGGsonUtils.parseObject(result, NodesResult.class);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // Bad JSON is caught above and left as null, so unparseable and empty
                        // results both end in error 6018 with the raw result in the message.
                        if (nodesResult == null || WLCGCommonUtils.isEmpty(nodesResult.getNodeResult())) {
                            mGameNodeRelationListener.onFail(mMeasureNetworkParamsEntity, 6018, WLCGResUtils.INSTANCE.getString(R.string.obrevo_game_speed_parse_testspeed_result_failed, result));
                        } else {
                            List<ServerLineResult> serverLineResult = nodesResult.getNodeResult();
                            // The node list is sorted in place, lowest ping first. Example: pings
                            // 40, 25 and 60 become 25, 40, 60, and the line with 25 is chosen.
                            Collections.sort(serverLineResult, new PingResultCompare());
                            ServerLineResult lineResult = serverLineResult.get(0);

                            Map<String, Object> jsonResult = new HashMap<>();
                            jsonResult.put("bandwidth", nodesResult.getBandwidth());
                            // The same single best line is sent as a one-item list or as a bare
                            // object, so callers get whichever shape they asked for, with
                            // bandwidth next to it.
                            if(mMeasureNetworkParamsEntity.isNeedOptimalNodeAsList()){
                                jsonResult.put("nodeResult", Collections.singletonList(lineResult));
                            }else{
                                jsonResult.put("nodeResult", lineResult);
                            }

                            mGameNodeRelationListener.onSuccess(mMeasureNetworkParamsEntity, WLCGGsonUtils.toJSONString(jsonResult));
                        }
                    }
                }
            });
        }

        @Override
        public void error(final int errorCode, final String errorMsg) {
            WLCGConfigUtils.runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    mGameNodeRelationListener.onFail(mMeasureNetworkParamsEntity, errorCode, errorMsg);
                }
            });
        }
    }

    /**
     * Orders lines by getPingResult ascending; a pair with a null entry compares as -1.
     */
    public class PingResultCompare implements Comparator<ServerLineResult> {

        private PingResultCompare() {
        }

        @Override
        public int compare(ServerLineResult o1, ServerLineResult o2) {
            if (o1 != null && o2 != null) {
                return o1.getPingResult() - o2.getPingResult();
            }
            return -1;
        }
    }

}
