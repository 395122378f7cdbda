package app.utils;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Map;

public final class PrefsUtils {

    /**
     * 存储配置文件
     * @param context 上下文
     * @param prefsName 名称
     * @param prefsMap 配置
     */
    public static void savePrefs(Context context, String prefsName, Map<String, String> prefsMap) {
        // commit writes synchronously, so this blocks the calling thread.
        final SharedPreferences sharedPreferences = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
        final SharedPreferences.Editor editor = sharedPreferences.edit();
        if (editor != null) {
            for (final String key: prefsMap.keySet()) {
                editor.putString(key, prefsMap.get(key));
            }
            editor.commit();
        }
    }

}
