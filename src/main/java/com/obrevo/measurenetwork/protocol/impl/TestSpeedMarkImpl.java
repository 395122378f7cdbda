/*
 * Collects a JSON record for each stage of a speed-test round: tenant and game node lookups with
 * their DNS steps, bandwidth and its DNS step, ping over all node IPs, and the whole run. Each
 * setter logs its argument and replaces one field. allTestSpeedTime closes the round: for APP_CALL
 * it bundles all eight fields through reportTestSpeedTimes and sends them via
 * MeasureNetworkFactory dotInfo, and for any call type it then resets every field. Stage setters
 * therefore belong before allTestSpeedTime, and anything set after it counts toward the next
 * round.
 */
package com.obrevo.measurenetwork.protocol.impl;

import com.obrevo.measurenetwork.MeasureNetworkFactory;
import com.obrevo.measurenetwork.protocol.TestSpeedMarkProtocol;
import com.obrevo.solid.entity._enum.SdkMethodCallType;
import com.obrevo.utils.WLCGTAGUtils;
import com.obrevo.utils.log.WLLog;

import org.json.JSONException;
import org.json.JSONObject;

public class TestSpeedMarkImpl implements TestSpeedMarkProtocol {
    public static final String TAG = WLCGTAGUtils.INSTANCE.buildLogTAG("TestSpeedMark");

    /**
     * Every field starts as an empty object and reset restores that, so a stage that never
     * reported still serializes as "{}" in the report.
     */
    public JSONObject getNodeByTenantTime = new JSONObject();
    public JSONObject getNodeByTenantDnsTime = new JSONObject();
    public JSONObject getNodeByGameTime = new JSONObject();
    public JSONObject getNodeByGameDnsTime = new JSONObject();
    public JSONObject bandwidthTime = new JSONObject();
    public JSONObject bandwidthDnsTime = new JSONObject();
    public JSONObject allNodePingTime = new JSONObject();
    public JSONObject allTestSpeedTime = new JSONObject();


    @Override
    public void getNodeByTenantTime(JSONObject getNodeByTenantTime) {
        WLLog.debug_d(TAG,"getNodeByTenantTime:"+getNodeByTenantTime);
        // Assignment replaces rather than merges, so a second call for the same stage in one round
        // keeps only the later object; each setter below works the same way.
        this.getNodeByTenantTime = getNodeByTenantTime;
    }

    @Override
    public void getNodeByTenantDnsTime(JSONObject getNodeByTenantDnsTime) {
        WLLog.debug_d(TAG,"getNodeByTenantDnsTime:"+getNodeByTenantDnsTime);
        this.getNodeByTenantDnsTime = getNodeByTenantDnsTime;
    }

    @Override
    public void getNodeByGameTime(JSONObject getNodeByGameTime) {
        WLLog.debug_d(TAG,"getNodeByGameTime:"+getNodeByGameTime);
        this.getNodeByGameTime = getNodeByGameTime;
    }

    @Override
    public void getNodeByGameDnsTime(JSONObject getNodeByGameDnsTime) {
        WLLog.debug_d(TAG,"getNodeByGameDnsTime:"+getNodeByGameDnsTime);
        this.getNodeByGameDnsTime = getNodeByGameDnsTime;
    }

    @Override
    public void bandwidthTime(JSONObject bandwidthTime) {
        WLLog.debug_d(TAG,"bandwidthTime:"+bandwidthTime);
        this.bandwidthTime = bandwidthTime;
    }

    @Override
    public void bandwidthDnsTime(JSONObject bandwidthDnsTime) {
        WLLog.debug_d(TAG,"bandwidthDnsTime:"+bandwidthDnsTime);
        this.bandwidthDnsTime = bandwidthDnsTime;
    }

    /**
     * The interface method is named allNodeIpPingTime, but the value is stored and reported under
     * allNodePingTime.
     */
    @Override
    public void allNodeIpPingTime(JSONObject allNodePingTime) {
        WLLog.debug_d(TAG,"allNodeIpPingTime:"+allNodePingTime);
        this.allNodePingTime = allNodePingTime;
    }

    @Override
    public void allTestSpeedTime(JSONObject allTestSpeedTime, SdkMethodCallType sdkMethodCallType) {
        WLLog.debug_d(TAG,"allTestSppedTime:"+allTestSpeedTime);
        WLLog.d(TAG,"allTestSppedTime:"+sdkMethodCallType.name());
        this.allTestSpeedTime = allTestSpeedTime;
        // Only APP_CALL produces a report; with any other call type the collected stage objects
        // are dropped by the reset that follows.
        if(sdkMethodCallType == SdkMethodCallType.APP_CALL){
            reportTestSpeedTimes();
        }
        reset();
    }

    @Override
    public void markTestSpeedCount(JSONObject allTestSpeedCount) {
        // Counts are sent at once as a string under code 6612 and do not touch the stored stage
        // fields or the round.
        MeasureNetworkFactory.getInstance().dotInfo(6612, allTestSpeedCount.toString());
    }

    @Override
    public void reportTestSpeedTimes() {
        JSONObject jsonObject = new JSONObject();
        try {
            // Each stage is stored as its string form, so the payload nests JSON text; an
            // unreported stage gives "getNodeByTenantTime":"{}" rather than a nested empty object.
            jsonObject.put("getNodeByTenantTime",getNodeByTenantTime.toString());
            jsonObject.put("getNodeByTenantDnsTime",getNodeByTenantDnsTime.toString());
            jsonObject.put("getNodeByGameTime",getNodeByGameTime.toString());
            jsonObject.put("getNodeByGameDnsTime",getNodeByGameDnsTime.toString());
            jsonObject.put("bandwidthTime",bandwidthTime.toString());
            jsonObject.put("bandwidthDnsTime",bandwidthDnsTime.toString());
            jsonObject.put("allNodePingTime",allNodePingTime.toString());
            jsonObject.put("allTestSpeedTime",allTestSpeedTime.toString());
        } catch (JSONException e) {
            // If a put throws, the keys added before it are still sent, because the report below
            // runs after the catch.
            e.printStackTrace();
        }
        String param = jsonObject.toString();
        MeasureNetworkFactory.getInstance().dotInfo(6613,param);
    }

    @Override
    public void reset() {
        WLLog.d(TAG,"reset");
        getNodeByTenantTime = new JSONObject();
        getNodeByTenantDnsTime = new JSONObject();
        getNodeByGameTime = new JSONObject();
        getNodeByGameDnsTime = new JSONObject();
        bandwidthTime = new JSONObject();
        bandwidthDnsTime = new JSONObject();
        allNodePingTime = new JSONObject();
        allTestSpeedTime = new JSONObject();
    }
}
