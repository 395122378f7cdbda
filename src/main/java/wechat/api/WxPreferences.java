package wechat.api;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The preferences the WeChat API keeps its build info in.
 */
public final class WxPreferences {
    private final SharedPreferences prefs;

    public WxPreferences(Context context) {
        this.prefs = context.getSharedPreferences("_wxapp_pref_", Context.MODE_PRIVATE);
    }

    public int getInt(String key, int defValue) {
        return prefs.getInt(key, defValue);
    }
}
