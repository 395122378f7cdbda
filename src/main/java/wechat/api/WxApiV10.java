/*
 * Adds nothing to WxApi; it only passes the context and app id to the WxApi constructor.
 */
package wechat.api;

import android.content.Context;

public final class WxApiV10 extends WxApi {

    public WxApiV10(Context context, String appId) {
        super(context, appId);
    }
}
