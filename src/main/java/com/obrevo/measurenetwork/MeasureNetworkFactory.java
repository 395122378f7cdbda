/*
 * Holds network-measurement settings, shared through getInstance, and sends node and speed
 * requests to the protocol services registered when the class initializes. Bandwidth and ping
 * settings start from SDK constants and can be overwritten from a JSON config or a
 * GlobalStaticConfig, which also set useNewSpeedApi; that flag is copied into each node request.
 * getNodeByGameId either measures bandwidth alone in a WLCGAsyncTask or asks the node-list
 * service, then records timing through TestSpeedMarkProtocol. getNodeListByTenantConfig chooses
 * between the speed protocol and WLCGPingUtils. Failures and bandwidth results go to an optional
 * ReportDotCallback.
 */
package com.obrevo.measurenetwork;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.Keep;

import com.obrevo.measurenetwork.entity.BandWidthEntity;
import com.obrevo.measurenetwork.entity.MeasureBandwidthConfigEntity;
import com.obrevo.measurenetwork.entity.MeasureNetworkParamsEntity;
import com.obrevo.measurenetwork.entity.MeasurePingConfigEntity;
import com.obrevo.measurenetwork.entity.NodesResult;
import com.obrevo.measurenetwork.entity.ServerLineEntity;
import com.obrevo.measurenetwork.listener.GameNodeRelationListener;
import com.obrevo.measurenetwork.listener.ReportDotCallback;
import com.obrevo.measurenetwork.protocol.GetBandwidthProtocol;
import com.obrevo.measurenetwork.protocol.GetGameNodeListProtocol;
import com.obrevo.measurenetwork.protocol.MeasureNetworkSpeedProtocol;
import com.obrevo.measurenetwork.protocol.TestSpeedMarkProtocol;
import com.obrevo.measurenetwork.protocol.impl.GetBandWidthImpl;
import com.obrevo.measurenetwork.protocol.impl.GetGameNodeListImpl;
import com.obrevo.measurenetwork.protocol.impl.MeasureNetworkSpeedImpl;
import com.obrevo.measurenetwork.protocol.impl.TestSpeedMarkImpl;
import com.obrevo.solid.entity.GlobalStaticConfig;
import com.obrevo.solid.entity._enum.SdkMethodCallType;
import com.obrevo.solid.entity.constant.WLCGSDKConstants;
import com.obrevo.solid.entity.constant.WLCGSDKUrlConstant;
import com.obrevo.utils.WLCGAsyncTask;
import com.obrevo.utils.WLCGConfigUtils;
import com.obrevo.utils.WLCGGsonUtils;
import com.obrevo.utils.WLCGResUtils;
import com.obrevo.utils.WLCGTAGUtils;
import com.obrevo.utils.log.WLLog;
import com.obrevo.utils.prototol.WLCGProtocolService;
import com.obrevo.wlcgsdk.R;
import com.eldanex.bridge.entity.MeasureSpeedConfigEnum;
import com.eldanex.bridge.entity.SdkPlatformEnum;
import com.eldanex.bridge.listener.ResultCallBackListener;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

@Keep
public class MeasureNetworkFactory {

    public static final String TAG = WLCGTAGUtils.INSTANCE.buildWLCGLogTAG("MeasureNet");


    /**
     * Bandwidth test settings. The constructor fills in defaults and both parse methods overwrite
     * them, and the getter hands out this same object rather than a snapshot.
     */
    public MeasureBandwidthConfigEntity mMeasureBandwidthConfigEntity;
    public MeasurePingConfigEntity mMeasurePingConfigEntity;
    /**
     * May stay null; getNodeTag turns that into an empty string.
     */
    public String nodeTag;
    /**
     * Holds the list reference passed to setPingResultList, which logs it as JSON before storing
     * it.
     */
    public List<ServerLineEntity> pingResultList;
    /**
     * Optional; when it is null, dotInfo and dotPingResultToServer only log an error and the
     * report is dropped.
     */
    public ReportDotCallback mReportDotCallback;
    /**
     * 是否使用新的测速方案：true 使用 MeasureNetworkSpeedProtocol 测速，false 使用 WLCGPingUtils 进行 ping。
     */
    public boolean useNewTestSpeedPlan = true;

    /**
     * The default depends on comparing the platform built from "ARM" with one platform constant.
     * Either parse method may overwrite it, and getNodeByGameId copies it into each request.
     */
    public boolean useNewSpeedApi = SdkPlatformEnum.create("ARM") != SdkPlatformEnum.CLOUD_GENSHIN;

    static {
        //进行protocol声明
        WLCGProtocolService.registerService(GetBandwidthProtocol.class,new GetBandWidthImpl());
        // The registrations run once, during class initialization, before any instance method can
        // look the services up; the callers below still handle a null service.
        WLCGProtocolService.registerService(MeasureNetworkSpeedProtocol.class,new MeasureNetworkSpeedImpl());
        WLCGProtocolService.registerService(GetGameNodeListProtocol.class,new GetGameNodeListImpl());
        WLCGProtocolService.registerService(TestSpeedMarkProtocol.class,new TestSpeedMarkImpl());
    }

    /**
     * The holder creates the shared instance on the first getInstance call, under the JVM's
     * class-initialization lock, after the outer class's static registrations have run.
     */
    public static final class SingletonHolder {
        public static final MeasureNetworkFactory instance = new MeasureNetworkFactory();
    }

    public static final MeasureNetworkFactory getInstance(){
        return SingletonHolder.instance;
    }

    public MeasureNetworkFactory(){
        mMeasureBandwidthConfigEntity = new MeasureBandwidthConfigEntity();
        mMeasureBandwidthConfigEntity.setBandwidthUrl(WLCGSDKUrlConstant.BANDWITDH_URL_DEFAULT);
        mMeasureBandwidthConfigEntity.setBandwidthUrlBackup(WLCGSDKUrlConstant.BANDWITDH_URL_BACKUP_DEFAULT);
        // The interval, byte limit and read timeout defaults come from WLCGSDKConstants; the ping
        // count and timeout are set the same way below.
        mMeasureBandwidthConfigEntity.setBandwidthIntervalMS(WLCGSDKConstants.Time.MEASURE_BANDWITDH_INTERVAL);
        mMeasureBandwidthConfigEntity.setBandwidthMaxByteData(WLCGSDKConstants.Time.MEASURE_BANDWITDH_MAX_BYTE_DATA);
        mMeasureBandwidthConfigEntity.setBandwidthReadTimeoutMS(WLCGSDKConstants.Time.MEASURE_BANDWITDH_READ_TIMEOUT);

        mMeasurePingConfigEntity = new MeasurePingConfigEntity();
        mMeasurePingConfigEntity.setPingCount(WLCGSDKConstants.Count.PING_COUNT);
        mMeasurePingConfigEntity.setPingTimeout(WLCGSDKConstants.Time.PING_TIMEOUT);

    }

    public MeasureBandwidthConfigEntity getMeasureBandwidthConfigEntity() {
        return mMeasureBandwidthConfigEntity;
    }

    public MeasurePingConfigEntity getMeasurePingConfigEntity() {
        return mMeasurePingConfigEntity;
    }

    public void setNodeTag(String nodeTag){
        WLLog.debug_d(TAG,"setNodeTag-->"+nodeTag);
        this.nodeTag = nodeTag;
    }

    public String getNodeTag(){
        return nodeTag == null ? "":nodeTag;
    }

    public void setPingResultList(List<ServerLineEntity> pingResultList) {
        WLLog.debug_jsonLog(TAG, WLCGGsonUtils.toJSONString(pingResultList));
        this.pingResultList = pingResultList;
    }

    public List<ServerLineEntity> getPingResultList(){
        return pingResultList;
    }

    public void setReportDotCallback(ReportDotCallback reportDotCallback){
        this.mReportDotCallback = reportDotCallback;
    }
    /**
     * Sends an error code and message to the callback; getNodeByGameId calls it when the node-list
     * request fails.
     */
    public void dotInfo(int errorCode,String msg){
        if (mReportDotCallback != null) {
            mReportDotCallback.dotInfo(errorCode,msg);
        }
        else {
            WLLog.e(TAG,"dotInfo--------->没有调用setReportDotCallback------>");
        }
    }

    /**
     * Passes the uuid and the full BandWidthEntity on; getNodeByGameId calls it after a
     * bandwidth-only measurement succeeds.
     */
    public void dotPingResultToServer(String uuid,BandWidthEntity bandWidthEntity){
        if (mReportDotCallback != null) {
            mReportDotCallback.dotPingResultToServer(uuid,bandWidthEntity);
        }
        else {
            WLLog.e(TAG,"dotPingResultToServer--------->没有调用setReportDotCallback------>");
        }
    }

    /**
     * 解析测网配置
     */
    public void parseMeasureNetworkConfig(JSONObject jsonObject){
        // optString gives "" and optInt gives 0 for missing keys. Each value is therefore set only
        // when its key is present, so a missing key keeps the current value.
        String url = jsonObject.optString("broadbandUrl");
        String urlBackup = jsonObject.optString("broadbandUrlBak");

        if (jsonObject.has("broadbandUrl")) mMeasureBandwidthConfigEntity.setBandwidthUrl(url);
        if (jsonObject.has("broadbandUrlBak")) mMeasureBandwidthConfigEntity.setBandwidthUrlBackup(urlBackup);

        // Numeric keys follow the same has() check; a key that is present but not numeric yields 0
        // from optInt, and that 0 is still applied.
        int readTimeout = jsonObject.optInt("bandwidthTime");
        int byteData = jsonObject.optInt("pingMaxDownloadData");
        // broadbandInterval is turned into milliseconds below, so a value of 5 is stored as 5000.
        int readInterval = jsonObject.optInt("broadbandInterval");
        if (jsonObject.has("bandwidthTime")) mMeasureBandwidthConfigEntity.setBandwidthReadTimeoutMS(readTimeout);
        if (jsonObject.has("pingMaxDownloadData")) mMeasureBandwidthConfigEntity.setBandwidthMaxByteData(byteData);
        //从配置文件拿下来的是秒数，我们需要转成毫秒
        if (jsonObject.has("broadbandInterval")) mMeasureBandwidthConfigEntity.setBandwidthIntervalMS(readInterval * 1000);

        int pingCount = jsonObject.optInt("pingNum");
        int pingTimeout = jsonObject.optInt("timeOut");
        if (jsonObject.has("pingNum")) mMeasurePingConfigEntity.setPingCount(pingCount);
        if (jsonObject.has("timeOut")) mMeasurePingConfigEntity.setPingTimeout(pingTimeout);

        // Unlike the keys above, this one changes useNewSpeedApi even when it is absent. A missing
        // or empty value gives false, "1" gives true, and any other text, such as "true", gives
        // false.
        String isNewSpeed = jsonObject.optString("isNewSpeed");
        if (TextUtils.isEmpty(isNewSpeed)){
            WLLog.d(TAG,"do not contains [isNewSpeed] ,will request origin gamenode.");
            useNewSpeedApi = false;
        }else {
            useNewSpeedApi = TextUtils.equals(isNewSpeed, "1");
        }
    }

    /**
     * Unlike the JSON parser, each present group overwrites all of its fields, so a zero or null
     * inside HostUrl or Bandwidth replaces the current value. A null group leaves its fields as
     * they are, and a null TenantConfig leaves useNewSpeedApi unchanged.
     */
    public void parseMeasureNetworkConfig(GlobalStaticConfig globalStaticConfigEntity){
        GlobalStaticConfig.HostUrl hostUrl = globalStaticConfigEntity.getHostUrl();
        if (hostUrl != null) {
            String bandwidthUrl = hostUrl.getBandwidthUrl();
            String bandwidthBackupUrl= hostUrl.getBandwidthBackupUrl();
            mMeasureBandwidthConfigEntity.setBandwidthUrl(bandwidthUrl);
            mMeasureBandwidthConfigEntity.setBandwidthUrlBackup(bandwidthBackupUrl);
        }

        GlobalStaticConfig.Bandwidth bandwidth = globalStaticConfigEntity.getBandwidth();
        if (bandwidth != null) {
            int bandwidthReadTimeout = bandwidth.getBandwidthReadTimeout();
            int bandwidthMaxData = bandwidth.getBandwidthMaxData();
            int switchBandwidthInterval = bandwidth.getSwitchBandwidthInterval();
            mMeasureBandwidthConfigEntity.setBandwidthReadTimeoutMS(bandwidthReadTimeout);
            mMeasureBandwidthConfigEntity.setBandwidthMaxByteData(bandwidthMaxData);
            // switchBandwidthInterval is stored as given, with no seconds-to-milliseconds
            // conversion like the one the JSON parser applies.
            mMeasureBandwidthConfigEntity.setBandwidthIntervalMS(switchBandwidthInterval);


            int pingCout = bandwidth.getPingCout();
            int pingTimeOut = bandwidth.getPingTimeOut();
            mMeasurePingConfigEntity.setPingCount(pingCout);
            mMeasurePingConfigEntity.setPingTimeout(pingTimeOut);
        }

        GlobalStaticConfig.TenantConfig tenantConfig = globalStaticConfigEntity.getTenantConfig();
        if (tenantConfig != null) {
            useNewSpeedApi = tenantConfig.isUseNewSpeedNodeCdn();
        }
    }

    /**
     * paramsEntity is dereferenced at once and receives this instance's useNewSpeedApi before the
     * branch. The outcome reaches the caller only through gameNodeRelationListener.
     */
    public void getNodeByGameId(Context context, MeasureNetworkParamsEntity paramsEntity , ResultCallBackListener gameNodeRelationListener){
        paramsEntity.setUseNewSpeedApi(useNewSpeedApi);
        if (paramsEntity.getMeasureSpeedConfigEnum() == MeasureSpeedConfigEnum.ONLY_BANDWIDTH){
            //如果只启用了bandwidth测试，则在异步线程进行bandwidth获取操作
            WLCGAsyncTask.run(new Runnable() {
                // Everything in run() happens inside the task handed to WLCGAsyncTask.run, so the
                // listener is called from that task.
                @Override
                public void run() {
                    //只测宽带，获取wdith就成功
                    //此处可能存在咩有调用setprotocol的情况，做一下空指针处理
                    String result;
                    GetBandwidthProtocol service = WLCGProtocolService.getService(GetBandwidthProtocol.class);
                    if (service != null) {
                        // Success returns a NodesResult serialized to JSON, holding only the
                        // measured bandwidth and an empty node list. After that, the raw
                        // BandWidthEntity is reported through dotPingResultToServer.
                        BandWidthEntity bandwidth = service.getBandwidth(paramsEntity.getUuid());
                        NodesResult nodesResult = new NodesResult();
                        nodesResult.setBandwidth(bandwidth.getBandWidth());
                        nodesResult.setNodeResult(new ArrayList<>());
                        result = WLCGGsonUtils.toJSONString(nodesResult);
                        gameNodeRelationListener.success(result);
                        dotPingResultToServer(paramsEntity.getUuid(),bandwidth);
                    }
                    else {
                        // Without the service, the listener gets code -1 and the message below;
                        // the zeroed time and bandwidth are set but not reported.
                        BandWidthEntity bandWidthEntity = new BandWidthEntity();
                        bandWidthEntity.setConsumeTime(0);
                        bandWidthEntity.setBandWidth(0.0);
                        bandWidthEntity.setErrorCode(-1);
                        bandWidthEntity.setMsg("GetBandwidthProtocol not registed");
                        gameNodeRelationListener.error(bandWidthEntity.getErrorCode(), bandWidthEntity.getMsg());
                    }

                    // This timing record is built whether or not the service was found, as
                    // milliseconds since paramsEntity.getStartTime(). For example, a start of 1000
                    // and a current time of 1350 give "350".
                    JSONObject object = WLCGConfigUtils.genJOSNObj(paramsEntity.getUuid(),
                    "getNode[gameId]",
                            paramsEntity.getMeasureSpeedConfigEnum().name(),
                            String.valueOf(System.currentTimeMillis() - paramsEntity.getStartTime()),
                            WLCGResUtils.INSTANCE.getString(R.string.obrevo_game_speed_get_node_list_success_time),
                            paramsEntity.isNeedOptimalNode());
                    TestSpeedMarkProtocol testSpeedMarkProtocol = WLCGProtocolService.getService(TestSpeedMarkProtocol.class);
                    if (testSpeedMarkProtocol != null) {
                        testSpeedMarkProtocol.allTestSpeedTime(object, paramsEntity.getSdkMethodCallType());
                    }


                }
            },100);

        }
        else {
            // Every other MeasureSpeedConfigEnum value goes to the node-list service; its
            // callbacks receive a paramsEntity that shadows the outer one.
            GetGameNodeListProtocol service = WLCGProtocolService.getService(GetGameNodeListProtocol.class);
            if (service != null) {
                service.request(context, paramsEntity, new GameNodeRelationListener() {
                    @Override
                    public void onSuccess(MeasureNetworkParamsEntity paramsEntity, String result) {

                        JSONObject object = WLCGConfigUtils.genJOSNObj(paramsEntity.getUuid(),
                        "getNode[gameId]",
                                paramsEntity.getMeasureSpeedConfigEnum().name(),
                                String.valueOf(System.currentTimeMillis() - paramsEntity.getStartTime()),
                                WLCGResUtils.INSTANCE.getString(R.string.obrevo_game_speed_get_node_list_success_time),
                                paramsEntity.isNeedOptimalNode());
                        TestSpeedMarkProtocol testSpeedMarkProtocol = WLCGProtocolService.getService(TestSpeedMarkProtocol.class);
                        if (testSpeedMarkProtocol != null) {
                            testSpeedMarkProtocol.allTestSpeedTime(object, paramsEntity.getSdkMethodCallType());
                        }
                        // Timing is recorded before the listener is told, so it does not include
                        // the caller's handling of the result.
                        if (gameNodeRelationListener != null) {
                            gameNodeRelationListener.success(result);
                        }
                    }

                    @Override
                    public void onFail(MeasureNetworkParamsEntity paramsEntity, int code, String msg) {
                        WLLog.e(TAG,"getOptimalNode error,code="+code+" msg="+msg);

                        // The failure path labels the timing with the failed-time string, reports
                        // the code and message through dotInfo, and only then tells the listener.
                        JSONObject object = WLCGConfigUtils.genJOSNObj(paramsEntity.getUuid(),
                                "getNode[gameId]",
                                paramsEntity.getMeasureSpeedConfigEnum().name(),
                                String.valueOf(System.currentTimeMillis() - paramsEntity.getStartTime()),
                                WLCGResUtils.INSTANCE.getString(R.string.obrevo_game_speed_get_node_list_failed_time),
                                paramsEntity.isNeedOptimalNode());
                        TestSpeedMarkProtocol testSpeedMarkProtocol = WLCGProtocolService.getService(TestSpeedMarkProtocol.class);
                        if (testSpeedMarkProtocol != null) {
                            testSpeedMarkProtocol.allTestSpeedTime(object,paramsEntity.getSdkMethodCallType());
                        }

                        dotInfo(code, msg);
                        if (gameNodeRelationListener != null) {
                            gameNodeRelationListener.error(code, msg);
                        }
                    }
                });
            }
            else {
                // With no node-list service, the listener gets error -1 at once; no timing record
                // or dotInfo report is made.
                WLLog.e(TAG,"getOptimalNode:GetGameNodeListProtocol is null");
                if (gameNodeRelationListener != null) {
                    gameNodeRelationListener.error(-1,"GetGameNodeListProtocol is null");
                }
            }
        }
    }

    /**
     * 按配置进行测速，结果通过回调返回
     */
    public void getNodeListByTenantConfig(Context context, String gameId, SdkMethodCallType sdkMethodCallType,String uuid, ResultCallBackListener gameNodeRelationListener){
        //这里不需要额外获取节点，只需要测速结果，所以直接调用测速的方法。
        MeasureNetworkSpeedProtocol service = WLCGProtocolService.getService(MeasureNetworkSpeedProtocol.class);
        MeasureSpeedConfigEnum measureSpeedConfigEnum = MeasureSpeedConfigEnum.ALL;
        if (sdkMethodCallType == SdkMethodCallType.SDK_INNER_CALL){
            //sdk内部调用直接限制为只做ping测速，不做带宽测速
            measureSpeedConfigEnum = MeasureSpeedConfigEnum.ONLY_PING;
        }
        // The speed protocol is used only when useNewTestSpeedPlan is set and the service is
        // registered. Otherwise WLCGPingUtils gets the same gameId, uuid, config and listener.
        if (useNewTestSpeedPlan && service != null){
            service.measure(gameId,uuid,measureSpeedConfigEnum,gameNodeRelationListener);
        }
        else {
            //进行测速
            WLCGPingUtils.getInstance().startPing(gameId, uuid,measureSpeedConfigEnum,gameNodeRelationListener);
        }

    }


    public boolean isUseNewTestSpeedPlan() {
        return useNewTestSpeedPlan;
    }

}
