package app.report4;

import android.text.TextUtils;

import java.nio.charset.StandardCharsets;
import java.util.Iterator;
import java.util.LinkedHashMap;

import org.json.JSONException;
import org.json.JSONObject;

public final class TrackedJsonObject extends JSONObject implements SizedJson {
    public final LinkedHashMap<String, Integer> sizeByKey = new LinkedHashMap<>();

    @Override // app.report4.SizedJson
    public final int getEncodedSize() {
        Iterator<Integer> it = this.sizeByKey.values().iterator();
        int total = 2;
        while (it.hasNext()) {
            total += it.next().intValue();
        }
        return (length() - 1) + total;
    }

    @Override // org.json.JSONObject
    public final JSONObject put(String str, int value) throws JSONException {
        if (!TextUtils.isEmpty(str)) {
            this.sizeByKey.put(str, Integer.valueOf(str.length() + String.valueOf(value).length() + 3));
        }
        return super.put(str, value);
    }

    @Override // org.json.JSONObject
    public final Object remove(String str) {
        this.sizeByKey.remove(str);
        return super.remove(str);
    }

    @Override // org.json.JSONObject
    public final JSONObject put(String str, long value) throws JSONException {
        if (!TextUtils.isEmpty(str)) {
            this.sizeByKey.put(str, Integer.valueOf(str.length() + String.valueOf(value).length() + 3));
        }
        return super.put(str, value);
    }

    @Override // org.json.JSONObject
    public final JSONObject put(String str, double value) throws JSONException {
        if (!TextUtils.isEmpty(str)) {
            this.sizeByKey.put(str, Integer.valueOf(str.length() + String.valueOf(value).length() + 3));
        }
        return super.put(str, value);
    }

    @Override // org.json.JSONObject
    public final JSONObject put(String str, Object obj) throws JSONException {
        JSONObject result = super.put(str, obj);
        if (!TextUtils.isEmpty(str) && obj != null) {
            if (obj instanceof SizedJson) {
                this.sizeByKey.put(str, Integer.valueOf(((SizedJson) obj).getEncodedSize() + str.length() + 3));
            } else {
                this.sizeByKey.put(str, Integer.valueOf(String.valueOf(obj).getBytes(StandardCharsets.UTF_8).length + str.length() + 3 + 2));
            }
        }
        return result;
    }

    @Override // org.json.JSONObject
    public final JSONObject put(String str, boolean value) throws JSONException {
        if (!TextUtils.isEmpty(str)) {
            this.sizeByKey.put(str, Integer.valueOf(str.length() + String.valueOf(value).length() + 3));
        }
        return super.put(str, value);
    }
}
