/*
 * Wraps a speed-test result listener. Errors and results go to the wrapped listener when one was
 * given, and each result is logged in full. For SDK_INNER_CALL requests, the result JSON is also
 * parsed into NodesResult, and its line results are handed to WLCGPingUtils to be compared with
 * the stored node results.
 */
package com.obrevo.service;

import com.obrevo.measurenetwork.WLCGPingUtils;
import com.obrevo.measurenetwork.entity.NodesResult;
import com.obrevo.measurenetwork.entity.ServerLineResult;
import com.obrevo.solid.entity._enum.SdkMethodCallType;
import com.obrevo.utils.WLCGGsonUtils;
import com.obrevo.utils.log.WLLog;
import com.eldanex.bridge.listener.ResultCallBackListener;

import java.util.List;

public final class TestSpeedCallback implements ResultCallBackListener {
    public final ResultCallBackListener listener;

    public final SdkMethodCallType type;

    public TestSpeedCallback(ResultCallBackListener listener, SdkMethodCallType type) {
        this.listener = listener;
        this.type = type;
    }

    @Override
    public void error(int i, String s) {
        if (null != listener) {
            listener.error(i, s);
        }
    }


    @Override
    public void success(String s) {
        if (null != listener) {
            listener.success(s);
        }
        WLLog.e(WLCGStartService.logTag, "测速 全量: " + s);
        if (type == SdkMethodCallType.SDK_INNER_CALL) {
            // The wrapped listener is called before this parsing, so it already has the result
            // when the node comparison runs.
            NodesResult nodesResult = WLCGGsonUtils.fromJson(s, NodesResult.class);
            List<ServerLineResult> serverLineResults = nodesResult.getNodeResult();
           WLCGPingUtils.getInstance().compareAndUpdateNodeResult(serverLineResults);
        }
    }
}
