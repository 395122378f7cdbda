package app.net;

import org.json.JSONException;
import org.json.JSONObject;

/** One entry of the SDK's online log: a crash or a run log, with where and when it happened. */
public final class LogRecord {
    public final String title;
    public final String client;
    public final String type;
    public final String content;
    public final String tags;
    public final String uid;
    public final long time;
    public final String source;

    public LogRecord(String title, String client, String type, String content, String tags, String uid, long time,
                     String source) {
        this.title = title;
        this.client = client;
        this.type = type;
        this.content = content;
        this.tags = tags;
        this.uid = uid;
        this.time = time;
        this.source = source;
    }

    public JSONObject toJson() throws JSONException {
        JSONObject json = new JSONObject();
        json.put("title", title);
        json.put("client", client);
        json.put("type", type);
        json.put("content", content);
        json.put("tags", tags);
        json.put("uid", uid);
        json.put("time", time);
        json.put("source", source);
        return json;
    }
}
