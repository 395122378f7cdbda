package app.net;

import android.text.TextUtils;

import com.xiaomi.gamecenter.sdk.log.NetworkSuccessStatus;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

import app.patch2.DeviceInfo2;

/** Builds the entries of the SDK's online log, and reads the lines of its run logs. */
public final class LogFormatter {
    private LogFormatter() {
    }

    /**
     * An entry for one log text: its first line as the title, the client that wrote it, the log
     * type ("crash"), the whole text, tags such as the game version, the user, the time and
     * whether the SDK or the game produced it.
     */
    public static LogRecord create(String title, String client, String type, String content, String tags, String uid,
                                   long time, String source) {
        return new LogRecord(title, client, type, content, tags, uid, time, source);
    }

    /**
     * The monitor tag that a run-log line carries: a line that is the JSON of a MonitorTagData
     * (with its "num"); null for any other line.
     */
    public static MonitorTagData parseTag(String line) {
        JSONObject json = parseJson(line);
        if (json == null || !json.has("num")) {
            return null;
        }
        return new MonitorTagData(json.optString("type", null), json.optString("client", null), json.optInt("num"),
                json.optString("appId", null), json.optString("pkgName", null));
    }

    /** The step reached so far: a line's own "step" replaces the one before it. */
    public static String merge(String oldStep, String line) {
        JSONObject json = parseJson(line);
        if (json == null) {
            return oldStep;
        }
        String step = json.optString("step", "");
        return TextUtils.isEmpty(step) || "null".equals(step) ? oldStep : step;
    }

    /**
     * The tag a line gives its run log: "killGame" when the game's service died, "mayKillGame"
     * for an interrupted UI when interrupts count, else none.
     */
    public static String nextTag(String line, boolean countInterrupts) {
        if (line.contains("binderDied:")) {
            return "killGame";
        }
        return countInterrupts && line.contains("UIInterruptReport:") ? "mayKillGame" : "";
    }

    /**
     * Sends a run log to the online log (a file's log, or the run log as it was written) with its
     * monitor tags, its last step and tag; true when the server took it.
     */
    public static boolean upload(String content, List<MonitorTagData> tags, String step, String uid, String tag, String fuid,
                                 boolean fromFile, boolean truncated, String uploadIndex) {
        String tagText = "step:" + step + "&&truncated:" + truncated + "&&uploadIndex:" + uploadIndex + "&&fuid:" + fuid
                + "&&monitor:" + new MonitorTagList(tags, DeviceInfo2.systemInfo).toJson();
        LogRecord record = create(tag, "MIO_MI_SP", fromFile ? "file_log" : "runtime", content, tagText, uid,
                System.currentTimeMillis(), "SDK");
        ReportBatch batch = new ReportBatch();
        batch.records.add(record);
        HttpRequester requester = new HttpRequester(DebugModeConfig.testMode
                ? "http://log-staging.example/sdkservice/api/log/reportsdkonlinelog"
                : "https://log-service.example/sdkservice/api/log/reportsdkonlinelog");
        requester.useGet = false;
        Response2 response = requester.post(batch.toJsonString());
        return response != null && response.status == NetworkSuccessStatus.OK;
    }

    private static JSONObject parseJson(String line) {
        if (line == null || !line.startsWith("{")) {
            return null;
        }
        try {
            return new JSONObject(line);
        } catch (JSONException e) {
            return null;
        }
    }
}
