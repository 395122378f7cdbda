/*
 * Connects network-measurement callbacks to the service's event reporting. dotInfo logs each
 * speed-test mark and forwards it with taskId as the event id. dotPingResultToServer uploads the
 * ping results and bandwidth through ReportProtocolService when ErrorReporter allows it. It then
 * sorts a failed or non-positive bandwidth test into an error code that is sent through
 * ErrorReporter.
 */
package app.callbacks;

import android.app.Application;

import com.obrevo.measurenetwork.MeasureNetworkFactory;
import com.obrevo.measurenetwork.entity.BandWidthEntity;
import com.obrevo.measurenetwork.entity.ServerLineEntity;
import com.obrevo.measurenetwork.listener.ReportDotCallback;
import com.obrevo.service.WLCGStartService;
import com.obrevo.utils.WLCGGsonUtils;
import com.obrevo.utils.log.WLLog;
import com.obrevo.utils.prototol.WLCGProtocolService;
import com.eldanex.bridge.entity.MeasureSpeedConfigEnum;

import java.util.List;

import report.ErrorReporter;
import protocol.ReportProtocolService;

/**
 * 测速打点回调，里面也有获取ping结果集合回调
 */
public final class MeasureDotCallback implements ReportDotCallback {

    public final WLCGStartService service;

    public MeasureDotCallback(WLCGStartService service) {
        this.service = service;
    }

    @Override
    public void dotInfo(int taskId, String dotInfo) {
        WLLog.debug_d(WLCGStartService.logTag, service.tenantConfigType.name()
                + "\nTestSpeedMark " + taskId + " " + dotInfo);
        service.reportEvent(taskId, dotInfo);
    }

    /**
     * 给业务方返回服务端ping的结果
     *
     * @param uuid          测试的唯一标识
     * @param bandWidthInfo 测试带宽结果
     */
    @Override
    public void dotPingResultToServer(String uuid, BandWidthEntity bandWidthInfo) {
        MeasureNetworkFactory instance = MeasureNetworkFactory.getInstance();
        List<ServerLineEntity> pingResultList = instance.getPingResultList();
        // Only a null list returns early; an empty list goes on to reporting.
        if (pingResultList == null) {
            WLLog.e(WLCGStartService.logTag, "sendPingResultToServer: pingResultList is null or empty");
            return;
        }

        ErrorReporter errorReporter = ErrorReporter.ErrorReporterHolder.INSTANCE;
        String tag = ErrorReporter.logTag;
        Application application = WLCGStartService.appContext;
        // canReport gates only the ping upload; the bandwidth classification below runs without
        // this check.
        if (errorReporter.canReport(application)) {
            WLLog.debug_d(tag, "reportPingResult: uuid=" + uuid + " " + WLCGGsonUtils.toJSONString(bandWidthInfo));
            ReportProtocolService reportProtocolService = WLCGProtocolService.getService(ReportProtocolService.class);
            if (reportProtocolService != null) {
                reportProtocolService.reportPingResult(application, uuid, bandWidthInfo, pingResultList);
            }
        }

        // A null bandwidth result ends here, after any ping upload has already happened.
        if (bandWidthInfo == null) {
            WLLog.w(WLCGStartService.logTag, "sendPingResultToServer: bandWidthEntity is null ,maybe is " + MeasureSpeedConfigEnum.ONLY_PING);
            return;
        }
        //只需要监测 测试异常的事件上报
        int reportErrorCode = 0;
        if (!bandWidthInfo.speedTestSuccess()) {
            WLLog.e(WLCGStartService.logTag, "test bandWidth happen exception："+ WLCGGsonUtils.toJSONString(bandWidthInfo));
            int code = bandWidthInfo.getErrorCode();
            // Mapping: failure with code -1200 or -1201 gives 6129, any other failure gives 6128,
            // and success with bandwidth <= 0 gives 6131. For example, errorCode -1200 is reported
            // as 6129.
            if (code == -1201
                    || code == -1200) {
                reportErrorCode = 6129;
            } else {
                reportErrorCode = 6128;
            }
        } else if (bandWidthInfo.getBandWidth() <= 0) {
            WLLog.e(WLCGStartService.logTag, "test bandWidth compelete，but bandWidth is less than zero!!!");
            reportErrorCode = 6131;
        }

        // A code of 0 means the test succeeded with positive bandwidth, so only a debug log is
        // written.
        if (reportErrorCode > 0) {
            errorReporter.reportError(application, reportErrorCode, WLCGGsonUtils.toJSONString(bandWidthInfo));
        } else {
            WLLog.d(WLCGStartService.logTag, "test bandwidth success!");
        }
    }
}
