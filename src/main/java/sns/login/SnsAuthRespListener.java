/*
 * Handles WeChat SDK events; a successful auth response carrying this app's state becomes a token
 * credential in the shared pendingCredential slot.
 */
package sns.login;

import android.app.Activity;
import android.text.TextUtils;

import wechat.api.WxEventListener;
import wechat.auth.SnsAuthResp;
import wechat.message.BaseReq;
import wechat.message.BaseResp;

public final class SnsAuthRespListener implements WxEventListener {

    public final WeChatLogin provider;

    public final Activity activity;

    public SnsAuthRespListener(final WeChatLogin provider, final Activity activity) {
        this.provider = provider;
        this.activity = activity;
    }

    @Override
    public final void onReq(final BaseReq baseReq) {
    }

    @Override
    public final void onResp(final BaseResp baseResp) {
        if (baseResp instanceof SnsAuthResp) {
            final SnsAuthResp resp = (SnsAuthResp) baseResp;
            // Ignore if this is not our auth resp.
            if (!TextUtils.equals(resp.state, "wx_api_passport") && baseResp.errCode == 0) {
                return;
            }

            if (baseResp.errCode == 0) {
                // The response's auth code is stored as the accessToken, and userId is read at
                // response time.
                SnsLoginProvider.pendingCredential = new SnsTokenCredential(provider.providerName, provider.getAppId(activity), resp.code, provider.userId);
            }
        }
    }
}
