/*
 * Throttles reports of protobuf serialization failures. canReport allows at most one report per 15
 * seconds for each failure description and remembers when the last allowed report happened.
 */
package com.obrevo.protocol.impl;

import com.obrevo.mobile.entity.ProtobufSerializeEnum;
import com.obrevo.utils.WLCGTAGUtils;
import com.obrevo.utils.log.WLLog;

import java.util.HashMap;

import protocol.CanReportSerializeFailProtocol;

public class CanReportProSerializeFailImpl implements CanReportSerializeFailProtocol {
    public static final String TAG = WLCGTAGUtils.INSTANCE.buildLogTAG("ReportProSeriaFail");

    /**
     * intervalMillis 单位：毫秒，如果距离上次时间不超过设置的阈值
     * 那么下一次序列化失败就取消上报
     */
    private static final int intervalMillis = 15 * 1000;

    /**
     * Maps a failure description to the time, in milliseconds, of its last allowed report; enum
     * values with the same description share one entry.
     */
    public HashMap<String,Long> mHashMap;

    public CanReportProSerializeFailImpl(){
        mHashMap = new HashMap<>();
    }
    /**
     * A denied call does not update the stored time, so the window counts from the last allowed
     * report: allowed at 0 s, denied at 10 s, allowed again at 16 s. At exactly 15,000 ms the call
     * is still denied because of the <= test.
     */
    @Override
    public boolean canReport(ProtobufSerializeEnum serializeEnum) {
        boolean canReport = true;
        Long currentMillis = System.currentTimeMillis();
        Long lastTime = mHashMap.get(serializeEnum.getDesc());
        if(lastTime!= null){
            Long deltTime = currentMillis -lastTime;
            if(deltTime <= intervalMillis){
                canReport = false;
                WLLog.e(TAG,serializeEnum.getDesc()+" can not Report,currentTimeMillis="+currentMillis+",time="+lastTime);
            }
        }
        if (canReport) {
            mHashMap.put(serializeEnum.getDesc(),currentMillis);
        }
        return canReport;
    }

}
