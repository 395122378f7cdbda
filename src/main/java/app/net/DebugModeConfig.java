/*
 * Sets the static testMode and logEnabled flags from a stored preference. When no value is stored
 * yet, it falls back to a global system setting and caches that setting's value.
 * Logger2.debugEnabled is copied from logEnabled, so init must run before debug and info output
 * can reach logcat.
 */
package app.net;

import android.content.ContentResolver;
import android.content.Context;
import android.content.SharedPreferences;
import android.provider.Settings;

import app.hook.PatchManager2;

public final class DebugModeConfig {
    public static boolean testMode;
    public static boolean logEnabled;

    public static void init(Context context) {
        if (PatchManager2.invoke(new Object[]{context}, null, null, true, 874, new Class[]{Context.class}, void.class).success) {
            return;
        }
        //读取SharedPreference值，获取测试模式和log开关
        SharedPreferences sp = context.getSharedPreferences("set_sp", Context.MODE_PRIVATE);
        if (sp == null) {
            return;
        }
        // Any exception in this block is swallowed, leaving the flags at whatever was assigned
        // before it occurred.
        try {
            // -1 means nothing is cached yet; 1 enables logging, 2 enables logging and test mode,
            // and any other stored value leaves both off.
            int saved = sp.getInt("new_test_key", -1);
            boolean needotherway = saved == -1;
            logEnabled = saved == 1 || saved == 2;
            testMode = saved == 2;
            if (needotherway) {
                //读取Settings中设置的开发模式标志
                ContentResolver resolver = context.getContentResolver();
                int value = 0;
                if (resolver != null) {
                    value = Settings.Global.getInt(resolver, "com.xiaomi.gamecenter.sdk.oauth.jar.debugmode", 0);
                }
                //1或2开启日志，2同时开启测试模式
                if (value == 1 || value == 2) {
                    logEnabled = true;
                    testMode = (value == 2);
                }
                // The setting's value is stored even when it is 0, which is also used when the
                // resolver is null, so later calls skip the Settings lookup.
                SharedPreferences.Editor editor = sp.edit();
                editor.putInt("new_test_key", value).apply();
            }
            Logger2.debugEnabled = logEnabled;
            Logger2.logError("check test : " + testMode);
            Logger2.logError("check log : " + logEnabled);
        } catch (Exception ex) {

        }
    }
}
