/*
 * Base report model that Gson serializes, either as JSON or as a URL query string, and hands to
 * ReportManager.instance. The constructor copies imei and gmac from the manager's params when they
 * exist. send picks the transport by checking channel against ReportManager.types. For listed
 * channels, JARCRASH reports are posted as JSON and then flushed, and all other types go out as a
 * GET of the query string, with a ReportEntry queued when the request result is non-negative.
 * Unlisted channels always post JSON.
 */
package app.report2;

import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.xiaomi.gamecenter.reportsdk.ReportType;

import app.exec.TaskDispatcher;
import app.report.ReportEntry;
import report.ReportManager;
import report.ReportParams;
import app.util3.DpUtils;

import java.net.URLEncoder;
import java.security.MessageDigest;
import java.util.Map;
import java.util.UUID;

public class ReportData {
    /**
     * Compared with equals against ReportManager.types in send, so it must be non-null there when
     * that list has entries; both subclasses set it in their constructors.
     */
    public String channel;
    @SerializedName("ext")
    public DpUtils session;
    
    public ReportType reportType = ReportType.STATISTICS;

    @SerializedName("IMEI")
    public String imei;
    
    @SerializedName("3gmac")
    public String gmac;
    

    public ReportData() {
        ReportParams params = ReportManager.instance.params;
        // Without params, imei and gmac stay null and are left out of the serialized report.
        if (params != null) {
            params.getParam("ver");
            imei = params.getParam("imei");
            params.getParam("carrier");
            gmac = params.getParam("gmac");
            params.getParam("ua");
        }
        byte[] bytes = UUID.randomUUID().toString().getBytes();
        if (bytes != null) {
            try {
                MessageDigest instance = MessageDigest.getInstance("MD5");
                instance.update(bytes);
                StringBuffer stringBuffer = new StringBuffer();
                byte[] digest = instance.digest();
                for (int i = 0; i < digest.length; i++) {
                    int value = digest[i];
                    if (value < 0) {
                        value += 256;
                    }
                    if (value < 16) {
                        stringBuffer.append("0");
                    }
                    stringBuffer.append(Integer.toHexString(value));
                }
                stringBuffer.toString().substring(8, 24);
            } catch (Throwable t) {
                t.printStackTrace();
            }
        }
    }
    
    public final void send() {
        ReportManager reportManager = ReportManager.instance;
        ReportType reportType = this.reportType;
        if(reportManager.debug) {
            Log.e("ReportManager", "type=" + reportType);
        }
        boolean contains = false;
        
        for (String type : ReportManager.types) {
            if (channel.equals(type)) {
                contains = true;
                break;
            }
        }
        
        if(contains) {
            if(reportType == ReportType.JARCRASH) {
                reportManager.request("post", toJson2(), true);
                reportManager.flush();
            } else {
                // Stays -1 for anything but XmsReportData, and for an XmsReportData whose
                // numericId is null or not an integer, since parseInt throws NumberFormatException
                // in both cases.
                int reportId = -1;
                
                if(this instanceof XmsReportData) {
                    XmsReportData xmsReportData = (XmsReportData) this;
                    try {
                        reportId = Integer.parseInt(xmsReportData.numericId);
                    } catch (NumberFormatException e) {
                    }
                }

                if(ReportManager.instance.debug) {
                    Log.e("ReportManager", "sendReport: " + reportId);
                }
                // toString is virtual, so subclasses supply their own query format both for this
                // request and for the queued entry.
                long result = reportManager.request("get", toString(), false);
                if(result >= 0L) {
                    TaskDispatcher.dispatch(new ReportEntry(toString(), 0, reportId, result), 1);
                }
            }
        } else {
            reportManager.request("post", toJson2(), true);
        }
    }

    /**
     * Gson serializes the runtime class, so subclass fields are included under their
     * SerializedName keys and null fields are skipped.
     */
    public final String toJson2() {
        return new Gson().toJson(this);
    }

    @Override
    public String toString() {
        // Every serialized value must be a JSON primitive for the string-map parse to succeed,
        // which holds here as long as session stays null. Empty values are dropped, and an
        // encoding failure leaves the key with nothing after the equals sign.
        String json = toJson2();
        Map<String, String> map = (Map) new Gson().fromJson(json, new ReportDataTypeToken().getType());
        StringBuilder stringBuilder = new StringBuilder();
        for (Map.Entry<String,String> entry : map.entrySet()) {
            if (stringBuilder.length() > 0) {
                stringBuilder.append("&");
            }
            if (!TextUtils.isEmpty(entry.getValue())) {
                stringBuilder.append(entry.getKey());
                stringBuilder.append("=");
                try {
                    stringBuilder.append(URLEncoder.encode(entry.getValue(), "UTF-8"));
                } catch (Throwable t) {
                    stringBuilder.append("");
                    t.printStackTrace();
                }
            }
        }
        return stringBuilder.toString();
    }
}
