package com.obrevo.measurenetwork.listener;

import com.obrevo.measurenetwork.entity.BandWidthEntity;

/**
 * Told the speed test's timing marks and ping results to report.
 */
public interface ReportDotCallback {

    void dotInfo(int taskId, String dotInfo);

    void dotPingResultToServer(String uuid, BandWidthEntity bandWidthInfo);
}
