/*
 * Sends a device report and a log-collect request through the services in the static holder, plus
 * string, URI and range helpers. reportData fills a DataReportRequest, starts a ReportTask thread,
 * polls the shared static ReportService.reportResult every 50 ms, and copies the reply into a
 * ReportResult2. isSuccess sends bizData through the bug-track service and reads the JSON success
 * flag. holder must be set before either call.
 */
package app.report3;

import android.net.Uri;
import android.text.TextUtils;

import app.model.ReportParams;
import app.model.ReportResult2;
import app.rpc.ReportService;
import app.rpc.ReportTask;

import com.alipay.tscenter.biz.rpc.deviceFp.BugTrackMessageService;
import com.alipay.tscenter.biz.rpc.report.general.DataReportService;
import com.alipay.tscenter.biz.rpc.report.general.model.DataReportRequest;
import com.alipay.tscenter.biz.rpc.report.general.model.DataReportResult;
import com.xiaomi.mipush.sdk.u_2;

import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

public final class DataReporter implements Reporter {

    public static DataReporter instance;
    /**
     * Read by both report methods; if it is null they throw NullPointerException.
     */
    public static ReportService holder;

    /**
     * Reports data through the report service.
     *
     * @param reportParams The parameters need to be reported.
     * @return The result of report response, or null if no result arrived.
     */
    @Override
    public ReportResult2 reportData(ReportParams reportParams) throws InterruptedException {
        DataReportRequest dataReportRequest = new DataReportRequest();
        dataReportRequest.os = reportParams.os;
        dataReportRequest.rpcVersion = reportParams.rpcVersion;
        dataReportRequest.bizType = "1";
        HashMap<String, String> reportData = new HashMap<String, String>();
        // reportData and bizData are the same map, so the puts through either name fill one
        // request map.
        dataReportRequest.bizData = reportData;
        reportData.put("apdid", reportParams.apdid);
        dataReportRequest.bizData.put("apdidToken", reportParams.apdidToken);
        dataReportRequest.bizData.put("umidToken", reportParams.umidToken);
        dataReportRequest.bizData.put("dynamicKey", reportParams.dynamicKey);
        dataReportRequest.deviceData = reportParams.deviceData;
        ReportService service = holder;
        Objects.requireNonNull(service);
        DataReportService dataReportService = service.dataReportService;
        ReportResult2 finalResult = null;
        if (dataReportService != null) {
            // Cleared first so the poll waits for this request's result instead of ending at once
            // on one left by an earlier call.
            ReportService.reportResult = null;
            new Thread(new ReportTask(service, dataReportRequest)).start();
            // Wait up to 300 seconds for the report thread to store its result.
            for (int remainingMillis = 300000; ReportService.reportResult == null && remainingMillis >= 0; remainingMillis -= 50) {
                Thread.sleep(50L);
            }
        }
        // If nothing arrived this is null, and the method returns null rather than an empty
        // ReportResult2.
        DataReportResult dataReportResult = ReportService.reportResult;
        ReportResult2 result = new ReportResult2();
        if (dataReportResult != null) {
            result.success = dataReportResult.success;
            result.resultCode = dataReportResult.resultCode;
            Map<String, String> reportResultData = dataReportResult.resultData;
            if (reportResultData != null) {
                result.apdid = reportResultData.get("apdid");
                result.apdidToken = reportResultData.get("apdidToken");
                result.dynamicKey = reportResultData.get("dynamicKey");
                result.timeInterval = reportResultData.get("timeInterval");
                result.webrtcUrl = reportResultData.get("webrtcUrl");
                result.reserved = "";
                String drmSwitch = reportResultData.get("drmSwitch");
                // Once u_2.j accepts the value, only characters 0 and 2 are used: "1,0" gives
                // primary "1" and secondary "0", while a two-character value sets only primary.
                if (u_2.j(drmSwitch)) {
                    if (drmSwitch.length() > 0) {
                        result.drmSwitchPrimary = "" + drmSwitch.charAt(0);
                    }
                    if (drmSwitch.length() >= 3) {
                        result.drmSwitchSecondary = "" + drmSwitch.charAt(2);
                    }
                }
                // apseDegrade keeps its default unless the key exists, and becomes null if the key
                // maps to null.
                if (reportResultData.containsKey("apse_degrade")) {
                    result.apseDegrade = reportResultData.get("apse_degrade");
                }
            }
            finalResult = result;
        }
        return finalResult;
    }

    /**
     * 上报日志数据并返回是否成功
     *
     * @param bizData bizData
     */
    public boolean isSuccess(String bizData) throws JSONException {
        // Returns false when u_2.e flags bizData or the response, when the bug-track service is
        // absent, or when the call throws.
        ReportService service = holder;
        Objects.requireNonNull(service);
        if (!u_2.e(bizData)) {
            BugTrackMessageService bugTrackMessageService = service.bugTrackMessageService;
            if (bugTrackMessageService != null) {
                String response = null;
                try {
                    // The payload sent is u_2.n(bizData), not the raw string.
                    response = bugTrackMessageService.logCollect(u_2.n(bizData));
                } catch (Throwable ignored) {
                    // A failed call is treated as an unsuccessful report.
                }
                if (!u_2.e(response)) {
                    // A reply that is not JSON or lacks a success key throws JSONException; a
                    // non-boolean value throws ClassCastException.
                    return (Boolean) new JSONObject(response).get("success");
                }
            }
        }
        return false;
    }

    /**
     * Each frame goes on its own line as four spaces, "at " and the frame text; an empty array
     * gives an empty string.
     */
    public static String formatStackTrace(StackTraceElement[] stackTraceElements) {
        StringBuilder sb = new StringBuilder();

        for (StackTraceElement element : stackTraceElements) {
            sb.append("    at ");
            sb.append(element.toString());
            sb.append("\n");
        }
        return sb.toString();
    }

    /**
     * True for null or zero-length input; whitespace-only text counts as non-empty.
     */
    public static boolean isEmpty(CharSequence str) {
        if (str == null || str.length() == 0)
            return true;
        else
            return false;
    }

    /**
     * Returns an immutable map containing each query parameter from {@code uri}. At most one
     * instance of each query parameter name is included in the map. If a {@code uri} includes
     * multiple instances of a named parameter, the last value specified is the one that is present.
     * <p>
     * If the {@code uri} contains unescaped query parameters, the results of this method are
     * undefined.
     */
    public static Map<String, String> parseQuery(Uri uri) {
        // The still-encoded query is split on '&' and each part decoded afterwards, so an escaped
        // %26 or %3D stays inside its part.
        String query = uri.getEncodedQuery();
        if (query == null) {
            return Collections.emptyMap();
        }
        Map<String, String> result = new LinkedHashMap<>();
        int start = 0;
        do {
            int nextAmpersand = query.indexOf('&', start);
            int end = nextAmpersand != -1 ? nextAmpersand : query.length();

            // An '=' beyond this pair's end belongs to a later pair, so the whole part becomes the
            // name with an empty value.
            int separator = query.indexOf('=', start);
            if (separator > end || separator == -1) {
                separator = end;
            }

            String name = query.substring(start, separator);
            // Example: "a=1&b&a=2&=x" gives {a=2, b=""}; later duplicates overwrite earlier values
            // at the first key's position, and empty names are dropped.
            if (!TextUtils.isEmpty(name)) {
                String value = separator == end ? "" : query.substring(separator + 1, end);
                result.put(Uri.decode(name), Uri.decode(value));
            }
            // Move start past the ampersand.
            if (nextAmpersand != -1) {
                // A trailing '&' leaves start at the query length, which ends the loop without an
                // empty pair.
                start = nextAmpersand + 1;
            } else {
                break;
            }
        } while (start < query.length());
        return Collections.unmodifiableMap(result);
    }

    /**
     * Half-open range with min included and max excluded, so inRange(1, 0, 1) is false.
     */
    public static boolean inRange(float f, float min, float max) {
        if (f >= min && f < max) {
            return true;
        } else {
            return false;
        }
    }
}
