/*
 * Rebroadcasts each WeChat share response as a "wei_xin_share_result" intent carrying the error
 * code and string, sent through the activity given at construction. The activity is held weakly,
 * so once it has been collected, responses are dropped without a broadcast.
 */
package com.xiaomi.passport.share.weixin;

import android.app.Activity;
import android.content.Intent;

import java.lang.ref.WeakReference;

import wechat.api.WxEventListener;
import wechat.message.BaseReq;
import wechat.message.BaseResp;

public final class WeixinShareCallback implements WxEventListener {

    public WeakReference<Activity> activityRef;

    public WeixinShareCallback(Activity activity) {
        this.activityRef = new WeakReference<>(activity);
    }

    @Override
    public final void onResp(BaseResp resp) {
        Activity activity = activityRef.get();
        if (activity != null) {
            Intent result = new Intent("wei_xin_share_result");
            result.putExtra("wei_xin_share_result_err_code", resp.errCode);
            result.putExtra("wei_xin_share_result_err_str", resp.errStr);
            activity.sendBroadcast(result);
        }
    }

    @Override
    public final void onReq(BaseReq req) {

    }
}
