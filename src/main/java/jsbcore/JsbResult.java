package jsbcore;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * What a JS-bridge method answers to the page.
 */
public final class JsbResult {
    public final JSONObject result;

    public JsbResult(JSONObject result) {
        this.result = result;
    }

    public JsbResult(boolean value) {
        JSONObject object = new JSONObject();
        try {
            object.put("result", value);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        this.result = object;
    }
}
