/*
 * Report on the xmsdk channel that adds numericId, bidSeed and a time field to the ReportData
 * fields and gives the report an ext session. ReportData.send parses numericId into the report id
 * it passes to the queued ReportEntry. toString flattens ext into a string, then writes the
 * non-empty values as URL-encoded key=value pairs joined by &.
 */
package app.report2;

import android.content.Context;
import android.text.TextUtils;

import app.ui.darkmode.HashUtils;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import app.util3.DpUtils;

import java.net.URLEncoder;
import java.util.Map;
import java.util.Random;

import org.json.JSONObject;

public final class XmsReportData extends ReportData {
    
    /**
     * Parsed as an int in ReportData.send; a null or non-numeric value leaves the report id at -1.
     */
    public String numericId;
    
    public String bidSeed;
    
    @SerializedName("time")
    public String timestamp;

    public XmsReportData(Context context) {
        super();
        channel = "xmsdk";
        
        String md5Hex = HashUtils.digest((imei + "_" + bidSeed).getBytes());
        int start = new Random().nextInt(20) + 1;
        md5Hex.substring(start, new Random().nextInt(md5Hex.length() - start) + 1 + start);
        session = new DpUtils();
        System.currentTimeMillis();
        
        DpUtils dpUtils = session;
        context.getPackageName();
    }
    
    @Override
    public final String toString() {
        String json = toJson2();
        JSONObject jSONObject = null;
        try {
            jSONObject = new JSONObject(json);
            // As in BidReportData, ext is replaced by its JSON text so that the map parse sees
            // only string values.
            JSONObject optJSONObject = jSONObject.optJSONObject("ext");
            if (optJSONObject != null) {
                jSONObject.put("ext", optJSONObject.toString());
            } else {
                jSONObject.put("ext", "");
            }
            json = jSONObject.toString();
        } catch (Throwable e) {
            if (jSONObject != null) {
                jSONObject.remove("ext");
            }
            e.printStackTrace();
        }
        Map<String, String> map = (Map) new Gson().fromJson(json, new XmsReportDataTypeToken().getType());
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String,String> entry : map.entrySet()) {
            // The & is added only before a non-empty value, so entries a=1, b empty and c=2 give
            // a=1&c=2.
            if (sb.length() > 0 && !TextUtils.isEmpty(entry.getValue())) {
                sb.append("&");
            }
            if (!TextUtils.isEmpty(entry.getValue())) {
                sb.append(entry.getKey());
                sb.append("=");
                try {
                    sb.append(URLEncoder.encode(entry.getValue(), "UTF-8"));
                } catch (Throwable e) {
                    sb.append("");
                    e.printStackTrace();
                }
            }
        }
        return sb.toString();
    }
}
