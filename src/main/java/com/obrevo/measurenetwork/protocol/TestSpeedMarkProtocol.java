package com.obrevo.measurenetwork.protocol;

import com.obrevo.solid.entity._enum.SdkMethodCallType;
import org.json.JSONObject;

/**
 * Marks where a speed test was started from and what it measured.
 */
public interface TestSpeedMarkProtocol {

    void getNodeByTenantTime(JSONObject getNodeByTenantTime);

    void getNodeByTenantDnsTime(JSONObject getNodeByTenantDnsTime);

    void getNodeByGameTime(JSONObject getNodeByGameTime);

    void getNodeByGameDnsTime(JSONObject getNodeByGameDnsTime);

    void bandwidthTime(JSONObject bandwidthTime);

    void bandwidthDnsTime(JSONObject bandwidthDnsTime);

    void allNodeIpPingTime(JSONObject allNodePingTime);

    void allTestSpeedTime(JSONObject allTestSpeedTime, SdkMethodCallType sdkMethodCallType);

    void markTestSpeedCount(JSONObject allTestSpeedCount);

    void reportTestSpeedTimes();

    void reset();
}
