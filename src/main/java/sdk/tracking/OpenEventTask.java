/*
 * Reports an app-open event. Once ensureSdkReady confirms a context, it tracks EVENT_OPEN through
 * OneTrackManager with client, ac, data_type and the xmsdk_scene flag. It then sends a
 * BidReportData built from StatReporter's context, swallowing any exception from that second
 * report.
 */
package sdk.tracking;

import android.text.TextUtils;

import app.hook.PatchManager2;
import app.patch2.DeviceInfo2;
import app.report2.BidReportData;
import app.report2.ReportData;
import app.ui.darkmode.StatReporter;
import app.util3.DpUtils;

import java.util.HashMap;
import java.util.Objects;

public final class OpenEventTask implements Runnable {

    @Override // java.lang.Runnable
    public final void run() {
        if (PatchManager2.invoke(new Object[0], this, null, false, 1085, new Class[0], Void.TYPE).success || AnalyticsHelper.ensureSdkReady()) {
            return;
        }
        HashMap<String, Object> eventData = new HashMap<>();
        eventData.put("client", AnalyticsHelper.clientName);
        eventData.put("ac", "bid522");
        eventData.put("data_type", "0");
        // xmsdk_scene is 1 when DeviceInfo2.miGameEnhance is true and 0 otherwise.
        eventData.put("xmsdk_scene", DeviceInfo2.miGameEnhance ? "1" : "0");
        OneTrackManager.getInstance().track("EVENT_OPEN", eventData);
        StatReporter reporter = StatReporter.instance;
        Objects.requireNonNull(reporter);
        if (PatchManager2.invoke(new Object[0], reporter, null, false, 1913, new Class[0], Void.TYPE).success) {
            return;
        }
        try {
            ReportData reportData = new BidReportData(reporter.context);
            DeviceInfo2.getChannel(reporter.context);
            DeviceInfo2.getChannel(reporter.context);
            // The IMEI from DeviceInfo2 is used only when the report data has none of its own.
            if (TextUtils.isEmpty(reportData.imei)) {
                reportData.imei = DeviceInfo2.imei;
            }
            if (!TextUtils.isEmpty(DeviceInfo2.getDeviceId())) {
                DeviceInfo2.getDeviceIdHash();
            }
            DpUtils dpUtils = reportData.session;
            reportData.send();
        } catch (Exception unused) {
        }
    }
}
