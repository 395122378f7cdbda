package wechat.api;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import wechat.message.BaseReq;

/**
 * A WeChat API handle for one app id; sdkInt is the WeChat build level that BuildInfoLoader reads.
 * The WeChat app itself is a sign-in service that is not rebuilt here: this handle finds out
 * whether WeChat is installed, but hands it no request, so WeChat signs nobody in and no response
 * comes back through handleIntent.
 */
public class WxApi implements WxApiDelegate {
    private static final String WECHAT_PACKAGE = "com.tencent.mm";

    public final Context context;
    public final String appId;
    public volatile int sdkInt;

    public WxApi(Context context, String appId) {
        this.context = context;
        this.appId = appId;
    }

    @Override
    public boolean isAvailable() {
        try {
            return context.getPackageManager().getPackageInfo(WECHAT_PACKAGE, 0) != null;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    @Override
    public boolean dispatchRequest(BaseReq request) {
        return false;
    }

    @Override
    public boolean handleIntent(Intent intent, WxEventListener listener) {
        return false;
    }

    @Override
    public boolean launchUrl(String url) {
        return false;
    }
}
