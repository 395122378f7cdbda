/*
 * Builds a query-string report on the bid522 channel from the fields ReportData collects. Its
 * constructor moves the IMEI into a field serialized under the lowercase imei key, clears the base
 * imei and reportType, and gives the report an ext session. toString serializes to JSON, turns the
 * nested ext object into a string and emits the non-empty values as URL-encoded key=value pairs
 * joined by &.
 */
package app.report2;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import app.util3.DpUtils;

import java.net.URLEncoder;
import java.util.Map;

import org.json.JSONObject;

public final class BidReportData extends ReportData {
    @SerializedName("imei")
    public String savedImei;
    
    public BidReportData(Context context) {
        super();
        channel = "bid522";
        // Gson omits null fields by default, so once imei is cleared the value appears only under
        // the lowercase imei key.
        savedImei = imei;
        imei = null;
        reportType = null;
        session = new DpUtils();
        context.getPackageName();
    }

    @Override
    public final String toString() {
        String json = toJson2();
        JSONObject jSONObject = null;
        try {
            jSONObject = new JSONObject(json);
            JSONObject optJSONObject = jSONObject.optJSONObject("ext");
            if (optJSONObject != null) {
                // The string-map parse below cannot read a nested object as a String, so ext is
                // replaced by its own JSON text; an absent ext becomes an empty string, which the
                // loop then skips.
                jSONObject.put("ext", optJSONObject.toString());
            } else {
                jSONObject.put("ext", "");
            }
            json = jSONObject.toString();
        } catch (Throwable e) {
            // On failure, json keeps the unmodified JSON.
            if (jSONObject != null) {
                jSONObject.remove("ext");
            }
            e.printStackTrace();
        }
        Map<String, String> map = (Map) new Gson().fromJson(json, new BidReportDataTypeToken().getType());
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String,String> entry : map.entrySet()) {
            if (sb.length() > 0) {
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
