package app.net;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/** The entries of the online log sent in one request, as the JSON body {"logs": [...]}. */
public final class ReportBatch {
    public final List<LogRecord> records = new ArrayList<>();

    public String toJsonString() {
        JSONArray logs = new JSONArray();
        try {
            for (LogRecord record : records) {
                logs.put(record.toJson());
            }
            return new JSONObject().put("logs", logs).toString();
        } catch (JSONException e) {
            return "{\"logs\":[]}";
        }
    }
}
