package wechat.api;

import android.content.Context;

/**
 * A WeChat API handle for one app id; sdkInt is the WeChat build level that BuildInfoLoader reads.
 */
public class WxApi {
    public final Context context;
    public final String appId;
    public volatile int sdkInt;

    public WxApi(Context context, String appId) {
        this.context = context;
        this.appId = appId;
    }
}
