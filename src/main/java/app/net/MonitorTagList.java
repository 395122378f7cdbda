/*
 * Wraps a list of MonitorTagData and a user agent into one JSON payload whose tags array holds
 * each entry's toJson result in list order.
 */
package app.net;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.hook.InvokeResult;
import app.hook.PatchManager2;

public final class MonitorTagList {
    public String userAgent;
    public List<MonitorTagData> tags;

    public MonitorTagList(List<MonitorTagData> tags, String userAgent) {
        this.tags = tags;
        this.userAgent = userAgent;
    }

    public final JSONObject toJson() {
        InvokeResult result = PatchManager2.invoke(new Object[0], this, null, false, 893, new Class[0], JSONObject.class);
        if (result.success) {
            return (JSONObject) result.value;
        }
        
        JSONObject json = new JSONObject();
        JSONArray jsonArray = new JSONArray();
        // A JSON error is swallowed and the object is returned with whatever keys were added
        // before it.
        try {
            json.put("domain", "MIO_MI_SP");
            json.put("ua", userAgent);
            // Putting null removes the key, so the payload carries no fuid field.
            json.put("fuid", null);
            for (MonitorTagData tag : tags) {
                JSONObject tagJson = tag.toJson();
                jsonArray.put(tagJson);
            }
            json.put("tags", jsonArray);
        } catch (JSONException ex) {

        }
        return json;
    }
}
