package app.report4;

import android.content.Context;
import android.content.pm.ApplicationInfo;

import wechat.api.WxApiDelegate;
import wechat.api.WxApiV10;

/**
 * Makes the WeChat API handle for an app id.
 */
public final class ApiFactory {

    /** Blur blend modes of the bottom tab bar in day mode. */
    public static final int[] dayLineColors = {18, 3};

    private ApiFactory() {
    }

    public static WxApiDelegate create(Context context, String appId) {
        return new WxApiV10(context, appId);
    }

    public static boolean isDebuggable(Context context) {
        return (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }
}
