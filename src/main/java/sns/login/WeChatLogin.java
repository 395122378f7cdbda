/*
 * WeChat login provider: launchAuth checks that the WeChat app is installed, then sends an SDK
 * auth request whose response SnsAuthRespListener turns into a pending credential.
 */
package sns.login;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.xiaomi.account.passportsdk.account_sso.R;

import app.report4.ApiFactory;
import toast.ToastHelper;
import wechat.api.WxApi;
import wechat.auth.SnsAuthReq;

public final class WeChatLogin extends SnsLoginProvider {

    public WeChatLogin() {
        super("weixin");
    }

    @Override
    public final void launchAuth(final Activity activity) {
        boolean hasInstalled = false;
        try {
            // A missing package throws NameNotFoundException, which leaves hasInstalled false so a
            // toast is shown instead of launching.
            final PackageInfo info = activity.getPackageManager().getPackageInfo("com.tencent.mm", 0);
            hasInstalled = info != null;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        if (!hasInstalled) {
            ToastHelper.showMessage(activity, activity.getString(R.string.passport_wechat_not_install));
            return;
        }

        // getAppId below reads the same string, so the credential carries the app id used here.
        final String appId = activity.getString(R.string.wechat_application_id);
        final WxApi api = (WxApi) ApiFactory.create(activity, appId);
        api.launchUrl(appId);
        final SnsAuthReq req = new SnsAuthReq();
        req.scope = "snsapi_userinfo";
        // Must match the state SnsAuthRespListener checks, or a successful response is ignored.
        req.state = "wx_api_passport";
        api.dispatchRequest(req);
    }

    public final String getAppId(final Context context) {
        return context.getString(R.string.wechat_application_id);
    }
}
