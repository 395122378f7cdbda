/*
 * A JSONObject that estimates its serialized length without building the string. Each put records
 * a per-key size in sizeByKey, remove drops it, and getEncodedSize adds 2 for the braces, the
 * recorded sizes and one comma between keys. Nested SizedJson values contribute their own
 * estimate.
 */
package app.report4;

import android.text.TextUtils;

import java.nio.charset.StandardCharsets;
import java.util.Iterator;
import java.util.LinkedHashMap;

import org.json.JSONException;
import org.json.JSONObject;

public final class TrackedJsonObject extends JSONObject implements SizedJson {
    /**
     * Keeps one size per key; a repeated put replaces the earlier size.
     */
    public final LinkedHashMap<String, Integer> sizeByKey = new LinkedHashMap<>();

    @Override // app.report4.SizedJson
    public final int getEncodedSize() {
        Iterator<Integer> it = this.sizeByKey.values().iterator();
        // For {"a":1,"bc":true} the entries are 1+1+3=5 and 2+4+3=9, giving 2+5+9 plus one comma,
        // which is 17.
        int total = 2;
        while (it.hasNext()) {
            total += it.next().intValue();
        }
        return (length() - 1) + total;
    }

    @Override // org.json.JSONObject
    public final JSONObject put(String name, int value) throws JSONException {
        // Empty or null names record no size, but super.put still runs.
        if (!TextUtils.isEmpty(name)) {
            // The 3 covers the two quotes around the key and the colon; the value counts as the
            // length of its text form.
            this.sizeByKey.put(name, Integer.valueOf(name.length() + String.valueOf(value).length() + 3));
        }
        return super.put(name, value);
    }

    @Override // org.json.JSONObject
    public final Object remove(String name) {
        // Dropping the entry keeps the total in step with the keys that remain.
        this.sizeByKey.remove(name);
        return super.remove(name);
    }

    @Override // org.json.JSONObject
    public final JSONObject put(String name, long value) throws JSONException {
        if (!TextUtils.isEmpty(name)) {
            this.sizeByKey.put(name, Integer.valueOf(name.length() + String.valueOf(value).length() + 3));
        }
        return super.put(name, value);
    }

    @Override // org.json.JSONObject
    public final JSONObject put(String name, double value) throws JSONException {
        if (!TextUtils.isEmpty(name)) {
            this.sizeByKey.put(name, Integer.valueOf(name.length() + String.valueOf(value).length() + 3));
        }
        return super.put(name, value);
    }

    @Override // org.json.JSONObject
    public final JSONObject put(String name, Object value) throws JSONException {
        // super.put runs first, so a value it rejects throws before any size is recorded.
        JSONObject result = super.put(name, value);
        if (!TextUtils.isEmpty(name) && value != null) {
            if (value instanceof SizedJson) {
                this.sizeByKey.put(name, Integer.valueOf(((SizedJson) value).getEncodedSize() + name.length() + 3));
            } else {
                // Counted as the value's UTF-8 text length, plus 3 for the quoted key and colon,
                // plus 2 for the value's quotes; key "id" with value "ab" gives 2+2+3+2=9.
                this.sizeByKey.put(name, Integer.valueOf(String.valueOf(value).getBytes(StandardCharsets.UTF_8).length + name.length() + 3 + 2));
            }
        }
        return result;
    }

    @Override // org.json.JSONObject
    public final JSONObject put(String name, boolean value) throws JSONException {
        if (!TextUtils.isEmpty(name)) {
            this.sizeByKey.put(name, Integer.valueOf(name.length() + String.valueOf(value).length() + 3));
        }
        return super.put(name, value);
    }
}
