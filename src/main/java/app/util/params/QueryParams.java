/*
 * Converts request parameters between JSON, multi-valued maps and URL query strings. toJson
 * flattens each value list with join before storing it. Both toJson and toQueryString drop any
 * entry whose key or final value is empty.
 */
package app.util.params;

import android.net.Uri;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public final class QueryParams {
    /**
     * Returns null for null input. Otherwise it copies every key with json.getString into a
     * HashMap, so the original key order is not kept.
     */
    public static Map<String, String> toMap(JSONObject json) throws JSONException {
        if (json == null) {
            return null;
        }
        Iterator<String> iterator = json.keys();
        Map<String, String> map = new HashMap<>();
        while (iterator.hasNext()) {
            String key = iterator.next();
            map.put(key, json.getString(key));
        }
        return map;
    }

    /**
     * params must not be null. Each list is joined with an empty splitter, so ["a", "", "b"]
     * becomes "ab". A list with no non-empty item yields "", and that key is left out of the JSON.
     */
    public static JSONObject toJson(Map<String, List<String>> params) throws JSONException {
        JSONObject json = new JSONObject();
        for (Map.Entry<String, List<String>> entry : params.entrySet()) {
            String key = entry.getKey();
            String value = join(entry.getValue(), "");
            if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(value)) {
                json.put(key, value);
            }
        }
        return json;
    }

    /**
     * Skips null and empty items and places splitter only between kept items. For example, ["a",
     * null, "b"] with "," gives "a,b", and a null collection gives "".
     */
    public static String join(List<String> collection, String splitter) {
        if (collection == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        boolean isFirst = true;
        for (String item : collection) {
            if (!TextUtils.isEmpty(item)) {
                if (isFirst) {
                    isFirst = false;
                } else {
                    sb.append(splitter);
                }
                sb.append(item);
            }
        }
        return sb.toString();
    }

    /**
     * Encodes each key and value with Uri.encode and joins the pairs with "&" in the map's
     * iteration order. For example, {"q": "a b"} gives "q=a%20b", and a null map gives "".
     */
    public static String toQueryString(Map<String, String> params) {
        if (params == null) {
            return "";
        }
        StringBuilder paramString = new StringBuilder();
        boolean isFirst = true;
        for (Map.Entry<String, String> entry : params.entrySet()) {
            String key = entry.getKey();
            String value = entry.getValue();
            if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(value)) {
                if (isFirst) {
                    isFirst = false;
                } else {
                    paramString.append("&");
                }
                paramString.append(Uri.encode(key)).append("=").append(Uri.encode(value));
            }
        }
        return paramString.toString();
    }
}
