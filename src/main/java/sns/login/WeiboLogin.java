/*
 * Weibo provider: launchAuth registers the app with the Weibo SDK and starts SSO authorisation,
 * keeping the SsoHandler so the host activity's result can be forwarded to it.
 */
package sns.login;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.sina.weibo.sdk.WbSdk;
import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.sso.SsoHandler;
import com.xiaomi.account.passportsdk.account_sso.R;

/**
 * Weibo OAuth login provider.
 */
public final class WeiboLogin extends ThirdPartyLogin {

    /**
     * Set only by launchAuth and cleared by release; while null, onActivityResult does nothing.
     */
    public SsoHandler ssoHandler = null;

    @Override
    public final void release() {
        if (work != null) {
            work.release();
            work = null;
        }
        ssoHandler = null;
    }

    @Override
    public final void onActivityResult(
            Activity activity, int requestCode, int resultCode, final Intent data) {
        // Delegate this callback to weibo sso handler.
        if (ssoHandler != null) {
            ssoHandler.authorizeCallBack(requestCode, resultCode, data);
        }
    }

    @Override
    public final void launchAuth(Activity activity) {
        final Context context = activity.getApplicationContext();
        final AuthInfo authInfo = new AuthInfo(context,
                context.getString(R.string.weibo_application_id),
                activity.getString(R.string.weibo_redirect_uri),
                "");
        WbSdk.install(context, authInfo);
        // Replaces any earlier handler, so only the latest launch receives forwarded results.
        ssoHandler = new SsoHandler(activity);
        ssoHandler.authorize(new WeiboAuthListener());
    }
}
