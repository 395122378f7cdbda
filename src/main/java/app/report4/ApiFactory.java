package app.report4;

import android.content.Context;

import wechat.api.WxApiDelegate;
import wechat.api.WxApiV10;

/**
 * Makes the WeChat API handle for an app id.
 */
public final class ApiFactory {

    private ApiFactory() {
    }

    public static WxApiDelegate create(Context context, String appId) {
        return new WxApiV10(context, appId);
    }
}
