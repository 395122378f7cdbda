package wechat.api;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import wechat.auth.SnsAuthReq;
import wechat.auth.SnsAuthResp;
import wechat.message.BaseReq;

/**
 * A WeChat API handle for one app id; sdkInt is the WeChat build level that BuildInfoLoader reads.
 * It finds out whether WeChat is installed, hands an auth request to WeChat's entry page, and reads
 * WeChat's answer from the intent that WeChat starts the app's wxapi.WXEntryActivity with.
 */
public class WxApi implements WxApiDelegate {
    private static final String WECHAT_PACKAGE = "com.tencent.mm";
    private static final String WECHAT_ENTRY = "com.tencent.mm.plugin.base.stub.WXEntryActivity";
    private static final int COMMAND_SEND_AUTH = 1;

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
        if (!(request instanceof SnsAuthReq)) {
            return false;
        }
        SnsAuthReq auth = (SnsAuthReq) request;
        Intent intent = new Intent().setClassName(WECHAT_PACKAGE, WECHAT_ENTRY)
                .putExtra("_wxapi_command_type", COMMAND_SEND_AUTH)
                .putExtra("_wxapi_sendauth_req_scope", auth.scope)
                .putExtra("_wxapi_sendauth_req_state", auth.state)
                .putExtra("_mmessage_appPackage", context.getPackageName())
                .putExtra("_mmessage_content", "weixin://sendreq?appid=" + appId)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
            return true;
        } catch (ActivityNotFoundException e) {
            return false;
        }
    }

    @Override
    public boolean handleIntent(Intent intent, WxEventListener listener) {
        if (intent == null || listener == null || intent.getIntExtra("_wxapi_command_type", 0) != COMMAND_SEND_AUTH) {
            return false;
        }
        SnsAuthResp resp = new SnsAuthResp();
        resp.errCode = intent.getIntExtra("_wxapi_baseresp_errcode", 0);
        resp.errStr = intent.getStringExtra("_wxapi_baseresp_errstr");
        resp.openId = intent.getStringExtra("_wxapi_baseresp_openId");
        resp.code = intent.getStringExtra("_wxapi_sendauth_resp_token");
        resp.state = intent.getStringExtra("_wxapi_sendauth_resp_state");
        listener.onResp(resp);
        return true;
    }

    @Override
    public boolean launchUrl(String url) {
        return false;
    }
}
